package unnamed

/**
 * What a template is, from its template type and video type as the backend sends them.
 * Template types of the face kinds: [TYPE_FACE] (one face put into a picture or video), [TYPE_PHOTO_SING] (a face
 * photo driven to sing) and [TYPE_DUAL_FACE] (two faces). Video types: [VIDEO_PICTURE] makes a picture,
 * [VIDEO_FUSION] and [VIDEO_FUSION_LONG] make a video (the same two that mark a template video everywhere else).
 */
object FaceTemplateRules {
    const val TYPE_FACE = 5
    const val TYPE_PHOTO_SING = 6
    const val TYPE_DUAL_FACE = 7

    const val VIDEO_PICTURE = 1
    const val VIDEO_FUSION = 2
    const val VIDEO_FUSION_LONG = 3

    fun isFaceTemplate(templateType: Int, videoType: Int): Boolean =
        templateType == TYPE_FACE || templateType == TYPE_PHOTO_SING || templateType == TYPE_DUAL_FACE

    fun isPhotoSingTemplate(templateType: Int, videoType: Int): Boolean = templateType == TYPE_PHOTO_SING

    /** Two faces, made into a picture. */
    fun isDualFaceA(templateType: Int, videoType: Int): Boolean =
        templateType == TYPE_DUAL_FACE && !makesVideo(videoType)

    /** Two faces, made into a video. */
    fun isDualFaceB(templateType: Int, videoType: Int): Boolean =
        templateType == TYPE_DUAL_FACE && makesVideo(videoType)

    /** The template makes a video, so its preview is a video to play. */
    fun isSupported(templateType: Int, videoType: Int): Boolean = makesVideo(videoType)

    fun matchesTemplateType(templateType: Int, videoType: Int): Boolean = videoType == VIDEO_FUSION

    fun matchesVideoType(templateType: Int, videoType: Int): Boolean = videoType == VIDEO_FUSION_LONG

    private fun makesVideo(videoType: Int) = videoType == VIDEO_FUSION || videoType == VIDEO_FUSION_LONG
}
