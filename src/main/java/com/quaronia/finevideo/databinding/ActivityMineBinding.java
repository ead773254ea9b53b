/*
 * Wraps the mine page layout: a header with avatar, nickname, VIP tag, settings and custom-service
 * icons; an upgrade-VIP card; and a MineTabLayout above a ViewPager. bind passes the root straight
 * to the private constructor. The constructor casts it to LinearLayout and performs all fourteen
 * lookups, storing each result without a null check. Nothing here links the tab layout to the
 * pager, so that pairing is left to the caller.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout;

/**
 * Binding for activity_mine: the user's profile, the VIP card and the creations, drafts and collections pages.
 */
public final class ActivityMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivMineHead;

  @NonNull
  public final TextView tvMineNickname;

  @NonNull
  public final ImageView ivMineVipTag;

  @NonNull
  public final ImageView ivMineSetting;

  @NonNull
  public final ImageView ivMineCustomService;

  @NonNull
  public final ConstraintLayout clUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVipTips;

  @NonNull
  public final TextView tvUpgradeVipDetail3;

  /**
   * Declared as plain View even though its name starts like the ConstraintLayout fields. Callers
   * get only View methods unless they cast.
   */
  @NonNull
  public final View clUpgradeVipDetail;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVip;

  @NonNull
  public final MineTabLayout tlMine;

  /**
   * A ViewPager from androidx.viewpager, so callers give it a PagerAdapter; the binding sets none.
   */
  @NonNull
  public final ViewPager vpCreation;

  private ActivityMineBinding(@NonNull View rootView) {
    // Throws ClassCastException unless the layout root is a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    this.ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
    this.ivMineHead = rootView.findViewById(R.id.iv_mine_head);
    this.tvMineNickname = rootView.findViewById(R.id.tv_mine_nickname);
    this.ivMineVipTag = rootView.findViewById(R.id.iv_mine_vip_tag);
    this.ivMineSetting = rootView.findViewById(R.id.iv_mine_setting);
    this.ivMineCustomService = rootView.findViewById(R.id.iv_mine_custom_service);
    this.clUpgradeVip = rootView.findViewById(R.id.cl_upgrade_vip);
    this.tvUpgradeVipTips = rootView.findViewById(R.id.tv_upgrade_vip_tips);
    this.tvUpgradeVipDetail3 = rootView.findViewById(R.id.tv_upgrade_vip_detail3);
    this.clUpgradeVipDetail = rootView.findViewById(R.id.cl_upgrade_vip_detail);
    this.llUpgradeVip = rootView.findViewById(R.id.ll_upgrade_vip);
    this.tvUpgradeVip = rootView.findViewById(R.id.tv_upgrade_vip);
    this.tlMine = rootView.findViewById(R.id.tl_mine);
    this.vpCreation = rootView.findViewById(R.id.vp_creation);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true, which
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineBinding bind(@NonNull View rootView) {
    // Each call builds a new binding that re-runs all the lookups.
    return new ActivityMineBinding(rootView);
  }
}
