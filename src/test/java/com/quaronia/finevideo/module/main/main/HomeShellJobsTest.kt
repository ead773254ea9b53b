package com.quaronia.finevideo.module.main.main

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.CashTaskManager
import unnamed.EnvConfig
import unnamed.UserVipManager

/**
 * B6, the home shell's data, followed through the view model that the home screen and its tabs share (the home
 * screen itself is not in the build yet).
 */
@RunWith(RobolectricTestRunner::class)
class HomeShellJobsTest {
    @get:Rule
    val local = LocalServer()

    /** B6: the home screen's bottom tabs are the server's, in its order, each with its tab type. */
    @Test
    fun homeShellTabsComeFromTheServer() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        val vm = MainVM()
        vm.fetchTabInfoByServer()
        val tabs = local.await { vm.tabListLiveData.value }
        assertEquals(listOf(2, 13, 14, 4, 3), tabs.map { it.tabType })
        assertEquals("Effects", tabs.first().tabName)
    }

    /**
     * B6: when the server can't be reached and nothing usable is cached, the home screen gets the default tabs:
     * effects, play ways and matting.
     */
    @Test
    fun homeShellFallsBackToTheDefaultTabsWithoutTheServer() {
        System.setProperty(EnvConfig.SERVER_PROPERTY, "http://127.0.0.1:9")
        val vm = MainVM()
        vm.fetchTabInfoByServer()
        val tabs = local.await { vm.tabListLiveData.value }
        assertEquals(listOf(2, 4, 14), tabs.map { it.tabType })
    }

    /**
     * B6: the home screen's first pop-up. With the cash welcome given already (claimed, so the server's cash config says so), a user
     * whose sign-in of today is not done is shown the daily sign-in; a new user is shown neither.
     */
    @Test
    fun homeShellOffersTheDailySignInOnceTheCashWelcomeIsGiven() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        local.call { NewUserCashActivityMgr.requestReward(NewUserCashRewardType.NEW_USER) }
        local.call { NewUserCashActivityMgr.requestConfig() }
        local.call { CashTaskManager.refreshConfig() }
        val vm = MainVM()
        vm.checkNewUserCash()
        assertEquals(true, local.await { vm.guestLoginLiveData.value })

        val newUser = MainVM().apply { newUser = true }
        newUser.checkNewUserCash()
        assertEquals(NewUserCashDialogProcessType.CANT_SHOW, local.await { newUser.newUserCashProcessLiveData.value })
        assertEquals(null, newUser.guestLoginLiveData.value)
    }
}
