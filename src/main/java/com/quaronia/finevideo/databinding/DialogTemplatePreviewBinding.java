/*
 * Turns the template preview dialog layout into a typed holder. inflate creates the view tree, and
 * bind looks up the picture, close and use views by id and stores them beside the root. Callers
 * reach the root through getRoot and the children through the public final fields, which never
 * change after construction.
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

/**
 * Binding for dialog_template_preview: the picture shown big, the close button and the use button.
 */
public final class DialogTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvUse;

  private DialogTemplatePreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull ImageView ivClose, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.ivClose = ivClose;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no container supplies layout params for
    // the new root.
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build matching layout params. Attaching
   * happens afterwards through addView, so when attachToParent is true the parent must not be
   * null.
   */
  @NonNull
  public static DialogTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplatePreviewBinding bind(@NonNull View rootView) {
    return new DialogTemplatePreviewBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_preview),
        rootView.findViewById(R.id.iv_close),
        rootView.findViewById(R.id.tv_use));
  }
}
