/*
 * Binds item_sign_dash_board_normal_received, with the same two text fields and ids as
 * ItemSignDashBoardNormalBinding but a different layout. The private constructor casts the raw
 * root and finds tv_money and tv_title_day itself. bind forwards to it, and inflate reaches it
 * through bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_sign_dash_board_normal_received: one day of the sign-in board.
 */
public final class ItemSignDashBoardNormalReceivedBinding implements ViewBinding {
  /**
   * The two sign-in classes share no type beyond ViewBinding, so code filling either must name
   * each class separately.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitleDay;

  private ItemSignDashBoardNormalReceivedBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.tvMoney = rootView.findViewById(R.id.tv_money);
    this.tvTitleDay = rootView.findViewById(R.id.tv_title_day);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignDashBoardNormalReceivedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignDashBoardNormalReceivedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Layout params come from the parent; adding waits for the check below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_sign_dash_board_normal_received, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignDashBoardNormalReceivedBinding bind(@NonNull View rootView) {
    return new ItemSignDashBoardNormalReceivedBinding(rootView);
  }
}
