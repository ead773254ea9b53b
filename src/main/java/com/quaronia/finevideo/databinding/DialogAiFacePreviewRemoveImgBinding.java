/*
 * Binds dialog_ai_face_preview_remove_img. bind casts the root to LinearLayout and looks up the
 * two TextViews by id, inline in the constructor call, and the private constructor stores them.
 * inflate builds the tree and ends in bind.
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
 * Binding for dialog_ai_face_preview_remove_img: the cancel and remove buttons.
 */
public final class DialogAiFacePreviewRemoveImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvRemove;

  /**
   * Both parameters are TextViews, so swapping the cancel and remove arguments in bind would
   * compile and mix the buttons up.
   */
  private DialogAiFacePreviewRemoveImgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvRemove) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvRemove = tvRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false here so that inflate returns the layout's own root for bind, not parent.
    View root = inflater.inflate(R.layout.dialog_ai_face_preview_remove_img, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding bind(@NonNull View rootView) {
    // Java evaluates arguments from left to right, so the cast fails before any lookup runs. The
    // generic result of findViewById is inferred as TextView from the constructor's parameters, so
    // no explicit cast is needed.
    return new DialogAiFacePreviewRemoveImgBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_cancel),
        rootView.findViewById(R.id.tv_remove));
  }
}
