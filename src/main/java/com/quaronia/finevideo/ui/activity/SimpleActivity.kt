/*
 * Hosts a single CantFindCreationFragment in fl_simple under a title taken from an intent extra,
 * or the app name when it is absent. Both analytics hooks return null, and the annotation excludes
 * the screen from the analytics SDK's automatic screen-view tracking.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.ui.fragment.CantFindCreationFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import unnamed.StringDecoder

@SensorsDataIgnoreTrackAppViewScreen
class SimpleActivity  : BaseActivity() {
    override fun getTitleText(): String? {
        val title = intent.getStringExtra(StringDecoder.decode("", ""))
        return if(title == null)getString(R.string.app_name) else title
    }

    /**
     * White status bar with dark icons, with fitsSystemWindows keeping content below it.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white)
            .fitsSystemWindows(true)
            .init()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_simple
    }

    override fun getSensorEventId(): String? {
        return null
    }

    override fun getSensorTitle(): String? {
        return null
    }

    /**
     * A new fragment instance is created each time initView runs.
     */
    override fun initView(savedInstanceState: Bundle?) {
        replaceFragment(R.id.fl_simple,CantFindCreationFragment.newInstance())
    }
}
