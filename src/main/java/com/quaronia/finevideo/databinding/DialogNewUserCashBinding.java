/*
 * Binds dialog_new_user_cash. inflate builds the tree and calls bind, which hands the root to the
 * private constructor. The constructor casts the root to ConstraintLayout and looks up nine views
 * by id, including two nested ConstraintLayouts, two Lottie views and a TickerView for the money.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.robinhood.ticker.TickerView;

/**
 * Binding for dialog_new_user_cash: the new user's cash welcome: the loading bar while the ad plays, then the money and the double button.
 */
public final class DialogNewUserCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * A TickerView from the Ticker library, which is a View rather than a TextView, so TextView
   * methods cannot be called on it.
   */
  @NonNull
  public final TickerView tvMoney;

  @NonNull
  public final ImageView ivBtnDoubleReceive;

  /**
   * A second LottieAnimationView besides lavBackground; this class holds both and starts neither
   * animation.
   */
  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogNewUserCashBinding(@NonNull View rootView) {
    // The cast comes first, so a wrong root type throws ClassCastException before any of the nine
    // final fields is assigned.
    this.rootView = (ConstraintLayout) rootView;
    // findViewById searches the root itself and all of its descendants for each id.
    this.lavBackground = rootView.findViewById(R.id.lav_background);
    this.clLoading = rootView.findViewById(R.id.cl_loading);
    this.pbProgress = rootView.findViewById(R.id.pb_progress);
    this.clMain = rootView.findViewById(R.id.cl_main);
    this.tvMoney = rootView.findViewById(R.id.tv_money);
    this.ivBtnDoubleReceive = rootView.findViewById(R.id.iv_btn_double_receive);
    this.lavGuide = rootView.findViewById(R.id.lav_guide);
    this.flContainer = rootView.findViewById(R.id.fl_container);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserCashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_new_user_cash, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserCashBinding bind(@NonNull View rootView) {
    return new DialogNewUserCashBinding(rootView);
  }
}
