/*
 * Inflates or binds dialog_read_agreement and exposes a content text and agree and disagree text
 * views under a LinearLayout root. inflate ends in bind, which resolves the three children, casts
 * the root and passes everything to a constructor that only stores it. The binding is ready to use
 * as soon as bind returns.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for dialog_read_agreement, with the views that the code binds. */
public final class DialogReadAgreementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  private DialogReadAgreementBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvAgree, @NonNull TextView tvDisagree) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so only attachToParent decides whether the view is attached; passing
    // parent still gives the root the right layout params.
    View root = inflater.inflate(R.layout.dialog_read_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadAgreementBinding bind(@NonNull View rootView) {
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    TextView tvAgree = rootView.findViewById(R.id.tv_agree);
    TextView tvDisagree = rootView.findViewById(R.id.tv_disagree);
    // The cast requires the layout root to be a LinearLayout and otherwise throws
    // ClassCastException.
    return new DialogReadAgreementBinding((LinearLayout) rootView, tvContent, tvAgree, tvDisagree);
  }
}
