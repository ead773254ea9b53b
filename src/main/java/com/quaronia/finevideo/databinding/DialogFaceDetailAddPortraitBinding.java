/*
 * Binds dialog_face_detail_add_portrait. inflate builds the tree and calls bind, which hands the
 * root to the private constructor. The constructor casts the root to LinearLayout and finds the
 * llAdd layout and the close image by id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_face_detail_add_portrait: add a portrait or close.
 */
public final class DialogFaceDetailAddPortraitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAdd;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogFaceDetailAddPortraitBinding(@NonNull View rootView) {
    // The cast comes first, so a wrong root type throws ClassCastException before either lookup
    // runs.
    this.rootView = (LinearLayout) rootView;
    // findViewById checks the view it is called on before its descendants, so it searches the root
    // and everything below it.
    this.llAdd = rootView.findViewById(R.id.ll_add);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_face_detail_add_portrait, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailAddPortraitBinding bind(@NonNull View rootView) {
    return new DialogFaceDetailAddPortraitBinding(rootView);
  }
}
