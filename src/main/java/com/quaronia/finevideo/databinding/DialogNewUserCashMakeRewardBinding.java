package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_new_user_cash_make_reward: the cash a making earned and the close button.
 */
public final class DialogNewUserCashMakeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogNewUserCashMakeRewardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMoney, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.tvMoney = tvMoney;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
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
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashMakeRewardBinding bind(@NonNull View rootView) {
    return new DialogNewUserCashMakeRewardBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_money),
        rootView.findViewById(R.id.iv_btn_close));
  }
}
