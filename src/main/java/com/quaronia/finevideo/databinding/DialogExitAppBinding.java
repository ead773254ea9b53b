/*
 * Binds the views of dialog_exit_app in a tree the caller has already inflated; there is no
 * inflate method. bind casts the root to LinearLayout and looks up the ad container, the space and
 * the two button texts by id, and the private constructor stores them.
 */
package com.quaronia.finevideo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_exit_app: the exit and stay buttons and the ad container with the space above it.
 */
public final class DialogExitAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final Space spaceAboveAd;

  @NonNull
  public final TextView tvBtnExit;

  @NonNull
  public final TextView tvBtnStay;

  /**
   * tvBtnExit and tvBtnStay are both TextViews, so swapping them in bind would still compile and
   * mix up the buttons.
   */
  private DialogExitAppBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAdContainer,
      @NonNull Space spaceAboveAd, @NonNull TextView tvBtnExit, @NonNull TextView tvBtnStay) {
    this.rootView = rootView;
    this.flAdContainer = flAdContainer;
    this.spaceAboveAd = spaceAboveAd;
    this.tvBtnExit = tvBtnExit;
    this.tvBtnStay = tvBtnStay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitAppBinding bind(@NonNull View rootView) {
    // The cast is the first argument and is evaluated first, so a wrong root type throws before
    // any lookup runs.
    return new DialogExitAppBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.fl_ad_container), rootView.findViewById(R.id.space_above_ad),
        rootView.findViewById(R.id.tv_btn_exit), rootView.findViewById(R.id.tv_btn_stay));
  }
}
