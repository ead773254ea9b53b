/*
 * Describes a product shown with an ad: icon, name, price and originPrice kept as strings, a
 * CouponInfo list, volume and rating strings, and an optional SpikeInfo block.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class AdProductInfo extends BaseResponseModel {
    public String icon;
    public String name;
    public String price;
    public String originPrice;
    public List<CouponInfo> couponList;
    public String volume;
    public String rating;
    public AdProductInfo.SpikeInfo seckillInfo;

    /**
     * Stock counts are ints and endTime a long; the field holding this type is named seckillInfo.
     */
    public static class SpikeInfo extends BaseResponseModel {
        public long endTime;
        public int soldStock;
        public int originalStock;
    }
}
