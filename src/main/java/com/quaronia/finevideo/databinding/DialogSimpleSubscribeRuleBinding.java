/*
 * Inflates or binds dialog_simple_subscribe_rule and keeps its LinearLayout root with a close
 * image, a rule text and an agree button. bind resolves the three children into locals and hands
 * them, with the cast root, to a constructor that just stores them. Both inflate overloads end in
 * that bind call.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for dialog_simple_subscribe_rule, with the views that the code binds. */
public final class DialogSimpleSubscribeRuleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvBtnAgree;

  private DialogSimpleSubscribeRuleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnClose, @NonNull TextView tvRule, @NonNull TextView tvBtnAgree) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvRule = tvRule;
    this.tvBtnAgree = tvBtnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation leaves attaching to attachToParent while still letting parent supply the
    // root's layout params.
    View root = inflater.inflate(R.layout.dialog_simple_subscribe_rule, parent, false);
    if (attachToParent) {
      // Reached only when the flag is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleSubscribeRuleBinding bind(@NonNull View rootView) {
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    TextView tvRule = rootView.findViewById(R.id.tv_rule);
    TextView tvBtnAgree = rootView.findViewById(R.id.tv_btn_agree);
    // Results in ClassCastException if the layout's root is not a LinearLayout.
    return new DialogSimpleSubscribeRuleBinding((LinearLayout) rootView, ivBtnClose, tvRule, tvBtnAgree);
  }
}
