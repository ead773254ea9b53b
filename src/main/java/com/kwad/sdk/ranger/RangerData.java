/*
 * Holds a timestamp, string tags, RangerDataItem entries, an interval, a ratio and RangerAuxItem
 * entries; the nested RangerDataItem declares no fields.
 */
package com.kwad.sdk.ranger;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class RangerData extends BaseResponseModel {
    public long timestamp;
    public List<String> tags;
    public List<RangerData.RangerDataItem> items;
    public long interval;
    public double ratio;
    public List<com.kwad.sdk.ranger.model.RangerAuxItem> auxItems;

    public static class RangerDataItem extends BaseResponseModel {
    }
}
