/*
 * Stand-in for the Umeng share SDK (com.umeng.umsdk:share-core, not served): the share platforms the app names,
 * with the package of each platform's app.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    MORE(null);

    private final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }

    public String getAppPackage() {
        return appPackage;
    }
}
