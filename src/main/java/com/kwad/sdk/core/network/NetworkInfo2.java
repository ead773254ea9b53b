/*
 * Plain network record with no logic; its JSON form comes from the parser BaseResponseModel finds.
 */
package com.kwad.sdk.core.network;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class NetworkInfo2 extends BaseResponseModel {
    public String url;
    public String host;
    public int httpCode;
    public String message;
    public int status;
    public String extra;
}
