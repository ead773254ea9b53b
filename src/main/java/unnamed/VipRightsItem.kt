package unnamed

import androidx.annotation.DrawableRes

/** One VIP benefit as the VIP page's gallery shows it: its picture, its name and a line about it. */
data class VipRightsItem(@DrawableRes val imageRes: Int, val title: String, val subTitle: String)
