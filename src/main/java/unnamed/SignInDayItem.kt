/*
 * List entry for one sign-in day: positions below 7 get type 11 once signed, else 1; later
 * positions get 21 after seven signed days, else 2.
 */
package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

data class SignInDayItem(
    val index: Int,
    val signedDays: Int,
    val todayReward: String,
    val userStatus: Int
) : MultiItemEntity {
    override val itemType: Int
        get() {
            return if (index < 7) {
                if (signedDays>=index) 11 else 1
            }else {
                if (signedDays==7) 21 else 2
            }
        }
}
