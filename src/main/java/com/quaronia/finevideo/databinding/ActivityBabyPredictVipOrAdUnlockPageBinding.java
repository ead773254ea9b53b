/*
 * Wraps the VIP-or-ad unlock page layout, a full-screen video behind three image buttons. inflate
 * builds the view tree and passes its root to bind. bind runs the four lookups and hands them,
 * with the FrameLayout root, to the constructor, which only stores them.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for activity_baby_predict_vip_or_ad_unlock_page: the background video and the back, watch-ad and buy-VIP buttons.
 */
public final class ActivityBabyPredictVipOrAdUnlockPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView vvBg;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnWatchAd;

  @NonNull
  public final ImageView ivBtnBuyVip;

  private ActivityBabyPredictVipOrAdUnlockPageBinding(@NonNull FrameLayout rootView, @NonNull VideoView vvBg, @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnWatchAd, @NonNull ImageView ivBtnBuyVip) {
    this.rootView = rootView;
    this.vvBg = vvBg;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnWatchAd = ivBtnWatchAd;
    this.ivBtnBuyVip = ivBtnBuyVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is passed as false here. When the caller asks for attachment, the root is
    // added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_baby_predict_vip_or_ad_unlock_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictVipOrAdUnlockPageBinding bind(@NonNull View rootView) {
    // The cast fails unless the layout root is a FrameLayout. Lookups are not null-checked, so an
    // absent ID leaves that field null.
    return new ActivityBabyPredictVipOrAdUnlockPageBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.vv_bg),
        rootView.findViewById(R.id.iv_btn_back),
        rootView.findViewById(R.id.iv_btn_watch_ad),
        rootView.findViewById(R.id.iv_btn_buy_vip));
  }
}
