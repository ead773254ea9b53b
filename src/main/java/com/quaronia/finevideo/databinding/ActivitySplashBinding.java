/*
 * Wraps the inflated activity_splash layout, a ConstraintLayout root holding the background
 * picture, the splash SurfaceView, its progress bar, the group covering them and the ad container.
 * bind looks up each view in turn and throws NullPointerException with the id at the first one
 * missing, so a returned binding has all five. Both inflate overloads end in bind, and the
 * constructor only stores what bind found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_splash: the background picture, the splash video with its progress bar (one group), and
 * the container the splash ad is shown in.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final ProgressBar pbProgress;

  /**
   * A ConstraintLayout Group, whose visibility is applied to every view it references. Which views
   * it references is set in the layout.
   */
  @NonNull
  public final Group groupVideo;

  @NonNull
  public final FrameLayout flStartAdContainer;

  /**
   * Stores the views bind already checked; it does no lookup of its own.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBackground,
      @NonNull SurfaceView surfaceView, @NonNull ProgressBar pbProgress, @NonNull Group groupVideo,
      @NonNull FrameLayout flStartAdContainer) {
    this.rootView = rootView;
    this.ivBackground = ivBackground;
    this.surfaceView = surfaceView;
    this.pbProgress = pbProgress;
    this.groupVideo = groupVideo;
    this.flStartAdContainer = flStartAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params. Attaching is a separate step taken only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Views are checked in declaration order. With several ids missing, the exception names the
    // first failing one of iv_background, surface_view, pb_progress, group_video and
    // fl_start_ad_container.
    ImageView ivBackground = rootView.findViewById(R.id.iv_background);
    if (ivBackground == null) {
      throw new NullPointerException("Missing required view with ID: iv_background");
    }
    SurfaceView surfaceView = rootView.findViewById(R.id.surface_view);
    if (surfaceView == null) {
      throw new NullPointerException("Missing required view with ID: surface_view");
    }
    ProgressBar pbProgress = rootView.findViewById(R.id.pb_progress);
    if (pbProgress == null) {
      throw new NullPointerException("Missing required view with ID: pb_progress");
    }
    Group groupVideo = rootView.findViewById(R.id.group_video);
    if (groupVideo == null) {
      throw new NullPointerException("Missing required view with ID: group_video");
    }
    FrameLayout flStartAdContainer = rootView.findViewById(R.id.fl_start_ad_container);
    if (flStartAdContainer == null) {
      throw new NullPointerException("Missing required view with ID: fl_start_ad_container");
    }
    // The root cast comes after every lookup has succeeded; a root other than a ConstraintLayout
    // throws ClassCastException.
    return new ActivitySplashBinding((ConstraintLayout) rootView, ivBackground, surfaceView, pbProgress,
        groupVideo, flStartAdContainer);
  }
}
