/*
 * Holds an H5 template's url, version and checksum as three public strings on a response model.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class TemplateConfig extends BaseResponseModel {
    public String h5Url;
    public String h5Version;
    public String h5Checksum;
}
