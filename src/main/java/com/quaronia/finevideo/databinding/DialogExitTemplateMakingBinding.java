/*
 * Binds dialog_exit_template_making. bind finds three TextViews by id, casts the root to
 * LinearLayout and passes all four to the private constructor, which only stores them. Both
 * inflate methods end in bind.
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

/** Binding for dialog_exit_template_making, with the views that the code binds. */
public final class DialogExitTemplateMakingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExit;

  @NonNull
  public final TextView tvDismiss;

  /**
   * The three parameters share the TextView type, so the order of the arguments in bind is the
   * only thing that ties each field to its id.
   */
  private DialogExitTemplateMakingBinding(@NonNull LinearLayout rootView, @NonNull TextView tvContent, @NonNull TextView tvExit, @NonNull TextView tvDismiss) {
    this.rootView = rootView;
    this.tvContent = tvContent;
    this.tvExit = tvExit;
    this.tvDismiss = tvDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_exit_template_making, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitTemplateMakingBinding bind(@NonNull View rootView) {
    // The lookups run before the cast, so findViewById searches the root even when it later turns
    // out not to be a LinearLayout.
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    TextView tvExit = rootView.findViewById(R.id.tv_exit);
    TextView tvDismiss = rootView.findViewById(R.id.tv_dismiss);
    return new DialogExitTemplateMakingBinding((LinearLayout) rootView, tvContent, tvExit, tvDismiss);
  }
}
