package unnamed

import com.quaronia.finevideo.R

/** Sizes and looks of the app's bottom sheets. */
object DensityUtils2 {
    /** The theme of the VIP plan bottom sheet. */
    @JvmStatic
    fun bottomSheetTheme(): Int = R.style.VipBottomSheetDialog
}
