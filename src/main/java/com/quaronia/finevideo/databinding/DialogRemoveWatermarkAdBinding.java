/*
 * Inflates or binds dialog_remove_watermark_ad and holds its LinearLayout root, a back image and a
 * FrameLayout acting as the watch-ad button. inflate reaches bind, which casts the root and passes
 * both lookups straight into the constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_remove_watermark_ad: the back button and the watch-ad button.
 */
public final class DialogRemoveWatermarkAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  /**
   * Typed as FrameLayout, a ViewGroup, so callers get container methods such as addView on the
   * button area.
   */
  @NonNull
  public final FrameLayout flBtnWatchAd;

  private DialogRemoveWatermarkAdBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnBack, @NonNull FrameLayout flBtnWatchAd) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.flBtnWatchAd = flBtnWatchAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRemoveWatermarkAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRemoveWatermarkAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false takes layout params from parent without attaching; if
    // the flag is then true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_remove_watermark_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRemoveWatermarkAdBinding bind(@NonNull View rootView) {
    return new DialogRemoveWatermarkAdBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.iv_btn_back),
        rootView.findViewById(R.id.fl_btn_watch_ad));
  }
}
