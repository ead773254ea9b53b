/*
 * Wraps a list of event strings in a response model.
 */
package com.kwad.sdk.commercial.report.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class EventListInfo extends BaseResponseModel {
    public List<String> events;
}
