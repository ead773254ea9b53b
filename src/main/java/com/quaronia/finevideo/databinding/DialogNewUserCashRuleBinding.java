/*
 * Binds an already inflated dialog_new_user_cash_rule root and keeps the LinearLayout root with
 * its single button image. bind casts the root and looks up the button, and getRoot returns that
 * same LinearLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_new_user_cash_rule: the cash campaign's rules and the button that closes them.
 */
public final class DialogNewUserCashRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnKnown;

  private DialogNewUserCashRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnKnown) {
    this.rootView = rootView;
    this.ivBtnKnown = ivBtnKnown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashRuleBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new DialogNewUserCashRuleBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_btn_known));
  }
}
