/*
 * Gives typed references to the views of the effect detail screen: a vertical pager of templates,
 * a toolbar and a guide overlay with its animation. inflate creates the layout and passes its root
 * to bind, which can also take a root the caller inflated. bind finds each view by id and hands
 * them to the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

/** Binding for activity_ai_effect_preview_detail, with the views that the code binds. */
public final class ActivityAiEffectPreviewDetailBinding implements ViewBinding {
  /**
   * The view given to bind, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app's own VerticalViewPager; the view under vp_template_detail must be that class.
   */
  @NonNull
  public final VerticalViewPager vpTemplateDetail;

  /**
   * An androidx appcompat Toolbar, so the view under tb_toolbar must be that class rather than the
   * platform Toolbar.
   */
  @NonNull
  public final Toolbar tbToolbar;

  /**
   * The guide's container; the animation inside it is lavGuide.
   */
  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  private ActivityAiEffectPreviewDetailBinding(@NonNull FrameLayout rootView, @NonNull VerticalViewPager vpTemplateDetail, @NonNull Toolbar tbToolbar, @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide) {
    this.rootView = rootView;
    this.vpTemplateDetail = vpTemplateDetail;
    this.tbToolbar = tbToolbar;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's root.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview_detail, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    VerticalViewPager vpTemplateDetail = rootView.findViewById(R.id.vp_template_detail);
    Toolbar tbToolbar = rootView.findViewById(R.id.tb_toolbar);
    FrameLayout flGuide = rootView.findViewById(R.id.fl_guide);
    LottieAnimationView lavGuide = rootView.findViewById(R.id.lav_guide);
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityAiEffectPreviewDetailBinding((FrameLayout) rootView, vpTemplateDetail, tbToolbar, flGuide, lavGuide);
  }
}
