package com.quaronia.finevideo.mvp.model.bean

/** A product and the VIP offer that comes with it: its price and points. */
class ProductDetailResponse(val vipProduct: VipProduct? = null) {
    class VipProduct(val price: Double = 0.0, val point: Int = 0)
}
