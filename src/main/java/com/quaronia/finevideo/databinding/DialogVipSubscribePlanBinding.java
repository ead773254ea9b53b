/*
 * Maps the VIP subscription dialog's layout to typed fields. These cover a plan list, an
 * auto-renewal tip row, two payment rows with their check boxes, an agreement check box and two
 * action areas. Creation always passes through bind, which looks up sixteen children by id and
 * then calls the constructor once with them in declaration order. The fields are public and final,
 * so the dialog code reads and wires them directly. This class does not link the two payment check
 * boxes or the agreement box to each other, so any rule between them is enforced elsewhere.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for dialog_vip_subscribe_plan, with the views that the code binds. */
public final class DialogVipSubscribePlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * No adapter is set here, and a RecyclerView shows no items until one is attached.
   */
  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final LinearLayout clAutoRenewalTips;

  @NonNull
  public final TextView tvAutoRenewalTips;

  @NonNull
  public final ImageView ivAutoRenewalTips;

  @NonNull
  public final LinearLayout llPaymentContainer;

  @NonNull
  public final LinearLayout clPaymentWechat;

  @NonNull
  public final CheckBox cbPaymentWechat;

  /**
   * Held as a plain View, so the layout may give view_multi_payment_gap any widget class without
   * breaking bind.
   */
  @NonNull
  public final View viewMultiPaymentGap;

  @NonNull
  public final LinearLayout clPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  /**
   * Found by its own id, separate from the two payment check boxes, so its checked state is
   * independent of whichever payment box is ticked.
   */
  @NonNull
  public final CheckBox cbPaymentAgreement;

  @NonNull
  public final LinearLayout clBuyVip;

  @NonNull
  public final TextView tvJoinVipImmediately;

  /**
   * The frame and its inner text view are bound separately. The caller can act on the whole area
   * through flFreeMake or change only the label through tvFreeMake.
   */
  @NonNull
  public final FrameLayout flFreeMake;

  @NonNull
  public final TextView tvFreeMake;

  private DialogVipSubscribePlanBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnClose, @NonNull RecyclerView rvSubscribePlan, @NonNull LinearLayout clAutoRenewalTips, @NonNull TextView tvAutoRenewalTips, @NonNull ImageView ivAutoRenewalTips, @NonNull LinearLayout llPaymentContainer, @NonNull LinearLayout clPaymentWechat, @NonNull CheckBox cbPaymentWechat, @NonNull View viewMultiPaymentGap, @NonNull LinearLayout clPaymentAlipay, @NonNull CheckBox cbPaymentAlipay, @NonNull CheckBox cbPaymentAgreement, @NonNull LinearLayout clBuyVip, @NonNull TextView tvJoinVipImmediately, @NonNull FrameLayout flFreeMake, @NonNull TextView tvFreeMake) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.rvSubscribePlan = rvSubscribePlan;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.tvAutoRenewalTips = tvAutoRenewalTips;
    this.ivAutoRenewalTips = ivAutoRenewalTips;
    this.llPaymentContainer = llPaymentContainer;
    this.clPaymentWechat = clPaymentWechat;
    this.cbPaymentWechat = cbPaymentWechat;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
    this.clPaymentAlipay = clPaymentAlipay;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.clBuyVip = clBuyVip;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.flFreeMake = flFreeMake;
    this.tvFreeMake = tvFreeMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false even when attaching is requested, because attaching is done
    // below through addView. Passing true would make the inflater return the parent instead of the
    // new root, and bind would then cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_vip_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding bind(@NonNull View rootView) {
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    RecyclerView rvSubscribePlan = rootView.findViewById(R.id.rv_subscribe_plan);
    LinearLayout clAutoRenewalTips = rootView.findViewById(R.id.cl_auto_renewal_tips);
    TextView tvAutoRenewalTips = rootView.findViewById(R.id.tv_auto_renewal_tips);
    ImageView ivAutoRenewalTips = rootView.findViewById(R.id.iv_auto_renewal_tips);
    LinearLayout llPaymentContainer = rootView.findViewById(R.id.ll_payment_container);
    LinearLayout clPaymentWechat = rootView.findViewById(R.id.cl_payment_wechat);
    CheckBox cbPaymentWechat = rootView.findViewById(R.id.cb_payment_wechat);
    View viewMultiPaymentGap = rootView.findViewById(R.id.view_multi_payment_gap);
    LinearLayout clPaymentAlipay = rootView.findViewById(R.id.cl_payment_alipay);
    CheckBox cbPaymentAlipay = rootView.findViewById(R.id.cb_payment_alipay);
    CheckBox cbPaymentAgreement = rootView.findViewById(R.id.cb_payment_agreement);
    LinearLayout clBuyVip = rootView.findViewById(R.id.cl_buy_vip);
    TextView tvJoinVipImmediately = rootView.findViewById(R.id.tv_join_vip_immediately);
    FrameLayout flFreeMake = rootView.findViewById(R.id.fl_free_make);
    TextView tvFreeMake = rootView.findViewById(R.id.tv_free_make);
    // The sixteen arguments follow the constructor's order. Several share a type, such as three
    // CheckBoxes and five LinearLayouts, so a swap between them would still compile.
    return new DialogVipSubscribePlanBinding((LinearLayout) rootView, ivBtnClose, rvSubscribePlan, clAutoRenewalTips, tvAutoRenewalTips, ivAutoRenewalTips, llPaymentContainer, clPaymentWechat, cbPaymentWechat, viewMultiPaymentGap, clPaymentAlipay, cbPaymentAlipay, cbPaymentAgreement, clBuyVip, tvJoinVipImmediately, flFreeMake, tvFreeMake);
  }
}
