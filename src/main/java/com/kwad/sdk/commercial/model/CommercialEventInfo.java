/*
 * Pairs an event id with an event tag in a response model.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CommercialEventInfo extends BaseResponseModel {
    public String eventId;
    public String eventTag;
}
