/*
 * Gives typed access to a face-template detail screen. It covers the back and collect icons, the
 * author's avatar and name, a cover image beside a custom video view, and a list of chosen
 * materials inside a scroll container. It also covers a two-face block and the make button with
 * its guide text. The two-face block holds two parallel sets of four views each: example, user,
 * replace icon and animation, told apart by the suffixes 0 and 1. Unlike most bindings here, the
 * lookups run inside the private constructor, which takes only the root; bind just calls it.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.ui.widget.paly.AuthVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for fragment_face_detail: one template: its video or cover, the author, collect, the chosen faces and the make button.
 */
public final class FragmentFaceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final ImageView ivCover;

  /**
   * AuthVideoView comes from the app's ui.widget.paly package. Nothing in this class configures or
   * starts it; only its reference under the id cvv_video is kept.
   */
  @NonNull
  public final AuthVideoView cvvVideo;

  @NonNull
  public final ImageView ivIconAd;

  @NonNull
  public final NestedScrollView nsvSelectedFaceContainer;

  @NonNull
  public final RecyclerView rvSelectedMaterial;

  @NonNull
  public final LinearLayout llFaceListManage;

  /**
   * The eight slot views that follow are looked up from the root, not from this container, so the
   * binding does not depend on them being its children.
   */
  @NonNull
  public final ConstraintLayout clDualFaceContainer;

  @NonNull
  public final ImageView ivDualFaceExample0;

  @NonNull
  public final ImageView ivDualFaceExample1;

  @NonNull
  public final ImageView ivDualFaceUser0;

  @NonNull
  public final ImageView ivDualFaceUser1;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon0;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon1;

  /**
   * Nothing in this class loads or starts an animation on either LottieAnimationView.
   */
  @NonNull
  public final LottieAnimationView lavDualFaceUser0;

  @NonNull
  public final LottieAnimationView lavDualFaceUser1;

  @NonNull
  public final TextView tvMakeGuideTip;

  @NonNull
  public final FrameLayout flBtnMake;

  @NonNull
  public final ImageView ivBtnMake;

  @NonNull
  public final TextView tvBtnMake;

  /**
   * Taking a raw View and casting inside means a wrong root type throws ClassCastException here,
   * before any lookup runs.
   */
  private FragmentFaceDetailBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // This id comes from an R class in another package rather than the app's own R, so the back
    // icon in the layout must carry that package's iv_back id.
    this.ivBack = rootView.findViewById(com.bralerel.effect.R.id.iv_back);
    this.ivCollect = rootView.findViewById(R.id.iv_collect);
    this.ivAvatar = rootView.findViewById(R.id.iv_avatar);
    this.tvNickname = rootView.findViewById(R.id.tv_nickname);
    this.llUserInfo = rootView.findViewById(R.id.ll_user_info);
    this.ivCover = rootView.findViewById(R.id.iv_cover);
    this.cvvVideo = rootView.findViewById(R.id.cvv_video);
    this.ivIconAd = rootView.findViewById(R.id.iv_icon_ad);
    this.nsvSelectedFaceContainer = rootView.findViewById(R.id.nsv_selected_face_container);
    this.rvSelectedMaterial = rootView.findViewById(R.id.rv_selected_material);
    this.llFaceListManage = rootView.findViewById(R.id.ll_face_list_manage);
    this.clDualFaceContainer = rootView.findViewById(R.id.cl_dual_face_container);
    this.ivDualFaceExample0 = rootView.findViewById(R.id.iv_dual_face_example_0);
    this.ivDualFaceExample1 = rootView.findViewById(R.id.iv_dual_face_example_1);
    this.ivDualFaceUser0 = rootView.findViewById(R.id.iv_dual_face_user_0);
    this.ivDualFaceUser1 = rootView.findViewById(R.id.iv_dual_face_user_1);
    this.ivDualFaceReplaceIcon0 = rootView.findViewById(R.id.iv_dual_face_replace_icon_0);
    this.ivDualFaceReplaceIcon1 = rootView.findViewById(R.id.iv_dual_face_replace_icon_1);
    this.lavDualFaceUser0 = rootView.findViewById(R.id.lav_dual_face_user_0);
    this.lavDualFaceUser1 = rootView.findViewById(R.id.lav_dual_face_user_1);
    this.tvMakeGuideTip = rootView.findViewById(R.id.tv_make_guide_tip);
    this.flBtnMake = rootView.findViewById(R.id.fl_btn_make);
    this.ivBtnMake = rootView.findViewById(R.id.iv_btn_make);
    this.tvBtnMake = rootView.findViewById(R.id.tv_btn_make);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each call builds a new binding and repeats all twenty-four lookups.
   */
  @NonNull
  public static FragmentFaceDetailBinding bind(@NonNull View rootView) {
    return new FragmentFaceDetailBinding(rootView);
  }
}
