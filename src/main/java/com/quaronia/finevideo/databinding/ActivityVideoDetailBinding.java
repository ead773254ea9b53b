/*
 * Wraps the inflated activity_video_detail layout, whose root is a LinearLayout, and holds its
 * toolbar and title, the VerticalViewPager and a Lottie animation view. inflate ends in bind,
 * which passes the root to the private constructor, where each child is looked up once.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_video_detail: the video template pager with its toolbar and the next-template hint.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final VerticalViewPager vpVideoDetail;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  private ActivityVideoDetailBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if the root is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    // The toolbar and its title take their ids from another package's R class, while the pager and
    // the animation use this app's. No lookup is null-checked.
    this.tbToolbar = rootView.findViewById(com.bralerel.effect.R.id.tb_toolbar);
    this.tvToolbarTitle = rootView.findViewById(com.bralerel.effect.R.id.tv_toolbar_title);
    this.vpVideoDetail = rootView.findViewById(R.id.vp_video_detail);
    this.lavNextTemplate = rootView.findViewById(R.id.lav_next_template);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated against parent so its layout params apply, then attached only on
    // request. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    return new ActivityVideoDetailBinding(rootView);
  }
}
