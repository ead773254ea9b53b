/*
 * Wraps the inflated activity_vip layout and exposes the page's views as final fields. The
 * constructor fills each field through required, which searches the root's children by id and
 * throws NullPointerException with the full resource name when one is absent, so construction
 * either yields every view or fails. Both inflate overloads end in bind, which casts the root and
 * runs the constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.AutoPollRecyclerView;

/**
 * Holds the views of activity_vip, the full VIP page. Every view is required; the root is the page's
 * ConstraintLayout cl_vip itself.
 */
public final class ActivityVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout clVip;
  @NonNull
  public final NestedScrollView nsView;
  @NonNull
  public final VideoView vvBg;
  @NonNull
  public final ImageView ivCloseBtn;
  @NonNull
  public final ImageView ivPurchaseNow;
  @NonNull
  public final ImageView ivAutoRenewalTips;
  @NonNull
  public final ImageView ivToastContainer;
  @NonNull
  public final ImageView ivRecentVipRecordHead;
  @NonNull
  public final TextView tvFeatureIntroSubtitle;
  @NonNull
  public final AutoPollRecyclerView rvRightsAndInterestsGallery;
  @NonNull
  public final FrameLayout flRightsAndInterests;
  @NonNull
  public final RecyclerView rvSubscribePlan;
  @NonNull
  public final RecyclerView rvEvaluation;
  @NonNull
  public final ConstraintLayout clSelectedPlanInfo;
  @NonNull
  public final ConstraintLayout clAutoRenewalTips;
  @NonNull
  public final ConstraintLayout clPaymentAlipay;
  @NonNull
  public final ConstraintLayout clPaymentWechat;
  @NonNull
  public final ConstraintLayout clRecentVipRecord;
  @NonNull
  public final TextView tvSelectedPlanSymbolRmb;
  @NonNull
  public final TextView tvSelectedPlanTag;
  @NonNull
  public final TextView tvSelectedPlanPrice;
  @NonNull
  public final TextView tvSelectedPlanSuffix;
  @NonNull
  public final TextView tvAutoRenewalTips;
  @NonNull
  public final TextView tvRecentVipRecordContent;
  @NonNull
  public final TextView tvRecentVipRecordRight;
  @NonNull
  public final LinearLayout llPaymentContainer;
  @NonNull
  public final View viewMultiPaymentGap;
  @NonNull
  public final CheckBox cbPaymentAlipay;
  @NonNull
  public final CheckBox cbPaymentWechat;
  @NonNull
  public final CheckBox cbPaymentAgreement;

  /**
   * Lookups run in field order, with ns_view checked first. When several views are missing, the
   * exception names the first one in that order.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    // clVip and rootView are the same object, and no lookup is done for this field.
    this.clVip = rootView;
    // Each required call infers T from the field it is assigned to. A view of the wrong class
    // therefore fails with ClassCastException at this assignment, not inside required.
    this.nsView = required(rootView, R.id.ns_view);
    this.vvBg = required(rootView, R.id.vv_bg);
    this.ivCloseBtn = required(rootView, R.id.iv_close_btn);
    this.ivPurchaseNow = required(rootView, R.id.iv_purchase_now);
    this.ivAutoRenewalTips = required(rootView, R.id.iv_auto_renewal_tips);
    this.ivToastContainer = required(rootView, R.id.iv_toast_container);
    this.ivRecentVipRecordHead = required(rootView, R.id.iv_recent_vip_record_head);
    this.tvFeatureIntroSubtitle = required(rootView, R.id.tv_feature_intro_subtitle);
    this.rvRightsAndInterestsGallery = required(rootView, R.id.rv_rights_and_interests_gallery);
    this.flRightsAndInterests = required(rootView, R.id.fl_rights_and_interests);
    this.rvSubscribePlan = required(rootView, R.id.rv_subscribe_plan);
    this.rvEvaluation = required(rootView, R.id.rv_evaluation);
    this.clSelectedPlanInfo = required(rootView, R.id.cl_selected_plan_info);
    this.clAutoRenewalTips = required(rootView, R.id.cl_auto_renewal_tips);
    this.clPaymentAlipay = required(rootView, R.id.cl_payment_alipay);
    this.clPaymentWechat = required(rootView, R.id.cl_payment_wechat);
    this.clRecentVipRecord = required(rootView, R.id.cl_recent_vip_record);
    this.tvSelectedPlanSymbolRmb = required(rootView, R.id.tv_selected_plan_symbol_rmb);
    this.tvSelectedPlanTag = required(rootView, R.id.tv_selected_plan_tag);
    this.tvSelectedPlanPrice = required(rootView, R.id.tv_selected_plan_price);
    this.tvSelectedPlanSuffix = required(rootView, R.id.tv_selected_plan_suffix);
    this.tvAutoRenewalTips = required(rootView, R.id.tv_auto_renewal_tips);
    this.tvRecentVipRecordContent = required(rootView, R.id.tv_recent_vip_record_content);
    this.tvRecentVipRecordRight = required(rootView, R.id.tv_recent_vip_record_right);
    this.llPaymentContainer = required(rootView, R.id.ll_payment_container);
    this.viewMultiPaymentGap = required(rootView, R.id.view_multi_payment_gap);
    this.cbPaymentAlipay = required(rootView, R.id.cb_payment_alipay);
    this.cbPaymentWechat = required(rootView, R.id.cb_payment_wechat);
    // cb_payment_agreement is the last lookup, so it can be named in the exception only when every
    // earlier view was found.
    this.cbPaymentAgreement = required(rootView, R.id.cb_payment_agreement);
  }

  /** The view under [id]; a missing one throws, naming the view. */
  private static <T extends View> T required(View rootView, int id) {
    // ViewBindings.findChildViewById searches the root's children, not the root itself. T is
    // unchecked here, so the real cast happens at the caller's assignment.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName gives the full package:type/entry form. For example, a missing ns_view
      // yields a message ending in the app's package followed by :id/ns_view.
      String missingId = rootView.getResources().getResourceName(id);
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
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params. Attaching is a separate step and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    // A root that is not a ConstraintLayout throws ClassCastException here, before any lookup
    // runs.
    return new ActivityVipBinding((ConstraintLayout) rootView);
  }
}
