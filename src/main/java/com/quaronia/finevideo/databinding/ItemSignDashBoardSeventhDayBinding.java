/*
 * Binds item_sign_dash_board_seventh_day: the same money and day texts as the normal sign-in item
 * plus a ConstraintLayout named clRedpacket. The private constructor casts the raw root to
 * LinearLayout and finds the three children by id. bind forwards to it, and inflate reaches it
 * through bind after building the tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for item_sign_dash_board_seventh_day: the seventh day of the sign-in board.
 */
public final class ItemSignDashBoardSeventhDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clRedpacket;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvTitleDay;

  private ItemSignDashBoardSeventhDayBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // findViewById is generic, so this assignment casts to ConstraintLayout and fails here if the
    // view under cl_redpacket is another type.
    this.clRedpacket = rootView.findViewById(R.id.cl_redpacket);
    this.tvMoney = rootView.findViewById(R.id.tv_money);
    this.tvTitleDay = rootView.findViewById(R.id.tv_title_day);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignDashBoardSeventhDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignDashBoardSeventhDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_sign_dash_board_seventh_day, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignDashBoardSeventhDayBinding bind(@NonNull View rootView) {
    return new ItemSignDashBoardSeventhDayBinding(rootView);
  }
}
