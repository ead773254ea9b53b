/*
 * Records how a web page closed: its close type and whether interaction succeeded.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebCloseStatus extends BaseResponseModel {
    public boolean interactSuccess;
    public int closeType;
}
