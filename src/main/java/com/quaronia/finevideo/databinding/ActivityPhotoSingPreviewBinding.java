/*
 * Wraps the inflated activity_photo_sing_preview layout, whose root is a FrameLayout, and holds
 * the back button, the cover picture, the CommonVideoView and four text views as final fields.
 * Unlike the making bindings, bind does every lookup itself and passes the results into a
 * constructor that only stores them. Both inflate overloads end in bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

/**
 * Binding for activity_photo_sing_preview: the back button, the photo-sing video or its picture, and the save (with its ad tip), wallpaper and share buttons.
 */
public final class ActivityPhotoSingPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final TextView tvSaveLimitedTip;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShare;

  /**
   * Stores the given views as they are; no argument is checked for null.
   */
  private ActivityPhotoSingPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivCover, @NonNull CommonVideoView cvvVideo, @NonNull TextView tvSaveLimitedTip, @NonNull TextView tvSave, @NonNull TextView tvSetWallpaper, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivCover = ivCover;
    this.cvvVideo = cvvVideo;
    this.tvSaveLimitedTip = tvSaveLimitedTip;
    this.tvSave = tvSave;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSingPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root's own layout attributes are not turned into layout
    // params by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSingPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. The root joins it
    // through addView only when attachToParent is true, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_sing_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSingPreviewBinding bind(@NonNull View rootView) {
    // The views are found in constructor order. The root cast throws ClassCastException for a root
    // that is not a FrameLayout, and iv_back resolves through another package's R class.
    return new ActivityPhotoSingPreviewBinding((FrameLayout) rootView,
        rootView.findViewById(com.bralerel.effect.R.id.iv_back),
        rootView.findViewById(R.id.iv_cover),
        rootView.findViewById(R.id.cvv_video),
        rootView.findViewById(R.id.tv_save_limited_tip),
        rootView.findViewById(R.id.tv_save),
        rootView.findViewById(R.id.tv_set_wallpaper),
        rootView.findViewById(R.id.tv_share));
  }
}
