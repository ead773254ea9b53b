/*
 * Holds a card type, the card's data as a string and its WebRect, and is nested as
 * AdWebCardInfo.extra.
 */
package com.kwad.sdk.core.webview.card.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdWebCardExtra extends BaseResponseModel {
    public int cardType;
    public String cardData;
    public com.kwad.sdk.core.webview.bridge.model.WebRect cardRect;
}
