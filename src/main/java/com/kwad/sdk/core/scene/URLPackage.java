/*
 * Pairs an int page with a string identity as public fields of a response model.
 */
package com.kwad.sdk.core.scene;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class URLPackage extends BaseResponseModel {
    public int page;
    public String identity;
}
