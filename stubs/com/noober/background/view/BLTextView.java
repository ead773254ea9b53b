/*
 * Stand-in for BackgroundLibrary (com.noober.background, not served): a TextView. The library builds
 * its background from bl_* layout attributes; the app's layouts set none, so it is a plain TextView.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BLTextView extends AppCompatTextView {
    public BLTextView(Context context) {
        super(context);
    }

    public BLTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
