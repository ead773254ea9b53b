/*
 * Binds the views of dialog_cash_ad_loading_animation in a tree that is already inflated. bind
 * casts the root to LinearLayout and finds the tip image and the progress bar by id, and the
 * private constructor stores them. The class has no inflate method, so the caller has to create
 * the tree.
 */
package com.quaronia.finevideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_cash_ad_loading_animation: the tip image and the progress bar.
 */
public final class DialogCashAdLoadingAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImgTip;

  @NonNull
  public final ProgressBar pbProgress;

  private DialogCashAdLoadingAnimationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivImgTip,
      @NonNull ProgressBar pbProgress) {
    this.rootView = rootView;
    this.ivImgTip = ivImgTip;
    this.pbProgress = pbProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCashAdLoadingAnimationBinding bind(@NonNull View rootView) {
    // Arguments are evaluated from left to right, so a wrong root type throws before either
    // lookup. The lookups take their result types from the constructor's parameter types.
    return new DialogCashAdLoadingAnimationBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_img_tip), rootView.findViewById(R.id.pb_progress));
  }
}
