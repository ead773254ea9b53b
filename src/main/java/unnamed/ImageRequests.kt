package unnamed

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import android.graphics.drawable.Drawable

/** Starts an image request on Glide for a context: a picture path or url, or a result of a given type. */
object ImageRequests {
    fun with(context: Context): Requests = Requests(Glide.with(context))

    class Requests(private val manager: RequestManager) {
        fun load(path: String?): RequestBuilder<Drawable> = manager.load(path)

        fun <T> asType(resourceClass: Class<T>): RequestBuilder<T> = manager.`as`(resourceClass)
    }
}
