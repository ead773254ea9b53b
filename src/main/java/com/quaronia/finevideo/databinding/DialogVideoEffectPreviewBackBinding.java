/*
 * Gives typed access to the back dialog of the video effect preview, whose buttons offer saving a
 * draft, reselecting the picture, quitting or cancelling. Creation follows one path: inflate
 * builds the tree, bind finds the five children by id, and the private constructor stores them
 * with the LinearLayout root.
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
 * Binding for dialog_video_effect_preview_back: the draft, reselect, quit and cancel buttons and the line under the draft button.
 */
public final class DialogVideoEffectPreviewBackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSaveToDraft;

  /**
   * Typed as a plain View, so bind accepts whatever widget class the layout gives the id
   * fl_divide_line0 without needing a narrower type.
   */
  @NonNull
  public final View flDivideLine0;

  @NonNull
  public final TextView tvReselectPicture;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvCancel;

  private DialogVideoEffectPreviewBackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSaveToDraft, @NonNull View flDivideLine0, @NonNull TextView tvReselectPicture, @NonNull TextView tvQuit, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvSaveToDraft = tvSaveToDraft;
    this.flDivideLine0 = flDivideLine0;
    this.tvReselectPicture = tvReselectPicture;
    this.tvQuit = tvQuit;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_video_effect_preview_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideoEffectPreviewBackBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the root cast runs first and a non-LinearLayout
    // root throws ClassCastException before any child is looked up.
    return new DialogVideoEffectPreviewBackBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_save_to_draft),
        rootView.findViewById(R.id.fl_divide_line0),
        rootView.findViewById(R.id.tv_reselect_picture),
        rootView.findViewById(R.id.tv_quit),
        rootView.findViewById(R.id.tv_cancel));
  }
}
