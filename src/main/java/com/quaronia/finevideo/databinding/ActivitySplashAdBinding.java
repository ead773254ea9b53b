/*
 * Wraps the inflated activity_splash_ad layout, a FrameLayout root holding one container for the
 * splash ad. bind looks that container up and refuses to build the binding without it, so every
 * binding returned has the container.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_splash_ad: the container the splash ad is shown in.
 */
public final class ActivitySplashAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flStartAdContainer;

  private ActivitySplashAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flStartAdContainer) {
    this.rootView = rootView;
    this.flStartAdContainer = flStartAdContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation and only on request. The parent, if given, supplies layout
    // params.
    View root = inflater.inflate(R.layout.activity_splash_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashAdBinding bind(@NonNull View rootView) {
    // The container is checked before construction: a missing fl_start_ad_container throws
    // NullPointerException naming the id, and no binding is made.
    FrameLayout flStartAdContainer = rootView.findViewById(R.id.fl_start_ad_container);
    if (flStartAdContainer == null) {
      throw new NullPointerException("Missing required view with ID: fl_start_ad_container");
    }
    // The root itself is cast, so a root other than a FrameLayout throws ClassCastException here.
    return new ActivitySplashAdBinding((FrameLayout) rootView, flStartAdContainer);
  }
}
