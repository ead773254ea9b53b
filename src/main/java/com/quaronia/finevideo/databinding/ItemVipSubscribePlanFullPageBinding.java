/*
 * Gives a subscription-plan card its typed views: the plan name, a price split into prefix, amount
 * and suffix texts, a top tag, a bottom price line, an approval image, a selection view and an
 * inner LinearLayout. bind looks up each view by ID under the FrameLayout root and passes them to
 * a constructor that just stores them. Both inflate overloads create the layout and then call
 * bind. getRoot returns the FrameLayout, not the LinearLayout found as clItemVipSubscribePlan.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for item_vip_subscribe_plan_full_page, with the views that the code binds. */
public final class ItemVipSubscribePlanFullPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view behind this ID must be a LinearLayout, since findViewById's generic result is cast on
   * assignment in bind.
   */
  @NonNull
  public final LinearLayout clItemVipSubscribePlan;

  /**
   * Kept as a plain View, so any view type under view_selected binds.
   */
  @NonNull
  public final View viewSelected;

  @NonNull
  public final TextView tvPlanName;

  @NonNull
  public final TextView tvPlanCustomPriceRmbUnitPrefix;

  @NonNull
  public final TextView tvPlanCustomPrice;

  @NonNull
  public final TextView tvPlanCustomPriceSuffix;

  @NonNull
  public final TextView tvTopTag;

  @NonNull
  public final TextView tvBottomPriceStr;

  @NonNull
  public final ImageView ivImgApproval;

  private ItemVipSubscribePlanFullPageBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout clItemVipSubscribePlan, @NonNull View viewSelected, @NonNull TextView tvPlanName, @NonNull TextView tvPlanCustomPriceRmbUnitPrefix, @NonNull TextView tvPlanCustomPrice, @NonNull TextView tvPlanCustomPriceSuffix, @NonNull TextView tvTopTag, @NonNull TextView tvBottomPriceStr, @NonNull ImageView ivImgApproval) {
    this.rootView = rootView;
    this.clItemVipSubscribePlan = clItemVipSubscribePlan;
    this.viewSelected = viewSelected;
    this.tvPlanName = tvPlanName;
    this.tvPlanCustomPriceRmbUnitPrefix = tvPlanCustomPriceRmbUnitPrefix;
    this.tvPlanCustomPrice = tvPlanCustomPrice;
    this.tvPlanCustomPriceSuffix = tvPlanCustomPriceSuffix;
    this.tvTopTag = tvTopTag;
    this.tvBottomPriceStr = tvBottomPriceStr;
    this.ivImgApproval = ivImgApproval;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout width and height attributes are not turned into params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so a true value with
    // a null parent fails there with NullPointerException.
    View root = inflater.inflate(R.layout.item_vip_subscribe_plan_full_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding bind(@NonNull View rootView) {
    LinearLayout clItemVipSubscribePlan = rootView.findViewById(R.id.cl_item_vip_subscribe_plan);
    View viewSelected = rootView.findViewById(R.id.view_selected);
    TextView tvPlanName = rootView.findViewById(R.id.tv_plan_name);
    TextView tvPlanCustomPriceRmbUnitPrefix = rootView.findViewById(R.id.tv_plan_custom_price_rmb_unit_prefix);
    TextView tvPlanCustomPrice = rootView.findViewById(R.id.tv_plan_custom_price);
    TextView tvPlanCustomPriceSuffix = rootView.findViewById(R.id.tv_plan_custom_price_suffix);
    TextView tvTopTag = rootView.findViewById(R.id.tv_top_tag);
    TextView tvBottomPriceStr = rootView.findViewById(R.id.tv_bottom_price_str);
    ImageView ivImgApproval = rootView.findViewById(R.id.iv_img_approval);
    return new ItemVipSubscribePlanFullPageBinding((FrameLayout) rootView, clItemVipSubscribePlan, viewSelected, tvPlanName, tvPlanCustomPriceRmbUnitPrefix, tvPlanCustomPrice, tvPlanCustomPriceSuffix, tvTopTag, tvBottomPriceStr, ivImgApproval);
  }
}
