/*
 * Caches the face-detail screen's views: a VerticalViewPager, a wheel entrance icon, and a guide
 * FrameLayout with a Lottie animation. bind passes the root to the private constructor, which
 * casts it to FrameLayout and fills the four fields with findViewById. Both inflate overloads
 * inflate activity_face_detail and then call bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_face_detail: the template pager, the wheel entrance and the swipe guide.
 */
public final class ActivityFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalViewPager vpDetail;

  @NonNull
  public final ImageView ivEntranceWheel;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityFaceDetailBinding(@NonNull View rootView) {
    // A root of any other class makes this cast throw ClassCastException.
    this.rootView = (FrameLayout) rootView;
    this.vpDetail = rootView.findViewById(R.id.vp_detail);
    this.ivEntranceWheel = rootView.findViewById(R.id.iv_entrance_wheel);
    this.flGuide = rootView.findViewById(R.id.fl_guide);
    this.lavGuide = rootView.findViewById(R.id.lav_guide);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When a parent is given, it lends its layout params to the root. The root joins parent only
    // through the addView call when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetailBinding bind(@NonNull View rootView) {
    return new ActivityFaceDetailBinding(rootView);
  }
}
