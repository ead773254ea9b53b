/*
 * Binds the views of dialog_image_matting_detail_ad in a tree the caller has already inflated;
 * there is no inflate method. bind casts the root to LinearLayout and finds the back image and the
 * watch-ad frame by id, and the private constructor stores them.
 */
package com.quaronia.finevideo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_image_matting_detail_ad: the back button and the watch-ad button.
 */
public final class DialogImageMattingDetailAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final FrameLayout flBtnWatchAd;

  private DialogImageMattingDetailAdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBtnBack, @NonNull FrameLayout flBtnWatchAd) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.flBtnWatchAd = flBtnWatchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageMattingDetailAdBinding bind(@NonNull View rootView) {
    // The cast is evaluated first, so a wrong root type throws before either lookup; each lookup's
    // type comes from the constructor's parameter types.
    return new DialogImageMattingDetailAdBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_btn_back), rootView.findViewById(R.id.fl_btn_watch_ad));
  }
}
