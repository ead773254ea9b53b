/*
 * Gives typed access to the twelve views of the dialog_common_cash_double_reward layout, including
 * a Lottie animation view. inflate builds the layout and always hands its root to bind; bind can
 * also wrap a root that was inflated elsewhere. bind looks up eleven children one by one, stopping
 * at the first absent ID and throwing a NullPointerException with that ID's resource name. Only
 * after all eleven are found does it cast the root to ConstraintLayout and build the binding, so
 * no field of a returned binding is null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Holds final references only; it does not observe later changes to the view tree, such as views
 * being removed.
 */
public final class DialogCommonCashDoubleRewardBinding implements ViewBinding {
  /**
   * Same object that bind receives, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A child found by the cl_main ID, separate from the root even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivDecorRedpacket;

  @NonNull
  public final ImageView ivDecorTop;

  /**
   * Typed as LottieAnimationView; bind fails if the view with this ID has another type.
   */
  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvBtnConfirm;

  @NonNull
  public final TextView tvCashRedpacket;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvRemainTemplateMakeTips;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvYuan;

  private DialogCommonCashDoubleRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivBtnClose,
      @NonNull ImageView ivDecorRedpacket, @NonNull ImageView ivDecorTop,
      @NonNull LottieAnimationView lavBackground, @NonNull TextView tvBtnConfirm,
      @NonNull TextView tvCashRedpacket, @NonNull TextView tvMoney,
      @NonNull TextView tvRemainTemplateMakeTips, @NonNull TextView tvTips,
      @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.clMain = clMain;
    this.ivBtnClose = ivBtnClose;
    this.ivDecorRedpacket = ivDecorRedpacket;
    this.ivDecorTop = ivDecorTop;
    this.lavBackground = lavBackground;
    this.tvBtnConfirm = tvBtnConfirm;
    this.tvCashRedpacket = tvCashRedpacket;
    this.tvMoney = tvMoney;
    this.tvRemainTemplateMakeTips = tvRemainTemplateMakeTips;
    this.tvTips = tvTips;
    this.tvYuan = tvYuan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonCashDoubleRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonCashDoubleRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that inflate returns the layout's own root; attaching happens separately
    // below.
    View root = inflater.inflate(R.layout.dialog_common_cash_double_reward, parent, false);
    // When true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonCashDoubleRewardBinding bind(@NonNull View rootView) {
    // Tracks the ID being checked, so the error message can name whichever lookup failed.
    int id;
    // Leaving this block early by break is the only way to reach the exception.
    missingId: {
      id = R.id.cl_main;
      // findChildViewById returns a generic type, so the assignment casts implicitly; a view of
      // another class with this ID would raise ClassCastException here instead of returning null.
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_decor_redpacket;
      ImageView ivDecorRedpacket = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorRedpacket == null) {
        break missingId;
      }

      id = R.id.iv_decor_top;
      ImageView ivDecorTop = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorTop == null) {
        break missingId;
      }

      id = R.id.lav_background;
      // Same implicit cast as above: the view found must be a LottieAnimationView.
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.tv_btn_confirm;
      TextView tvBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cash_redpacket;
      TextView tvCashRedpacket = ViewBindings.findChildViewById(rootView, id);
      if (tvCashRedpacket == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_remain_template_make_tips;
      TextView tvRemainTemplateMakeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTemplateMakeTips == null) {
        break missingId;
      }

      // tv_tips comes from com.bralerel.effect.R, unlike the other IDs in this method.
      id = com.bralerel.effect.R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tv_yuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new DialogCommonCashDoubleRewardBinding((ConstraintLayout) rootView, clMain,
          ivBtnClose, ivDecorRedpacket, ivDecorTop, lavBackground, tvBtnConfirm, tvCashRedpacket,
          tvMoney, tvRemainTemplateMakeTips, tvTips, tvYuan);
    }
    // Reached only through a break, with id left at the failing lookup; for example, if tv_money
    // is absent, the message names tv_money.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException rather than returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
