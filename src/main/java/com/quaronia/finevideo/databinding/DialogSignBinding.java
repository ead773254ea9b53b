/*
 * Inflates or binds dialog_sign and exposes nine children of its ConstraintLayout root: two image
 * views, four text views, two Lottie views and a RecyclerView. Each inflate overload ends in bind,
 * and bind only hands the root to the private constructor. The constructor does the cast and every
 * lookup.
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
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding for dialog_sign: the seven-day sign-in board, its prize pool and the receive and withdraw buttons.
 */
public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final TextView tvPrizePool;

  @NonNull
  public final LottieAnimationView lavPrizePoolDecorRedpacket;

  /**
   * The binding sets no adapter, so no rows appear until a caller attaches one.
   */
  @NonNull
  public final RecyclerView rvDashBoard;

  @NonNull
  public final TextView tvBtnReceive;

  @NonNull
  public final TextView tvBtnWithdraw;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final TextView tvToastCenter;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * Each lookup runs once, and the references stay valid for the life of this view tree, so
   * holding on to the binding avoids searching the tree again.
   */
  private DialogSignBinding(@NonNull View rootView) {
    this.rootView = (ConstraintLayout) rootView;
    this.ivLight = rootView.findViewById(R.id.iv_light);
    this.tvPrizePool = rootView.findViewById(R.id.tv_prize_pool);
    this.lavPrizePoolDecorRedpacket = rootView.findViewById(R.id.lav_prize_pool_decor_redpacket);
    this.rvDashBoard = rootView.findViewById(R.id.rv_dash_board);
    this.tvBtnReceive = rootView.findViewById(R.id.tv_btn_receive);
    this.tvBtnWithdraw = rootView.findViewById(R.id.tv_btn_withdraw);
    this.lavGuide = rootView.findViewById(R.id.lav_guide);
    this.tvToastCenter = rootView.findViewById(R.id.tv_toast_center);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only. The flag decides attachment, and a true flag with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    return new DialogSignBinding(rootView);
  }
}
