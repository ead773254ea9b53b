/*
 * Flat tracking record of template and scene ids, switch values, layout sizes and orientation. It
 * is written to JSON through the parser BaseResponseModel finds for this class.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdTrackLog extends BaseResponseModel {
    public String templateId;
    public String sceneId;
    /**
     * The switch and status values are plain ints with no range checks, and 0 is also their unset
     * default.
     */
    public int preLandingPageSwitch;
    public int preLandingPageShowType;
    public int adLiveSwitch;
    public int adTkLiveSwitch;
    public int adLiveComponentReady;
    public int serverCheckSwitch;
    public int rewardAdvanceSwitch;
    public int rewardSkipShowTime;
    public int isPlugin;
    public String apiSdkVersion;
    public int rewardDetailStatusBarHeight;
    public int rewardDetailCallPositionY;
    public int screenOrientation;
}
