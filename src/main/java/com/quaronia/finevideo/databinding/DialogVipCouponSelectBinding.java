/*
 * Provides typed handles to the coupon selection dialog: a close icon, a container, four text
 * fields describing one coupon and a check box for choosing it. bind first collects each child
 * into a local variable by id, then passes all of them with the root to the private constructor in
 * one call. Both inflate overloads end in bind, so the lookups run the same way whether the caller
 * inflates here or passes an existing view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for dialog_vip_coupon_select, with the views that the code binds. */
public final class DialogVipCouponSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * The view with id cl_coupon_container must be a LinearLayout or a subclass. findViewById is
   * generic, so a mismatch compiles but fails at runtime with ClassCastException when bind assigns
   * it.
   */
  @NonNull
  public final LinearLayout clCouponContainer;

  @NonNull
  public final TextView tvCouponDenomination;

  @NonNull
  public final TextView tvCouponUseCondition;

  @NonNull
  public final TextView tvCouponIntroduction;

  @NonNull
  public final TextView tvValidityPeriod;

  /**
   * Nothing in this class listens to the check box or links it to the coupon fields, so that
   * wiring belongs to the caller.
   */
  @NonNull
  public final CheckBox cbSelect;

  private DialogVipCouponSelectBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnClose, @NonNull LinearLayout clCouponContainer, @NonNull TextView tvCouponDenomination, @NonNull TextView tvCouponUseCondition, @NonNull TextView tvCouponIntroduction, @NonNull TextView tvValidityPeriod, @NonNull CheckBox cbSelect) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.clCouponContainer = clCouponContainer;
    this.tvCouponDenomination = tvCouponDenomination;
    this.tvCouponUseCondition = tvCouponUseCondition;
    this.tvCouponIntroduction = tvCouponIntroduction;
    this.tvValidityPeriod = tvValidityPeriod;
    this.cbSelect = cbSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipCouponSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipCouponSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_coupon_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipCouponSelectBinding bind(@NonNull View rootView) {
    // Separate typed locals make each lookup's cast its own statement, so a view of the wrong
    // class fails on that line rather than inside the long constructor call.
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    LinearLayout clCouponContainer = rootView.findViewById(R.id.cl_coupon_container);
    TextView tvCouponDenomination = rootView.findViewById(R.id.tv_coupon_denomination);
    TextView tvCouponUseCondition = rootView.findViewById(R.id.tv_coupon_use_condition);
    TextView tvCouponIntroduction = rootView.findViewById(R.id.tv_coupon_introduction);
    TextView tvValidityPeriod = rootView.findViewById(R.id.tv_validity_period);
    CheckBox cbSelect = rootView.findViewById(R.id.cb_select);
    return new DialogVipCouponSelectBinding((LinearLayout) rootView, ivBtnClose, clCouponContainer, tvCouponDenomination, tvCouponUseCondition, tvCouponIntroduction, tvValidityPeriod, cbSelect);
  }
}
