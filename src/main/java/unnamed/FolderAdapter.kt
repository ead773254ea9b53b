package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/** The picture folders of a folder list popup: each row names a folder and how many pictures it holds. */
class FolderAdapter(private val context: Context, private val folders: List<LocalFolder>) : BaseAdapter() {

    /** The folder last picked, the first one until a pick. */
    var selectedFolder: LocalFolder? = folders.firstOrNull()
        private set

    fun currentFolder(): LocalFolder? = selectedFolder

    override fun getCount(): Int = folders.size

    override fun getItem(position: Int): LocalFolder = folders[position].also { selectedFolder = it }

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = convertView as? TextView ?: TextView(context).apply { setPadding(32, 24, 32, 24) }
        val folder = folders[position]
        row.text = folder.name + " (" + folder.localFiles.size + ")"
        return row
    }
}
