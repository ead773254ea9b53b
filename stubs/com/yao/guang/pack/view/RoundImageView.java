/*
 * Stand-in for the ad SDK's (com.yao.guang, not served) rounded image view: a plain ImageView.
 */
package com.yao.guang.pack.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {
    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
