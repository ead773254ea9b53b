/*
 * Describes one offline H5 package. isValid needs a scene id and a package url. Two packages are
 * equal when their scene id, url and version match, whatever their other fields.
 */
package com.kwad.sdk.hybrid.model;

import android.text.TextUtils;

import com.kwad.sdk.core.response.base.BaseResponseModel;

// One offline H5 package: where it is downloaded from and where it is kept.
public class ApkInfo extends BaseResponseModel {
    public String sceneId;
    public String packageId;
    public String packageName;
    public String packageUrl;
    public String version;
    public String fileName;
    public String filePath;
    public int loadType;
    public int packageType;
    public boolean isPreload;
    /**
     * Written only through setDownloadStartTime and read back through getLoadStartTime.
     */
    private long downloadStartTime;

    public boolean isValid() {
        return !TextUtils.isEmpty(sceneId) && !TextUtils.isEmpty(packageUrl);
    }

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }

    public long getLoadStartTime() {
        return downloadStartTime;
    }

    // The same package: same scene, url and version.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ApkInfo)) {
            return false;
        }
        ApkInfo other = (ApkInfo) o;
        return TextUtils.equals(sceneId, other.sceneId) && TextUtils.equals(packageUrl, other.packageUrl)
                && TextUtils.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so equal packages hash alike. A null field becomes
        // the text null, so scene s1, url u and no version give "s1|u|null".
        return (sceneId + "|" + packageUrl + "|" + version).hashCode();
    }
}
