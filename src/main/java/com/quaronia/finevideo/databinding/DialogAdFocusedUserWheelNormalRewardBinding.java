/*
 * Binds dialog_ad_focused_user_wheel_normal_reward to seven typed views: a Lottie background,
 * three text views and three image views. bind looks each one up by id on the root, casts the root
 * to LinearLayout and passes everything to the private constructor, which just stores it. Both
 * inflate methods end in bind, so a tree from either route, or one inflated elsewhere, is bound
 * the same way.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for dialog_ad_focused_user_wheel_normal_reward, with the views that the code binds. */
public final class DialogAdFocusedUserWheelNormalRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvRewardTimes;

  @NonNull
  public final TextView tvRemainTimesTag;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivBtnMultiTimes;

  @NonNull
  public final ImageView ivBtnOneMoreTime;

  /**
   * Argument order must match the call in bind. The three TextViews sit next to each other, as do
   * the three ImageViews, so swapping two of the same type would still compile and silently bind
   * the wrong view.
   */
  private DialogAdFocusedUserWheelNormalRewardBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation, @NonNull TextView tvRewardTimes, @NonNull TextView tvRemainTimesTag, @NonNull ImageView ivBtnClose, @NonNull ImageView ivBtnMultiTimes, @NonNull ImageView ivBtnOneMoreTime) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvRewardTimes = tvRewardTimes;
    this.tvRemainTimesTag = tvRemainTimesTag;
    this.ivBtnClose = ivBtnClose;
    this.ivBtnMultiTimes = ivBtnMultiTimes;
    this.ivBtnOneMoreTime = ivBtnOneMoreTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still takes layout params from parent, but it returns the
    // inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_wheel_normal_reward, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserWheelNormalRewardBinding bind(@NonNull View rootView) {
    // The lookups do not depend on one another, so their order does not matter; only the order of
    // the constructor's arguments does.
    LottieAnimationView lavBackground = rootView.findViewById(R.id.lav_background);
    TextView tvCongratulation = rootView.findViewById(R.id.tv_congratulation);
    TextView tvRewardTimes = rootView.findViewById(R.id.tv_reward_times);
    TextView tvRemainTimesTag = rootView.findViewById(R.id.tv_remain_times_tag);
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    ImageView ivBtnMultiTimes = rootView.findViewById(R.id.iv_btn_multi_times);
    ImageView ivBtnOneMoreTime = rootView.findViewById(R.id.iv_btn_one_more_time);
    // The cast comes after the lookups, so findViewById has already run on the root before a wrong
    // root type throws ClassCastException.
    return new DialogAdFocusedUserWheelNormalRewardBinding((LinearLayout) rootView, lavBackground, tvCongratulation, tvRewardTimes, tvRemainTimesTag, ivBtnClose, ivBtnMultiTimes, ivBtnOneMoreTime);
  }
}
