/*
 * Wraps the inflated activity_template_making layout, whose root is a LinearLayout, and exposes
 * its playback view, template picture, tip text, progress bars, speed-up buttons and ad container
 * as final fields. inflate ends in bind, which hands the root to the private constructor, and the
 * constructor does every lookup once.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.quaronia.finevideo.ui.widget.paly.AuthVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_template_making: the template playing while the making runs, its progress and the speed-up buttons.
 */
public final class ActivityTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final AuthVideoView videoView;

  @NonNull
  public final ImageView ivTemplate;

  @NonNull
  public final TextView tvMakingTips;

  @NonNull
  public final ProgressBar pbMaking;

  @NonNull
  public final ProgressBar pbMakingVip;

  @NonNull
  public final TextView tvBtnSpeedUp;

  @NonNull
  public final ImageView ivBtnVipSpeedUp;

  @NonNull
  public final FrameLayout flAdContainer;

  /**
   * The lookups are not checked, so a child absent from the layout leaves its field null rather
   * than throwing.
   */
  private ActivityTemplateMakingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // Unlike the rest, iv_back is resolved through another package's R class, so the layout must
    // hold a view with that id.
    this.ivBack = rootView.findViewById(com.bralerel.effect.R.id.iv_back);
    this.videoView = rootView.findViewById(R.id.video_view);
    this.ivTemplate = rootView.findViewById(R.id.iv_template);
    this.tvMakingTips = rootView.findViewById(R.id.tv_making_tips);
    this.pbMaking = rootView.findViewById(R.id.pb_making);
    this.pbMakingVip = rootView.findViewById(R.id.pb_making_vip);
    this.tvBtnSpeedUp = rootView.findViewById(R.id.tv_btn_speed_up);
    this.ivBtnVipSpeedUp = rootView.findViewById(R.id.iv_btn_vip_speed_up);
    this.flAdContainer = rootView.findViewById(R.id.fl_ad_container);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent but attaching separately lets one code path cover both cases.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_template_making, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakingBinding bind(@NonNull View rootView) {
    return new ActivityTemplateMakingBinding(rootView);
  }
}
