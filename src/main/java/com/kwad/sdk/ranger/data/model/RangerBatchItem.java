/*
 * Pairs a string key with an int value.
 */
package com.kwad.sdk.ranger.data.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RangerBatchItem extends BaseResponseModel {
    public String key;
    public int value;
}
