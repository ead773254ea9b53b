package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.scwang.smart.refresh.layout.api.RefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.MvpView

/**
 * The rank page itself can't open here: its title colours are hidden strings that Color.parseColor refuses
 * (RankDesActivity.kt:64), so its ranking is followed from the presenter the page attaches.
 */
@RunWith(RobolectricTestRunner::class)
class RankPresenterTest {
    @get:Rule
    val local = LocalServer()

    private class Page : MvpView {
        var ranking: List<RankListResponse.RankListBean>? = null

        override fun onRefresh(refreshLayout: RefreshLayout) {}

        override fun onRankLoaded(type: String, httpResult: IHttpResult<*>) {
            ranking = (httpResult.data as RankListResponse).list
        }
    }

    @Test
    fun rankDetailListsTemplatesByHowOftenTheyWereMade() {
        local.server.state.makeCounts["2002"] = 5
        local.server.state.makeCounts["1003"] = 2
        local.server.state.previewCounts["3001"] = 9
        val page = Page()
        val presenter = RankPresenter()
        presenter.attachView(page)

        presenter.loadRankList("")

        val ranking = local.await { page.ranking }
        val catalogue = local.server.catalogue.templates.getAsJsonArray("templates").map { it.asJsonObject.get("id").asString }
        // made most, then made, then previewed, then the rest in the catalogue's order, at most 20
        val expected = (listOf("2002", "1003", "3001") + catalogue.filter { it !in listOf("2002", "1003", "3001") }).take(20)
        assertEquals(expected, ranking.map { it.id })
        assertEquals("Knight", ranking[0].name)
        assertEquals(2, ranking[0].templateType)
    }
}
