/*
 * Holds the app's shared constant values in one Kotlin object. Most entries are string keys, some
 * of them query fragments ending in "=" or "?", plus integer codes, two float ratios and a few
 * integer arrays. Nothing here holds logic or changes state, except that the array contents can be
 * written. Callers read the values directly. Each const val is copied into the calling code when
 * it is compiled, so changing one means rebuilding every module that uses it. The plain val
 * entries are read at run time through the object instead.
 */
package unnamed

/**
 * Kotlin makes this object a single lazily created instance. Its const members need no instance at
 * all, so reading them never triggers initialisation. Only the non-const val members and the
 * arrays are built when the object is first touched.
 */
object AppConstants {
    /**
     * Play mode codes are 1 and 3. No constant here names 2, so a caller switching on these values
     * sees any other number as an unlisted mode.
     */
    object PlayMode {
        const val playModeA = 1
        const val playModeB = 3
    }

    /**
     * Action type codes fall into two ranges, 101–104 and 1–13. No value repeats inside this
     * object, so each code maps to exactly one name here. actionTypeKey is the string under which
     * a chosen code is passed along.
     */
    object ActionType {
        /**
         * The hundred-range codes sit apart from 1–13, so a range check such as value >= 101
         * separates the two groups without listing each code.
         */
        const val actionType101 = 101
        const val actionType102 = 102
        const val actionType103 = 103
        const val actionType104 = 104
        /**
         * These are plain sequential codes from 1 to 13. The same numbers also appear in the
         * TYPE_, SCENE_ and other families below, and the compiler does not stop one family's
         * value being passed where another's is expected.
         */
        const val actionType1 = 1
        const val actionType2 = 2
        const val actionType3 = 3
        const val actionType4 = 4
        const val actionType5 = 5
        const val actionType6 = 6
        const val actionType7 = 7
        const val actionType8 = 8
        const val actionType9 = 9
        const val actionType10 = 10
        const val actionType11 = 11
        const val actionType12 = 12
        const val actionType13 = 13
        // 操作类型 key
        const val actionTypeKey = "key_action_type"
    }

    /**
     * Lock type values are 0, 1, 2 and 4, and lockTypeKey is the string they are stored or passed
     * under. A value of 3 has no name here, so a when over these constants needs an else branch to
     * cover it.
     */
    object LockType {
        const val lockTypeValue0 = 0
        const val lockTypeValue1 = 1
        const val lockTypeValue2 = 2
        /**
         * This is 4, not 3. Code comparing with equality must use this constant rather than
         * assuming the values run consecutively.
         */
        const val lockTypeValue4 = 4
        const val lockTypeKey = "lockType"
    }

    /**
     * This nested object holds a single key. Reaching it needs the full path
     * AppConstants.SwapGenderKeys.swapGenderKey.
     */
    object SwapGenderKeys {
        // 换性别
        const val swapGenderKey = "key_swap_gender"
    }

    // ai 特效操作key
    object AiEffectKeys {
        // 照片说话key
        const val imageAnimationKey = "key_image_animation"
        // 卡通化 key
        const val jpCartoonKey = "key_jpcartoon"
        // 美颜 key
        const val facePrettyKey = "key_face_pretty"
        // 三渲二
        const val convertPhotoKey = "key_convert_photo"
        // AI换发色
        const val hairStyleKey = "key_hair_style"
        // 全年龄
        const val allAgeGenerationKey = "key_all_age_generation"
    }

    /**
     * From here down, most string constants are keys. Where they index stored or passed data, the
     * text in quotes is what matches, not the Kotlin name. Renaming the constant is harmless, but
     * editing its text stops old entries from being found.
     */
    const val FIRST_WELCOME = "firstWelcome"

    /**
     * 安装渠道参数
     */
    const val CHANNEL_CODE_PARAM = "channel_code="

    /**
     * 推广码参数
     */
    const val INVITER_CHANNEL_PARAM = "inviterChannel="

    /**
     * Unlike the "…=" entries around it, this text has no trailing "=". It is a bare key, not a
     * query fragment to append a value to.
     */
    const val LOGIN_SCENE = "loginScene"

    /** 分享场景参数
     */
    const val SHARE_SCENE_PARAM = "shareScene="

    /** 邀请码（ID）
     */
    const val ID_PARAM = "id="

    /** 分享用户的手机号参数
     */
    const val SHAREPHONEIDSHARE_PHONE_ID_PARAM = "sharePhoneid="
    // 分享的 templateID
    const val shareTemplateIdParam = "shareTemplateId="

    /**
     * Like the other "…_PARAM" strings, this ends in "=" so a value can be concatenated straight
     * on. For example, INVITE_SCENE_PARAM + "2" gives "inviteScene=2". Any "&" between parameters
     * must come from the caller, because no constant here contains one.
     */
    const val INVITE_SCENE_PARAM = "inviteScene="

    /**
     * This is a bare key with no "=" suffix, unlike the parameter prefixes just above it.
     */
    const val SDK_SIGN_IN_FROM = "sdkSignInFrom"

    // 视频封面
    const val COVER_URL = "coverUrl"
    /**
     * This key is a separate text from COVER_URL ("coverUrlShort" vs "coverUrl"). Data written
     * under one is not found under the other.
     */
    const val COVER_URL_SHORT = "coverUrlShort"
    // 是否为自然用户
    const val IS_NATURE_USER = "isNatureUser"

    // 视频demo地址
    const val VIDEO_PATH = "videoPath"
    // 封面gif图
    const val COVER_GIF_URL = "coverGifUrl"
    /**
     * The explicit String type changes nothing, since the literal already has that type. Both
     * forms are compile-time constants.
     */
    const val FROM_MY_CREATION: String = "fromMyCreation"
    const val CLASSIFY_ID: String = "classifyId"
    // 分类父id
    const val CLASSIFY_PARENT_ID: String = "classifyParentId"

    // 视频id
    const val VIDEO_ID: String = "videoId"

    /**
     * This flag key is camel-case text, while several nearby keys use "key_…" or "KEY_…" text. Any
     * lookup must match the exact spelling.
     */
    const val IS_BIND_PHONE: String = "isBindPhone"
    // 保存 今天是否打卡
    const val TODAY_IS_MARK: String = "key_today_is_mark"
    // 保存 今天是否 分享
    const val TODAY_IS_SHARE: String = "key_today_is_share"

    /**
     * This key is the bare text "checkInSource" and carries no prefix.
     */
    const val CHECK_IN_SOURCE: String = "checkInSource"


    /**
     * Three codes, 1 to 3, form one family. They share values with PlayMode and ActionType, so
     * only the context of use tells them apart.
     */
    const val TYPE_ALIGN = 1
    const val TYPE_CYCLE = 2
    const val TYPE_CUT = 3

    /**
     * From here to TEMPLATE_TYPE, each name's text is its camel-case form. For example,
     * VIDEO_MATERIAL is "videoMaterial".
     */
    const val VIDEO_MATERIAL = "videoMaterial"
    const val IS_MUTE = "isMute"
    const val REPLACE_SECONDS = "replaceSeconds"
    const val USE_COUNTDOWN = "useCountdown"
    const val TAB_INDEX = "tabIndex"
    const val COMPLETED_DETAIL = "completedDetail"
    const val MATERIAL_PATH = "materialPath"
    const val MUSIC_PATH = "musicPath"
    const val IMAGE_PATH = "imagePath"
    const val TEXT_NUM = "textNum"
    const val PHOTO_NUM = "photoNum"
    const val ITEM_INDEX = "itemIndex"
    const val TEMPLATE_INDEX = "templateIndex"
    const val TEMPLATE_TYPE = "templateType"
    // 模板id
    const val TEMPLATE_ID = "templateId"
    // 模板名称
    const val TEMPLATE_NAME_PARAM = "templateName="

    /**
     * This is a plain camel-case key, read wherever the same text is used.
     */
    const val IS_LOGIN_CLOSE = "isLoginClose"

    // 不同播放比例
    val aspectRatio9x16Values = arrayOf(9, 16).toIntArray()
    /**
     * The arrays are val, but IntArray contents can be written. A caller assigning to index 0
     * changes the value for every other reader of this shared instance. arrayOf(...).toIntArray()
     * first builds a boxed Array<Int> and then copies it into a primitive IntArray.
     */
    val aspectRatio4x3 = arrayOf(1, 1).toIntArray()
    val aspectRatio3x4Values = arrayOf(3, 4).toIntArray()
    /**
     * The float literal forces floating division, so 9f / 16 = 0.5625f and 3f / 4 = 0.75f. Written
     * as 9 / 16 in Int arithmetic, the result would be 0.
     */
    const val aspectRatio9x16 = 9f / 16
    const val aspectRatio1x1 = 1.0f
    const val aspectRatio3x4 = 3f / 4

    /**
     * These guide flags are distinct camel-case keys, one per guide. The numbered pair differ only
     * in "1" and "2".
     */
    const val MAIN_SHOOT_GUIDE_SHOWN = "mainShootGuideShown"
    const val MATERIAL_CARRY_SHOWN = "materialCarryShown"
    const val IMAGE_EDIT_GUIDE_1_SHOWN = "imageEditGuide1Shown"
    const val IMAGE_EDIT_GUIDE_2_SHOWN = "imageEditGuide2Shown"

    /**
     * This string uses a reverse-domain form. As a key, its full text must match on both the
     * writing and the reading side.
     */
    const val UPDATE_APP_KEY = "com.quaronia.finevideo.update.app"
    // 是否保持背景透明
    const val USE_DEFAULT_BG = "useDefaultBg"


    /**
     * This is snake-case text, while its neighbours are camel case. The spelling in quotes is what
     * lookups compare.
     */
    const val INSTALL_PERMISSION_SHOWN = "install_permission_shown"
    const val USE_FRONT_CAMERA = "useFrontCamera"
    const val SING_TAB_GUIDE_TIPS_SHOWN = "singTabGuideTipsShown"
    const val CAN_H5_BACK = "canH5Back"
    /**
     * The text carries its own "KEY_" prefix and matches the constant name exactly.
     */
    const val IS_WX_OR_BIND_WX_LOGING = "KEY_IS_WX_OR_BIND_WX_LOGING"
    //视频编辑左右音量保存
    const val KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME = "KEY_VIDEO_EDIT_VIDEO_LEFT_VOLUME"
    /**
     * The text here is "KEY_VIDEO_EDIT_DIALOG_TYPE", shorter than the constant's name. A search by
     * stored text must use the quoted form.
     */
    const val KEY_VIDEO_EDIT_VIDEO_DIALOG_TYPE = "KEY_VIDEO_EDIT_DIALOG_TYPE"
    //视频编辑素材
    const val KEY_VIDEO_EDIT_VIDEO_MATRAIL = "KEY_VIDEO_EDIT_VIDEO_MATRAIL"

    /**
     * This key is the bare text "newUserGuideResultFilePath". The value stored under it is not
     * fixed here.
     */
    const val NEW_USER_GUIDE_RESULT_FILE_PATH = "newUserGuideResultFilePath"

    /**
     * "uiFilePath" is a key for a path value, separate from the UI_JSON_NAME file name further
     * down.
     */
    const val UI_FILE_PATH = "uiFilePath"

    /**
     * Five keys for one region: a y coordinate and a mask's start x, start y, width and height.
     * Each is a separate string, so all five must be written for a reader to rebuild the region.
     */
    const val CAPTURE_Y_COORDINATE = "captureYCoordinate"
    const val MASK_START_X = "maskStartX"
    const val MASK_START_Y = "maskStartY"
    const val MASK_WIDTH = "maskWidth"
    const val MASK_HEIGHT = "maskHeight"
    // 登陆
    const val LOGIN_PHONE = "KEY_LOGIN_PHONE"
    /**
     * The two login keys share the "KEY_LOGIN_" text prefix.
     */
    const val LOGIN_CODE = "KEY_LOGIN_CODE"
    /**
     * Note the snake-case text "key_question_name" next to upper-case keys.
     */
    const val KEY_QUESTION_NAME="key_question_name"
    // 登录类型
    const val KEY_LOGIN_TYPE="KEY_LOGIN_TYPE"

    // 可 选 视频
    const val CAN_SELECT_VIDEO="canSelectVideo"
    /**
     * These three keys are camel-case texts matching their names.
     */
    const val DB_ID="dbId"
    const val CATEGORY_NAME="categoryName"
    const val FILE_PATH="filePath"

    /**
     * This key names a detail response value. Only the key text is defined here, not how the value
     * is encoded.
     */
    const val VIDEO_DETAIL_RESPONSE="videoDetailResponse"
    const val USE_BEAUTY="useBeauty"
    const val SHOW_AUTO_PLAY_TIPS="showAutoPlayTips"
    /**
     * The quoted text is "KEY_LAST_LONGIN_TYPE", spelled exactly as the constant. A reader must
     * use the same spelling.
     */
    const val KEY_LAST_LONGIN_TYPE="KEY_LAST_LONGIN_TYPE"
    // 是否点击弹出红包过
    const val KEY_HAS_CLICK_RED_BAG="KEY_HAS_CLICK_RED_BAG"
    /**
     * The text adds a "KEY_" prefix that the constant name lacks.
     */
    const val IS_SHOW_COMPLETE_GUIDE="KEY_IS_SHOW_COMPLETE_GUIDE"
    /**
     * "originalId" is a bare key text.
     */
    const val ORIGINAL_ID="originalId"
    /**
     * The tip flag and its time are separate keys, so the flag and the time it was shown are
     * stored or passed independently.
     */
    const val MINE_INTEGRAL_TIP_SHOWN="mineIntegralTipShown"
    const val MINE_INTEGRAL_TIP_SHOWN_TIME="mineIntegralTipShownTime"
    /**
     * Both texts are lower-case "ket_…", matching the constant names.
     */
    const val KET_IS_SHOW_PLAY_TIP="ket_is_show_play_tip"
    const val KET_PLAY_AUTO="ket_play_auto"
    const val KEY_IS_FRIST_VIDEO_DEATIL_PLACEHOLDER_UNUSED = 0
    /**
     * This is a val, not a const val, so callers read it through the object at run time. It cannot
     * be used where a compile-time constant is required, such as an annotation argument.
     */
    val KEY_IS_FRIST_VIDEO_DEATIL="KEY_IS_FRIST_VIDEO_DEATIL"
    // 滑动提示引导
    const val showVideoDetailSlideGuide ="showVideoDetailSlideGuide"
    /**
     * The assessment flag and its time are two keys with the shared text prefix "KEY_ASSESSMENT".
     */
    const val KEY_ASSESSMENT="KEY_ASSESSMENT"
    const val KEY_ASSESSMENT_TIME="KEY_ASSESSMENT_TIME"
    // 登录信息
    val userTokenKey = "UserToken"
    /**
     * Like userTokenKey and mainSelectedTabKey, this is a non-const val, read at run time rather
     * than inlined.
     */
    val currentUserIdKey = "current_user_id"
    // 主界面 tab
    val mainSelectedTabKey = "mainSelectedTab"
    // -----------------------------------微信小程序------------------------
    const val MINI_PROGRAM_APP_ID = "YOUR_WECHAT_APP_ID"
    /**
     * This is non-const, unlike MINI_PROGRAM_APP_ID above it. Only the app id can be used in
     * compile-time contexts.
     */
    val MINI_PROGRAM_ORIGINAL_ID = "YOUR_MINI_PROGRAM_ORIGINAL_ID"

    // 分享
    val MINI_PROGRAM_PATH_DETAIL_SHARE = "pages/detail/share"
    /**
     * These mini-program page paths are relative strings without a leading "/". They are used as
     * given.
     */
    val MINI_PROGRAM_PATH_RED_PACK = "pages/redpack/index"

    // 桌面小组件 本地缓存图片
    const val MINI_PROGRAM_APP_WIDGET_BANNER_LIST_1 = "bannerListAppWidget1"
    /**
     * The four widget banner keys differ only in their trailing digit, 1 to 4. Code indexing them
     * by number must map 1 to this family's first key, and so on.
     */
    const val MINI_PROGRAM_APP_WIDGET_BANNER_LIST_2 = "bannerListAppWidget2"
    const val MINI_PROGRAM_APP_WIDGET_BANNER_LIST_3 = "bannerListAppWidget3"
    const val MINI_PROGRAM_APP_WIDGET_BANNER_LIST_4 = "bannerListAppWidget4"

    /**
     * "refreshDetail" is a bare key.
     */
    const val REFRESH_DETAIL = "refreshDetail"

    // -----------------------------------各种常用key值------------------------

    const val CREATE_CACHE = "create_cache"
    /**
     * This block holds the common flag and time keys, each a separate text.
     */
    const val FROM_NOTIFICATION="fromNotification"
    const val LAST_CHECK_IN="lastCheckIn"
    const val SETTING_NOTIFY_RED_DOT = "settingNotifyRedDot"
    //消息中心小红点
    const val MINE_NEW_NOTIFY_RED_INFO = "mineNewNotify"
    /**
     * The red-dot keys are distinct texts, so clearing one leaves the others untouched.
     */
    const val MINE_SETTING_RED_DOT = "mineSettingRedDot"
    // 更多红点
    const val MINE_MORE_RED_DOT = "mineMoreRedDot"
    // 是否 首次 已经 显示消息通知
    const val FIRST_SHOW_PUSH_KEY = "KEY_FIRST_SHOW_PUSH"
    /**
     * "newNotifyState" is a key separate from FIRST_SHOW_PUSH_KEY.
     */
    const val NEW_NOTIFY_STATE = "newNotifyState"

    /**
     * The H5 URL and title are two keys, so a page opened with only one of them receives no value
     * for the other.
     */
    const val H5_URL = "h5Url"

    const val H5_TITLE = "h5Title"

    /**
     * "isVip" is a bare key. The VIP status value itself is not held here.
     */
    const val IS_VIP = "isVip"

    const val CUSTOM_AD_TIPS_TEXT = "customAdTipsText"

    const val CUSTOM_JOIN_VIP_TEXT = "customJoinVipText"

    const val CUSTOM_FREE_MAKE_TEXT = "customFreeMakeText"

    /**
     * The text drops the "_KEY" suffix that the constant name has.
     */
    const val AUTOMATIC_RENEWAL_LIMIT_KEY = "AUTOMATIC_RENEWAL_LIMIT"

    /**
     * This is lower-case key text beginning "key_is_".
     */
    const val ACTIVITY_SHUMEI_KEY = "key_is_activity_shumei"
    const val STICKING_POINT_FLASH_REUSE_KEY = "KEY_STICKING_POINT_FLASH_REUSE"
    const val MARKET_CHANNEL_LIMIT_KEY = "MARKET_CHANNEL_LIMIT"
    const val H5_IS_AD = "h5IsAd"
    const val H5_IS_AD_DOWNLOAD = "h5IsAdDownload"
    const val OAID = "oaid"
    const val NEW_STICKER_KEY = "KEY_NEW_STICKER"

    /**
     * "fromSelectMaterial" is a bare key.
     */
    const val FROM_SELECT_MATERIAL = "fromSelectMaterial"
    // 保存 第三方 注册方式
    const val KEY_REGISTER_TYPE = "KEY_REGISTER_TYPE"

    /**
     * The text equals the name.
     */
    const val KEY_ADD_TEMPLATE_FIRST_GUIDE = "KEY_ADD_TEMPLATE_FIRST_GUIDE"


    /**
     * This action string uses a reverse-domain form, and so does UPLOAD_VIDEO_ACTION. Sender and
     * receiver must use identical text.
     */
    const val DOWNLOAD_MATERIAL_ACTION = "com.quaronia.finevideo.download_material"

    const val UPLOAD_VIDEO_ACTION = "com.quaronia.finevideo.upload_video"

    /**
     * Despite the "_ACTION" suffix, this text is camel case with no package prefix, unlike the two
     * actions above.
     */
    const val ADD_APPLICATION_WIDGET_SUCCESS_ACTION = "addAppWidgetSuccessSensor"

    /**
     * This is snake-case text.
     */
    const val IS_FIRST_LOGIN="is_first_login"
    const val KEY_LAST_UPDATE_VIP_FULL_PAGE_OUT_OF_TRIAL_MARK="key_last_update_vip_full_page_out_of_trial_mark"
    const val KEY_VIP_FULL_PAGE_OUT_OF_TRIAL_MARK="key_vip_full_page_out_of_trial_mark"
    /**
     * The text is "SHARE_PATH", which is different from SHARE_PATH below, whose text is
     * "sharePath".
     */
    const val SHAREPATH_KEY="SHARE_PATH"

    /**
     * "hasPrejudgeActivityChannel" is a bare key.
     */
    const val HAS_PREJUDGE_ACTIVITY_CHANNEL = "hasPrejudgeActivityChannel"

    const val KEY_ADD_EXTRA_PROFILE = "key_has_set_user_extra_profile"

    /**
     * These three keys are camel-case flags.
     */
    const val NEED_TO_CHECK_VERSION_IN_VIP_PAGE = "needToCheckVersionInVipPage"
    const val MAIN_RED_PACKAGE_DIALOG_SHOWN = "mainRedPackageDialogShown"
    const val UPGRADE_VIP_SUCCESS = "upgradeVipSuccess"

    /**
     * The text is "upgradeVipCloseTipsShown", which differs from the constant name.
     */
    const val CANCEL_UPGRADE_VIP_TIPS_SHOWN= "upgradeVipCloseTipsShown"

    /**
     * The sticker and filter tab keys are separate texts.
     */
    const val STICKER_TABBEANS_KEY = "KEY_STICKER_TABBEANS"
    const val FILTER_TABBEANS_KEY = "KEY_FILTER_TABBEANS"
    /**
     * The text "Document" does not follow from the name. Match the quoted text.
     */
    const val VIDEO_SHARE = "Document"
    // 图集最大选择
    const val IMAGE_SELECT_MAX="key_image_select_max"

    /**
     * Both image-select keys share the "key_image_select" text, and the max key adds "_max".
     */
    const val IMAGE_SELECT="key_image_select"

    const val VIDEO_UPLOAD_OBJECT="key_video_upload_object"

    /**
     * "isFirstCheckIn" is distinct from IS_FIRST_LOGIN.
     */
    const val IS_FIRST_CHECK_IN="isFirstCheckIn"

    const val VIDEO_CLIP_INFO="KEY_VIDEO_CLIP_INFO"

    const val AI_EFFECT_TRACK_INFO="key_ai_effect_track_info"

    const val KEY_IS_TRY_VIP_DIALOG="key_is_try_vip_dialog"

    const val VIDEO_EFFECT_TRACK_INFO="key_video_effect_track_info"

    /**
     * This key is snake-case text.
     */
    const val KEY_LAST_UPLOAD="key_last_upload"



    /**
     * These keys use mixed case styles. Each must be matched exactly.
     */
    const val VIDEO_DESC = "videoDesc"
    const val KEY_CURRENT_REQUEST_USER = "KEY_CURRENT_REQUEST_USER"
    const val LATEST_TAB_LIST = "key_latest_tab_list"

    const val KEY_SHARE_PHONE_ID = "key_share_phone_id"
    /**
     * These two are Ints, not strings, despite names that read like keys. They compare by number.
     */
    const val HEADER_KEY_LATEST_TAB = 1280
    const val HEADER_CURRENT_USER_ID = 960
    const val VIDEO_FROM_DRAFT_KEY = "key_video_from_draft"
    const val KEY_CURRENT_PRODUCT_DETAIL = "KEY_CURRENT_PRODUCT_DETAIL"
    /**
     * REQUEST_CODE_5000 to 5006 are non-const vals, so they are read at run time. The other
     * REQUEST_CODE_ groups below are const. On Android, request codes sent through fragment APIs
     * must fit in the lower 16 bits (at most 65535), and every code here does.
     */
    val REQUEST_CODE_5000 = 5000
    val REQUEST_CODE_5001 = 5001
    val REQUEST_CODE_5002 = 5002
    val REQUEST_CODE_5003 = 5003
    val REQUEST_CODE_5004 = 5004
    val REQUEST_CODE_5005 = 5005
    val REQUEST_CODE_5006 = 5006


    // 是否应弹出过首次新手引导弹窗
    const val KEY_FIRST_SHOW_GUIDE = "KEY_FIRST_SHOW_GUIDE"
    // 魔法特效引导提示
    const val KEY_MAGIC_EFFECT_GUIDE = "KEY_MAGIC_EFFECT_GUIDE"
    /**
     * Each guide flag is its own key, so showing one guide does not mark the others.
     */
    const val KEY_MAGIC_EFFECT_LIST_GUIDE = "KEY_MAGIC_EFFECT_LIST_GUIDE"
    const val KEY_ALBUM_MV_CLIP_SHOW_GUIDE = "KEY_ALBUM_MV_CLIP_SHOW_GUIDE"
    const val KEY_ALBUM_MV_THEME_SHOW_GUIDE = "KEY_ALBUM_MV_THEME_SHOW_GUIDE"

    /**
     * These three are file names, not keys. Code joining them to a directory must add the
     * separator itself.
     */
    const val CONFIG_JSON_NAME = "config.json"

    const val UI_JSON_NAME = "ui.json"

    const val EXTRA_JSON_NAME = "extra.json"

    /**
     * The text equals the name.
     */
    const val KEY_FRAGMENT_TAB_TYPE = "KEY_FRAGMENT_TAB_TYPE"

    /**
     * The first-open-complete time and the last-open time are separate keys.
     */
    const val KEY_FIRST_OPEN_COMPLETE_TIME = "keyFirstOpenCompleteTime"
    const val LAST_OPEN_APP_TIME = "lastOpenAppTime"



    /**
     * The two alias keys differ only in ANDROID_ID vs USER_ID.
     */
    const val KEY_BIND_ANDROID_ID_ALIAS="KEY_BIND_ANDROID_ID_ALIAS"
    const val KEY_BIND_USER_ID_ALIAS="KEY_BIND_USER_ID_ALIAS"

    /**
     * "textFontList" is a bare key.
     */
    const val TEXT_FONT_LIST = "textFontList"

    const val KEY_FIRST_INIT_SA_USER_PROFILE = "key_first_init_sa_user_profile"

    const val IS_UPDATE_USER = "isUpdateUser"

    /**
     * The text equals the name.
     */
    const val CLOUD_STORAGE_CONFIG_KEY = "CLOUD_STORAGE_CONFIG_KEY"

    const val CREATION_SELECTED_TAB = "creationSelectedTab"

    /**
     * Three keys describe one flash material page: its type, point size and point material id.
     */
    const val KEY_FLASH_MATERIAL_PAGE_TYPE = "KEY_FLASH_MATERIAL_PAGE_TYPE"
    const val KEY_FLASH_MATERIAL_POINT_SIZE = "KEY_FLASH_MATERIAL_POINT_SIZE"
    const val KEY_FLASH_MATERIAL_POINT_MATERIAL_ID = "KEY_FLASH_MATERIAL_POINT_MATERIAL_ID"

    /**
     * The text "SHOW_ONE_KEY_LOGIN" differs from SHOW_ONE_KEY_LOGIN_EXTRA ("showOneKeyLogin"), so
     * they are not interchangeable.
     */
    const val SHOW_ONE_KEY_LOGIN = "SHOW_ONE_KEY_LOGIN"

    const val SHOW_BIND_ACCOUNT_CANCEL = "SHOW_BIND_ACCOUNT_CANCEL"

    /**
     * These six are key names for storage settings. Only the names are defined here; no values are
     * held.
     */
    const val AIYUN_ACCESSKEY_ID = "aliyunAccessKeyId"

    const val AIYUN_ACCESSKEY_SECRET = "aliyunAccessKeySecret"

    const val AIYUN_BUCKET_NAME = "aliyunBucketName"

    const val AIYUN_DOMAIN = "aliyunDomain"

    const val AIYUN_ENDPOINT = "aliyunEndPoint"

    const val AIYUN_PREFIX = "aliyunPrefix"

    /**
     * The download path, MD5 and progress are separate keys. Note that the progress constant's
     * name has three "S"s, but its text "downloadProgress" does not.
     */
    const val DOWNLOAD_FILE_PATH = "downloadFilePath"

    const val DOWNLOAD_FILE_MD5 = "downloadFileMd5"

    /**
     * "isStoreCheckHide" is a bare key.
     */
    const val IS_STORE_CHECK_HIDE = "isStoreCheckHide"

    const val DOWNLOAD_PROGRESSS = "downloadProgress"

    const val SHOW_RANK_SETTING = "showRankSetting"

    const val FIRST_INTO_KEY = "KEY_FIRST_INTO"

    const val IS_FACE_CLASSIFY = "isFaceClassify"

    const val CURRENT_INTEGRAL = "currentIntegral"

    /**
     * The text reverses the name's order: "KEY_CLASSIFY_TITLE".
     */
    const val CLASSIFY_TITLE_KEY = "KEY_CLASSIFY_TITLE"

    const val SELECTED_CLIP_TEMPLATE = "selectedClipTemplate"

    const val SELECTED_MUSIC_MV_TEMPLATE = "selectedMusicMVTemplate"

    /**
     * The text reads "selectedStickingingPointFlashTemplate". Readers must use this exact
     * spelling.
     */
    const val SELECTED_STICKING_POINT_FLASH_TEMPLATE = "selectedStickingingPointFlashTemplate"

    const val TEMPLATE_COUNT = "templateCount"

    const val SORT_TYPE = "sortType"

    const val SELECTED_DURATION = "selectedDuration"

    const val SHOW_DETAIL_VIP_DIALOG = "showDetailVipDialog"

    const val TOTAL_COUNT = "totalCount"

    /**
     * The texts "bgWidth" and "bgHeight" are shorter than the names.
     */
    const val COVER_EDITING_BG_WIDTH = "bgWidth"

    const val COVER_EDITING_BG_HEIGHT = "bgHeight"

    const val PAGE_TITLE = "pageTitle"

    /**
     * HIDE_MY_WALLET is upper-case text and SHOW_MY_WALLET is camel case. They are separate keys,
     * not opposite values of one key.
     */
    const val HIDE_MY_WALLET = "HIDE_MY_WALLET"

    const val SHOW_MY_WALLET = "showMyWallet"

    /**
     * The VIP source keys are three separate texts.
     */
    const val VIP_FROM = "vipFrom"

    const val BUY_VIP_SOURCE = "buyVipSource"

    const val BUY_INTEGRAL_SOURCE = "buyIntegralSource"

    /**
     * The two pay-cancel keys differ in their prefix text.
     */
    const val ALIPAY_REQ_VIP_PAY_CANCEL = "ALIPAY_REQ_VIP_PAY_CANCEL"

    const val WXIPAY_REQ_VIP_PAY_CANCEL = "WXIPAY_REQ_VIP_PAY_CANCEL"

    /**
     * The text drops the "_KEY" suffix.
     */
    const val ANDROID_INTEGRAL_RULE_KEY = "ANDROID_INTEGRAL_RULE"


    /**
     * These route paths each start with "/" and have two segments, and must be matched exactly.
     */
    const val MINE_ACTIVITY_PATH = "/com/StartActivity"

    const val COMM_WEB_ACTIVITY_PATH = "/com/CommWebActivity"

    const val WEB_MAIN_ACTIVITY_PATH = "/web/MainActivity"

    const val BIND_PHONE_ACTIVITY_PATH = "/com/BindPhoneActivity"

    /**
     * The text names the banner widget cache time, which differs from the constant name.
     */
    const val KEY_LAST_CLEAR_BANNER_LIST_CATCHE_TIME = "lastClearBannerListAppWidgetCacheTime"

    const val COMMON_H5_NEED_RESULT = "common_h5_need_result"

    /**
     * The last-shown times are separate keys per screen, so each screen's time is tracked on its
     * own.
     */
    const val KEY_LAST_DISCOVERY_AD_SHOW_TIME = "lastDiscoveryAdShownTime"

    const val KEY_LAST_DISCOVERY_HOVER_SHOW_TIME = "lastDiscoveryHoverShownTime"

    const val KEY_IS_BIND_FOR_VIP_SUCCESS = "isBindForVipSuccess"

    const val KEY_LAST_WELFARE_TASK_CLICK_TIME = "lastWelfareTaskClickTime"

    const val KEY_DISCOVERY_HOVER_SHOWN_TIMES = "discoveryHoverShownTimes"

    const val KEY_LAST_HOME_AD_SHOW_TIME = "lastHomeAdShownTime"

    /**
     * The three ad keys have different case styles.
     */
    const val KEY_AD_SCENE = "key_ad_scene"

    const val KEY_START_AD_INFO = "startAdInfo"

    const val KEY_AD_INFO = "key_adInfo"

    const val KEY_IS_FIRST_TRACK_APP_START = "key_is_first_track_app_start"

    const val KEY_CAN_REQUEST_AD_INFO = "canRequestAdInfo"

    /**
     * This scheme ends in "?", so parameters are appended directly. For example,
     * COMMON_PROMOTION_SCHEME + CHANNEL_CODE_PARAM + "abc" ends "?channel_code=abc".
     */
    const val COMMON_PROMOTION_SCHEME = "finevideo://CommonPromotion?"

    /**
     * This scheme already ends in "utm_source=", so only the value itself is appended.
     */
    const val FINEVIDEO_JMHDT_SCHEME = "finevideo://jmhdt?utm_source="

    /**
     * This ends in "?" like the promotion scheme, ready for "key=value" parameters.
     */
    const val SHARE_PHONE_SCHEME = "finevideo://shareParams?"

    /**
     * This is snake-case text.
     */
    const val SDK_LICENSE_CREATE_TIME = "sdk_license_createtime"

    const val KEY_HAS_SHOWED_OPPO_NEW_USER_GUIDE_TIP = "key_has_showed_oppo_new_user_guide_tip"

    /**
     * The order request values below are fixed upper-case strings. Some texts begin "FIVEVIDEO"
     * and some begin "FINEVIDEO", so each must be used exactly as written.
     */
    const val FIVE_VIDEO_BUY_ORDER_REQUEST_PARAM = "FIVEVIDEO_VIP"

    const val FIVE_VIDEO_CLICK_MINE_BTN_REQUEST_PARAM = "FIVEVIDEO_VIP_MINE"

    const val FINEVIDEO_DETAIL_BUY_REQUEST_PARAM = "FIVEVIDEO_VIP_DETAIL"

    const val FINEVIDEO_DETAIL_BUY_H5_REQUEST_PARAM = "FIVEVIDEO_VIP_H5"

    const val FINEVIDEO_INTEGRAL_BUY_REQUEST_PARAM = "FIVEVIDEO_VIP_BUY_INTEGRAL"

    const val FINEVIDEO_DETAIL_WORK_LIST_REQUEST_PARAM = "FIVEVIDEO_VIP_WORK_LIST"

    const val FINEVIDEO_DETAIL_PROMOTION_REQUEST_PARAM = "FIVEVIDEO_VIP_PROMOTION"

    /**
     * This is the one order value whose text begins "FINEVIDEO_".
     */
    const val FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT_REQUEST_PARAM = "FINEVIDEO_DETAIL_UPGRADE_VIP_WECHAT"

    const val FINEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY_REQUEST_PARAM = "FIVEVIDEO_DETAIL_UPGRADE_VIP_ALIPAY"

    const val FIVE_VIDEO_ALIPAY_USER_VIP_REQUEST_PARAM = "FIVEVIDEO_ALIPAY_VIP"

    const val FIVE_VIDEO_ALIPAY_CLICK_TEMPLATE_BTN_REQUEST_PARAM = "FIVEVIDEO_ALIPAY_TEMPLATE"

    const val FIVE_VIDEO_INTEGRAL_REQUEST_PARAM = "FIVEVIDEO_INTEGRAL"

    /**
     * The track source and order source keys are separate.
     */
    const val TRACK_SOURCE_KEY = "key_track_source"

    const val ORDER_SOURCE_KEY = "key_order_source"

    const val WALLPAPER_PREVIEW_BUY_VIP_KEY = "key_wallpaper_preview_buy_vip"

    /**
     * The text equals the name.
     */
    const val KEY_TO_MINI_PROGRAM = "KEY_TO_MINI_PROGRAM"

    const val SHARE_UPLOAD = "SHARE_UPLOAD"

    const val CAN_REPLACE_VIDEO = "canReplaceVideo"

    /**
     * "messageId" is a bare key.
     */
    const val MESSAGE_ID = "messageId"

    const val FONT_REQUEST_DATE = "fontRequestDate"

    const val KEY_MAKE_COMPLETED_WHEN_SET_WALLPAPER = "key_make_completed_when_set_wallpaper"

    const val UPLOAD_PURPOSE = "uploadPurpose"

    const val AD_SHOW_TIMES = "adShowTimes"

    const val KEY_VIDEO_SHOW_FIRST_LAUNCH_APP = "key_video_show_first_launch_app"

    /**
     * "localFile" is a bare key.
     */
    const val LOCAL_FILE = "localFile"

    const val ANDROID_SDK_LICENSE = "ANDROID_SDK_LICENSE"

    const val HIDE_DETAIL_UPGRADE_VIP = "HIDE_DETAIL_UPGRADE_VIP"

    const val KEY_USE_OLD_CLASSIFY = "key_ues_old_classify"

    /**
     * The first-open time key is distinct from KEY_FIRST_OPEN_COMPLETE_TIME.
     */
    const val FIRST_OPEN_APP_TIME = "firstOpenAppTime"

    const val KEY_PUSH_RESPONSE = "KEY_PUSH_RESPONSE"

    const val SHARE_PIC_URL = "sharePicUrl"

    const val KEY_PUSH_PASS = "KEY_PUSH_PASS"

    const val UPLOAD_ADDRESS = "uploadAddress"

    /**
     * This is the last-shown-time key for the emoji screen, alongside the others.
     */
    const val KEY_LAST_EMOJI_AD_SHOW_TIME = "lastEmojiAdShownTime"

    const val PUSH_MSG = "pushMsg"

    const val UPLOAD_AUTH = "uploadAuth"

    const val PUSH_TITLE = "pushTitle"

    const val KEY_FIRST_INTO_CAPTURE = "KEY_FIRST_INTO_CAPTURE"

    const val UPLOAD_STATUS = "uploadStatus"

    const val PUSH_TIME = "pushTime"

    const val LAST_BOX_ACTIVITY_END_TIME = "lastBoxActivityEndTime"

    const val SIMPLE_TITLE = "simpleTitle"

    /**
     * The text is "clickPushSence", spelled as written here.
     */
    const val CLICK_PUSH_SCENE = "clickPushSence"

    const val SHARE_PATH = "sharePath"

    const val SHOW_PROGRESS_INDICATOR = "showProgressIndicator"

    const val TO_H5 = "toH5"

    const val KEY_VIDEO_RECORD_INFO = "KEY_VIDEO_RECORD_INFO"

    const val NEED_CHECK_VIP_AGREEMENT = "needCheckVipAgreement"

    const val IS_VIP_TEMPLATE_DIALOG_SHOWN = "isVipTemplateDialogShown"

    const val SHOW_BIND_ACCOUNT_CANCEL_EXTRA = "showBindAccountCancel"

    /**
     * The text includes a trailing space. Matching code must include it.
     */
    const val H5_NAVIGATION_STATUS = "h5NavigationStatus "

    const val KEY_PUSH_UPLOAD_RESPONSE = "KEY_PUSH_UPLOAD_RESPONSE"

    const val VIP_LAST_LEFTOVER_COUNT = "vipLastLeftoverCount"

    const val HIDE_MUSIC_FILTER_TAB = "hideMusicFilterTab"

    const val CREATION_TYPE = "creationType"

    const val VIDEO_AUDIOS = "videoAudios"

    const val FROM_FREE_VIP = "fromFreeVip"

    const val RECORD_DURATION = "recordDuration"

    const val IS_USE_FLASH = "isUseFlash"

    const val AD_RESPONSE = "adResponse"

    /**
     * This text differs from SHOW_ONE_KEY_LOGIN.
     */
    const val SHOW_ONE_KEY_LOGIN_EXTRA = "showOneKeyLogin"

    const val CHANGE_FACE_NEW_SHOWN = "changeFaceNewShown"

    const val FROM_TRY_OUT = "fromTryOut"

    const val CATEGORY_TYPE = "categoryType"

    const val EMOJI_BG = "emojiBg"

    const val TEMPLATE_SOURCE = "templateSource"

    const val KEY_UPLOAD_SOURCE_FROM = "KEY_UPLOAD_SOURCE_FROM"

    const val FROM_APP_WIDGET = "fromAppWidget"

    /**
     * This is a bare key, unlike TEMPLATE_NAME_PARAM, which ends in "=".
     */
    const val TEMPLATE_NAME = "templateName"

    const val KEY_MAGIC_EFFECT_TAB_INDEX = "KEY_MAGIC_EFFECT_TAB_INDEX"

    const val FULL_SCREEN_EDIT_INFO = "fullScreenEditInfo"

    const val KEY_MAGIC_EFFECT_TAB_DATAS = "KEY_MAGIC_EFFECT_TAB_DATAS"

    const val FULL_SCREEN_EDIT_RETURN_INFO = "fullScreenEditReturnInfo"

    const val WATER_MARK_POINT = "waterMarkPoint"

    /**
     * "key_ai_type" is snake-case text.
     */
    const val KEY_AI_TYPE = "key_ai_type"

    const val IMAGE_WIDTH = "imageWidth"

    const val CLEAR_BANNER_LIST_APP_WIDGET_CACHE = "clearBannerListAppWidgetCache"

    const val KEY_ENABLE_AD_SHOW_TIP = "key_enable_ad_show_tip"

    const val IMAGE_HEIGHT = "imageHeight"

    const val VIDEO_COMPLETED_FROM = "videoCompletedFrom"

    /**
     * "settingExport720P" is a bare key, unrelated in value to VIDEO_WIDTH_720.
     */
    const val SETTING_EXPORT_720P = "settingExport720P"

    /**
     * These ids are kept as strings, so they compare by text. "1111200962158047235" and a numeric
     * Long form are not equal under String comparison.
     */
    const val PRESET_ID_FIRST = "1111200962158047235"

    const val PRESET_ID_SECOND = "1111200962158047236"

    /**
     * "current_template_id" is snake-case text, different from CURRENT_TEMPLATE_ID's neighbour
     * TEMPLATE_ID ("templateId").
     */
    const val CURRENT_TEMPLATE_ID = "current_template_id"

    const val KEY_CANCEL_UPGRADE_VIP_TIP = "key_cancel_upgrade_vip_tip"

    const val VIP_DETAIL_RESPONSE = "vipDetailResponse"

    const val DOWNLOAD_URL = "downloadUrl"

    const val ANDROID_ID = "androidId"

    const val VIDEO_LIST = "videoList"

    const val SHOW_NAV = "showNav"

    const val VIDEO_TYPE = "videoType"

    /**
     * "sdkWheelTemplateId" is a bare key.
     */
    const val SDK_WHEEL_TEMPLATE_ID = "sdkWheelTemplateId"

    const val DOWNLOAD_NOTIFY_TYPE = "downloadNotifyType"

    const val VIDEO_NAME = "videoName"

    const val ORIGINAL_CHANNEL_CODE = "originalChannelCode"

    const val VIDEO_DETAIL_MODEL = "videoDetailModel"

    const val MEDIA_TYPE = "mediaType"

    const val RED_PACKAGE_MODE = "redPackageMode"

    const val ADD_SCENE = "addScene"

    /**
     * "KEY_CURRENT_USER" is separate from KEY_CURRENT_REQUEST_USER.
     */
    const val KEY_CURRENT_USER = "KEY_CURRENT_USER"

    const val VIDEO_DRAFT = "videoDraft"

    const val START_TIME = "startTime"

    const val KEY_GUEST_INFO = "KEY_GUEST_INFO"

    /**
     * This is a non-const val, read at run time.
     */
    val START_ACTIVITY_FROM_CAPTURE = "START_ACTIVITY_FROM_CAPTURE"

    // 视频尺寸
    const val VIDEO_WIDTH_544 = 544
    /**
     * The width constants are 544 and 720, held as Ints.
     */
    const val VIDEO_WIDTH_720 = 720

    /**
     * This is an Int constant with the value 300.
     */
    const val DURATION_300 = 300

    /**
     * DEFAULT_TYPE and TYPE_5 are both 5, so no code can tell them apart at run time.
     */
    const val DEFAULT_TYPE = 5
    /**
     * TYPE_1 to TYPE_48 are plain Ints equal to their suffix. Some numbers in that range have no
     * constant, so a when over them needs an else.
     */
    const val TYPE_1 = 1
    const val TYPE_2 = 2
    const val TYPE_3 = 3
    const val TYPE_4 = 4
    const val TYPE_5 = 5
    const val TYPE_6 = 6
    const val TYPE_7 = 7
    const val TYPE_8 = 8
    const val TYPE_9 = 9
    const val TYPE_11 = 11
    const val TYPE_12 = 12
    const val TYPE_13 = 13
    const val TYPE_14 = 14
    const val TYPE_15 = 15
    const val TYPE_16 = 16
    const val TYPE_18 = 18
    const val TYPE_19 = 19
    const val TYPE_20 = 20
    const val TYPE_21 = 21
    const val TYPE_22 = 22
    const val TYPE_23 = 23
    const val TYPE_24 = 24
    const val TYPE_25 = 25
    const val TYPE_26 = 26
    const val TYPE_27 = 27
    const val TYPE_28 = 28
    const val TYPE_29 = 29
    const val TYPE_30 = 30
    const val TYPE_31 = 31
    const val TYPE_32 = 32
    const val TYPE_33 = 33
    const val TYPE_34 = 34
    const val TYPE_35 = 35
    const val TYPE_36 = 36
    const val TYPE_37 = 37
    const val TYPE_38 = 38
    const val TYPE_39 = 39
    const val TYPE_40 = 40
    const val TYPE_41 = 41
    const val TYPE_42 = 42
    const val TYPE_43 = 43
    const val TYPE_44 = 44
    const val TYPE_45 = 45
    const val TYPE_47 = 47
    const val TYPE_48 = 48

    /**
     * STEP_, LEVEL_ and PHASE_ are separate families whose values start at 1 and rise by 1.
     */
    const val STEP_1 = 1
    const val STEP_2 = 2
    const val STEP_3 = 3
    const val STEP_4 = 4
    const val STEP_5 = 5
    const val STEP_6 = 6

    const val LEVEL_1 = 1
    const val LEVEL_2 = 2
    const val LEVEL_3 = 3
    const val LEVEL_4 = 4
    const val LEVEL_5 = 5
    const val LEVEL_6 = 6
    const val LEVEL_7 = 7

    const val PHASE_1 = 1
    const val PHASE_2 = 2
    const val PHASE_3 = 3
    const val PHASE_4 = 4

    /**
     * These are -1, 0 and 1, so a sign test (value < 0, == 0, > 0) picks the same case as
     * comparing with these constants.
     */
    const val FLAG_NEGATIVE = -1
    const val FLAG_ZERO = 0
    const val FLAG_POSITIVE = 1
    const val DEFAULT_INDEX = 0

    /**
     * REQUEST_CODE_1000 to 1042 are const Ints equal to their suffix.
     */
    const val REQUEST_CODE_1000 = 1000
    const val REQUEST_CODE_1001 = 1001
    const val REQUEST_CODE_1002 = 1002
    const val REQUEST_CODE_1003 = 1003
    const val REQUEST_CODE_1004 = 1004
    const val REQUEST_CODE_1005 = 1005
    const val REQUEST_CODE_1006 = 1006
    const val REQUEST_CODE_1007 = 1007
    const val REQUEST_CODE_1008 = 1008
    const val REQUEST_CODE_1009 = 1009
    const val REQUEST_CODE_1010 = 1010
    const val REQUEST_CODE_1011 = 1011
    const val REQUEST_CODE_1012 = 1012
    const val REQUEST_CODE_1013 = 1013
    const val REQUEST_CODE_1014 = 1014
    const val REQUEST_CODE_1015 = 1015
    const val REQUEST_CODE_1016 = 1016
    const val REQUEST_CODE_1017 = 1017
    const val REQUEST_CODE_1018 = 1018
    const val REQUEST_CODE_1019 = 1019
    const val REQUEST_CODE_1020 = 1020
    const val REQUEST_CODE_1021 = 1021
    const val REQUEST_CODE_1022 = 1022
    const val REQUEST_CODE_1023 = 1023
    const val REQUEST_CODE_1024 = 1024
    const val REQUEST_CODE_1025 = 1025
    const val REQUEST_CODE_1026 = 1026
    const val REQUEST_CODE_1027 = 1027
    const val REQUEST_CODE_1028 = 1028
    const val REQUEST_CODE_1030 = 1030
    const val REQUEST_CODE_1031 = 1031
    const val REQUEST_CODE_1032 = 1032
    const val REQUEST_CODE_1033 = 1033
    const val REQUEST_CODE_1034 = 1034
    const val REQUEST_CODE_1035 = 1035
    const val REQUEST_CODE_1036 = 1036
    const val REQUEST_CODE_1037 = 1037
    const val REQUEST_CODE_1038 = 1038
    const val REQUEST_CODE_1039 = 1039
    const val REQUEST_CODE_1040 = 1040
    const val REQUEST_CODE_1041 = 1041
    const val REQUEST_CODE_1042 = 1042
    /**
     * SIZE_1024 is an Int with value 1024.
     */
    const val SIZE_1024 = 1024

    /**
     * These equal REQUEST_CODE_1000 to 1003 numerically. A handler must check the right argument
     * (request vs result), since the numbers alone match.
     */
    const val RESULT_CODE_1000 = 1000
    const val RESULT_CODE_1001 = 1001
    const val RESULT_CODE_1002 = 1002
    const val RESULT_CODE_1003 = 1003

    /**
     * The ORDER_ values are 1 to 3.
     */
    const val ORDER_1 = 1
    const val ORDER_2 = 2
    const val ORDER_3 = 3

    /**
     * REQUEST_CODE_2000 to 2008 are const Ints.
     */
    const val REQUEST_CODE_2000 = 2000
    const val REQUEST_CODE_2001 = 2001
    const val REQUEST_CODE_2002 = 2002
    const val REQUEST_CODE_2003 = 2003
    const val REQUEST_CODE_2004 = 2004
    const val REQUEST_CODE_2005 = 2005
    const val REQUEST_CODE_2006 = 2006
    const val REQUEST_CODE_2007 = 2007
    const val REQUEST_CODE_2008 = 2008

    /**
     * The OPTION_ values are 1 and 2.
     */
    const val OPTION_1 = 1
    const val OPTION_2 = 2

    /**
     * The SCENE_, SOURCE_, MODE_ and other families reuse the same small Ints. SCENE_3 ==
     * SOURCE_3, so the compiler does not catch a value from the wrong family.
     */
    const val SCENE_0 = 0
    const val SOURCE_0 = 0
    const val MODE_0 = 0
    const val SCENE_1 = 1
    const val SOURCE_1 = 1
    const val MODE_1 = 1
    /**
     * STATUS_, KIND_, CATEGORY_, FORMAT_, POSITION_, CHANNEL_ and STYLE_ start at 1 and have no 0
     * entry.
     */
    const val STATUS_1 = 1
    const val KIND_1 = 1
    const val CATEGORY_1 = 1
    const val FORMAT_1 = 1
    const val POSITION_1 = 1
    const val CHANNEL_1 = 1
    const val STYLE_1 = 1
    /**
     * Each family stops at a different number. SCENE_ reaches 18 and SOURCE_ reaches 11, while the
     * others end sooner.
     */
    const val SCENE_2 = 2
    const val SOURCE_2 = 2
    const val MODE_2 = 2
    const val STATUS_2 = 2
    const val KIND_2 = 2
    const val CATEGORY_2 = 2
    const val FORMAT_2 = 2
    const val SCENE_3 = 3
    const val SOURCE_3 = 3
    const val MODE_3 = 3
    const val STATUS_3 = 3
    const val KIND_3 = 3
    const val SCENE_4 = 4
    const val SOURCE_4 = 4
    const val MODE_4 = 4
    const val STATUS_4 = 4
    const val KIND_4 = 4
    const val SCENE_5 = 5
    const val SOURCE_5 = 5
    const val MODE_5 = 5
    const val SCENE_6 = 6
    const val SOURCE_6 = 6
    const val SCENE_7 = 7
    const val SOURCE_7 = 7
    const val SCENE_8 = 8
    const val SOURCE_8 = 8
    const val SCENE_9 = 9
    const val SOURCE_9 = 9
    const val SCENE_10 = 10
    const val SOURCE_10 = 10
    const val SCENE_11 = 11
    const val SOURCE_11 = 11
    const val SCENE_12 = 12
    const val SCENE_13 = 13
    const val SCENE_14 = 14
    const val SCENE_15 = 15
    const val SCENE_16 = 16
    const val SCENE_17 = 17
    const val SCENE_18 = 18
}
