package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/** The folders of pictures for a folder list popup: cover, name and count; the first folder is the one shown. */
class FolderAdapter(private val context: Context, private val folders: ArrayList<LocalFolder>) : BaseAdapter() {

    /** The folder whose pictures the page shows. */
    var selectedFolder: LocalFolder? = folders.firstOrNull()

    fun currentFolder(): LocalFolder? = selectedFolder

    override fun getCount(): Int = folders.size

    override fun getItem(position: Int): LocalFolder? = folders.getOrNull(position)

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false)
        val folder = folders[position]
        view.findViewById<TextView>(R.id.tv_folder_name).text = "${folder.name} (${folder.localFiles.size})"
        ImageLoader.loadImage(context, folder.cover, view.findViewById<ImageView>(R.id.iv_folder_cover))
        return view
    }
}
