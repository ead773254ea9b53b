/*
 * Inflates or binds the dialog_new_user_cash_make_double_reward layout and keeps its five child
 * views in public final fields beside the ConstraintLayout root. Both inflate overloads end in
 * bind, and bind hands the root to the private constructor, which does every findViewById lookup.
 * The one-argument overload inflates with no parent and does not attach.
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
 * Binding for dialog_new_user_cash_make_double_reward: the doubled cash of a template make and the button that goes to make another.
 */
public final class DialogNewUserCashMakeDoubleRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final ImageView ivBtnGoToMake;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * The cast throws ClassCastException if the layout's root is not a ConstraintLayout, so changing
   * the XML root element also means changing the field type here.
   */
  private DialogNewUserCashMakeDoubleRewardBinding(@NonNull View rootView) {
    this.rootView = (ConstraintLayout) rootView;
    this.lavBackground = rootView.findViewById(R.id.lav_background);
    this.tvMoney = rootView.findViewById(R.id.tv_money);
    this.tvTips = rootView.findViewById(R.id.tv_tips);
    this.ivBtnGoToMake = rootView.findViewById(R.id.iv_btn_go_to_make);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashMakeDoubleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserCashMakeDoubleRewardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view, so only the caller's flag decides whether it is attached.
    View root = inflater.inflate(R.layout.dialog_new_user_cash_make_double_reward, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent; the one-argument overload passes false, so it never
      // reaches this line.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashMakeDoubleRewardBinding bind(@NonNull View rootView) {
    return new DialogNewUserCashMakeDoubleRewardBinding(rootView);
  }
}
