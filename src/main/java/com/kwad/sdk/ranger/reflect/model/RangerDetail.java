package com.kwad.sdk.ranger.reflect.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

/**
 * Names a detail with an on-off switch and the list of ReflectTargetInfo entries it holds.
 */
public class RangerDetail extends BaseResponseModel {
    public String name;
    public boolean enabled;
    public List<ReflectTargetInfo> items;
}
