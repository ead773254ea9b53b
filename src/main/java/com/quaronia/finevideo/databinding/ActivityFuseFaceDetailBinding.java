/*
 * Binds the activity_fuse_face_detail layout to typed fields. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up nine required descendants by id in
 * a fixed order and passes them to the private constructor, which stores them in final fields. The
 * first id with no matching view ends binding with a NullPointerException that names that
 * resource, so a binding object exists only when every view was found.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.AdBannerView;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

/**
 * Instances come only from bind, since the constructor is private. Every public field is final and
 * set once, so a binding keeps the views found when it was bound.
 */
public final class ActivityFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final ImageView tvToolbarRightImg;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final VerticalViewPager vpTemplateDetail;

  private ActivityFuseFaceDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull AdBannerView adBanner, @NonNull FrameLayout flGuide,
      @NonNull LottieAnimationView lavGuide, @NonNull LottieAnimationView lavNextTemplate,
      @NonNull Toolbar tbToolbar, @NonNull TextView tvToolbarRight,
      @NonNull ImageView tvToolbarRightImg, @NonNull TextView tvToolbarTitle,
      @NonNull VerticalViewPager vpTemplateDetail) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
    this.lavNextTemplate = lavNextTemplate;
    this.tbToolbar = tbToolbar;
    this.tvToolbarRight = tvToolbarRight;
    this.tvToolbarRightImg = tvToolbarRightImg;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpTemplateDetail = vpTemplateDetail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root is inflated without layout parameters from
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own root rather than the
    // parent, which is what bind needs. The parent still supplies layout parameters, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.activity_fuse_face_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id holding exactly the id that
      // failed. For example, if fl_guide is absent, ad_banner was found and the message names
      // fl_guide.
      id = R.id.ad_banner;
      // findChildViewById is generic, so the result is cast to AdBannerView at this assignment. A
      // view of another class under this id throws ClassCastException rather than breaking out.
      AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      // These four ids come from com.bralerel.effect.R, not the app R. Moving or renaming them in that
      // namespace must change these lines too.
      id = com.bralerel.effect.R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.tv_toolbar_right;
      TextView tvToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRight == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.tv_toolbar_right_img;
      ImageView tvToolbarRightImg = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightImg == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_template_detail;
      VerticalViewPager vpTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateDetail == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The cast still throws ClassCastException if
      // the root passed to bind is not a RelativeLayout.
      return new ActivityFuseFaceDetailBinding((RelativeLayout) rootView, adBanner, flGuide,
          lavGuide, lavNextTemplate, tbToolbar, tvToolbarRight, tvToolbarRightImg, tvToolbarTitle,
          vpTemplateDetail);
    }
    // getResourceName gives the full "package:type/entry" name of the failed id, and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
