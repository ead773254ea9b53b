package com.quaronia.finevideo.mvp.model.bean

/** The agreement texts of a VIP plan: for the first purchase and for the automatic renewal. */
class AgreementDto(val firstPurchaseStr: String? = null, val signRenewStr: String? = null)
