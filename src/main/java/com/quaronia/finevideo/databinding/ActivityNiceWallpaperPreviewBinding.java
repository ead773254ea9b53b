/*
 * Binds the wallpaper preview layout: an image preview, a FullScreenTextureView, a back icon,
 * clock and date texts, and a bottom button container with its text. bind first looks up all seven
 * views, then tests them in one combined condition. The thrown NullPointerException therefore
 * names the layout but not which view was missing. Only when all seven exist is the root cast to
 * ConstraintLayout and passed to the constructor with them.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.FullScreenTextureView;

/**
 * Binding for activity_nice_wallpaper_preview: the picture or video behind a lock-screen clock and date, the back
 * button and the bottom button.
 */
public final class ActivityNiceWallpaperPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  /**
   * A custom texture view from this app's widget package; the binding only holds the reference.
   */
  @NonNull
  public final FullScreenTextureView viewFullTexture;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvClock;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final ConstraintLayout clBtnBottom;

  @NonNull
  public final TextView tvBtnBottom;

  private ActivityNiceWallpaperPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivPreview,
      @NonNull FullScreenTextureView viewFullTexture, @NonNull ImageView ivBack, @NonNull TextView tvClock,
      @NonNull TextView tvDate, @NonNull ConstraintLayout clBtnBottom, @NonNull TextView tvBtnBottom) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.viewFullTexture = viewFullTexture;
    this.ivBack = ivBack;
    this.tvClock = tvClock;
    this.tvDate = tvDate;
    this.clBtnBottom = clBtnBottom;
    this.tvBtnBottom = tvBtnBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but leaves attaching to the addView below.
    // Passing true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_nice_wallpaper_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNiceWallpaperPreviewBinding bind(@NonNull View rootView) {
    ImageView ivPreview = rootView.findViewById(R.id.iv_preview);
    FullScreenTextureView viewFullTexture = rootView.findViewById(R.id.view_full_texture);
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    TextView tvClock = rootView.findViewById(R.id.tv_clock);
    TextView tvDate = rootView.findViewById(R.id.tv_date);
    ConstraintLayout clBtnBottom = rootView.findViewById(R.id.cl_btn_bottom);
    TextView tvBtnBottom = rootView.findViewById(R.id.tv_btn_bottom);
    // The || chain stops at the first null, but the message is the same whichever view is absent.
    // To find the missing ID, check each lookup result separately.
    if (ivPreview == null || viewFullTexture == null || ivBack == null || tvClock == null || tvDate == null
        || clBtnBottom == null || tvBtnBottom == null) {
      throw new NullPointerException("Missing required view in activity_nice_wallpaper_preview");
    }
    // A root of any class other than ConstraintLayout throws ClassCastException here, after the
    // null check has passed.
    return new ActivityNiceWallpaperPreviewBinding((ConstraintLayout) rootView, ivPreview, viewFullTexture, ivBack,
        tvClock, tvDate, clBtnBottom, tvBtnBottom);
  }
}
