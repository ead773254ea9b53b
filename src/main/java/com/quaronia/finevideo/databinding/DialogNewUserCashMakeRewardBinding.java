/*
 * Inflates or binds the dialog_new_user_cash_make_reward layout and exposes the Lottie background,
 * the money text, the double button and the close image as public final fields of one object.
 * Every inflate path ends in bind, which only calls the private constructor. The constructor casts
 * the root to ConstraintLayout and resolves each child by id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for dialog_new_user_cash_make_reward: the cash a template make earned and the button that doubles it.
 */
public final class DialogNewUserCashMakeRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvBtnDouble;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * The cast throws ClassCastException if the layout's root is not a ConstraintLayout, so a change
   * of root element in XML needs a matching change to the field type.
   */
  private DialogNewUserCashMakeRewardBinding(@NonNull View rootView) {
    this.rootView = (ConstraintLayout) rootView;
    this.lavBackground = rootView.findViewById(R.id.lav_background);
    this.tvMoney = rootView.findViewById(R.id.tv_money);
    this.tvBtnDouble = rootView.findViewById(R.id.tv_btn_double);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_user_cash_make_reward, parent, false);
    // When true, parent must be non-null; the view is added only after inflation, so its layout
    // params already come from that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding bind(@NonNull View rootView) {
    return new DialogNewUserCashMakeRewardBinding(rootView);
  }
}
