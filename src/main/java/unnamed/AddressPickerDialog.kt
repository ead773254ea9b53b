package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R

/**
 * Picks the user's region in two steps, the province and then one of its cities (res array region_provinces);
 * [onPicked] gets both (no district is offered).
 */
class AddressPickerDialog(
    private val activity: Activity,
    private val onPicked: (province: Region, city: Region, district: Region?) -> Unit
) {
    class Region(val name: String?)

    fun show() {
        val rows = activity.resources.getStringArray(R.array.region_provinces).map { it.split('|') }
        val provinces = rows.map { it[0] }.toTypedArray()
        AlertDialog.Builder(activity).setTitle(R.string.text_pick_region)
            .setItems(provinces) { _, p ->
                val cities = rows[p][1].split(',').toTypedArray()
                AlertDialog.Builder(activity).setTitle(provinces[p])
                    .setItems(cities) { _, c -> onPicked(Region(provinces[p]), Region(cities[c]), null) }
                    .show()
            }
            .show()
    }
}
