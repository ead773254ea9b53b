/*
 * Binds item_ai_face_preview, a FrameLayout root with an image and a border view. inflate builds
 * the item and hands the root to bind, which casts it and looks up both children by id before
 * calling the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for item_ai_face_preview: a converted picture and its selection border.
 */
public final class ItemAiFacePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Declared as plain View, so only View methods are available on the border.
   */
  @NonNull
  public final View viewSelectBorder;

  private ItemAiFacePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg, @NonNull View viewSelectBorder) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.viewSelectBorder = viewSelectBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent gives the root its layout params; the root is added below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_face_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFacePreviewBinding bind(@NonNull View rootView) {
    return new ItemAiFacePreviewBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.iv_img),
        rootView.findViewById(R.id.view_select_border));
  }
}
