package com.quaronia.finevideo

import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PreferenceStore

@RunWith(RobolectricTestRunner::class)
class AppContextStorageTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /** The upload that the profile editor makes for an avatar reaches the object storage. */
    @Test
    fun avatarUploadGoesThroughTheAppsStorageClient() {
        val photo = tmp.newFile("avatar.jpg").apply { writeBytes(ByteArray(512) { it.toByte() }) }
        // the storage settings as the config response writes them (their keys are hidden strings)
        PreferenceStore.putString("", "access")
        AppContext.instance.reloadConfig()
        AppContext.instance.oss!!.putObject(PutObjectRequest("finevideo", "avatar/2.jpg", photo.absolutePath))
        assertArrayEquals(photo.readBytes(), local.server.state.objects["finevideo/avatar/2.jpg"])
    }
}
