/*
 * Declares no fields; its JSON handling is whatever BaseResponseModel finds registered for it.
 */
package com.kwad.sdk.core.network.idc.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class IdcConfig extends BaseResponseModel {
}
