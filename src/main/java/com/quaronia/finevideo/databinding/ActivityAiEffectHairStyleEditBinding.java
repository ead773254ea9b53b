/*
 * Gives typed references to the views of the hair-style edit screen: a tab strip above a pager,
 * back, save and compare buttons, the canvas image and a loading panel. The two inflate methods
 * create the layout and end in bind, which a caller can also use on a root it already has. bind
 * finds each view by id beneath the root and passes them to the private constructor in declaration
 * order. The instance keeps only these final references.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;

/** Binding for activity_ai_effect_hair_style_edit, with the views that the code binds. */
public final class ActivityAiEffectHairStyleEditBinding implements ViewBinding {
  /**
   * Holds the view bind was given, cast to FrameLayout; any other root type makes bind throw
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The app's own TabLayout from its widget package, not the Material one; the view under
   * tab_layout must be that class.
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ViewPager from androidx; pairing it with the tab layout is left to the caller.
   */
  @NonNull
  public final ViewPager vpVideoList;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final TextView tvBtnSave;

  @NonNull
  public final ImageView ivBtnCompared;

  @NonNull
  public final ImageView ivExhibitCanvas;

  @NonNull
  public final LinearLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Parameters are positional; three ImageViews and two TextViews share types, so a swap compiles
   * but binds the wrong views.
   */
  private ActivityAiEffectHairStyleEditBinding(@NonNull FrameLayout rootView, @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList, @NonNull ImageView ivBtnBack, @NonNull TextView tvBtnSave, @NonNull ImageView ivBtnCompared, @NonNull ImageView ivExhibitCanvas, @NonNull LinearLayout clLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
    this.ivBtnBack = ivBtnBack;
    this.tvBtnSave = tvBtnSave;
    this.ivBtnCompared = ivBtnCompared;
    this.ivExhibitCanvas = ivExhibitCanvas;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectHairStyleEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root, not the parent.
    View root = inflater.inflate(R.layout.activity_ai_effect_hair_style_edit, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches only beneath rootView, so it must hold these ids.
   */
  @NonNull
  public static ActivityAiEffectHairStyleEditBinding bind(@NonNull View rootView) {
    TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    ViewPager vpVideoList = rootView.findViewById(R.id.vp_video_list);
    ImageView ivBtnBack = rootView.findViewById(R.id.iv_btn_back);
    TextView tvBtnSave = rootView.findViewById(R.id.tv_btn_save);
    ImageView ivBtnCompared = rootView.findViewById(R.id.iv_btn_compared);
    ImageView ivExhibitCanvas = rootView.findViewById(R.id.iv_exhibit_canvas);
    LinearLayout clLoading = rootView.findViewById(R.id.cl_loading);
    ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
    TextView tvLoadingProgress = rootView.findViewById(R.id.tv_loading_progress);
    return new ActivityAiEffectHairStyleEditBinding((FrameLayout) rootView, tabLayout, vpVideoList, ivBtnBack, tvBtnSave, ivBtnCompared, ivExhibitCanvas, clLoading, pbLoading, tvLoadingProgress);
  }
}
