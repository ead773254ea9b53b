/*
 * Gives typed references to the views of the wheel-draw screen: the custom wheel view, its
 * buttons, two Lottie animations, a progress bar with its labels, and the rule texts. A caller
 * either inflates the layout through inflate, which always goes on to bind, or calls bind on a
 * root it inflated itself. bind looks each view up by id under the root and hands them in order to
 * the private constructor. Nothing is held but these final references, and nothing here starts
 * animations or sets progress; callers do that through the public fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for activity_ad_focused_user_wheel, with the views that the code binds. */
public final class ActivityAdFocusedUserWheelBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to LinearLayout, so a root of any other type makes bind
   * throw ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * The wheel is the app's own view class; findViewById casts on assignment, so the view under
   * view_wheel must be that class or a subclass.
   */
  @NonNull
  public final AdFocusedUserWheelView viewWheel;

  @NonNull
  public final ImageView ivBtnDraw;

  /**
   * The draw guide and the gift box are separate animation views found under different ids;
   * changing one leaves the other untouched.
   */
  @NonNull
  public final LottieAnimationView lavDrawGuide;

  @NonNull
  public final LottieAnimationView lavGiftBox;

  @NonNull
  public final TextView tvTimesCardNum;

  @NonNull
  public final LinearLayout clActivityRule;

  @NonNull
  public final TextView tvTagRemainTimes;

  /**
   * A plain ProgressBar; its range and current value come from whoever uses this binding.
   */
  @NonNull
  public final ProgressBar pbProgressToEarnVip;

  @NonNull
  public final TextView tvProgressToEarnVip;

  @NonNull
  public final TextView tvTitleProgressTimesToEarnVip;

  @NonNull
  public final ImageView ivReceivedVipStamp;

  @NonNull
  public final TextView tvActivityRule1;

  @NonNull
  public final TextView tvActivityRule2;

  @NonNull
  public final TextView tvActivityRule3;

  /**
   * Arguments are positional and many share a type, such as the seven TextViews; swapping two of
   * them still compiles but binds each field to the wrong view, so keep this order in step with
   * bind.
   */
  private ActivityAdFocusedUserWheelBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnBack, @NonNull AdFocusedUserWheelView viewWheel, @NonNull ImageView ivBtnDraw, @NonNull LottieAnimationView lavDrawGuide, @NonNull LottieAnimationView lavGiftBox, @NonNull TextView tvTimesCardNum, @NonNull LinearLayout clActivityRule, @NonNull TextView tvTagRemainTimes, @NonNull ProgressBar pbProgressToEarnVip, @NonNull TextView tvProgressToEarnVip, @NonNull TextView tvTitleProgressTimesToEarnVip, @NonNull ImageView ivReceivedVipStamp, @NonNull TextView tvActivityRule1, @NonNull TextView tvActivityRule2, @NonNull TextView tvActivityRule3) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.viewWheel = viewWheel;
    this.ivBtnDraw = ivBtnDraw;
    this.lavDrawGuide = lavDrawGuide;
    this.lavGiftBox = lavGiftBox;
    this.tvTimesCardNum = tvTimesCardNum;
    this.clActivityRule = clActivityRule;
    this.tvTagRemainTimes = tvTagRemainTimes;
    this.pbProgressToEarnVip = pbProgressToEarnVip;
    this.tvProgressToEarnVip = tvProgressToEarnVip;
    this.tvTitleProgressTimesToEarnVip = tvTitleProgressTimesToEarnVip;
    this.ivReceivedVipStamp = ivReceivedVipStamp;
    this.tvActivityRule1 = tvActivityRule1;
    this.tvActivityRule2 = tvActivityRule2;
    this.tvActivityRule3 = tvActivityRule3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without parent layout params, and the caller must add it
    // to a container or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserWheelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root, which bind needs;
    // with true it would return the parent.
    View root = inflater.inflate(R.layout.activity_ad_focused_user_wheel, parent, false);
    // Requires a non-null parent when attachToParent is true, else addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Finds all fifteen child views beneath rootView, then wraps them; rootView itself becomes the
   * root.
   */
  @NonNull
  public static ActivityAdFocusedUserWheelBinding bind(@NonNull View rootView) {
    ImageView ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
    AdFocusedUserWheelView viewWheel = rootView.findViewById(R.id.view_wheel);
    ImageView ivBtnDraw = rootView.findViewById(R.id.iv_btn_draw);
    LottieAnimationView lavDrawGuide = rootView.findViewById(R.id.lav_draw_guide);
    LottieAnimationView lavGiftBox = rootView.findViewById(R.id.lav_gift_box);
    TextView tvTimesCardNum = rootView.findViewById(R.id.tv_times_card_num);
    LinearLayout clActivityRule = rootView.findViewById(R.id.cl_activity_rule);
    TextView tvTagRemainTimes = rootView.findViewById(R.id.tv_tag_remain_times);
    ProgressBar pbProgressToEarnVip = rootView.findViewById(R.id.pb_progress_to_earn_vip);
    TextView tvProgressToEarnVip = rootView.findViewById(R.id.tv_progress_to_earn_vip);
    TextView tvTitleProgressTimesToEarnVip = rootView.findViewById(R.id.tv_title_progress_times_to_earn_vip);
    ImageView ivReceivedVipStamp = rootView.findViewById(R.id.iv_received_vip_stamp);
    TextView tvActivityRule1 = rootView.findViewById(R.id.tv_activity_rule1);
    TextView tvActivityRule2 = rootView.findViewById(R.id.tv_activity_rule2);
    TextView tvActivityRule3 = rootView.findViewById(R.id.tv_activity_rule3);
    // The cast is where a root that is not a LinearLayout fails.
    return new ActivityAdFocusedUserWheelBinding((LinearLayout) rootView, ivBtnBack, viewWheel, ivBtnDraw, lavDrawGuide, lavGiftBox, tvTimesCardNum, clActivityRule, tvTagRemainTimes, pbProgressToEarnVip, tvProgressToEarnVip, tvTitleProgressTimesToEarnVip, ivReceivedVipStamp, tvActivityRule1, tvActivityRule2, tvActivityRule3);
  }
}
