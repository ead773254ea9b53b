/*
 * Logs in through the WeChat platform using open and union ids passed in the launching intent,
 * then reports the outcome to the caller. initView reads the extras and attaches the presenter, a
 * tap on the bind button sends those ids to LoginPresenter.login, and the presenter answers
 * through onLoginResult or onLoginFailed. A successful login saves the response, may dispatch
 * event 10002 and finishes with RESULT_OK. Activity results are also passed on to UMShareAPI.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.LoginPresenter
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import unnamed.EventMessage
import unnamed.EventTracker2
import unnamed.Logger
import unnamed.LoginContract
import unnamed.StringDecoder
import unnamed.UserVipManager
import unnamed.EventBus

class WeChartBindActivity : BaseMvpActivity(), LoginContract.LoginView  {
    /**
     * Created on first use and attached in initView, so it is ready before any click can call
     * login.
     */
    val loginPresenter by lazy { LoginPresenter() }
    var loginType:Int = 0
    /**
     * When true, a successful login also dispatches an EventMessage with code 10002 on the
     * EventBus.
     */
    var notifyOnBind = false
    var openId:String? = null
    var unionId:String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_login_wechart
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_wechat_bind)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_wechat_bind)
    }

    override fun getSensorSource(): String? {
        return null
    }


    override fun onLoginResult(msg: String, result: HttpResult<*>) {
        Logger.log(StringDecoder.decode("", "")+msg+StringDecoder.decode("", "")+result.code)
        // Codes -1, 500 and 10000 toast the server message; any other non-zero code does nothing
        // and leaves the activity open.
        when(result.code){
            0 -> {
                // The cast assumes code 0 always carries a LoginResponse; any other data type
                // throws ClassCastException here.
                val loginResponse = result.data as LoginResponse
                UserVipManager.saveLoginResponse(loginResponse)

                if(notifyOnBind){
                    EventBus.getDefault().dispatch(EventMessage<Any>(10002))
                }
                setResult(Activity.RESULT_OK)
                finish()
            }
            -1,
            500,
            10000 -> {
                showToast(result.message)
            }

        }
    }


    override fun onLoginFailed(type: Int) {
        // A type outside 0 to 2 passes an empty string to showToast.
        val toastText = when(type){
            0->{
                StringDecoder.decode("", "")
            }
            1->{
                getString(R.string.toast_login_failed_check_code)
            }
            2->{
                StringDecoder.decode("", "")
            }
            else->{
                ""
            }
        }
        showToast(toastText)
    }

    @SensorsDataInstrumented
    private fun onBindButtonClick(view: View){


        // Login type 2 with the WeChat platform; unionId and openId are null if the intent lacked
        // those extras.
        loginPresenter.login(
            2, unionId, openId, null,
            SHARE_MEDIA.WEIXIN
        )


        EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")

    }

    @SensorsDataInstrumented
    private fun onCloseClick(view: View){
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        attachPresenter(this, loginPresenter)
        // Missing extras fall back to 0, false and null respectively.
        this.loginType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        notifyOnBind = intent.getBooleanExtra(StringDecoder.decode("", ""),false)
        openId = intent.getStringExtra(StringDecoder.decode("", ""))
        unionId = intent.getStringExtra(StringDecoder.decode("", ""))
        val btnBindWechart = findViewById<ImageButton>(R.id.btn_bind_wechart)
        btnBindWechart.setOnClickListener {
            onBindButtonClick(it)
        }
        val btnClose = findViewById<ImageView>(R.id.iv_login_close)
        btnClose.setOnClickListener {
            onCloseClick(it)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes every result to the UMShare SDK after the base class handles it.
        UMShareAPI.get(this).onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

}
