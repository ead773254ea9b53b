/*
 * Holds order data as Serializable: price, orderType and paidType are non-null, while the template
 * fields and lockType may be null.
 */
package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

data class VipLastOrderInfo(
    val price: Double,
    val orderType: String,
    val templateType: String?,
    val templateCategory: String?,
    val templateName: String?,
    val template: String?,
    val templateId: String?,
    val lockType: Int?,
    val paidType: String
) : Serializable
