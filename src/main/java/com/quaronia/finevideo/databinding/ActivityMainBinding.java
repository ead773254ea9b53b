/*
 * Binds the main screen layout and checks each view as it goes. bind looks up five views in turn
 * and throws a NullPointerException naming the first missing ID. Only after all five are found is
 * the root cast to ConstraintLayout and the constructor called, so a returned binding holds no
 * null view. The inflate overloads build the root from activity_main and pass it to bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Binding for activity_main: the tab pages' container, the bottom tab bar, the sing-tab guide (mask and tip) and
 * the cash-fly animation.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flMain;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final View maskSingTabGuide;

  @NonNull
  public final ImageView ivSingTabGuideTips;

  /**
   * The cash-fly animation view; the binding only holds it and starts no animation.
   */
  @NonNull
  public final LottieAnimationView lavNewUserCashFly;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flMain,
      @NonNull RecyclerView rvTabList, @NonNull View maskSingTabGuide, @NonNull ImageView ivSingTabGuideTips,
      @NonNull LottieAnimationView lavNewUserCashFly) {
    this.rootView = rootView;
    this.flMain = flMain;
    this.rvTabList = rvTabList;
    this.maskSingTabGuide = maskSingTabGuide;
    this.ivSingTabGuideTips = ivSingTabGuideTips;
    this.lavNewUserCashFly = lavNewUserCashFly;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root, and the null checks in bind apply to it the same way.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false for the inflater. A true flag makes this method add the root
    // itself, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    FrameLayout flMain = rootView.findViewById(R.id.fl_main);
    // Checks run in declaration order, so if fl_main and rv_tab_list are both missing, the message
    // names fl_main only.
    if (flMain == null) {
      throw new NullPointerException("Missing required view with ID: fl_main");
    }
    RecyclerView rvTabList = rootView.findViewById(R.id.rv_tab_list);
    if (rvTabList == null) {
      throw new NullPointerException("Missing required view with ID: rv_tab_list");
    }
    View maskSingTabGuide = rootView.findViewById(R.id.mask_sing_tab_guide);
    if (maskSingTabGuide == null) {
      throw new NullPointerException("Missing required view with ID: mask_sing_tab_guide");
    }
    ImageView ivSingTabGuideTips = rootView.findViewById(R.id.iv_sing_tab_guide_tips);
    if (ivSingTabGuideTips == null) {
      throw new NullPointerException("Missing required view with ID: iv_sing_tab_guide_tips");
    }
    LottieAnimationView lavNewUserCashFly = rootView.findViewById(R.id.lav_new_user_cash_fly);
    if (lavNewUserCashFly == null) {
      throw new NullPointerException("Missing required view with ID: lav_new_user_cash_fly");
    }
    // The cast runs after the checks, so a root that is not a ConstraintLayout throws
    // ClassCastException only when all five views exist.
    return new ActivityMainBinding((ConstraintLayout) rootView, flMain, rvTabList, maskSingTabGuide,
        ivSingTabGuideTips, lavNewUserCashFly);
  }
}
