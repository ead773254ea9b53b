/*
 * Builds a typed holder for the retain dialog's layout, whose two text buttons let the caller wire
 * up give-up and save actions. Both inflate overloads end in bind, which finds the two buttons by
 * id under the LinearLayout root.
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
 * Binding for dialog_template_preview_retain: the give-up and save buttons.
 */
public final class DialogTemplatePreviewRetainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBtnGiveUp;

  @NonNull
  public final TextView tvBtnSave;

  private DialogTemplatePreviewRetainBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBtnGiveUp, @NonNull TextView tvBtnSave) {
    this.rootView = rootView;
    this.tvBtnGiveUp = tvBtnGiveUp;
    this.tvBtnSave = tvBtnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewRetainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplatePreviewRetainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here stops the inflater from adding the view itself. The explicit addView
    // below is then the only place the view is attached, so it is never added twice.
    View root = inflater.inflate(R.layout.dialog_template_preview_retain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast to LinearLayout runs first, so a wrong root type fails before either lookup.
   */
  @NonNull
  public static DialogTemplatePreviewRetainBinding bind(@NonNull View rootView) {
    return new DialogTemplatePreviewRetainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_btn_give_up),
        rootView.findViewById(R.id.tv_btn_save));
  }
}
