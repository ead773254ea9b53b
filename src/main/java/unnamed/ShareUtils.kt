/*
 * Collects one-call helpers that share images, videos, web links, emoji and mini-program cards to
 * social apps, or that launch those apps. Each helper first checks that the target is present,
 * using UMShareAPI.isInstall or isPackageInstalled. If it is, the helper builds a ShareAction,
 * sends a WeChat SDK request, or starts a chooser Intent. If it is not, the helper shows a toast
 * or calls a FallbackCallback. The short wrappers near the end pair a package field with a class
 * field and pass through shareImageToApp or shareVideoToApp to shareFileToComponent. All string
 * fields are decoded once, when the object is first initialised.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.utils.FileUtils
import com.bralerel.effect.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.Config
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException

object ShareUtils {
    /**
     * MIME type set as intent.type by shareFileChooser and, through shareImageToApp, by
     * shareFileToComponent.
     */
    @JvmField
    val imageMimeType = StringDecoder.decode("", "")
    /**
     * MIME type used by shareFileToAllTargets and, through shareVideoToApp, by every video
     * wrapper.
     */
    @JvmField
    val videoMimeType = StringDecoder.decode("", "")
    /**
     * Package probed by isPackageInstalled in launchWeChatApp and shareEmojiToWeChat, and passed
     * as the component package by the WeChat wrappers.
     */
    @JvmField
    val weChatPackage = StringDecoder.decode("", "")
    /**
     * Paired with weChatPackage by shareVideoToWeChat and shareImageToWeChat.
     */
    @JvmField
    val weChatClassName = StringDecoder.decode("", "")
    /**
     * Paired with weChatPackage only by shareImageToWeChatTimeline, so it shares that package but
     * targets another activity.
     */
    @JvmField
    val weChatTimelineClassName = StringDecoder.decode("", "")
    @JvmField
    val weiboPackage = StringDecoder.decode("", "")
    @JvmField
    val weiboClassName = StringDecoder.decode("", "")
    /**
     * Used both by launchQqApp and as the package for the qqClassName and qzoneClassName targets.
     */
    @JvmField
    val qqPackage = StringDecoder.decode("", "")
    @JvmField
    val qqClassName = StringDecoder.decode("", "")
    @JvmField
    val qzoneClassName = StringDecoder.decode("", "")
    /**
     * Paired with otherClassName by shareImageToOtherApp and shareVideoToOtherApp.
     */
    @JvmField
    val otherPackage = StringDecoder.decode("", "")
    @JvmField
    val otherClassName = StringDecoder.decode("", "")
    /**
     * Paired with thirdClassName by shareImageToThirdAppA and shareVideoToThirdAppA.
     */
    @JvmField
    val thirdPackage = StringDecoder.decode("", "")
    @JvmField
    val thirdClassName = StringDecoder.decode("", "")

    /**
     * bitmap转byte
     */
    fun bitmapToPngBytes(bitmap: Bitmap, needRecycle: Boolean): ByteArray {
        // Encodes the bitmap as PNG into an in-memory stream and returns the bytes, for example as
        // WeChat thumbnail data in shareEmojiToWeChat.
        val output = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality argument here. MAX_QUALITY is passed
        // only to fill the parameter.
        bitmap.compress(Bitmap.CompressFormat.PNG, MAX_QUALITY, output)
        // Recycling is safe at this point because compress has already written every pixel to the
        // stream. After this the caller must not draw or reuse the bitmap.
        if (needRecycle) {
            bitmap.recycle()
        }
        // Copies the bytes out before close. Closing a ByteArrayOutputStream does not discard its
        // buffer, so the order is not critical.
        val bytes = output.toByteArray()
        try {
            output.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bytes
    }

    /**
     * 分享图片文件到指定平台
     *
     * @param activity activity
     * @param shareAPI shareAPI
     * @param platform platform
     * @param file file
     * @param listener listener
     */
    fun shareImageFile(activity: Activity, shareAPI: UMShareAPI, platform: SHARE_MEDIA, file: File, listener: UMShareListener? = null) {
        // The umeng install check runs first. When it fails, nothing is shared and the listener is
        // never called.
        val isInstall = shareAPI.isInstall(activity, platform)
        if (isInstall) {
            val uMImage = UMImage(activity, file)
            // The image is set as its own thumbnail, so the platform receives the same file as
            // both the preview and the content.
            uMImage.setThumb(uMImage)
            // An empty text is attached together with the media. The listener may be null, which
            // matches the default argument.
            ShareAction(activity).setPlatform(platform).withText("").withMedia(uMImage).setCallback(listener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享图片文件到微信朋友圈
     *
     * @param activity activity
     * @param file file
     * @param shareAPI shareAPI
     * @param listener listener
     */
    fun shareFileToWeChatCircle(activity: Activity, file: File, shareAPI: UMShareAPI, listener: UMShareListener) {
        // Unlike shareImageFile, this builds the UMImage before the install check, so the image
        // object is created even when only the toast follows.
        val uMImage = UMImage(activity, file)
        uMImage.setThumb(uMImage)
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        val isInstall = shareAPI.isInstall(activity, platform)
        if (isInstall) {
            ShareAction(activity).setPlatform(platform).withMedia(uMImage).setCallback(listener).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享图片到微信朋友圈，如果没有安装微信，则回调fallbackCallback
     *
     * @param activity activity
     * @param shareAPI shareAPI
     * @param image image
     * @param listener listener
     * @param fallbackCallback fallbackCallback
     */
    fun shareImageToWeChatCircleWithFallback(activity: Activity, shareAPI: UMShareAPI, image: UMImage, listener: UMShareListener,
                                             fallbackCallback: FallbackCallback) {
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        val isInstall = shareAPI.isInstall(activity, platform)
        // When the check fails, the fallback is called instead of a toast, which lets the caller
        // offer another route.
        if (isInstall) {
            ShareAction(activity).setPlatform(platform).withMedia(image).setCallback(listener).share()
        } else {
            fallbackCallback.onFallback()
        }
    }

    /**
     * 分享图片文件-其他
     *
     * @param activity activity
     * @param path path
     * @param title title
     */
    fun shareFileChooser(activity: Activity, path: String, title: String) {
        // Builds an implicit intent with no component, so the system chooser lists every app that
        // accepts the image MIME type.
        val intent = Intent(StringDecoder.decode("", ""))
        // FLAG_ACTIVITY_NEW_TASK is added even though startActivityForResult is used. The
        // chooser's outcome still comes back through the activity's onActivityResult with request
        // code 1015.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.type = imageMimeType
        // UriUtils.file2Uri converts the path to a Uri that the receiving app can read. It is put
        // into the intent under a decoded extra key.
        val uri = UriUtils.file2Uri(File(path))
        intent.putExtra(StringDecoder.decode("", ""), uri)
        activity.startActivityForResult(Intent.createChooser(intent, title), 1015)
    }

    /**
     * 分享图片文件到指定平台
     *
     * @param activity activity
     * @param shareAPI shareAPI
     * @param platform platform
     * @param imagePath imagePath
     */
    fun shareImagePathToPlatform(activity: Activity, shareAPI: UMShareAPI, platform: SHARE_MEDIA, imagePath: String) {
        // This variant takes a path string and sets no thumbnail or callback, so the caller gets
        // no share result.
        val uMImage = UMImage(activity, imagePath)
        val isInstall = shareAPI.isInstall(activity, platform)
        if (isInstall) {
            ShareAction(activity).setPlatform(platform).withText("").withMedia(uMImage).share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享web连接到指定平台
     *
     * @param activity activity
     * @param shareAPI shareAPI
     * @param platform platform
     * @param url url
     * @param description description
     */
    fun shareWebLink(activity: Activity, shareAPI: UMShareAPI, platform: SHARE_MEDIA,
                     url: String, title: String, imagePath: String, description: String?, listener: UMShareListener) {
        // The title, image path and description are used only when the platform is installed. A
        // null description becomes an empty string for UMWeb.
        val isInstall = shareAPI.isInstall(activity, platform)
        if (isInstall) {
            // UMWeb bundles the link, title, description and thumbnail image into one media object
            // for the ShareAction.
            val web = UMWeb(
                    url,
                    title,
                    description ?: "",
                    UMImage(activity, imagePath)
            )

            ShareAction(activity)
                    .setPlatform(platform)
                    .withMedia(web)
                    .setCallback(listener)
                    .share()
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享微信小程序
     *
     * @param context context
     * @param imagePath imagePath Of thumb
     */
    fun shareMiniProgram(context: Context, imagePath: String, title: String, isContainTitle: Boolean,
                         link: String, description: String, pathAddParam: String?, shareUserName: String,
                         shareListener: UMShareListener?) {
        // A null path parameter becomes the empty string, so the trimming loop below always gets a
        // non-null string.
        val pathAddParamStr: String
        pathAddParamStr = if (pathAddParam == null) {
            ""
        } else {
            pathAddParam
        }

        // The link is passed to UMMin as its base URL, separately from the page path set below.
        val mini = UMMin(link)

        //添加小程序缩略图
        mini.setThumb(UMImage(context, imagePath))

        // When isContainTitle is false, a decoded string replaces the given title.
        // shareMiniProgramRemoveTitle always takes this branch.
        if (isContainTitle) {
            mini.title = title
        } else {
            mini.title = StringDecoder.decode("", "")
        }

        //设置小程序描述
        mini.description = description

        //设置小程序页面路径（去除首尾空白）
        var start = 0
        var end = pathAddParamStr.length - 1
        var startFound = false
        while (start <= end) {
            val isBlank = pathAddParamStr[if (!startFound) start else end].toInt() <= ' '.toInt()
            if (!startFound) {
                if (!isBlank) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!isBlank) {
                    break
                } else {
                    end--
                }
            }
        }
        // subSequence(start, end + 1) is always in range: when the loop never finds a non-blank
        // character, start equals end + 1, so the result is empty.
        mini.setPath(pathAddParamStr.subSequence(start, end + 1).toString())

        // 小程序原始id
        mini.setUserName(shareUserName)

        // AppState holds a global flag. When it is set, Config.setMiniPreView is called before the
        // share so that this share is sent as a preview.
        if (AppState.isMiniPreview()) {
            // 预览模式
            Config.setMiniPreView()
        }

        // The cast requires the given context to be an Activity; any other Context throws
        // ClassCastException here. The platform is always WeChat chat, never the timeline.
        ShareAction(context as Activity)
                .withMedia(mini)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener)
                .share()
    }

    /**
     * Opens QQ through its launcher intent. Nothing is shared, and only a toast results when the
     * package is missing.
     */
    fun launchQqApp(activity: Activity) {
        val installed = isPackageInstalled(activity, qqPackage)
        if (installed) {
            val intent = activity.packageManager.getLaunchIntentForPackage(qqPackage)
            activity.startActivity(intent)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * Like launchQqApp, but for weChatPackage.
     */
    fun launchWeChatApp(activity: Activity) {
        val installed = isPackageInstalled(activity, weChatPackage)
        if (installed) {
            val intent = activity.packageManager.getLaunchIntentForPackage(weChatPackage)
            activity.startActivity(intent)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 分享图片到微信朋友圈
     *
     * @param activity activity
     * @param bmp bmp
     * @param shareAPI shareAPI
     * @param listener listener
     */
    fun shareBitmapToWeChatCircle(activity: Activity, shareAPI: UMShareAPI, bmp: Bitmap, listener: UMShareListener,
                                  fallbackCallback: FallbackCallback?) {
        // Combines the two earlier styles: it uses a fallback when one is given and falls back to
        // the toast only when fallbackCallback is null.
        val platform = SHARE_MEDIA.WEIXIN_CIRCLE
        val isInstall = shareAPI.isInstall(activity, platform)
        if (isInstall) {
            // The bitmap is wrapped directly, with itself as thumbnail. It is not recycled here,
            // so the caller still owns it.
            val uMImage = UMImage(activity, bmp)
            uMImage.setThumb(uMImage)
            ShareAction(activity).setPlatform(platform).withMedia(uMImage).setCallback(listener).share()
        } else {
            if (fallbackCallback != null) {
                fallbackCallback.onFallback()
            } else {
                ToastUtils.showShort(R.string.toast_platform_not_install)
            }
        }
    }

    /**
     * 启动微博客户端
     *
     */
    fun launchWeiboApp(activity: Activity) {
        // Like launchQqApp, but for weiboPackage.
        val installed = isPackageInstalled(activity, weiboPackage)
        if (installed) {
            val intent = activity.packageManager.getLaunchIntentForPackage(weiboPackage)
            activity.startActivity(intent)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 拉起微信小程序
     *
     * @param context context
     * @param shareUserName shareUserName
     * @param pathAddParam pathAddParam
     * @param miniProgramType miniProgramType 测试版：1 体验版:2
     */
    fun launchMiniProgram(context: Context, shareUserName: String, pathAddParam: String?, miniProgramType: Int = 0) {
        // The WeChat app id comes from the umeng PlatformConfig, so the WeChat platform must have
        // been configured there before this call.
        val wxPlatform = PlatformConfig.getPlatform(SHARE_MEDIA.WEIXIN)
        val WX_APP_ID = wxPlatform.appid

        // Returns silently, with no toast or callback, when the user name or app id is empty.
        if (TextUtils.isEmpty(shareUserName) || TextUtils.isEmpty(WX_APP_ID)) {
            return
        }
        // Only values 0, 1 and 2 are accepted. Any other value also returns silently, before any
        // API object is created.
        if (miniProgramType < 0 || miniProgramType > 2) {
            return
        }
        val pathAddParamStr: String
        pathAddParamStr = if (pathAddParam == null) {
            ""
        } else {
            pathAddParam
        }
        // This WeChat API instance is created without registerApp and is used for a single request
        // only.
        val api = WXAPIFactory.createWXAPI(context, WX_APP_ID)
        val req = WXLaunchMiniProgram.Req()
        //小程序原始id
        req.userName = shareUserName

        //拉起小程序页面的可带参路径（去除首尾空白）
        var start = 0
        // Same trim as in shareMiniProgram: "\t/page?a=1 " becomes "/page?a=1", and a null or
        // blank parameter becomes "".
        var end = pathAddParamStr.length - 1
        var startFound = false
        while (start <= end) {
            val isBlank = pathAddParamStr[if (!startFound) start else end].toInt() <= ' '.toInt()
            if (!startFound) {
                if (!isBlank) {
                    startFound = true
                } else {
                    start++
                }
            } else {
                if (!isBlank) {
                    break
                } else {
                    end--
                }
            }
        }
        req.path = pathAddParamStr.subSequence(start, end + 1).toString()

        //可选打开开发版，测试版的小程序
        req.miniprogramType = miniProgramType
        // The boolean result of sendReq is ignored, so the caller cannot tell whether the request
        // left the app.
        api.sendReq(req)
    }

    /**
     * 分享表情文件到微信
     *
     * @param activity activity
     * @param filePath filePath
     */
    fun shareEmojiToWeChat(activity: Activity, filePath: String, title: String, content: String) {
        //1.检查文件是否存在
        val file = File(filePath)
        // The file check comes before the install check, so a missing file shows the file toast
        // even when WeChat is absent too.
        if (!file.exists()) {
            ToastUtils.showShort(R.string.toast_file_no_exists)
            return
        }

        //2.检测是否安装微信客户端
        if (!isPackageInstalled(activity, weChatPackage)) {
            ToastUtils.showShort(R.string.toast_platform_not_install)
            return
        }

        //3.创建api对象
        val wxapi = WXAPIFactory.createWXAPI(activity, StringDecoder.decode("", ""), true)
        wxapi.registerApp(StringDecoder.decode("", ""))

        //4.为消息对象设置输入参数
        val wxmsg = WXEmojiObject()
        // Reads the whole file into memory as the emoji payload. The length is narrowed from Long
        // to Int.
        wxmsg.emojiData = FileUtils.readBytes(filePath, 0, FileUtils.fileLength(filePath).toInt())
        val msg = WXMediaMessage(wxmsg)
        msg.title = title
        msg.description = content

        // The thumbnail is always the app launcher icon, scaled to 100x100. The file's own image
        // is not used.
        val thumb = BitmapFactory.decodeResource(activity.resources, R.mipmap.ic_launcher)
        val thumbBmp = Bitmap.createScaledBitmap(thumb, 100, 100, true)
        // Recycles the full-size icon after scaling. The scaled copy is later recycled by
        // bitmapToPngBytes because needRecycle is true.
        thumb.recycle()
        msg.thumbData = bitmapToPngBytes(thumbBmp, true)

        //5.调用sendReq发送消息到微信
        val req = SendMessageToWX.Req()
        // The transaction id is a decoded prefix followed by the current time in milliseconds, for
        // example the prefix plus 42 gives "prefix42".
        req.transaction = createTransactionId(StringDecoder.decode("", ""))
        req.message = msg
        // WXSceneSession sends the emoji to a chat, not to the timeline.
        req.scene = SendMessageToWX.Req.WXSceneSession
        wxapi.sendReq(req)
    }

    /**
     * 检测app是否安装
     *
     * @param activity activity
     * @param packageName packageName
     */
    fun isPackageInstalled(activity: Activity, packageName: String): Boolean {
        // getPackageInfo throws NameNotFoundException for an absent package. The catch leaves info
        // null, so the result is false, and any other exception is not caught.
        var info: PackageInfo? = null
        try {
            info = activity.packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        return info != null
    }

    /**
     * 分享图片及其描述到微博，未安装时回调fallbackCallback
     *
     * @param activity  activity
     * @param shareApi  shareApi
     * @param image     image
     * @param listener  listener
     */
    fun shareImageWithTextToWeibo(activity: Activity, shareApi: UMShareAPI, image: UMImage,
                                  listener: UMShareListener, fallbackCallback: FallbackCallback) {
        val platform = SHARE_MEDIA.SINA
        val isInstall = shareApi.isInstall(activity, platform)
        when {
            isInstall -> {
                // The text sent with the share is the image's own description, so the caller must
                // set it on the UMImage beforehand.
                ShareAction(activity).setPlatform(platform).withText(image.description).withMedia(image).
                        setCallback(listener).share()
            }
            else -> {
                fallbackCallback.onFallback()
            }
        }
    }

    /**
     * 分享所有可以分享的视频目标
     *
     * @param activity activity context
     */
    fun shareFileToAllTargets(activity: Activity, path: String, shareTitle: String) {
        // Builds the same kind of chooser intent as shareFileChooser, but with the video MIME
        // type.
        val intent = Intent(StringDecoder.decode("", ""))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.type = videoMimeType
        val uri = UriUtils.file2Uri(File(path))
        intent.putExtra(StringDecoder.decode("", ""), uri)
        // The chooser starts before the query below. The query then reads the same intent, so the
        // log lists the apps that matched it.
        activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1015)
        val packageManager = activity.packageManager
        // queryIntentActivities returns the activities that can resolve this intent. The results
        // are only written to Logger and change nothing.
        val activities = packageManager.queryIntentActivities(intent, 0)
        if (!activities.isEmpty()) {
            for (info in activities) {
                val resolveActivity = info.activityInfo

                // Logs one line per match, made of the package name, class name and parent
                // activity name, separated by decoded strings.
                Logger.log(StringDecoder.decode("", "") + resolveActivity.packageName + StringDecoder.decode("", "")
                        + resolveActivity.name + StringDecoder.decode("", "") + resolveActivity.parentActivityName)
            }
        } else {
            Logger.log(StringDecoder.decode("", ""))

        }
    }

    /**
     * 分享文件到指定component
     *
     * @param activity activity context
     */
    fun shareFileToComponent(activity: Activity, mimeType: String, path: String, shareTitle: String,
                             packageName: String, className: String) {
        // The install check uses the given packageName. A missing app leads to a toast, and no
        // chooser is shown.
        val installed = isPackageInstalled(activity, packageName)
        if (installed) {
            val intent = Intent(StringDecoder.decode("", ""))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Sets both the package and an explicit component, so the intent targets that one
            // activity.
            intent.`package` = packageName
            intent.type = mimeType
            intent.component = ComponentName(packageName, className)
            val uri = UriUtils.file2Uri(File(path))
            intent.putExtra(StringDecoder.decode("", ""), uri)
            // Request code 1014 tells these results apart from the 1015 used by shareFileChooser
            // and shareFileToAllTargets.
            activity.startActivityForResult(Intent.createChooser(intent, shareTitle), 1014)
        } else {
            ToastUtils.showShort(R.string.toast_platform_not_install)
        }
    }

    /**
     * 以当前时间创建Transaction字符串.
     */
    fun createTransactionId(type: String?): String {
        // Uses wall-clock milliseconds, so two calls within the same millisecond with the same
        // type produce the same id.
        val time = System.currentTimeMillis()
        // A non-null type is used as a prefix: "t" with time 42 gives "t42". A null type gives
        // just "42".
        return type?.plus(time) ?: time.toString()
    }

    /**
     * Implemented by callers of shareImageToWeChatCircleWithFallback, shareBitmapToWeChatCircle
     * and shareImageWithTextToWeibo. onFallback runs only when the umeng install check fails.
     */
    interface FallbackCallback {
        fun onFallback()
    }

    /**
     * Passed to Bitmap.compress in bitmapToPngBytes.
     */
    const val MAX_QUALITY = 100

    /**
     * The video wrappers differ only in the package and class pair that they pass to
     * shareVideoToApp.
     */
    fun shareVideoToWeChat(activity: Activity, filePath: String, title: String) {
        shareVideoToApp(activity, filePath, title, weChatPackage, weChatClassName)
    }

    fun shareVideoToThirdAppA(activity: Activity, filePath: String, title: String) {
        shareVideoToApp(activity, filePath, title, thirdPackage, thirdClassName)
    }

    fun shareVideoToOtherApp(activity: Activity, filePath: String, title: String) {
        shareVideoToApp(activity, filePath, title, otherPackage, otherClassName)
    }

    /**
     * The image-path wrappers fix the umeng platform and delegate to shareImagePathToPlatform, so
     * they inherit its install check and toast.
     */
    fun shareImagePathToWeChat(activity: Activity, shareAPI: UMShareAPI, imagePath: String) {
        shareImagePathToPlatform(activity, shareAPI, SHARE_MEDIA.WEIXIN, imagePath)
    }

    fun shareImagePathToWeiboPlat(activity: Activity, shareAPI: UMShareAPI, imagePath: String) {
        shareImagePathToPlatform(activity, shareAPI, SHARE_MEDIA.SINA, imagePath)
    }

    fun shareImagePathToQQPlat(activity: Activity, shareAPI: UMShareAPI, imagePath: String) {
        shareImagePathToPlatform(activity, shareAPI, SHARE_MEDIA.QQ, imagePath)
    }

    fun shareImagePathToWeChatCircle(activity: Activity, shareAPI: UMShareAPI, imagePath: String) {
        shareImagePathToPlatform(activity, shareAPI, SHARE_MEDIA.WEIXIN_CIRCLE, imagePath)
    }

    /**
     * These image wrappers send an explicit intent to a component instead of going through umeng.
     * shareImageToWeChatTimeline and shareImageToQQZone reuse the WeChat and QQ packages with a
     * different class.
     */
    fun shareImageToWeChat(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, weChatPackage, weChatClassName)
    }

    fun shareImageToWeChatTimeline(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, weChatPackage, weChatTimelineClassName)
    }

    fun shareImageToQQ(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, qqPackage, qqClassName)
    }

    fun shareImageToOtherApp(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, otherPackage, otherClassName)
    }

    fun shareImageToThirdAppA(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, thirdPackage, thirdClassName)
    }

    fun shareImageToWeibo(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, weiboPackage, weiboClassName)
    }

    fun shareVideoToWeibo(activity: Activity, filePath: String, title: String) {
        shareVideoToApp(activity, filePath, title, weiboPackage, weiboClassName)
    }

    /**
     * Always passes false for isContainTitle, so the given title is replaced by the decoded one.
     */
    fun shareMiniProgramRemoveTitle(context: Context, imagePath: String, title: String, link: String,
                                    description: String, pathAddParam: String?, shareUserName: String, shareListener: UMShareListener?) {
        shareMiniProgram(context, imagePath, title, false, link, description, pathAddParam, shareUserName, shareListener)
    }

    fun shareImageToQQZone(activity: Activity, filePath: String, title: String) {
        shareImageToApp(activity, filePath, title, qqPackage, qzoneClassName)
    }

    /**
     * 分享图片文件到指定component
     *
     * @param activity activity context
     */
    fun shareImageToApp(activity: Activity, filePath: String, shareTitle: String,
                        packageName: String, className: String) {
        // Fixes the MIME type to imageMimeType. Everything else passes unchanged to
        // shareFileToComponent.
        shareFileToComponent(activity, imageMimeType, filePath, shareTitle, packageName, className)
    }

    /**
     * 分享视频文件到指定component
     *
     * @param activity activity context
     */
    fun shareVideoToApp(activity: Activity, filePath: String, shareTitle: String,
                        packageName: String, className: String) {
        // Same as shareImageToApp, but with videoMimeType.
        shareFileToComponent(activity, videoMimeType, filePath, shareTitle, packageName, className)
    }
}
