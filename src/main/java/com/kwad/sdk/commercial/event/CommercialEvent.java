/*
 * Pairs an event type with an event id in a response model.
 */
package com.kwad.sdk.commercial.event;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CommercialEvent extends BaseResponseModel {
    public String eventType;
    public String eventId;
}
