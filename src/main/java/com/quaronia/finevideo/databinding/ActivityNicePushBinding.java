/*
 * Binds the notice-push layout: a notice container, an image and a close button under a
 * FrameLayout root. bind finds the three views one at a time and throws a NullPointerException
 * naming the first absent ID. Only then does it cast the root and build the binding. The inflate
 * overloads produce that root from activity_nice_push.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_nice_push: the notice card (its picture and close button) that slides up from the bottom.
 */
public final class ActivityNicePushBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clNotice;

  @NonNull
  public final ImageView ivNotice;

  @NonNull
  public final ImageView ivBtnClose;

  private ActivityNicePushBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clNotice,
      @NonNull ImageView ivNotice, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.clNotice = clNotice;
    this.ivNotice = ivNotice;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicePushBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicePushBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. With attachToParent true it is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_nice_push, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicePushBinding bind(@NonNull View rootView) {
    ConstraintLayout clNotice = rootView.findViewById(R.id.cl_notice);
    // Stops at the first missing view, so a layout lacking both cl_notice and iv_btn_close reports
    // only cl_notice.
    if (clNotice == null) {
      throw new NullPointerException("Missing required view with ID: cl_notice");
    }
    ImageView ivNotice = rootView.findViewById(R.id.iv_notice);
    if (ivNotice == null) {
      throw new NullPointerException("Missing required view with ID: iv_notice");
    }
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    if (ivBtnClose == null) {
      throw new NullPointerException("Missing required view with ID: iv_btn_close");
    }
    // Reached only with all three views non-null, so the stored fields match their @NonNull marks.
    return new ActivityNicePushBinding((FrameLayout) rootView, clNotice, ivNotice, ivBtnClose);
  }
}
