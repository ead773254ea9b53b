/*
 * Binds activity_vip_or_ad_unlock_page to five typed views under a LinearLayout root. inflate
 * builds the tree and passes it to bind, which hands it to the private constructor; the
 * constructor casts the root and looks up each view by id with findViewById.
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

/**
 * Binding for activity_vip_or_ad_unlock_page: watch an ad or buy VIP to unlock a template.
 */
public final class ActivityVipOrAdUnlockPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TextView tvMakingTips;

  @NonNull
  public final FrameLayout flBtnWatchAd;

  @NonNull
  public final TextView tvBtnWatchAd;

  @NonNull
  public final TextView tvBtnBuyVip;

  /**
   * The root arrives as a plain View and is cast first, so a root of another type throws
   * ClassCastException before any field is set.
   */
  private ActivityVipOrAdUnlockPageBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // View.findViewById checks the view it is called on as well as all of its descendants.
    this.ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
    this.tvMakingTips = rootView.findViewById(R.id.tv_making_tips);
    this.flBtnWatchAd = rootView.findViewById(R.id.fl_btn_watch_ad);
    this.tvBtnWatchAd = rootView.findViewById(R.id.tv_btn_watch_ad);
    this.tvBtnBuyVip = rootView.findViewById(R.id.tv_btn_buy_vip);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is deferred so that the inflated root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_vip_or_ad_unlock_page, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipOrAdUnlockPageBinding bind(@NonNull View rootView) {
    return new ActivityVipOrAdUnlockPageBinding(rootView);
  }
}
