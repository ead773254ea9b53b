package com.quaronia.server

import androidx.test.core.app.ApplicationProvider
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.quaronia.finevideo.http.LocalServer
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class ObjectStorageTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun anUploadThroughTheOssClientIsStoredAndReadBack() {
        val photo = tmp.newFile("avatar.jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val oss = OSSClient(ApplicationProvider.getApplicationContext(), local.server.url,
            OSSPlainTextAKSKCredentialProvider("key", "secret"), ClientConfiguration())

        oss.putObject(PutObjectRequest("finevideo", "avatar/1.jpg", photo.absolutePath))

        assertArrayEquals(photo.readBytes(), local.server.state.objects["finevideo/avatar/1.jpg"])
        assertArrayEquals(photo.readBytes(), URL(local.server.objectUrl("finevideo/avatar/1.jpg")).readBytes())
    }
}
