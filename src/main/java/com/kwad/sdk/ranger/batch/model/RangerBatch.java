/*
 * Holds a total count beside a list of RangerBatchItem entries, and nothing here ties the total to
 * the list size.
 */
package com.kwad.sdk.ranger.batch.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class RangerBatch extends BaseResponseModel {
    public int total;
    public List<com.kwad.sdk.ranger.data.model.RangerBatchItem> items;
}
