/*
 * Gives typed references to the views of the draw-reward login layout, so callers reach them
 * without their own lookups. Both inflate methods end in bind, and a caller may also call bind
 * directly on a root it already inflated. bind finds each view by id under that root and passes
 * them to the private constructor. The instance keeps no state beyond these final references, so
 * it stays tied to the one view tree it was built from.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for activity_ad_focused_user_draw_reward_login, with the views that the code binds. */
public final class ActivityAdFocusedUserDrawRewardLoginBinding implements ViewBinding {
  /**
   * The view that bind received, cast to FrameLayout, so bind fails with ClassCastException if the
   * layout's root is not a FrameLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View mask;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvChangePhone;

  @NonNull
  public final ImageView ivBtnLogin;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvBindVipTip;

  @NonNull
  public final LinearLayout clLoginPhone;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  /**
   * Private, so bind is the only route to an instance; the arguments arrive in the order bind
   * finds them.
   */
  private ActivityAdFocusedUserDrawRewardLoginBinding(@NonNull FrameLayout rootView, @NonNull View mask, @NonNull ImageView ivBtnClose, @NonNull TextView tvChangePhone, @NonNull ImageView ivBtnLogin, @NonNull TextView tvLoginGetCode, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode, @NonNull TextView tvBindVipTip, @NonNull LinearLayout clLoginPhone, @NonNull LinearLayout llOnekeyPhoneInfo) {
    this.rootView = rootView;
    this.mask = mask;
    this.ivBtnClose = ivBtnClose;
    this.tvChangePhone = tvChangePhone;
    this.ivBtnLogin = ivBtnLogin;
    this.tvLoginGetCode = tvLoginGetCode;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvBindVipTip = tvBindVipTip;
    this.clLoginPhone = clLoginPhone;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root gets no layout params from a parent and is left
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false: with true, LayoutInflater returns the parent rather
    // than the layout's root, and bind would then cast and search the wrong view. Passing the
    // parent still lets it supply the root's layout params.
    View root = inflater.inflate(R.layout.activity_ad_focused_user_draw_reward_login, parent, false);
    // The parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException; attaching happens before binding, so the binding sees the view already
    // in its parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only beneath rootView, so it must be this layout's root or a tree that holds the same
   * ids.
   */
  @NonNull
  public static ActivityAdFocusedUserDrawRewardLoginBinding bind(@NonNull View rootView) {
    View mask = rootView.findViewById(R.id.mask);
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    TextView tvChangePhone = rootView.findViewById(R.id.tv_change_phone);
    ImageView ivBtnLogin = rootView.findViewById(R.id.iv_btn_login);
    TextView tvLoginGetCode = rootView.findViewById(R.id.tv_login_get_code);
    EditText etLoginPhone = rootView.findViewById(R.id.et_login_phone);
    EditText etLoginPhoneCode = rootView.findViewById(R.id.et_login_phone_code);
    TextView tvBindVipTip = rootView.findViewById(R.id.tv_bind_vip_tip);
    LinearLayout clLoginPhone = rootView.findViewById(R.id.cl_login_phone);
    LinearLayout llOnekeyPhoneInfo = rootView.findViewById(R.id.ll_onekey_phone_info);
    return new ActivityAdFocusedUserDrawRewardLoginBinding((FrameLayout) rootView, mask, ivBtnClose, tvChangePhone, ivBtnLogin, tvLoginGetCode, etLoginPhone, etLoginPhoneCode, tvBindVipTip, clLoginPhone, llOnekeyPhoneInfo);
  }
}
