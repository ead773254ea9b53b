/*
 * Checks what EventTracker2 and TrackManager send to the analytics SDK, read back from the tracked
 * events of its shared instance. The events covered are page views, template events carrying the
 * VideoEffectTrackInfo the user is on, page shows and ad failures.
 */
package unnamed

import com.blankj.utilcode.util.AppUtils
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {
    private val sensors = SensorsDataAPI.sharedInstance()

    /**
     * The analytics instance and TrackManager.trackInfo are shared, so both are cleared before
     * each test.
     */
    @Before
    fun setUp() {
        sensors.clearTrackedEvents()
        TrackManager.trackInfo = null
    }

    @Test
    fun eventTrackerSendsPageViewsToAnalyticsWithTheAppName() {
        EventTracker2.trackPageView("home", "title")
        val event = sensors.getTrackedEvents().single()
        assertEquals("home", event.properties.getString(EventKeys.PAGE_NAME))
        // The app name and the page title both have hidden keys, so they meet under "".
        assertEquals(AppUtils.getAppName(), event.properties.getString(""))
    }

    @Test
    fun trackManagerSendsTemplateEventsWithTheTemplateTheUserIsOn() {
        // From this info the events are expected to carry lock type 1, template id "42" and app
        // template "hot-smile", while templateName reads "smile".
        TrackManager.trackInfo = VideoEffectTrackInfo(1, "face", "hot", "smile", "hot-smile", "42")
        TrackManager.trackEvent("make", TrackManager.trackInfo, "ok")
        TrackManager.trackClick("detail", "make", null, null, TrackManager.trackInfo)
        // Events come back in the order they were tracked.
        val (make, click) = sensors.getTrackedEvents()
        assertEquals("make", make.name)
        assertEquals("42", make.properties.getString(EventKeys.APP_TEMPLATE_ID))
        assertEquals(1, make.properties.getInt(EventKeys.TEMPLATE_LOCK_TYPE))
        assertEquals("hot-smile", click.properties.getString(EventKeys.APP_TEMPLATE))
        assertEquals("make", click.properties.getString(EventKeys.POPUP_BUTTON))

        // getAndClearTrackInfo hands back the current info and leaves trackInfo null.
        assertEquals("smile", TrackManager.getAndClearTrackInfo()?.templateName)
        assertNull(TrackManager.trackInfo)
    }

    @Test
    fun aShownPageBecomesTheCurrentPageAndAdEventsNameTheirPosition() {
        TrackManager.trackPageShow("vip", "mine")
        assertEquals("vip", TrackManager.pageName)

        TrackManager.trackAdEvent("ad_fail", "face", "hot-smile", "pos-1", "no fill")
        val ad = sensors.getTrackedEvents().last()
        assertEquals("pos-1", ad.properties.getString(EventKeys.ADPOS_ID))
        assertEquals("no fill", ad.properties.getString(EventKeys.FAIL_REASON))
        // An ad event carries its position and failure reason but no popup source.
        assertFalse(ad.properties.has(EventKeys.POPUP_SOURCE))
    }
}
