/*
 * Turns the activity_vip_center layout into typed view references. inflate builds the view tree
 * and passes it to bind, which casts the root to ConstraintLayout and hands it to the private
 * constructor. The constructor resolves six child views through required, which throws at once if
 * the layout lacks one of the ids. getRoot returns the same root that bind received.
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
 * Holds the views of activity_vip_center, the VIP centre. Every view is required.
 */
public final class ActivityVipCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final ImageView ivHead;
  @NonNull
  public final TextView tvNickname;
  @NonNull
  public final TextView tvVipExpireTime;
  @NonNull
  public final TextView tvBindAccount;
  @NonNull
  public final TextView tvUpgradeVip;

  /**
   * Every lookup runs here, once, so a layout missing any of the six ids makes binding fail as a
   * whole. The ids are checked in field order, so the exception names the first missing one.
   */
  private ActivityVipCenterBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.ivBack = required(rootView, R.id.iv_back);
    this.ivHead = required(rootView, R.id.iv_head);
    this.tvNickname = required(rootView, R.id.tv_nickname);
    this.tvVipExpireTime = required(rootView, R.id.tv_vip_expire_time);
    this.tvBindAccount = required(rootView, R.id.tv_bind_account);
    this.tvUpgradeVip = required(rootView, R.id.tv_upgrade_vip);
  }

  /** The view under [id]; a missing one throws, naming the view. */
  private static <T extends View> T required(View rootView, int id) {
    // ViewBindings.findChildViewById searches the root's children rather than the root itself, and
    // returns null when no child carries the id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // getResourceName turns the integer id back into its resource name, so the message ends in
      // something like id/tv_nickname instead of a bare number.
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
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root its layout params from
    // parent but still returns the inflated root; attaching during inflation would return parent
    // instead, which bind could not cast to this layout's root.
    View root = inflater.inflate(R.layout.activity_vip_center, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipCenterBinding bind(@NonNull View rootView) {
    // bind also works on a tree inflated elsewhere, but its root must be a ConstraintLayout or the
    // cast throws ClassCastException.
    return new ActivityVipCenterBinding((ConstraintLayout) rootView);
  }
}
