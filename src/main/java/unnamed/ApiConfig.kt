/*
 * Holds the app's network addresses in one singleton: production and staging base URLs,
 * agreement-page URLs built per channel, and a long list of relative endpoint paths. The four
 * getter functions pick between each production/staging pair by asking EnvConfig.isTestEnv() on
 * every call, so nothing is cached and callers see the current environment each time. The
 * agreement builders consult ChannelConfig.instance to choose a host and append the caller's
 * channel string to the query. Path constants carry no host and are compile-time constants inlined
 * into every caller, so editing one requires recompiling its users.
 */
package unnamed

object ApiConfig{


    /**
     * Production base returned by getHostUrl when EnvConfig.isTestEnv() is false; it ends without
     * a slash.
     */
    @JvmField
    val niceHost = "https://app.example"

    /**
     * Staging counterpart of niceHost, returned by getHostUrl while EnvConfig.isTestEnv() is true.
     */
    @JvmField
    val testNiceHost = "https://staging.example"

    /**
     * A full URL rather than a relative path: it already contains the service prefix and the
     * oss/get segment, so getOssUrl hands it out whole.
     */
    @JvmField
    val niceOssGetUrl = "https://app.example/nice-finevideo-service/oss/get"

    /**
     * Staging twin of niceOssGetUrl; the two differ only in host.
     */
    @JvmField
    val testNiceOssGetUrl = "https://staging.example/nice-finevideo-service/oss/get"

    // 正式
    @JvmField
    val sensorsProdUrl = "https://analytics.example/sa?project=tuanzi"

    // 测试 测试环境使用 sensorsTestUrl
    @JvmField
    val sensorsTestUrl = "https://analytics.example/sa?project=test"




    // 生产环境
    @JvmField
    val niceWebimUrl = "https://app.example/webim/"

    /**
     * Staging chat URL; unlike the two base hosts it ends with a slash.
     */
    @JvmField
    val testNiceWebimUrl = "https://staging.example/webim/"





    fun getHostUrl(): String = if (EnvConfig.isTestEnv()) testNiceHost else niceHost



    /**
     * Same switch as getHostUrl, but returns a complete OSS URL that needs no path appended.
     */
    fun getOssUrl(): String = if (EnvConfig.isTestEnv()) testNiceOssGetUrl else niceOssGetUrl

    /**
     * Both analytics URLs share one host and path; only the project query value differs between
     * them.
     */
    fun getSensorsUrl(): String = if (EnvConfig.isTestEnv()) sensorsTestUrl else sensorsProdUrl



    /**
     * Returns a URL ending in a slash for either environment.
     */
    fun getWebimUrl(): String = if (EnvConfig.isTestEnv()) testNiceWebimUrl else niceWebimUrl





    /**
     * Fixed to type 12 and always the partner-a host whatever the channel, unlike the type 7 and 8
     * builders, which branch on ChannelConfig.
     */
    fun agreementType12Url(channel : String):String{
        return agreementUrl(12, channel)

    }

    /** The channel's agreement page of [type] on the partner host (the user agreement and privacy: AgreementPages). */
    fun agreementUrl(type: Int, channel: String): String =
        "http://partner-a.example/scenead-frontend/agreement?type=$type&prdId=PRODUCT_ID&channel=$channel"

    /**
     * Chooses one of three hosts for the type 7 page; the channel string is appended as-is in
     * every branch.
     */
    fun agreementType7Url(channel : String):String{
        // Branches are tested top to bottom, so a channel for which both partner checks return
        // true gets the partner-a host.
        return when {
            ChannelConfig.instance.isPrimaryPartnerChannel() -> {
                "http://partner-a.example/scenead-frontend/agreement?type=7&prdId=PRODUCT_ID&channel="+channel
            }
            // Reached only when the primary check is false; partner-b is served over http like
            // partner-a, while the fallback host uses https.
            ChannelConfig.instance.isSecondaryPartnerChannel() -> {
                "http://partner-b.example/scenead-frontend/agreement?type=7&prdId=PRODUCT_ID&channel="+channel
            }
            else -> {
                "https://terms.example/scenead-frontend/agreement?type=7&prdId=PRODUCT_ID&channel="+channel
            }
        }

    }

    /**
     * Type 8 has only two outcomes: secondary-partner channels are not singled out here and fall
     * through to the terms host.
     */
    fun agreementType8Url(channel : String):String{
        return when {
            ChannelConfig.instance.isPrimaryPartnerChannel() -> {
                "http://partner-a.example/scenead-frontend/agreement?type=8&prdId=PRODUCT_ID&channel="+channel
            }
            else -> {
                "https://terms.example/scenead-frontend/agreement?type=8&prdId=PRODUCT_ID&channel="+channel
            }
        }

    }

    //统计广告点击
    const val statAdClickPath: String = "nice-finevideo-service/api/statAdClick"


    ///api/mx/app/activity/cash/addDoubleCashMoney
    const val addDoubleCashMoneyPath: String = "nice-finevideo-service/api/mx/app/activity/cash/addDoubleCashMoney"


    /**
     * 获取系统参数
     */
    const val sysConfigPath = "nice-finevideo-service/api/sys/config"


    /**
     * 签到： 获取 签到奖励 配置
     */
    const val signActivityRewardConfigPath = "nice-finevideo-service/api/app/special/activity/sign/getSignActivityRewardConfig"


    /**
     * 签到：签到
     */
    const val addUserSignNumberPath = "nice-finevideo-service/api/app/special/activity/sign/addUserSignNumber"


    /**
     * 获取 app更新 配置
     */
    const val appUpdatePath = "nice-finevideo-service/api/sys/app/update"


    /**
     * 签到奖励翻倍
     */
    const val doubleUserSignRewardPath = "nice-finevideo-service/api/app/special/activity/sign/doubleUserSignReward"


    //获取视频详情
    const val videoAppDetailPath: String = "nice-finevideo-service/api/video/app/detail"


    //新用户免费奖励
    const val addUserFreeNumPath: String = "nice-finevideo-service/api/material/free/addUserFreeNum"


    /**
     * Relative path with no leading slash, like most entries here; the v2 segment makes it a
     * separate endpoint from videoListPath.
     */
    const val videoV2ListPath: String = "nice-finevideo-service/api/video/v2/list"


    /**
     * 情绪加油页面首页
     */
    const val emotionHomePath = "nice-finevideo-service/api/app/emotion/home"


    /**
     * 视频点赞信息
     */
    const val videoUserLikeInfoPath = "nice-finevideo-service/api/video/user/likeInfo"


    /**
     * 获取用户状态
     */
    const val userStatusPath = "nice-finevideo-service/api/app/user/getUserStatus"


    /**
     * 上传 cid（个推 id） 到后台
     */
    const val pushUploadGtPath = "nice-push-service/push/upload_gt"


    /**
     * 视频下载 足迹
     */
    const val videoDownloadPath = "nice-finevideo-service/api/video/download"


    const val advertisingListPath: String = "nice-finevideo-service/api/advertising/list"


    /**
     * 情绪加油页面Tab列表
     */
    const val emotionSlidebarPath = "nice-finevideo-service/api/app/emotion/slidebar"


    /**
     * 视频模板解锁
     */
    const val videoDeblockPath = "nice-finevideo-service/api/video/deblock"


    /**
     * 视频音乐
     */
    const val videoAudiosPath = "nice-finevideo-service/api/video/app/vidoeaudios"


    /**
     * auth_code
     */
    const val authCodePath = "nice-finevideo-service/api/authcode"


    /**
     * Lives under app/ad/ together with redpackRemainPath, not under the advertising/ segment used
     * by advertisingListPath.
     */
    const val adChannelFilterPath = "nice-finevideo-service/api/app/ad/channel_filter"


    /**
     * 用户反馈
     */
    const val userFeedbackPath = "nice-finevideo-service/api/user/feedback"


    /**
     * One of several user_work counters (preview, exposure, click-make, make) whose paths differ
     * only in their last segment.
     */
    const val addPreviewNumPath: String = "nice-finevideo-service/api/user_work/addPreviewNum"


    /**
     * 视频制作后查询订单
     */
    const val queryVideoJobPath = "nice-finevideo-service/api/face/queryVideoJob"


    /**
     * 获取红包余量
     */
    const val redpackRemainPath: String = "nice-finevideo-service/api/app/ad/redpackremain"


    /**
     * 模板首页精选
     */
    const val recommendPath: String = "nice-finevideo-service/api/video/recommend"


    /**
     * 首页顶部轮播信息
     */
    const val bannerConfigPath = "nice-finevideo-service/api/app/home/getBannerConfig"


    /**
     * VIP 价格 列表
     */
    const val vipPricePath: String = "nice-finevideo-service/api/vip/price"


    /**
     * user-pagelist
     */
    const val videoUserListPath: String = "nice-finevideo-service/api/video/user/list"


    /**
     * 首页收藏列表
     */
    const val collectListPath = "nice-finevideo-service/api/app/collect/list"


    /**
     * 情绪加油页，中部滚动
     */
    const val emotionIconListPath: String = "nice-finevideo-service/api/advertising/emotioniconlist"


    /**
     * 获取播放凭证
     */
    const val playAuthPath = "nice-finevideo-service/api/alivod/play_auth/get"


    const val abValuePath = "nice-finevideo-service/api/app/ab/getAbValue"


    const val invite4vipCountdownPath = "nice-finevideo-service/api/act/invite4vip/v2/countdownMillis"


    /**
     * Pairs with startNotifyPath; both sit under user_work/ and use underscores where most paths
     * here use camel case.
     */
    const val finishNotifyPath: String = "nice-finevideo-service/api/user_work/finish_notify"


    /**
     * 获取 时长充值 档位
     */
    const val payGearPath: String = "/nice-finevideo-service/api/apy/queryPayGearNew"


    //查询邀请绑定
    ///nice-finevideo-service/api/act/invitationEventRecord/binDing
    const val invitationBindPath: String = "/nice-finevideo-service/api/act/invitationEventRecord/binDing"


    const val qixiSaveGroupPath: String = "nice-finevideo-service/api/qixi/savegroup"


    /**
     * dailyUpDateList
     */
    const val dailyUpdateListPath = "nice-finevideo-service/api/video/dailyUpdateList"


    /**
     * Begins with a slash, unlike most paths here; whatever joins it to a base URL decides how
     * that leading slash combines with the host.
     */
    const val volcanoAthPath: String = "/nice-finevideo-service/api/volcano/getAth"


    /**
     * Also starts with a slash; it shares the invitationEventRecord/ segment with
     * invitationBindPath.
     */
    const val invitationEventIntetimePath: String = "/nice-finevideo-service/api/act/invitationEventRecord/intetime"


    const val systemNotifyOpenPath: String = "nice-finevideo-service/api/user/system_notify/open"


    const val finishedTaskPath = "nice-finevideo-service/api/taskcenter/finishedtask"


    /**
     * 获取腾讯COS临时token
     */
    const val tencentStsPath: String = "/nice-finevideo-service/api/tencent/getTenceSts"


    /**
     * 首页 TAB 列表
     */
    const val tabListPath: String = "nice-finevideo-service/api/app/tab/tablist"


    /**
     * 赚奖励页
     */
    const val videoFeedListPath = "nice-finevideo-service/api/videoFeed/videoList"


    /**
     * 正在生成中...
     */
    const val startNotifyPath = "nice-finevideo-service/api/user_work/start_notify"


    /**
     * 查询视频渠道列表
     */
    const val videoFeedChannelListPath = "nice-finevideo-service/api/videoFeed/channelList"


    /**
     * 视频删除
     */
    const val videoUserDelPath = "nice-finevideo-service/api/video/user/del"


    /**
     * Read counterpart of reduceNewUserFreeMaterialNumPath; both sit under mx/app/.
     */
    const val newUserFreeMaterialNumPath: String = "nice-finevideo-service/api/mx/app/getNewUserFreeMaterialNum"


    /**
     * 情绪加油首页 all in one
     */
    const val emotionAllInOnePath = "nice-finevideo-service/api/app/emotion/all_in_one"


    const val checkShowVipPath: String = "nice-finevideo-service/api/user_work/checkShowVip"


    /**
     * 我的 抽奖
     */
    const val lotteryConfigPath = "nice-finevideo-service/api/draw/queryLottryConfig"


    /**
     * 参与账号绑定
     */
    const val bindAccountPath = "nice-finevideo-service/api/app/user/bind_account"


    /**
     * 去使用跳转模板所在分类页
     */
    const val classifyTemplatePath = "nice-finevideo-service/api/app/emotion/home/classify_template"


    const val shareLuckyPath: String = "nice-finevideo-service/api/activity/treasure/share_lucky"


    /**
     * General purchase path under pay/; alipayBuyProductPath is a separate endpoint under alipay/.
     */
    const val buyProductPath: String = "nice-finevideo-service/api/pay/buyProduct"


    const val effectIndexInfoPath: String = "nice-finevideo-service/api/app/home/effectIndexInfo"


    /**
     * Sits under sys/ next to sysConfigPath and appUpdatePath.
     */
    const val sysDictPath = "nice-finevideo-service/api/sys/dict"


    ///api/mx/app/activity/cash/getUserInfo
    const val cashUserInfoPath: String = "nice-finevideo-service/api/mx/app/activity/cash/getUserInfo"


    /**
     * Has no leading slash, whereas materialCarryInfoV1Path for the V1 variant has one.
     */
    const val materialCarryInfoPath: String = "nice-finevideo-service/api/app/home/getMaterialCarryInfo"


    const val settingsUpdatePath: String = "nice-finevideo-service/api/user/settings/update"


    const val addMakeNumNewPath: String = "nice-finevideo-service/api/user_work/addMakeNumNew"


    const val freeMaterialUserInfoPath: String = "nice-finevideo-service/api/material/free/getUserInfo"


    //addExposureNum
    const val addExposureNumPath: String = "nice-finevideo-service/api/user_work/addExposureNum"


    /**
     * point Update
     */
    const val appPointUpdatePath = "nice-finevideo-service/api/app/user/point/update"


    /**
     * A single endpoint serves both adding and cancelling a collection entry; which one happens is
     * not encoded in the path.
     */
    const val collectAddOrCancelPath: String = "nice-finevideo-service/api/app/collect/add_or_cancel"


    const val clickAdAwardNumPath: String = "nice-finevideo-service/api/draw/clickAdAwardNum"


    /**
     * 首页视频赚奖励
     */
    const val videoFeedPointPath = "nice-finevideo-service/api/act/redenvelopexchange/videoFeedPoint"


    const val addCashAwardPath: String = "nice-finevideo-service/api/mx/app/activity/cash/addCashAward"


    /**
     * 注销
     */
    const val logoutPath = "nice-finevideo-service/api/logout"


    /**
     * 获取个人信息
     */
    const val userDetailPath = "nice-finevideo-service/api/user/detail"


    /**
     * Shares the apy/ segment with payGearPath and rechargeHorseLampPath; the segment is spelt the
     * same way in all three.
     */
    const val purchaseEvaluatePath = "nice-finevideo-service/api/apy/getPurchaseEvaluate"


    /**
     * 视频下载成功和失败调用
     */
    const val videoDownResultEvent = "VIDEO_DOWN_RESULT"


    const val fontListPath: String = "nice-finevideo-service/api/fontinfo/list"


    /**
     * 分类标签页--分类当前内容
     */
    const val classifyInfoPath: String = "nice-finevideo-service/api/classify/getClassifyInfo"


    /**
     * Distinct from loginPath: this one is under user/, the other under login/.
     */
    const val signinPath: String = "nice-finevideo-service/api/user/signin"


    ///api/draw/userLottery
    const val userLotteryPath: String = "nice-finevideo-service/api/draw/userLottery"


    /**
     * 创建视频订单
     */
    const val submitVideoJobPath = "nice-finevideo-service/api/face/submitVideoJob"


    ///nice-finevideo-service/api/user/invite
    const val userInvitePath: String = "nice-finevideo-service/api/user/invite"


    /**
     * 轮播通知信息
     */
    const val rechargeHorseLampPath: String = "nice-finevideo-service/api/apy/rechargeHorseLamp"


    const val productDetailPath: String = "nice-finevideo-service/api/product/detail"


    ///api/draw/awardDouleLottery
    const val awardDoubleLotteryPath: String = "nice-finevideo-service/api/draw/awardDouleLottery"


    const val increaseTryTimesPath: String = "nice-finevideo-service/api/vip/increase_try_times"


    const val videoSlidebarPath: String = "nice-finevideo-service/api/video/slidebar"


    const val mxConfPath: String = "nice-finevideo-service/api/mx/app/getMxConf"


    const val recommendV1Path: String = "nice-finevideo-service/api/video/recommendV1"


    const val updateUserInfoPath: String = "nice-finevideo-service/api/user/updateInfo"


    const val addClickMakeNumPath: String = "nice-finevideo-service/api/user_work/addClickMakeNum"


    const val homeAllInOnePath: String = "nice-finevideo-service/api/app/home/all_in_one"


    /**
     * The only path in this object that ends in a slash, so text appended after it needs no
     * separator of its own.
     */
    const val loginPath: String = "nice-finevideo-service/api/login/"


    const val templateDetailPath: String = "nice-finevideo-service/api/app/template/detail"


    /**
     * Starts with a slash, unlike materialCarryInfoPath without the V1 suffix.
     */
    const val materialCarryInfoV1Path: String = "/nice-finevideo-service/api/app/home/getMaterialCarryInfoV1"


    /**
     * First of the five discover/ paths that follow; all of them start with a slash.
     */
    const val discoverHomePath: String = "/nice-finevideo-service/api/discover/home"


    const val discoverHotRankPath: String = "/nice-finevideo-service/api/discover/hot_rank"


    const val discoverFastRiseV2Path: String = "/nice-finevideo-service/api/discover/fastRiseV2"


    const val discoverMostPopularPath: String = "/nice-finevideo-service/api/discover/mostPopular"


    const val discoverShareMostPath: String = "/nice-finevideo-service/api/discover/shareMost"


    const val playIndexInfoPath: String = "nice-finevideo-service/api/app/home/playIndexInfo"


    /**
     * Starts with a slash, like volcanoAthPath and the discover/ paths.
     */
    const val baiduAccessTokenPath: String = "/nice-finevideo-service/api/baidu/getAccessToken"


    const val alipayBuyProductPath: String = "nice-finevideo-service/api/alipay/buyProduct"


    /**
     * Belongs with the other draw/ paths such as userLotteryPath, lotteryConfigPath and
     * clickAdAwardNumPath.
     */
    const val drawIndexPath: String = "nice-finevideo-service/api/draw/getDrawIndex"


    /**
     * Plain list path, separate from videoV2ListPath and videoUserListPath.
     */
    const val videoListPath: String = "nice-finevideo-service/api/video/list"


    const val userIdeaPath: String = "nice-finevideo-service/api/app/home/getUserIdea"


    /**
     * Decrementing counterpart of newUserFreeMaterialNumPath; both live under mx/app/.
     */
    const val reduceNewUserFreeMaterialNumPath: String = "nice-finevideo-service/api/mx/app/reduceNewUserFreeMaterialNum"


}
