/*
 * Inflates or wraps the progress-with-number layout and exposes only its LinearLayout root, since
 * no child field is bound.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for layout_progress_with_num, a progress bar with its number. No view in it has an ID,
 * so the binding holds only the root.
 */
public final class LayoutProgressWithNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutProgressWithNumBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressWithNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressWithNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, as the view is added with addView after
    // inflating.
    View root = inflater.inflate(R.layout.layout_progress_with_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressWithNumBinding bind(@NonNull View rootView) {
    // With no child lookup to dereference rootView, a null would pass the cast unnoticed and be
    // stored. This check fails fast instead, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new LayoutProgressWithNumBinding((LinearLayout) rootView);
  }
}
