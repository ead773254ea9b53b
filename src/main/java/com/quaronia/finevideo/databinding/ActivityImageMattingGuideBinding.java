/*
 * Binds the matting guide layout's three views to fields. bind does the lookups inline, casts the
 * root to LinearLayout and passes everything to the constructor, which only assigns. inflate
 * builds the root from activity_image_matting_guide and calls bind.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.main.image_matting.gudie.view.MattingGuideBanner;

/**
 * Holds the views of activity_image_matting_guide: the back button, the carousel of samples and the make button.
 */
public final class ActivityImageMattingGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom MattingGuideBanner. If the view with ID banner is of another class, the
   * generic findViewById result fails to cast when bind passes it to the constructor.
   */
  @NonNull
  public final MattingGuideBanner banner;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvMake;

  private ActivityImageMattingGuideBinding(@NonNull LinearLayout rootView, @NonNull MattingGuideBanner banner, @NonNull ImageView ivBack, @NonNull TextView tvMake) {
    this.rootView = rootView;
    this.banner = banner;
    this.ivBack = ivBack;
    this.tvMake = tvMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, the root is added to parent here, so a null parent then throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_image_matting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingGuideBinding bind(@NonNull View rootView) {
    return new ActivityImageMattingGuideBinding((LinearLayout) rootView, rootView.findViewById(R.id.banner), rootView.findViewById(R.id.iv_back), rootView.findViewById(R.id.tv_make));
  }
}
