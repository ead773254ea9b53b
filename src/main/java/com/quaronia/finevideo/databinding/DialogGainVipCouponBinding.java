/*
 * Binds dialog_gain_vip_coupon with checked lookups. bind casts the root to ConstraintLayout, and
 * the private constructor resolves the two coupon texts and the two image buttons through
 * required, which throws and names the missing id. Both inflate methods end in bind, so a layout
 * that lacks a view fails while binding, whichever route is taken.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Holds the views of dialog_gain_vip_coupon, the coupon-won pop-up. Every view is required.
 */
public final class DialogGainVipCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final TextView tvCouponDenomination;
  @NonNull
  public final TextView tvCouponUseCondition;
  @NonNull
  public final ImageView ivBtnClose;
  @NonNull
  public final ImageView ivBtnUse;

  /**
   * The lookups run in field order, so when several ids are missing the exception names only the
   * first one, tv_coupon_denomination before iv_btn_use.
   */
  private DialogGainVipCouponBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.tvCouponDenomination = required(rootView, R.id.tv_coupon_denomination);
    this.tvCouponUseCondition = required(rootView, R.id.tv_coupon_use_condition);
    this.ivBtnClose = required(rootView, R.id.iv_btn_close);
    this.ivBtnUse = required(rootView, R.id.iv_btn_use);
  }

  /** The view under [id]; a missing one throws, naming the view. */
  private static <T extends View> T required(View rootView, int id) {
    // findChildViewById searches the root's children rather than the root, and returns null when
    // no child carries the id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName maps the integer id back to its package:type/entry name, so the message
      // shows which view is missing.
      String missingId = rootView.getResources().getResourceName(id);
      // The message is the fixed prefix followed by that name, ending for example in
      // id/iv_btn_close.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGainVipCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGainVipCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_gain_vip_coupon, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGainVipCouponBinding bind(@NonNull View rootView) {
    // A root of any type other than ConstraintLayout throws ClassCastException here, before any
    // child is looked up.
    return new DialogGainVipCouponBinding((ConstraintLayout) rootView);
  }
}
