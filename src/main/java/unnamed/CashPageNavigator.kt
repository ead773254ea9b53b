package unnamed

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.NewUserCashProgressDialog

/** Opens the cash campaign's page over the home screen, as its cash ball does, while the campaign is on. */
object CashPageNavigator {
    fun open(context: Context) {
        if (NewUserCashActivityMgr.isUserStatusOn()) NewUserCashProgressDialog(context as AppCompatActivity).showPopupWindow()
    }
}
