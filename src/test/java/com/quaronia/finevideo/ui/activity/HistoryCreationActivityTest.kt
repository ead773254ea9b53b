/*
 * Tests the user's cloud creations against the local server. Each test logs in as a guest and adds
 * creations with make. The first checks that the history page's presenter fetches a first page
 * while the page's grid stays empty. The second drives a MiVideoPresenter through an Answers view,
 * which records each result and failure under its tag, a request path or a download URL. It checks
 * newest-first ordering, refusal of another user's list, downloading to a file and deleting.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.mvp.view.BaseView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiConfig
import unnamed.ResponseCallback
import unnamed.UserVipManager
import java.io.File

@RunWith(RobolectricTestRunner::class)
class HistoryCreationActivityTest {
    @get:Rule
    val local = LocalServer()

    /**
     * A BaseView that keeps the latest result per tag, so a later answer for the same tag replaces
     * the earlier one. Failed tags are kept in arrival order. The tests wait on both through
     * await.
     */
    private class Answers : BaseView {
        val results = HashMap<String, IHttpResult<*>>()
        val failed = ArrayList<String>()
        override fun onHttpResult(tag: String, result: IHttpResult<*>) {
            results[tag] = result
        }

        override fun onHttpFailed(tag: String) {
            failed += tag
        }
    }

    /**
     * Adds one creation for templateId. done stays null until onSuccess, so await returns only
     * once the server has confirmed it.
     */
    private fun make(templateId: String) {
        var done: Boolean? = null
        RetrofitHelper.request("", AddMakeNumRequest(templateId, false), object : ResponseCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                done = true
            }
        })
        local.await { done }
    }

    @Test
    fun myCloudCreationsAsksForTheUsersFirstPageWhoseAnswerThePageCannotPlaceByItsHiddenTags() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        make("1001")
        val page = Robolectric.buildActivity(HistoryCreationActivity::class.java).setup().get()

        // the first page arrives, but the page tells its answers apart by hidden strings (HistoryCreationActivity.kt:188
        // and on), which the request paths never equal, so the grid stays as it started
        val watcher = Answers()
        // Attaching a recording view lets the test read the page presenter's answer by its request
        // path.
        page.presenter.attachView(watcher)
        page.presenter.loadVideos(UserVideoRequest(1, UserVipManager.getUserId()!!, 30))
        // The page of 30 holds the one creation made above, so videoCount is 1.
        val answer = local.await { watcher.results[ApiConfig.videoUserListPath] }.data as VideosByDataResponse
        assertEquals(1, answer.videoCount)
        // Idling the main looper runs any posted UI work from the answer before the grid's item
        // count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, page.findViewById<RecyclerView>(R.id.rv_my_creation).adapter!!.itemCount)
    }

    @Test
    fun cloudCreationsAreTheUsersOwnNewestFirstAndDownloadAndDeleteByTheirId() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        make("1001")
        make("1002")
        val answers = Answers()
        val presenter = MiVideoPresenter().apply { attachView(answers) }

        presenter.loadVideos(UserVideoRequest(1, UserVipManager.getUserId()!!, 30))
        // The answer is removed rather than read, so a later wait on this path can only be ended
        // by a new answer.
        val list = local.await { answers.results.remove(ApiConfig.videoUserListPath) }.data as VideosByDataResponse
        val videos = list.videoList.flatMap { it.videos }
        // 1002 was made after 1001, so newest first puts it first.
        assertEquals(listOf("1002", "1001"), videos.map { it.videoTemplateId })
        // Both creations fit in one page of 30, so there is no next page.
        assertFalse(list.isHasNext)

        // another user's list is refused
        presenter.loadVideos(UserVideoRequest(1, "someone-else", 30))
        // takeIf keeps the wait going until the list path appears among the failures.
        local.await { answers.failed.takeIf { it.contains(ApiConfig.videoUserListPath) } }

        // downloading: where from, then the file into the folder
        presenter.downloadVideo(VideoDownLoadRequest(videos[0].id, false, false))
        // The download answer only gives a URL; the file itself is fetched by downloadFile below.
        val url = (local.await { answers.results[ApiConfig.videoDownloadPath] }.data as VideoDownResponse).downloadUrl!!
        val dir = File(ApplicationProvider.getApplicationContext<android.app.Application>().filesDir, "downloads")
        presenter.downloadFile(url, dir, videos[0].id + ".mp4")
        // downloadFile reports under the URL as its tag, with the saved file's path as data.
        val saved = local.await { answers.results[url] }.data as String
        assertTrue(File(saved).length() > 0)

        // deleting takes it off the list, and its download with it
        presenter.deleteVideo(videos[0].id)
        // Only the arrival of the delete answer is awaited; its data is not checked.
        local.await { answers.results[ApiConfig.videoUserDelPath] }
        presenter.loadVideos(UserVideoRequest(1, UserVipManager.getUserId()!!, 30))
        val after = local.await { answers.results[ApiConfig.videoUserListPath] }.data as VideosByDataResponse
        assertEquals(listOf("1001"), after.videoList.flatMap { it.videos }.map { it.videoTemplateId })
        // Clearing leaves only failures that come after this point in the list.
        answers.failed.clear()
        // The same id as before the delete; the wait below ends only when the download path
        // appears among the failures.
        presenter.downloadVideo(VideoDownLoadRequest(videos[0].id, false, false))
        local.await { answers.failed.takeIf { it.contains(ApiConfig.videoDownloadPath) } }
    }
}
