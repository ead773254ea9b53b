/*
 * Holds the baby prediction editor's state and runs the prediction off the main thread.
 * setCategory fetches the category's first page of templates and keeps the first two. The page
 * then feeds in the parents' photos, the gender and which parent is being picked. startPredict
 * fuses one parent's photo into the chosen template and then ages the face, posting the result to
 * predictResult or a message to failMessage. startPredict needs setCategory's reply and at least
 * one parent photo; without them it does nothing.
 */
package com.quaronia.finevideo.module.making.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.business.bean.FuseFaceTemplateInfoItem
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.making.bean.BabyPredictInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * The baby prediction editor: the father's and mother's photos, the baby's gender, and the prediction.
 * The category names the two baby templates (the first for a girl, the second for a boy); a prediction fuses the
 * matching parent's photo (the mother's for a girl, the father's for a boy, else the other one) into the chosen
 * template's face and then makes the face a child's ([CHILD_AGE]), giving the result as a [BabyPredictInfo].
 */
class BabyPredictEditVM : ViewModel() {

    /**
     * One Gson parses the template's face list and also writes parseResult's output.
     */
    private val gson = Gson()
    private var category = ""
    private var girlTemplate: VideoItem? = null
    private var boyTemplate: VideoItem? = null
    private var fatherFile: LocalFile? = null
    private var motherFile: LocalFile? = null
    private var babyGirl = true
    private var selectingFather = true
    /**
     * failed is set only from outside through setFailed and is cleared by a successful prediction.
     */
    private var failed = false
    /**
     * unlocked becomes true when a prediction starts and never goes back, so together with failed
     * it tells isUnlocked whether a retry can skip the unlock page.
     */
    private var unlocked = false

    /**
     * Starts false, so observers see no spinner before the first prediction.
     */
    private val loadingState = MutableLiveData(false)
    private val failMessage = MutableLiveData<String>()
    private val predictResult = MutableLiveData<BabyPredictInfo>()

    private val trackSource = StringDecoder.decode("", "")

    fun setCategory(category: String) {
        this.category = category
        // Asks for page 1 with PAGE_SIZE items and flattens each video's templates in order. With
        // two videos of one template each, the first video's template is the girl's and the
        // second's the boy's. With fewer than two templates the missing one stays null and
        // isReadyToPredict stays false. A failed request posts its message, or an empty string
        // when it has none.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            VideoListRequest(1, PAGE_SIZE, category),
            object : ResponseCallback<HttpResult<VideoListResponse>>() {
                override fun onSuccess(result: HttpResult<VideoListResponse>) {
                    val templates = result.data?.videos?.flatMap { it.videoTemplates }.orEmpty()
                    girlTemplate = templates.getOrNull(0)
                    boyTemplate = templates.getOrNull(1)
                }
            },
            { failMessage.postValue(it.message.orEmpty()) }
        )
    }

    fun getTrackSource(): String = trackSource

    fun getLoadingState(): LiveData<Boolean> = loadingState

    fun getFailMessage(): LiveData<String> = failMessage

    fun getPredictResult(): LiveData<BabyPredictInfo> = predictResult

    fun setFailed(failed: Boolean) {
        this.failed = failed
    }

    fun isSelectingFather(): Boolean = selectingFather

    fun setSelectingFather(selectingFather: Boolean) {
        this.selectingFather = selectingFather
    }

    fun setFatherFile(file: LocalFile) {
        fatherFile = file
    }

    fun setMotherFile(file: LocalFile) {
        motherFile = file
    }

    fun setBabyGirl(girl: Boolean) {
        babyGirl = girl
    }

    /**
     * The photo's detected gender (0 to 100, male from [MALE_FROM]; 0 when nothing was detected) fits the parent
     * being chosen.
     */
    fun isGenderMatched(gender: Int): Boolean {
        // Zero or a negative value means no gender is known, so any photo is accepted. Otherwise,
        // with MALE_FROM at 50, a score of 50 fits only the father and 49 fits only the mother.
        if (gender <= 0) return true
        return if (selectingFather) gender >= MALE_FROM else gender < MALE_FROM
    }

    /** Both parents' photos are chosen and the templates are known. */
    fun isReadyToPredict(): Boolean =
        fatherFile != null && motherFile != null && girlTemplate != null && boyTemplate != null

    /** A prediction that failed after the user got past the unlock page may be tried again without unlocking. */
    fun isUnlocked(): Boolean = unlocked && failed

    fun trackSelectMaterial(event: String) {
        TrackManager.trackClick(trackSource, event, null, "", TrackManager.trackInfo)
    }

    fun parseResult(info: BabyPredictInfo): String = gson.toJson(info)

    fun startPredict() {
        // Returns silently when the chosen gender has no template or when neither parent photo is
        // set. For a girl with only the father's photo, the father's photo is used; for a boy with
        // only the mother's, the mother's is used.
        val template = (if (babyGirl) girlTemplate else boyTemplate) ?: return
        val parent = (if (babyGirl) motherFile ?: fatherFile else fatherFile ?: motherFile) ?: return
        // Set before the network work, so a later failure still counts as unlocked for isUnlocked.
        unlocked = true
        // setValue must run on the main thread, which is why the coroutine below uses postValue
        // instead.
        loadingState.value = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The first step reads the parent's photo from disk, Base64 encodes it and fuses
                // it into the template's first face. A template whose face list cannot be parsed
                // sends a null face id.
                val fused = TCNetHelper.fuseFace(
                    listOf(MergeInfo(templateFaceId(template), encode(parent.path))),
                    template.uiJsonUrl.orEmpty(),
                    template.configJsonUrl.orEmpty()
                ).response
                val fusedImage = fused.fusedImage
                // A missing image ends the prediction with the server's error message, or an empty
                // one; the finally block still clears the loading state.
                if (fusedImage == null) {
                    failMessage.postValue(fused.error?.message.orEmpty())
                    return@launch
                }
                // The second step turns the fused face into a child's face of age CHILD_AGE.
                val child = TCNetHelper.requestService(
                    StringDecoder.decode("", ""), TCNetHelper.buildImageParams(fusedImage, CHILD_AGE)
                ).response
                val childImage = child.resultImage
                if (childImage == null) {
                    failMessage.postValue(child.error?.message.orEmpty())
                    return@launch
                }
                // Only a full success clears failed; early returns and exceptions leave it as the
                // page last set it.
                failed = false
                // The result carries the saved file's path along with both templates' ids.
                predictResult.postValue(buildInfo(save(childImage)))
            } catch (e: Exception) {
                failMessage.postValue(e.message.orEmpty())
            } finally {
                // Runs on every path out of the try, including the early returns, so the spinner
                // is cleared however the prediction ends.
                loadingState.postValue(false)
            }
        }
    }

    /**
     * Reads the fields at call time, not as they were when the prediction started, so a photo or
     * gender changed during the requests ends up in the result.
     */
    private fun buildInfo(completedPath: String) = BabyPredictInfo(
        fatherFilePath = fatherFile?.path,
        motherFilePath = motherFile?.path,
        completedFilePath = completedPath,
        girlTemplateFaceId = girlTemplate?.let { templateFaceId(it) },
        girlModelId = girlTemplate?.uiJsonUrl,
        girlProjectId = girlTemplate?.configJsonUrl,
        boyTemplateFaceId = boyTemplate?.let { templateFaceId(it) },
        boyModelId = boyTemplate?.uiJsonUrl,
        boyProjectId = boyTemplate?.configJsonUrl,
        isSelectGirl = babyGirl
    )

    /**
     * Parses extraJsonUrl as a JSON array of face items. Empty text, a non-array or malformed JSON
     * throws and yields null; an empty array also yields null.
     */
    private fun templateFaceId(template: VideoItem): String? = try {
        val faces: List<FuseFaceTemplateInfoItem> = gson.fromJson(
            JsonParser.parseString(template.extraJsonUrl.orEmpty()).asJsonArray,
            object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
        )
        faces.firstOrNull()?.faceId
    } catch (e: Exception) {
        null
    }

    /**
     * Reads the whole file into memory; a missing file throws, and startPredict's catch turns that
     * into a fail message.
     */
    private fun encode(path: String): String = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)

    private fun save(imageBase64: String): String {
        // The name carries the current time in milliseconds, so each prediction writes a new file
        // in the cache directory instead of replacing the last one.
        val file = File(FileUtils.getCacheDirPath(), "baby_predict_" + System.currentTimeMillis())
        file.writeBytes(Base64.decode(imageBase64, Base64.NO_WRAP))
        return file.absolutePath
    }

    companion object {
        const val MALE_FROM = 50
        const val CHILD_AGE = 8
        private const val PAGE_SIZE = 10
    }
}
