/*
 * Public sceneType int and sceneId long, both 0 until set.
 */
package com.kwad.components.core.scene;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdSceneInfo extends BaseResponseModel {
    public int sceneType;
    public long sceneId;
}
