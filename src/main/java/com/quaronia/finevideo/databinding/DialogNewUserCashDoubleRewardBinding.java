/*
 * Wraps an already inflated dialog root so its close image, Lottie background and two text views
 * sit in public final fields and are looked up only once. The only entry point is bind, which
 * casts the root to FrameLayout and passes the four found children to the private constructor.
 * getRoot then returns that same FrameLayout, for use as the dialog's content.
 */
package com.quaronia.finevideo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_new_user_cash_double_reward: the money, the double and close buttons, the animated background.
 */
public final class DialogNewUserCashDoubleRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvMoney;

  private DialogNewUserCashDoubleRewardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBtnClose,
      @NonNull LottieAnimationView lavBackground, @NonNull TextView tvBtnConfirm, @NonNull TextView tvMoney) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.lavBackground = lavBackground;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvMoney = tvMoney;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashDoubleRewardBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException unless the layout's root element is a FrameLayout.
    return new DialogNewUserCashDoubleRewardBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_btn_close), rootView.findViewById(R.id.lav_background),
        rootView.findViewById(R.id.tv_btn_confirm), rootView.findViewById(R.id.tv_money));
  }
}
