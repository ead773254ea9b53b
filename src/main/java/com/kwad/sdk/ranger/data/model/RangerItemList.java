/*
 * Wraps a list of RangerItem name-value pairs.
 */
package com.kwad.sdk.ranger.data.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class RangerItemList extends BaseResponseModel {
    public List<RangerItem> items;
}
