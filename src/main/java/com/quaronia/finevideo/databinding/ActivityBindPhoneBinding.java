/*
 * Binds the phone-binding screen: a close icon, a title, inputs for a phone number and its code, a
 * get-code text and a bind button. bind fetches each view from the given root into a local. It
 * then passes all six, with the root cast to LinearLayout, to the private constructor, which just
 * assigns the fields. The inflate overloads only produce a root for bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for activity_bind_phone, with the views that the code binds. */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final Button btnBind;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginClose, @NonNull TextView tvTitle, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode, @NonNull TextView tvLoginGetCode, @NonNull Button btnBind) {
    this.rootView = rootView;
    this.ivLoginClose = ivLoginClose;
    this.tvTitle = tvTitle;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.btnBind = btnBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its LayoutParams from parent.
    // Attachment happens only through the addView below.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    // findViewById searches rootView and its descendants and returns null for an ID it does not
    // find. bind stores such results unchecked.
    ImageView ivLoginClose = rootView.findViewById(R.id.iv_login_close);
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    EditText etLoginPhone = rootView.findViewById(R.id.et_login_phone);
    EditText etLoginPhoneCode = rootView.findViewById(R.id.et_login_phone_code);
    TextView tvLoginGetCode = rootView.findViewById(R.id.tv_login_get_code);
    Button btnBind = rootView.findViewById(R.id.btn_bind);
    // The cast throws ClassCastException if rootView is not a LinearLayout, for example when bind
    // is given a child view instead of the layout root.
    return new ActivityBindPhoneBinding((LinearLayout) rootView, ivLoginClose, tvTitle, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, btnBind);
  }
}
