/*
 * Inflates or binds dialog_payment_compliance_tips and holds its LinearLayout root with a close
 * image, a tips text and an agree button. bind finds the three children into locals first and
 * hands them to a constructor that only assigns fields. The constructor itself therefore does no
 * lookups.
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

/** Binding for dialog_payment_compliance_tips, with the views that the code binds. */
public final class DialogPaymentComplianceTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvBtnAgree;

  private DialogPaymentComplianceTipsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnClose, @NonNull TextView tvTips, @NonNull TextView tvBtnAgree) {
    this.rootView = rootView;
    this.ivBtnClose = ivBtnClose;
    this.tvTips = tvTips;
    this.tvBtnAgree = tvBtnAgree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attachToRoot stays false, so the addView below is
    // the one place where the view gets attached.
    View root = inflater.inflate(R.layout.dialog_payment_compliance_tips, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentComplianceTipsBinding bind(@NonNull View rootView) {
    ImageView ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    TextView tvTips = rootView.findViewById(R.id.tv_tips);
    TextView tvBtnAgree = rootView.findViewById(R.id.tv_btn_agree);
    return new DialogPaymentComplianceTipsBinding((LinearLayout) rootView, ivBtnClose, tvTips, tvBtnAgree);
  }
}
