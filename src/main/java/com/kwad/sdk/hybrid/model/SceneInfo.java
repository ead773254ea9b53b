package com.kwad.sdk.hybrid.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

// The offline H5 packages of one scene.
public class SceneInfo extends BaseResponseModel {
    public String sceneId;
    public List<ApkInfo> apkInfos;
}
