/*
 * Inflates or binds the dialog_no_face_detected layout and exposes its LinearLayout root and one
 * confirm text view. Both inflate overloads reach bind, which passes the root to the private
 * constructor for the cast and the lookup.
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

/**
 * Binding for dialog_no_face_detected: the confirm button.
 */
public final class DialogNoFaceDetectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvConfirm;

  private DialogNoFaceDetectedBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // The id comes from com.quaronia.base.R, the base module's resources, not this app's R. The
    // layout must use that shared id, or the lookup will not find the view.
    this.tvConfirm = rootView.findViewById(com.quaronia.base.R.id.tv_confirm);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoFaceDetectedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_no_face_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoFaceDetectedBinding bind(@NonNull View rootView) {
    return new DialogNoFaceDetectedBinding(rootView);
  }
}
