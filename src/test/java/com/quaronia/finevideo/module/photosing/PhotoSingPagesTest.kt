/*
 * Drives the photo-sing flow against a LocalServer: template pages inside a TabsHost, the making
 * page that runs a video job on the server, and the preview that saves, shares or sets a
 * wallpaper. Helpers build real inputs. photo writes a small JPEG, makingJson gets the making info
 * from the template view model, and madeJson adds a finished video file. openMaking and
 * openPreview start pages through their own start methods and rebuild them from the captured
 * intent. AdNetwork fills are queued per test and reset afterwards, and face photos live in a
 * TemporaryFolder.
 */
package com.quaronia.finevideo.module.photosing

import android.app.Activity
import com.quaronia.finevideo.module.main.TabsHost
import android.content.Intent
import android.os.Looper
import android.view.View
import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.LocalServer
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailFragment
import com.quaronia.finevideo.module.photosing.detail.vm.PhotoSingDetailVM
import com.quaronia.finevideo.module.photosing.making.page.PhotoSingMakingActivity
import com.quaronia.finevideo.module.photosing.preview.page.PhotoSingPreviewActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.yao.guang.ads.AdNetwork
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import unnamed.FaceItem
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import java.awt.image.BufferedImage
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO
import com.quaronia.finevideo.WallpaperShadow

/**
 * The photo-sing pages as their callers open them: the template pager and its pages, the making page and the
 * preview. Their extras' keys are hidden strings that all read as one key, so where a page needs the making info
 * the test puts it back under that key, as the view model reads it.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoSingPagesTest {
    @get:Rule
    val local = LocalServer()

    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Being lazy, the host is built inside a test, after the rules and startUtils have run, not
     * when the test class is constructed.
     */
    private val host by lazy { Robolectric.buildActivity(TabsHost::class.java).setup().get() }

    @Before
    fun startUtils() = Utils.init(RuntimeEnvironment.getApplication())

    @After
    fun tearDown() = AdNetwork.reset()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The photo is a 16x24 RGB image. Red grows by 15 per column, green by 10 per row, and blue
     * stays 30; for example, pixel (2, 3) has red 30, green 30 and blue 30. The wallpaper test
     * checks this 16 by 24 size.
     */
    private fun photo(): File = File.createTempFile("face", ".jpg", tmp.root).also {
        ImageIO.write(BufferedImage(16, 24, BufferedImage.TYPE_INT_RGB).apply {
            for (y in 0 until 24) for (x in 0 until 16) setRGB(x, y, (x * 15 shl 16) or (y * 10 shl 8) or 30)
        }, "jpg", it)
    }

    /** The making info of a template and a face, as the template page builds it. */
    private fun makingJson(id: String): String = PhotoSingDetailVM().apply {
        photoId = id
        // loadVideoDetail fetches the template from the local server. The await waits for its live
        // data before the face is set, so the built json holds both.
        loadVideoDetail()
        local.await { videoDetailLiveData.value }
        currentFile = FaceItem(path = photo().absolutePath, createTime = 1L)
    }.buildFaceMakingInfoJson()

    private fun templatePage(id: String, face: File = photo()): PhotoSingDetailFragment {
        // The face is inserted into the database before the page is built, so the page finds it as
        // the current face.
        NiceDatabase.getInstance().faceItemDao().insert(FaceItem(path = face.absolutePath, createTime = 1L))
        // A null first argument and the template id are what the page gets from newInstance; the
        // page is then loaded as the host's root fragment.
        val page = PhotoSingDetailFragment.newInstance(null, id) as PhotoSingDetailFragment
        host.loadMultipleRootFragment(R.id.base_fl_content, 0, page)
        // Both the template name and the face check arrive asynchronously. Each takeIf returns
        // null until its value is ready, so await keeps polling until the page is fully set up.
        local.await { page.binding.tvPhotoSingName.text.toString().takeIf { it.isNotEmpty() } }
        local.await { page.viewModel.isCurrentFileExists.takeIf { it } }
        return page
    }

    @Test
    fun photoSingPagerOpenedByItsCallersIntentStopsAtTheTemplateErrorForItsExtrasShareOneKey() {
        // The pager is started with two template ids from the host, and the test captures the
        // intent it produces.
        PhotoSingDetailActivity.start(host, 0, null, arrayListOf("6001", "6002"))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(PhotoSingDetailActivity::class.java.name, started.component?.className)

        // Unlike openMaking, no extra is added back here, so the pager reads the intent exactly as
        // its start method wrote it and stops at the template error without an adapter.
        val pager = Robolectric.buildActivity(PhotoSingDetailActivity::class.java, started).setup().get()
        assertEquals(pager.getString(R.string.toast_template_error), ShadowToast.getTextOfLatestToast())
        assertNull(pager.binding.vpDetail.adapter)
    }

    @Test
    fun photoSingTemplatePageShowsTheTemplateAndMakesItWithTheNewestFace() {
        val face = photo()
        val page = templatePage("6001", face)
        assertEquals("Birthday song", page.binding.tvPhotoSingName.text.toString())
        // the preview count is sent on its own and may reach the server after the page shows the template
        assertEquals(1, local.await { local.server.state.previewCounts["6001"] })
        // The making info's only local face is the photo templatePage inserted.
        val info = Gson().fromJson(page.viewModel.buildFaceMakingInfoJson(), FaceMakingInfo::class.java)
        assertEquals(face.absolutePath, info.localFaceList.single().path)

        page.binding.tvPhotoSingMake.performClick()
        val making = shadowOf(host).nextStartedActivityForResult
        assertEquals(PhotoSingMakingActivity::class.java.name, making.intent.component?.className)
        // The make tap starts the making page for a result with request code 1040; the locked
        // template in the next test uses 1041 for the unlock page.
        assertEquals(1040, making.requestCode)
    }

    @Test
    fun aLockedPhotoSingTemplateOpensTheUnlockPageInsteadOfMaking() {
        // Template 6002 is served locked, so the same make tap leads to the unlock page.
        val page = templatePage("6002")
        page.binding.tvPhotoSingMake.performClick()
        val next = shadowOf(host).nextStartedActivityForResult
        assertEquals(VipOrAdUnLockPageActivity::class.java.name, next.intent.component?.className)
        assertEquals(1041, next.requestCode)
    }

    private fun openMaking(json: String): PhotoSingMakingActivity {
        PhotoSingMakingActivity.start(host, json, false)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PhotoSingMakingActivity::class.java.name, started.intent.component?.className)
        // Copying the started intent keeps every extra the start method set; only the json is
        // added again before the activity is built from the copy.
        val intent = Intent(started.intent).putExtra(StringDecoder.decode("", ""), json)
        return Robolectric.buildActivity(PhotoSingMakingActivity::class.java, intent).setup().get()
    }

    @Test
    fun photoSingMakingPageRunsTheVideoJobAndOpensThePreviewWithTheVideo() {
        val page = openMaking(makingJson("6001"))
        // The making page opens the preview for a result only after the server's video job has
        // finished, so this waits for that start.
        val preview = local.awaitRunning { shadowOf(page).nextStartedActivityForResult }
        assertEquals(PhotoSingPreviewActivity::class.java.name, preview.intent.component?.className)
        assertEquals(PhotoSingMakingActivity.PREVIEW_REQUEST_CODE, preview.requestCode)

        // The only job on the server maps to the bytes it produced. The page must have written
        // exactly those bytes to its private output path, and the progress bar must read full.
        val job = local.server.state.videoJobs.values.single()
        val made = File(page.viewModel.faceMakingInfo!!.privateOutputFilePath)
        assertArrayEquals(local.server.state.objects.getValue(job), made.readBytes())
        assertEquals(page.binding.pbMaking.max, page.binding.pbMaking.progress)
    }

    @Test
    fun comingBackFromTheVipPageKeepsThePhotoSingMakingGoing() {
        val page = openMaking(makingJson("6001"))
        // The speed-up button opens the VIP page for result 10000.
        page.binding.ivBtnVipSpeedUp.performClick()
        val vip = shadowOf(page).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, vip.intent.component?.className)
        assertEquals(10000, vip.requestCode)

        // A cancelled VIP purchase must not end the making page; the job still finishes and opens
        // the preview.
        shadowOf(page).receiveResult(vip.intent, Activity.RESULT_CANCELED, null)
        assertFalse(page.isFinishing)
        val preview = local.awaitRunning { shadowOf(page).nextStartedActivityForResult }
        assertEquals(PhotoSingPreviewActivity::class.java.name, preview.intent.component?.className)
    }

    @Test
    fun aFacePhotoTheServerCannotReadEndsThePhotoSingMakingWithAMessage() {
        // Thirty-two bytes of the value 7 do not form a JPEG, so the server cannot read this face.
        val broken = File.createTempFile("broken", ".jpg", tmp.root).apply { writeBytes(ByteArray(32) { 7 }) }
        val info = Gson().fromJson(makingJson("6001"), FaceMakingInfo::class.java)
        // Only the first face is swapped; the rest of the making info stays as the template page
        // built it.
        info.localFaceList[0] = FaceItem(path = broken.absolutePath, createTime = 1L)
        val page = openMaking(Gson().toJson(info))
        // The page finishes on its own without opening a preview, and no video job is left on the
        // server.
        local.await { page.isFinishing.takeIf { it } }
        assertNull(shadowOf(page).nextStartedActivityForResult)
        assertTrue(local.server.state.videoJobs.isEmpty())
    }

    /** A made photo-sing video where the making page leaves it, in the making info the making page hands on. */
    private fun madeJson(): Pair<String, File> {
        val info = Gson().fromJson(makingJson("6001"), FaceMakingInfo::class.java)
        // The made file takes the photo's bytes, so the saved copies in later tests can be
        // compared byte for byte, and its cache path goes into privateOutputFilePath.
        val made = File(FileUtils.getCacheDir(), "made-6001.mp4")
        made.writeBytes(photo().readBytes())
        info.privateOutputFilePath = made.absolutePath
        return Gson().toJson(info) to made
    }

    private fun openPreview(json: String): PhotoSingPreviewActivity {
        PhotoSingPreviewActivity.start(host, json, true, false, PhotoSingMakingActivity.PREVIEW_REQUEST_CODE)
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(PhotoSingPreviewActivity::class.java.name, started.intent.component?.className)
        // As in openMaking, the json is added again to a copy of the started intent, and the page
        // is idled once after setup.
        val intent = Intent(started.intent).putExtra(StringDecoder.decode("", ""), json)
        return Robolectric.buildActivity(PhotoSingPreviewActivity::class.java, intent).setup().get().also { idle() }
    }

    /**
     * A missing save directory yields an empty list, not null.
     */
    private fun savedFiles(): List<File> = File(FileUtils.getSaveDir()).listFiles()?.toList().orEmpty()

    @Test
    fun photoSingPreviewSavesTheVideoToTheGalleryAfterTheRewardAdAndKeepsItAmongTheCreations() {
        val (json, made) = madeJson()
        val page = openPreview(json)
        // A non-VIP user sees the limited-save tip and the cover, and opening the preview sends
        // one preview count for 6001 to the server.
        assertEquals(View.VISIBLE, page.binding.tvSaveLimitedTip.visibility)
        assertEquals(View.VISIBLE, page.binding.ivCover.visibility)
        assertEquals(1, local.await { local.server.state.previewCounts["6001"] })

        // no ad: nothing is saved
        page.binding.tvSave.performClick()
        idle()
        assertTrue(savedFiles().isEmpty())

        // With one fill queued, the second tap gets its ad and then copies the made video into the
        // save directory.
        AdNetwork.fillNext(0, true, "1")
        page.binding.tvSave.performClick()
        val saved = local.await { savedFiles().singleOrNull() }
        assertArrayEquals(made.readBytes(), saved.readBytes())
        // Saving also stores an UploadVideo row for the saved path, carrying the template's id and
        // title.
        val record = local.await {
            LitePal.where("filePath = ?", saved.absolutePath).find(UploadVideo::class.java).singleOrNull()
        }
        assertEquals("6001", record.templateId)
        assertEquals("Birthday song", record.title)
    }

    @Test
    fun aVipSavesThePhotoSingVideoWithoutWatchingAnAd() {
        // The guest signs in, the local server grants a week of VIP to its only user, and a second
        // sign-in picks up the VIP status.
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)
        local.payVipWeek(local.server.state.users.values.single().id)
        UserVipManager.saveLoginResponse(local.guestLogin(), true, true)

        val page = openPreview(madeJson().first)
        // For a VIP the limited-save tip is hidden, and the save goes through with no ad shown.
        assertEquals(View.GONE, page.binding.tvSaveLimitedTip.visibility)
        page.binding.tvSave.performClick()
        local.await { savedFiles().singleOrNull() }
        assertTrue(AdNetwork.getShown().isEmpty())
    }

    @Test
    @Config(shadows = [WallpaperShadow::class])
    fun photoSingPreviewSetsTheMadeVideoAsTheWallpaper() {
        val page = openPreview(madeJson().first)
        page.binding.tvSetWallpaper.performClick()
        val wallpaper = local.await { WallpaperShadow.bitmap }
        // The wallpaper bitmap is 16 by 24, the size of the photo whose bytes madeJson wrote.
        // Setting it also leaves one saved copy.
        assertEquals(16 to 24, wallpaper.width to wallpaper.height)
        assertEquals(1, savedFiles().size)
    }

    @Test
    fun photoSingPreviewSharesTheSavedVideoThroughTheShareSheet() {
        val page = openPreview(madeJson().first)
        page.binding.tvShare.performClick()
        // The share sheet is the latest popup window.
        val sheet = local.await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
        // Its more option opens the system chooser. The video has been saved once by then, and the
        // preview stays open.
        sheet.contentView.findViewById<View>(R.id.tv_share_more).performClick()
        idle()
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(1, savedFiles().size)
        assertFalse(page.isFinishing)
    }

    @Test
    fun backOnThePhotoSingPreviewOffersToSaveBeforeGivingUp() {
        val page = openPreview(madeJson().first)
        // Back does not leave at once: a retain popup shows first and the page stays.
        page.binding.ivBack.performClick()
        idle()
        val retain = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(retain.isShowing)
        assertFalse(page.isFinishing)

        // Only giving up finishes the page, with RESULT_CANCELED as its result.
        retain.contentView.findViewById<View>(R.id.tv_btn_give_up).performClick()
        idle()
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).resultCode)
    }

    @Test
    fun aSpeedUpAdArrivingAfterTheMakingPageClosedIsNotShown() {
        val json = makingJson("6001")
        PhotoSingMakingActivity.start(host, json, false)
        val intent = Intent(shadowOf(host).nextStartedActivityForResult.intent).putExtra(StringDecoder.decode("", ""), json)
        val making = Robolectric.buildActivity(PhotoSingMakingActivity::class.java, intent).setup()
        idle() // the page's first ads: none fills
        AdNetwork.fillNext(0, true, "9")
        making.get().binding.tvBtnSpeedUp.performClick() // asks again, to show the ad once it comes

        // The page is torn down before the queued fill is delivered, so the ad that arrives after
        // it closes must not be shown.
        making.pause().stop().destroy()
        idle()
        assertTrue(AdNetwork.getShown().isEmpty())
    }

    @Test
    fun anInterstitialClosedBeforeThePlayAuthorisationArrivesLeavesTheTemplateVideoPlaying() {
        val json = makingJson("6001")
        // the play authorisation is held until the page's interstitial has come and gone
        val adGone = CountDownLatch(1)
        // The stock handler is kept, so the replacement can hand the call to it once the latch
        // opens, or after 10 s at most.
        val playAuth = local.server.handlers.find("PlayRequest", "HttpResult<PlayResponse>")!!
        local.server.handlers.on("PlayRequest", "HttpResult<PlayResponse>") { call ->
            adGone.await(10, TimeUnit.SECONDS)
            playAuth(call)
        }
        // the page asks for its banner, reward and interstitial ads, in that order
        AdNetwork.fillNext(0, false, "1")
        AdNetwork.fillNext(0, true, "2")
        AdNetwork.fillNext(0, false, "3")
        val page = openMaking(json)
        idle()
        // The last ad shown is the interstitial from the third fill, shown while the play
        // authorisation is still held back.
        assertEquals("3", AdNetwork.getShown().last().ecpm)

        // Opening the latch lets the authorisation through. Once the video view has it, the
        // template video must play even though the interstitial closed before it arrived.
        adGone.countDown()
        local.await { page.binding.videoView.playAuth }
        assertTrue(page.binding.videoView.isPlaying)
    }

    @Test
    fun aSharedPhotoSingVideoIsSavedOnReturnFromTheShareOnlyOnce() {
        val json = madeJson().first
        PhotoSingPreviewActivity.start(host, json, true, false, PhotoSingMakingActivity.PREVIEW_REQUEST_CODE)
        val intent = Intent(shadowOf(host).nextStartedActivityForResult.intent).putExtra(StringDecoder.decode("", ""), json)
        val preview = Robolectric.buildActivity(PhotoSingPreviewActivity::class.java, intent).setup()
        idle()
        // The track info is set, so a return from sharing has an export to report. The finally
        // block clears it so it cannot reach other tests.
        TrackManager.trackInfo = VideoEffectTrackInfo(0, "photo sing", "", "Birthday song", "", "6001")
        try {
            preview.get().binding.tvShare.performClick()
            val sheet = local.await { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow }
            sheet.contentView.findViewById<View>(R.id.tv_share_other).performClick()
            idle()

            // back from sharing: the shared video is saved and its export reported
            val events = SensorsDataAPI.sharedInstance()
            val before = events.getTrackedEvents().size
            // A pause followed by a resume is the return from the share target. The await holds
            // until the tracked events grow past the count taken before.
            preview.pause().resume()
            val saved = local.await { events.getTrackedEvents().size.takeIf { it > before } }

            // back to the preview again later: nothing more is saved
            preview.pause().resume()
            // A short real sleep and an idle give any second save time to run before the count is
            // compared.
            Thread.sleep(300)
            idle()
            assertEquals(saved, events.getTrackedEvents().size)
        } finally {
            TrackManager.trackInfo = null
        }
    }
}
