package com.quaronia.finevideo.mvp.model.bean

/**
 * A VIP plan: what it is (commodity, property: one-off or automatic renewal), what it costs and how it is shown, the
 * pay channels it can be paid through and its agreement texts.
 */
class VIPSubscribePlanItem(
    val commodityId: String? = null,
    val commodityName: String? = null,
    val commodityProperty: String? = null,
    val unitPrice: Double = 0.0,
    val showTotalAmountStr: String? = null,
    val showDayAmountStr: String? = null,
    val showDoc: String? = null,
    val complianceCopywrite: String? = null,
    val specialTag: Int = 0,
    val countDown: Long? = null,
    val configJson: String? = null,
    val payChannel: List<Channel> = emptyList(),
    val agreementDto: AgreementDto? = null
) {
    class Channel(val channelCode: Int = 0)
}
