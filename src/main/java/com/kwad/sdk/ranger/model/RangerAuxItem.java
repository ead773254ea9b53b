/*
 * Describes one item by name, description, switch and icon, with a RangerDetail and a nested
 * RangerAuxItem, so items can chain.
 */
package com.kwad.sdk.ranger.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RangerAuxItem extends BaseResponseModel {
    public String name;
    public String desc;
    public boolean enabled;
    public String icon;
    public com.kwad.sdk.ranger.reflect.model.RangerDetail detail;
    public RangerAuxItem subItem;
}
