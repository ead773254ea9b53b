package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.ProviderFolders
import com.quaronia.finevideo.http.LocalServer
import kotlinx.android.synthetic.main.activity_person_info.iv_mine_ok
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.PreferenceStore
import unnamed.UserVipManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileAvatarJobsTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val providerFolders = ProviderFolders()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val photo by lazy { File(context.cacheDir, "picked.jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) } }

    /** What the server stores before the page uploads anything (the expressions' pictures). */
    private val storedAtStart by lazy { local.server.state.objects.keys.toSet() }

    @Before
    fun signInAsGuest() {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        storedAtStart
    }

    /** The profile page with a photo picked from the album and cropped, as the album and crop pages answer. */
    private fun pickAndCrop(): PersonalEdActivity {
        val page = Robolectric.buildActivity(PersonalEdActivity::class.java).setup().get()
        shadowOf(page).callOnActivityResult(1000, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        val crop = shadowOf(page).nextStartedActivityForResult
        assertEquals(1002, crop.requestCode)
        assertEquals("com.quaronia.finevideo", crop.intent.data?.authority)
        shadowOf(page).callOnActivityResult(1002, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        return page
    }

    /**
     * The avatar: the picked photo goes to the crop page through the app's file provider, and the
     * cropped photo is to be uploaded into the bucket that the page reads from its storage settings. Those are read
     * under a hidden key that nothing on this path writes (the page's onConfigResult has no caller), so the upload
     * stops there (PersonalEdActivity.uploadPhoto, PersonalEdActivity.kt:169) and nothing reaches the storage.
     */
    @Test
    fun editProfileAvatarIsCroppedThenStopsAtTheHiddenBucketSetting() {
        pickAndCrop()
        assertEquals(storedAtStart, local.server.state.objects.keys)
    }

    /**
     * With the storage settings that the config answer writes (under their hidden keys), the cropped
     * avatar reaches the storage client, which refuses the upload's metadata headers: their names are hidden
     * strings (set at PersonalEdActivity.kt:183-184; the put answers "name is empty"). Nothing is stored and the
     * profile has no change to save.
     */
    @Test
    fun editProfileAvatarUploadStopsAtTheHiddenMetadataHeaderNames() {
        PreferenceStore.putString("", "finevideo")
        val page = pickAndCrop()
        assertEquals(storedAtStart, local.server.state.objects.keys)

        page.iv_mine_ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, local.server.state.profiles[UserVipManager.getUserId()!!])
    }
}
