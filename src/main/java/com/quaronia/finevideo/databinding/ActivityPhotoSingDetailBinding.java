/*
 * Wraps the inflated activity_photo_sing_detail layout, whose root is a FrameLayout, and keeps a
 * reference to its VerticalViewPager vp_detail. Both inflate overloads go through bind, and bind
 * hands the root to the private constructor, which does the lookup.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_photo_sing_detail: the photo-sing template pager.
 */
public final class ActivityPhotoSingDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalViewPager vpDetail;

  private ActivityPhotoSingDetailBinding(@NonNull View rootView) {
    // The cast throws ClassCastException if bind is handed a root that is not a FrameLayout.
    this.rootView = (FrameLayout) rootView;
    this.vpDetail = rootView.findViewById(R.id.vp_detail);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoSingDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false still lets the inflater build layout params from
    // parent. The view is then added by hand only when asked, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_photo_sing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoSingDetailBinding bind(@NonNull View rootView) {
    return new ActivityPhotoSingDetailBinding(rootView);
  }
}
