/*
 * Gives typed references to the views of the hair-style guide screen: back and bottom buttons and
 * two auto-scrolling gallery rows. inflate creates the layout and hands its root to bind; bind can
 * also be called on a root inflated elsewhere. bind looks each view up by id and passes them to
 * the private constructor.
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
import com.quaronia.finevideo.module.aieffect.hairstyle.AutoScrollRecyclerView;

/** Binding for activity_ai_effect_hair_style_guide, with the views that the code binds. */
public final class ActivityAiEffectHairStyleGuideBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout; returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivBtnBottom;

  /**
   * Both gallery rows are the app's own AutoScrollRecyclerView, so each view under these ids must
   * be that class or a subclass.
   */
  @NonNull
  public final AutoScrollRecyclerView rvGalleryLine0;

  @NonNull
  public final AutoScrollRecyclerView rvGalleryLine1;

  /**
   * Private; the two rows are kept in the order line0, line1, matching bind.
   */
  private ActivityAiEffectHairStyleGuideBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnBack, @NonNull ImageView ivBtnBottom, @NonNull AutoScrollRecyclerView rvGalleryLine0, @NonNull AutoScrollRecyclerView rvGalleryLine1) {
    this.rootView = rootView;
    this.ivBtnBack = ivBtnBack;
    this.ivBtnBottom = ivBtnBottom;
    this.rvGalleryLine0 = rvGalleryLine0;
    this.rvGalleryLine1 = rvGalleryLine1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_guide, parent, false);
    // Needs a non-null parent when attachToParent is true, else NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectHairStyleGuideBinding bind(@NonNull View rootView) {
    ImageView ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
    ImageView ivBtnBottom = rootView.findViewById(R.id.iv_btn_bottom);
    AutoScrollRecyclerView rvGalleryLine0 = rootView.findViewById(R.id.rv_gallery_line0);
    AutoScrollRecyclerView rvGalleryLine1 = rootView.findViewById(R.id.rv_gallery_line1);
    // Fails with ClassCastException if the root is not a LinearLayout.
    return new ActivityAiEffectHairStyleGuideBinding((LinearLayout) rootView, ivBtnBack, ivBtnBottom, rvGalleryLine0, rvGalleryLine1);
  }
}
