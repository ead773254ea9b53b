/*
 * Holds one shop item as four public strings: item id, image url, title and price, with the price
 * kept as text.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class TKAdLiveShopItemInfo extends BaseResponseModel {
    public String itemId;
    public String imageUrl;
    public String title;
    public String price;
}
