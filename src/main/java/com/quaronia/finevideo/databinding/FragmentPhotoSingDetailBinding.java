/*
 * Exposes the views of fragment_photo_sing_detail as typed final fields. Here the private
 * constructor takes the raw root, casts it and runs all seven findViewById calls itself. bind only
 * forwards to it, and inflate reaches it through bind after building the tree. Each lookup runs
 * once, when the binding is made.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaronia.finevideo.ui.widget.paly.AuthVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for fragment_photo_sing_detail: one photo-sing template: its video or cover, collect, the face to sing and the make button.
 */
public final class FragmentPhotoSingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhotoSingCover;

  @NonNull
  public final AuthVideoView pvPhotoSingVideo;

  @NonNull
  public final TextView tvPhotoSingName;

  @NonNull
  public final ImageView ivPhotoSingCollect;

  @NonNull
  public final ImageView ivPhotoSingFace;

  @NonNull
  public final TextView tvPhotoSingTakePhoto;

  @NonNull
  public final TextView tvPhotoSingMake;

  private FragmentPhotoSingDetailBinding(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException and no binding is returned.
    this.rootView = (LinearLayout) rootView;
    this.ivPhotoSingCover = rootView.findViewById(R.id.iv_photo_sing_cover);
    // findViewById is generic, so this assignment casts the found view to AuthVideoView; a
    // different view type under this id throws ClassCastException here.
    this.pvPhotoSingVideo = rootView.findViewById(R.id.pv_photo_sing_video);
    this.tvPhotoSingName = rootView.findViewById(R.id.tv_photo_sing_name);
    this.ivPhotoSingCollect = rootView.findViewById(R.id.iv_photo_sing_collect);
    this.ivPhotoSingFace = rootView.findViewById(R.id.iv_photo_sing_face);
    this.tvPhotoSingTakePhoto = rootView.findViewById(R.id.tv_photo_sing_take_photo);
    this.tvPhotoSingMake = rootView.findViewById(R.id.tv_photo_sing_make);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent lends its layout params to the root without adding it; the check below adds it
    // only when asked, and then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_photo_sing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoSingDetailBinding bind(@NonNull View rootView) {
    return new FragmentPhotoSingDetailBinding(rootView);
  }
}
