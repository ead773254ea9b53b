/*
 * Gives typed access to the views of the dialog_new_user_cash_progress layout: a background view,
 * a main container, the balance text, gift-task widgets, withdraw-progress widgets, a recent-VIP
 * row and a close image. Callers use inflate or bind, and both reach the private constructor. The
 * constructor casts the root to ConstraintLayout and looks up eighteen children by id in one pass.
 * The gift, withdraw and recent-VIP sets each also have their own ConstraintLayout field.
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
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding for dialog_new_user_cash_progress: the cash balance, the gift task, the withdraw progress and the recent VIP buyers.
 */
public final class DialogNewUserCashProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods can be used on it without a cast.
   */
  @NonNull
  public final View viewBg;

  /**
   * A ConstraintLayout field kept apart from the root, so the main panel can be shown, hidden or
   * moved on its own without touching viewBg.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final ConstraintLayout clProgressGift;

  @NonNull
  public final TextView tvGiftMissionTitle;

  @NonNull
  public final TextView tvGiftProgress;

  /**
   * Nothing in the binding sets its max or progress, so the values from the XML stay until a
   * caller changes them.
   */
  @NonNull
  public final ProgressBar pbGiftProgress;

  @NonNull
  public final ImageView ivBtnGoToFinish;

  @NonNull
  public final ConstraintLayout clProgressWithdraw;

  @NonNull
  public final ProgressBar pbWithdrawProgress;

  @NonNull
  public final TextView tvProgressWithdrawIndicator;

  @NonNull
  public final TextView tvWithdrawRemain;

  @NonNull
  public final ImageView ivBtnWithdraw;

  @NonNull
  public final ImageView ivBtnQuestion;

  @NonNull
  public final ConstraintLayout clRecentVipRecord;

  @NonNull
  public final ImageView ivRecentVipRecordHead;

  @NonNull
  public final TextView tvRecentVipRecordContent;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * Each lookup runs once, here. findViewById searches the whole subtree of rootView, so if an id
   * appears twice in the layout, the first match in the tree wins.
   */
  private DialogNewUserCashProgressBinding(@NonNull View rootView) {
    this.rootView = (ConstraintLayout) rootView;
    this.viewBg = rootView.findViewById(R.id.view_bg);
    this.clMain = rootView.findViewById(R.id.cl_main);
    this.tvBalance = rootView.findViewById(R.id.tv_balance);
    this.clProgressGift = rootView.findViewById(R.id.cl_progress_gift);
    this.tvGiftMissionTitle = rootView.findViewById(R.id.tv_gift_mission_title);
    this.tvGiftProgress = rootView.findViewById(R.id.tv_gift_progress);
    this.pbGiftProgress = rootView.findViewById(R.id.pb_gift_progress);
    this.ivBtnGoToFinish = rootView.findViewById(R.id.iv_btn_go_to_finish);
    this.clProgressWithdraw = rootView.findViewById(R.id.cl_progress_withdraw);
    this.pbWithdrawProgress = rootView.findViewById(R.id.pb_withdraw_progress);
    this.tvProgressWithdrawIndicator = rootView.findViewById(R.id.tv_progress_withdraw_indicator);
    this.tvWithdrawRemain = rootView.findViewById(R.id.tv_withdraw_remain);
    this.ivBtnWithdraw = rootView.findViewById(R.id.iv_btn_withdraw);
    this.ivBtnQuestion = rootView.findViewById(R.id.iv_btn_question);
    this.clRecentVipRecord = rootView.findViewById(R.id.cl_recent_vip_record);
    this.ivRecentVipRecordHead = rootView.findViewById(R.id.iv_recent_vip_record_head);
    this.tvRecentVipRecordContent = rootView.findViewById(R.id.tv_recent_vip_record_content);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserCashProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only, and attaching is done below, so the flag alone decides
    // whether the view is added.
    View root = inflater.inflate(R.layout.dialog_new_user_cash_progress, parent, false);
    if (attachToParent) {
      // If the flag is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashProgressBinding bind(@NonNull View rootView) {
    return new DialogNewUserCashProgressBinding(rootView);
  }
}
