/*
 * Holds a web card's display settings as public fields. Its extra data is nested in an
 * AdWebCardExtra, which carries its own cardType and a WebRect.
 */
package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdWebCardInfo extends BaseResponseModel {
    public boolean cardShow;
    public int cardType;
    public int cardStyle;
    public int cardPosition;
    public com.kwad.sdk.core.webview.card.model.AdWebCardExtra extra;
    public boolean closable;
    public long creativeId;
    public String cardTitle;
    public int cardFlag;
    public int adStyle;
    public boolean clickable;
}
