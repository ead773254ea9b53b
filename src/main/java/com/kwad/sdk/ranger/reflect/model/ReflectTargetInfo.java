package com.kwad.sdk.ranger.reflect.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReflectTargetInfo extends BaseResponseModel {
}
