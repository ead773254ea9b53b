/*
 * Holds the home data for the play-ways screen and parses redirect JSON strings. Loading starts as
 * soon as the view model is built: init calls getHomeInfo, which runs the request on the IO
 * dispatcher. A HomeInfoCallback posts the result into homeInfo, and the failure lambda posts
 * null, so observers see either data or null.
 */
package com.quaronia.finevideo.module.main.play_ways.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerRedirectInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.json.JSONObject

import unnamed.AdLogger
import unnamed.EnvConfig
import unnamed.StringDecoder

class PlayWaysVM : ViewModel(){

    val tag: String = StringDecoder.decode("", "")

    val homeInfo = MutableLiveData<HomeResponse?>()

    /**
     * Reads one string field from a JSON object. Null input becomes "", which JSONObject rejects,
     * so null, malformed JSON or a missing key all return "", with a log line in debug builds.
     */
    fun parseRedirectJson(redirectJson: String?):String{
        var value = ""
        try {
            value  = JSONObject(redirectJson ?: "").getString(StringDecoder.decode("", ""))
        } catch (e: Exception) {
            e.printStackTrace()
            if (EnvConfig.isDebug()) {
                AdLogger.error(
                    tag,
                    StringDecoder.decode("", "") + redirectJson + StringDecoder.decode("", "")
                )
            }
        }
        return value
    }


    /**
     * Maps the JSON onto SpecialEffectTopBannerRedirectInfo with Gson, and returns null when
     * parsing throws.
     */
    fun parseTopBannerRedirect(redirectJson:String):SpecialEffectTopBannerRedirectInfo?{
        var topBannerRedirect:SpecialEffectTopBannerRedirectInfo?  = null
        try {
            topBannerRedirect = Gson().fromJson(redirectJson, SpecialEffectTopBannerRedirectInfo::class.java)
        }catch (e:Exception){

        }
        return topBannerRedirect;
    }



    /**
     * The request starts at construction, so a screen that obtains this view model needs no extra
     * call before it observes homeInfo.
     */
    init {
        getHomeInfo()
    }



    /**
     * postValue is used because the callback and failure lambda run off the main thread. The
     * returned Job is tied to viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun getHomeInfo(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            HomeInfoCallback(this@PlayWaysVM),
            { homeInfo.postValue(null) }
        )
    }




}
