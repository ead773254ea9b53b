package unnamed

import android.content.Context
import android.graphics.Typeface
import android.widget.TextView

/**
 * Sets the typeface of a text view: the system font, bold or not, or a font from the app's assets.
 */
object FontViewHelper {
    @JvmStatic
    fun applyFont(textView: TextView, bold: Boolean) {
        textView.typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** A font file that isn't in the assets leaves the system font. */
    @JvmStatic
    fun applyFont(context: Context, textView: TextView, bold: Boolean, assetPath: String) {
        val font = try {
            Typeface.createFromAsset(context.assets, assetPath)
        } catch (e: RuntimeException) {
            null
        }
        textView.setTypeface(font ?: Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }
}
