package unnamed

object EventKeys {
    // 埋点key
    const val ACTIVITY_STATUS = "nice_activity_status"
    const val AGE = "nice_age"
    const val CORE_EVENT = "nice_core_event"
    const val FACE_COUNT = "nice_face_count"
    const val IS_DOUBLE_PEOPLE = "nice_is_double_people"
    const val IS_FIRST_GET_LIMIT = "nice_is_first_getlimit"
    const val IS_FIRST_SIGN = "nice_is_first_sign"
    const val IS_INSTALL_ALIPAY = "nice_is_install_Alipay"
    const val IS_INSTALL_WECHAT = "nice_is_install_wechat"
    const val IS_PAID_MATERIAL = "nice_is_paid_material"
    const val IS_USER_COUPON = "nice_is_user_coupon"
    const val MUSTANG_SHOW_EVENT = "nice_mustang_show_event" // 野马
    const val MATERIAL_TEMPLATE_NAME = "nice_material_template_name"
    const val MATERIAL_TEMPLATE_TYPE = "nice_material_template_type"
    const val ORDER_PRICE = "nice_order_price"
    const val ORDER_TYPE = "nice_order_type"
    const val OPEN_TIME = "nice_open_time"
    const val PAY_TYPE = "nice_pay_type"
    const val SELECT_MATERIAL_SOURCE = "nice_select_material_source"
    const val SEX = "nice_sex"
    const val SIGN_TYPE = "nice_sign_type"
    const val START_EVENT = "nice_start_event"
    const val TOAST_NAME = "nice_toast_name"
    const val VIDEO_AD_LOCK_TYPE = "nice_videoAD_lock_type"
    const val WALLPAPER_SERVICE_ALIVE = "nice_wallpaper_service_alive"
    const val APP_TEMPLATE = "nice_app_template"
    const val APP_TEMPLATE_CATEGORY = "nice_app_template_category"
    const val APP_TEMPLATE_ID = "nice_app_template_id"
    const val APP_TEMPLATE_NAME = "nice_app_template_name"
    const val APP_TEMPLATE_TYPE = "nice_app_template_type"
    const val ORDER_SOURCE = "nice_order_source"
    const val PAID_TYPE = "nice_paid_type"
    const val SHARE_INDEX = "nice_share_index"
    const val ADPOS_ID = "nice_adpos_id"
    const val PAGE_NAME = "nice_page_name"
    const val PAYMENT_EVENT = "nice_payment_event"
    const val WIDGET_EVENT = "nice_widget_event"
    const val TEMPLATE_LOCK_TYPE = "nice_template_lock_type"
    const val POPUP_TITLE = "nice_popup_title"
    const val POPUP_SOURCE = "nice_popup_source"
    const val APPCLICK_CY = "nice_appclick_cy"
    const val POPUP_BUTTON = "nice_popup_button"
    const val FAIL_REASON = "nice_fail_reason"
    const val PUSH_TYPE = "nice_push_type"
    const val PUSH_TITLE = "nice_push_title"
    const val PUSH_TIME = "nice_push_time"
    const val OUTSIDE_PUSH_EVENT = "nice_outside_push_event"
    const val ACTIVE_START = "nice_active_start"
    const val ACTIVE_START_SOURCE = "nice_active_start_source"
    const val ORDER_SOURCE_TYPE = "nice_order_source_type"
    const val MATERIAL_EVENT = "nice_material_event"
    const val MATERIAL_SHOW = "nice_material_show"
    const val PUSH_EVENT = "nice_push_event"
    // 抽奖事件key
    object DrawKeys {
        const val DRAW_NUMBER = "nice_draw_number"
        const val DRAW_PRICE = "nice_draw_price"
    }

    object SignInKeys {
        const val SIGN_IN_TIMES = "nice_sign_in_times" // 签到次数
    }

}
