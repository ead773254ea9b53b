package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.LoginActivity
import me.yokeyword.fragmentation.SupportFragment
import unnamed.StringUtils2
import unnamed.UserVipManager

/**
 * The "Mine" tab of the home screen: who is signed in (the phone number of a real login, else "not logged in"
 * with a login button) and whether the user is a VIP member. It is drawn again each time the tab shows.
 */
class MineFragment : SupportFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_main_mine_shell, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.tv_mine_login).setOnClickListener { LoginActivity.startFromFragment(this) }
    }

    override fun onResume() {
        super.onResume()
        showUser()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) showUser()
    }

    private fun showUser() {
        val view = view ?: return
        val phone = UserVipManager.getLoginResponse()?.phone
        val loggedIn = StringUtils2.isNotEmpty(phone)
        view.findViewById<TextView>(R.id.tv_mine_nickname).text =
            if (loggedIn) phone else getString(R.string.mine_not_logged_in_shell)
        view.findViewById<View>(R.id.tv_mine_login).visibility = if (loggedIn) View.GONE else View.VISIBLE
        view.findViewById<TextView>(R.id.tv_mine_vip).setText(
            if (UserVipManager.isVipActive()) R.string.mine_vip_shell else R.string.mine_not_vip_shell
        )
    }

    companion object {
        @JvmStatic
        fun create() = MineFragment()
    }
}
