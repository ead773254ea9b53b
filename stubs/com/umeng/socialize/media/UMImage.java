/*
 * Stand-in for the Umeng share SDK (not served): an image to share, from a file, a path or a bitmap.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final Object source;

    public UMImage(Context context, File file) {
        source = file;
    }

    public UMImage(Context context, String path) {
        source = path;
    }

    public UMImage(Context context, Bitmap bitmap) {
        source = bitmap;
    }

    /** The file, path or bitmap this image was made from. */
    public Object getSource() {
        return source;
    }
}
