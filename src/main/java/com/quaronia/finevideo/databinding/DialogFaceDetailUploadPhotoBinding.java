/*
 * Binds dialog_face_detail_upload_photo. inflate builds the tree and calls bind, which passes the
 * root to the private constructor. The constructor casts the root to FrameLayout and finds two
 * button layouts, the close image and the flBg frame by id.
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
 * Binding for dialog_face_detail_upload_photo: take a photo, pick from the album or close.
 */
public final class DialogFaceDetailUploadPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBtnTakePhoto;

  @NonNull
  public final LinearLayout llBtnSelectFromAlbum;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final FrameLayout flBg;

  private DialogFaceDetailUploadPhotoBinding(@NonNull View rootView) {
    // The cast comes first, so a wrong root type throws ClassCastException before any final field
    // is assigned.
    this.rootView = (FrameLayout) rootView;
    this.llBtnTakePhoto = rootView.findViewById(R.id.ll_btn_take_photo);
    this.llBtnSelectFromAlbum = rootView.findViewById(R.id.ll_btn_select_from_album);
    this.ivBtnClose = rootView.findViewById(R.id.iv_btn_close);
    // flBg is found by id like the other views and is a separate field from the root, even though
    // both are FrameLayouts.
    this.flBg = rootView.findViewById(R.id.fl_bg);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false so that the inflated root, not parent, is returned and bound.
    View root = inflater.inflate(R.layout.dialog_face_detail_upload_photo, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFaceDetailUploadPhotoBinding bind(@NonNull View rootView) {
    return new DialogFaceDetailUploadPhotoBinding(rootView);
  }
}
