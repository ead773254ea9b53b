/*
 * Wraps the inflated activity_setting layout, whose root is a LinearLayout, and exposes its rows,
 * switches, version texts, divider lines and logout button as final fields. The included toolbar
 * is not held as a plain view: the constructor hands it to LayoutToolbarBinding.bind, so tbToolbar
 * is a nested binding with its own fields. Both inflate overloads end in bind, which only
 * constructs the binding. All lookups happen in the constructor, in field order.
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
import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * Binding for activity_setting: the settings rows, the version row, the hidden debug note and the logout button.
 */
public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view; its root is reached through getRoot() and its children
   * through its own fields.
   */
  @NonNull
  public final LayoutToolbarBinding tbToolbar;

  @NonNull
  public final LinearLayout llFeatureSaveAsHd;

  /**
   * Typed as CompoundButton, so any switch or check box subclass placed in the layout under this
   * id fits the field.
   */
  @NonNull
  public final CompoundButton sbExport720p;

  @NonNull
  public final LinearLayout llWallpaperFloatBallSwitcher;

  /**
   * Also typed as CompoundButton, so its checked state and listener come from that class whatever
   * subclass the layout uses.
   */
  @NonNull
  public final CompoundButton sbWallpaperFloatBall;

  @NonNull
  public final LinearLayout llClearCache;

  @NonNull
  public final TextView tvCacheSize;

  @NonNull
  public final ImageView ivNewVersion;

  @NonNull
  public final TextView tvVersionName;

  @NonNull
  public final TextView tvVersionCheck;

  @NonNull
  public final LinearLayout llUserProtocol;

  @NonNull
  public final LinearLayout llPrivacy;

  @NonNull
  public final LinearLayout llPaymentAgreement;

  @NonNull
  public final LinearLayout llAutoRenewalAgreement;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llContactUs;

  @NonNull
  public final LinearLayout llAssess;

  @NonNull
  public final LinearLayout llBindPhone;

  @NonNull
  public final View lineBindPhone;

  @NonNull
  public final LinearLayout llBindWechat;

  @NonNull
  public final View lineBindWechat;

  @NonNull
  public final LinearLayout llAccountCancellation;

  @NonNull
  public final View lineUnderAccountCancellation;

  @NonNull
  public final LinearLayout llTestSwitcher;

  @NonNull
  public final TextView tvTestSwitcher;

  @NonNull
  public final View lineTestSwitcher;

  @NonNull
  public final TextView tvHelpfulMsg;

  @NonNull
  public final TextView btnLogout;

  private ActivitySettingBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // LayoutToolbarBinding.bind receives whatever findViewById returns. The include must therefore
    // keep the id tb_toolbar for the nested binding to find its children.
    this.tbToolbar = LayoutToolbarBinding.bind(rootView.findViewById(R.id.tb_toolbar));
    // The remaining lookups search the whole tree under the root. None is checked, so a missing id
    // leaves its field null.
    this.llFeatureSaveAsHd = rootView.findViewById(R.id.ll_feature_save_as_hd);
    this.sbExport720p = rootView.findViewById(R.id.sb_export_720p);
    this.llWallpaperFloatBallSwitcher = rootView.findViewById(R.id.ll_wallpaper_float_ball_switcher);
    this.sbWallpaperFloatBall = rootView.findViewById(R.id.sb_wallpaper_float_ball);
    this.llClearCache = rootView.findViewById(R.id.ll_clear_cache);
    this.tvCacheSize = rootView.findViewById(R.id.tv_cache_size);
    this.ivNewVersion = rootView.findViewById(R.id.iv_new_version);
    this.tvVersionName = rootView.findViewById(R.id.tv_version_name);
    this.tvVersionCheck = rootView.findViewById(R.id.tv_version_check);
    this.llUserProtocol = rootView.findViewById(R.id.ll_user_protocol);
    this.llPrivacy = rootView.findViewById(R.id.ll_privacy);
    this.llPaymentAgreement = rootView.findViewById(R.id.ll_payment_agreement);
    this.llAutoRenewalAgreement = rootView.findViewById(R.id.ll_auto_renewal_agreement);
    this.llFeedback = rootView.findViewById(R.id.ll_feedback);
    this.llContactUs = rootView.findViewById(R.id.ll_contact_us);
    this.llAssess = rootView.findViewById(R.id.ll_assess);
    this.llBindPhone = rootView.findViewById(R.id.ll_bind_phone);
    this.lineBindPhone = rootView.findViewById(R.id.line_bind_phone);
    this.llBindWechat = rootView.findViewById(R.id.ll_bind_wechat);
    this.lineBindWechat = rootView.findViewById(R.id.line_bind_wechat);
    this.llAccountCancellation = rootView.findViewById(R.id.ll_account_cancellation);
    this.lineUnderAccountCancellation = rootView.findViewById(R.id.line_under_account_cancellation);
    this.llTestSwitcher = rootView.findViewById(R.id.ll_test_switcher);
    this.tvTestSwitcher = rootView.findViewById(R.id.tv_test_switcher);
    this.lineTestSwitcher = rootView.findViewById(R.id.line_test_switcher);
    this.tvHelpfulMsg = rootView.findViewById(R.id.tv_helpful_msg);
    this.btnLogout = rootView.findViewById(R.id.btn_logout);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root's layout params are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater apply the layout root's
    // layout_ attributes through parent. addView then attaches only on request, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The lookups run in the constructor, and the cast there throws ClassCastException for a root
    // that is not a LinearLayout.
    return new ActivitySettingBinding(rootView);
  }
}
