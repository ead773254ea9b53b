/*
 * Robolectric tests of nickname editing on the personal info page, against the LocalServer rule.
 * Before each test, signInAsGuest gives the device an internet-capable network and saves a guest
 * login through UserVipManager, so the page and getUserId have a user. typeNickname taps the
 * nickname row, finds the AlertDialog's text field by walking its view tree, types the name, and
 * presses the positive button, idling the main looper after each tap. The first test checks the
 * label and then, after tapping the ok button, the profile the server stores under the user's id.
 * The second test checks that refused names keep the dialog open and show a toast.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import kotlinx.android.synthetic.main.activity_person_info.iv_mine_ok
import kotlinx.android.synthetic.main.activity_person_info.ll_mine_nike
import kotlinx.android.synthetic.main.activity_person_info.tv_mine_nike
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class PersonalEdActivityTest {
    @get:Rule
    val local = LocalServer()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Before
    fun signInAsGuest() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        // The two true flags go to saveLoginResponse as given; getUserId later reads the id this
        // saves.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
    }

    private fun open(): PersonalEdActivity = Robolectric.buildActivity(PersonalEdActivity::class.java).setup().get()

    /**
     * Depth-first search: returns the view itself if it is an EditText; otherwise it returns the
     * first match among a group's children, taken in order; any other view yields null.
     */
    private fun editText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editText(view.getChildAt(it)) }
        else -> null
    }

    /** Types [name] in the nickname dialog and confirms it. */
    private fun typeNickname(page: PersonalEdActivity, name: String): AlertDialog {
        page.ll_mine_nike.performClick()
        // Lets the click's work run so the dialog is created before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Both !! throw if the dialog has no window or no text field.
        editText(dialog.window!!.decorView)!!.setText(name)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is returned so that callers can check whether the typed name closed it.
        return dialog
    }

    /** The edited nickname is saved as the user's profile on the server. */
    @Test
    fun editProfileSavesTheNewNickname() {
        val page = open()
        typeNickname(page, "Momo")
        // The label changes before anything is sent to the server.
        assertEquals("Momo", page.tv_mine_nike.text.toString())

        page.iv_mine_ok.performClick()
        val userId = UserVipManager.getUserId()!!
        // The block answers null until the server has a profile for this user id.
        val saved = local.await { local.server.state.profiles[userId] }
        assertEquals("Momo", saved.get("nickname").asString)
    }

    @Test
    fun editProfileRefusesAnEmptyOrTooLongNickname() {
        val page = open()
        // An empty name keeps the dialog open and shows the empty-name toast.
        val empty = typeNickname(page, "")
        assertTrue(empty.isShowing)
        assertEquals(context.getString(R.string.toast_nickname_can_not_null), ShadowToast.getTextOfLatestToast())

        // "ElevenChars" has 11 characters, and the page refuses it with the too-long toast.
        val long = typeNickname(page, "ElevenChars")
        assertTrue(long.isShowing)
        assertEquals(context.getString(R.string.toast_nickname_can_not_more_than8), ShadowToast.getTextOfLatestToast())
    }
}
