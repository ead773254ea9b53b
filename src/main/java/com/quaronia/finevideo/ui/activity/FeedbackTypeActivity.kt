/*
 * Lets the user pick a feedback question type from a list fetched from the server and returns the
 * choice to the calling screen. initView sets up an initially empty adapter, starts a Retrofit
 * request whose DictSubscriber fills the adapter on success, and binds a tap handler. A tap puts
 * the chosen entry into the result intent with RESULT_OK and finishes. onDestroy disposes the
 * request if it is still running.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.DictResponse
import com.quaronia.finevideo.http.bean.FeedbackRequestList
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.Disposable
import unnamed.ResponseCallback
import unnamed.StringDecoder

/**
 * 问题反馈
 */
class FeedbackTypeActivity : BaseActivity() {

    /**
     * Kept so that onDestroy can cancel a request that has not finished.
     */
    var requestDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback_type
    }

    override fun getPageTitle(): String? {
        return getString(R.string.title_feedback_type)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_feedback_type)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_feedback_type)
    }

    override fun initView(savedInstanceState: Bundle?) {

        (findViewById<RecyclerView>(R.id.rv_list)).setHasFixedSize(true)
        (findViewById<RecyclerView>(R.id.rv_list)).layoutManager = LinearLayoutManager(this)
        // Starts with an empty list; rows appear only after DictSubscriber receives data.
        val adapter = object : BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder>(
            R.layout.layout_question_list_item, ArrayList()
        ) {
            override fun convert(helper: BaseViewHolder, item: DictResponse.DictListBean?) {
                helper.setText(R.id.tv_question, item?.value)
                // The click is registered on the text view child, so taps reach the item-child
                // listener below.
                helper.addOnClickListener(R.id.tv_question)
            }
        }
        requestDisposable = RetrofitHelper.request(
            StringDecoder.decode("", ""),
            FeedbackRequestList(),
            DictSubscriber(adapter)
        )
        // The tapped entry is returned as an intent extra with RESULT_OK; leaving by Back returns
        // the default RESULT_CANCELED with no data.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { baseQuickAdapter, _, position ->
            val dictListBean = baseQuickAdapter.getItem(position) as DictResponse.DictListBean
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), dictListBean)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        adapter.bindToRecyclerView((findViewById<RecyclerView>(R.id.rv_list)))
    }

    override fun onDestroy() {
        // Disposing here stops a late response from updating the adapter after the screen is
        // destroyed.
        requestDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }
        super.onDestroy()
    }

    /**
     * A nested class without inner, so it holds only the adapter and no reference to the activity.
     */
    class DictSubscriber(private val adapter: BaseQuickAdapter<DictResponse.DictListBean, BaseViewHolder>) :
        ResponseCallback<HttpResult<DictResponse>>() {

        override fun onSuccess(t: HttpResult<DictResponse>) {
            // Replaces the whole adapter list with the returned dictList.
            adapter.setNewData(t.data.dictList)
        }
    }
}
