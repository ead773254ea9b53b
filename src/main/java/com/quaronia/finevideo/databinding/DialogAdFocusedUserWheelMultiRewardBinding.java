/*
 * Binds dialog_ad_focused_user_wheel_multi_reward. bind finds a Lottie background, two text views
 * and a confirm image by id, then passes them, with the root cast to LinearLayout, to the private
 * constructor, which only stores them. inflate builds the tree and ends in bind, so both routes
 * produce the same fields.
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

/** Binding for dialog_ad_focused_user_wheel_multi_reward, with the views that the code binds. */
public final class DialogAdFocusedUserWheelMultiRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LottieAnimationView from the Lottie library; this class only holds it and starts no
   * animation.
   */
  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvMultiCardRewardTimes;

  @NonNull
  public final ImageView ivBtnConfirm;

  /**
   * Takes views that are already resolved, so all searching stays in bind; the constructor neither
   * searches nor checks.
   */
  private DialogAdFocusedUserWheelMultiRewardBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation, @NonNull TextView tvMultiCardRewardTimes, @NonNull ImageView ivBtnConfirm) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvMultiCardRewardTimes = tvMultiCardRewardTimes;
    this.ivBtnConfirm = ivBtnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still takes layout params from parent, but it returns the
    // inflated root, which is what bind must receive.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_wheel_multi_reward, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserWheelMultiRewardBinding bind(@NonNull View rootView) {
    // These lookups run before the constructor, through findViewById on the root, which searches
    // the root and all of its descendants.
    LottieAnimationView lavBackground = rootView.findViewById(R.id.lav_background);
    TextView tvCongratulation = rootView.findViewById(R.id.tv_congratulation);
    TextView tvMultiCardRewardTimes = rootView.findViewById(R.id.tv_multi_card_reward_times);
    ImageView ivBtnConfirm = rootView.findViewById(R.id.iv_btn_confirm);
    // The LinearLayout cast happens here, so a root of another type throws ClassCastException
    // before any binding object exists.
    return new DialogAdFocusedUserWheelMultiRewardBinding((LinearLayout) rootView, lavBackground, tvCongratulation, tvMultiCardRewardTimes, ivBtnConfirm);
  }
}
