/*
 * Stand-in for BackgroundLibrary (com.noober.background, not served): a ConstraintLayout. The library
 * builds its background from bl_* layout attributes; the app's layouts set none.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {
    public BLConstraintLayout(Context context) {
        super(context);
    }

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
