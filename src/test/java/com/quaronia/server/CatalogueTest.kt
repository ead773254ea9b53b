package com.quaronia.server

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ResponseCallback
import unnamed.UserVipManager

@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    @get:Rule
    val local = LocalServer()

    private var list: VideoListResponse? = null
    private var detail: VideoDetailResponse? = null

    private fun detail(id: String): VideoDetailResponse {
        detail = null
        RetrofitHelper.request("", VideoDetailRequest(id, 1), object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
            override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                detail = result.data
            }
        })
        return local.await { detail }
    }

    @Test
    fun templatesComeByCategoryAndPageAndCollectsAreKeptPerUser() {
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

        RetrofitHelper.request("", VideoListRequest(1, 1, "101"), object : ResponseCallback<HttpResult<VideoListResponse>>() {
            override fun onSuccess(result: HttpResult<VideoListResponse>) {
                list = result.data
            }
        })
        val page = local.await { list }
        assertEquals(listOf("1001"), page.videos[0].videoTemplates.map { it.id })
        assertTrue(page.isHasNext)

        assertFalse(detail("1002").isCollect)
        RetrofitHelper.request<Any>("", CollectRequest("1002", 0))
        local.await { local.server.state.users.values.single().collects.takeIf { it.isNotEmpty() } }
        assertTrue(detail("1002").isCollect)
    }
}
