/*
 * Gives typed references to the views of the baby-prediction intro screen: a background video and
 * the back and start buttons. Unlike the other bindings, the private constructor does the id
 * lookups itself, and bind only calls it. inflate creates the layout and passes its root to bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_baby_predict_detail: the looping background video, back and start.
 */
public final class ActivityBabyPredictDetailBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout inside the constructor.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView vvBg;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStartPredict;

  /**
   * Takes the plain root and does the cast and each lookup here; a root that is not a FrameLayout
   * throws ClassCastException. The back button's id comes from a different package's R class.
   */
  private ActivityBabyPredictDetailBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.vvBg = rootView.findViewById(R.id.vv_bg);
    this.ivBack = rootView.findViewById(com.bralerel.effect.R.id.iv_back);
    this.ivStartPredict = rootView.findViewById(R.id.iv_start_predict);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_baby_predict_detail, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictDetailBinding bind(@NonNull View rootView) {
    return new ActivityBabyPredictDetailBinding(rootView);
  }
}
