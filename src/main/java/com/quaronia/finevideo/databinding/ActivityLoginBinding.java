/*
 * Binds the login layout: a mask, a dialog container, phone and code inputs with a get-code text,
 * a one-key phone info row, a confirm text and a tips check box. bind runs twelve lookups into
 * locals and passes them, with the root cast to LinearLayout, to the constructor, which only
 * stores them. Both inflate overloads end in bind, so bind is the single place where views are
 * fetched.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for activity_login, with the views that the code binds. */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods such as visibility and click listeners are available
   * without a cast.
   */
  @NonNull
  public final View mask;

  @NonNull
  public final ConstraintLayout clDialogContainer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final ConstraintLayout clLoginPhone;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final LinearLayout llOnekeyPhoneInfo;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final CheckBox cbLoginBottomTips;

  /**
   * The constructor takes its arguments as given. Every cast and lookup happens in bind before it
   * is called.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull View mask, @NonNull ConstraintLayout clDialogContainer, @NonNull TextView tvTitle, @NonNull TextView tvContent, @NonNull ImageView ivLoginClose, @NonNull ConstraintLayout clLoginPhone, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode, @NonNull TextView tvLoginGetCode, @NonNull LinearLayout llOnekeyPhoneInfo, @NonNull TextView tvConfirm, @NonNull CheckBox cbLoginBottomTips) {
    this.rootView = rootView;
    this.mask = mask;
    this.clDialogContainer = clDialogContainer;
    this.tvTitle = tvTitle;
    this.tvContent = tvContent;
    this.ivLoginClose = ivLoginClose;
    this.clLoginPhone = clLoginPhone;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.llOnekeyPhoneInfo = llOnekeyPhoneInfo;
    this.tvConfirm = tvConfirm;
    this.cbLoginBottomTips = cbLoginBottomTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, so its XML layout params are dropped until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params for it, while attachToParent
    // false keeps the root detached until the addView below. With no parent, root-level layout
    // params in the XML are not applied.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Results are not null-checked here, so an ID missing from activity_login leaves its field
    // null.
    View mask = rootView.findViewById(R.id.mask);
    ConstraintLayout clDialogContainer = rootView.findViewById(R.id.cl_dialog_container);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    ImageView ivLoginClose = rootView.findViewById(R.id.iv_login_close);
    ConstraintLayout clLoginPhone = rootView.findViewById(R.id.cl_login_phone);
    EditText etLoginPhone = rootView.findViewById(R.id.et_login_phone);
    EditText etLoginPhoneCode = rootView.findViewById(R.id.et_login_phone_code);
    TextView tvLoginGetCode = rootView.findViewById(R.id.tv_login_get_code);
    LinearLayout llOnekeyPhoneInfo = rootView.findViewById(R.id.ll_onekey_phone_info);
    TextView tvConfirm = rootView.findViewById(R.id.tv_confirm);
    CheckBox cbLoginBottomTips = rootView.findViewById(R.id.cb_login_bottom_tips);
    // rootView must be the layout's root. The cast throws ClassCastException for any view that is
    // not a LinearLayout.
    return new ActivityLoginBinding((LinearLayout) rootView, mask, clDialogContainer, tvTitle, tvContent, ivLoginClose, clLoginPhone, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, llOnekeyPhoneInfo, tvConfirm, cbLoginBottomTips);
  }
}
