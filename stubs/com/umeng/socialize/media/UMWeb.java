/*
 * Stand-in for the Umeng share SDK (not served): a web page to share.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url, String title, String description, UMImage thumb) {
        this.url = url;
        setTitle(title);
        setDescription(description);
        setThumb(thumb);
    }

    public String toUrl() {
        return url;
    }
}
