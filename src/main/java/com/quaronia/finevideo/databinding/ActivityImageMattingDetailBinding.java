/*
 * Inflates or adopts a ConstraintLayout-rooted layout and holds fifteen of its views, among them a
 * nested ConstraintLayout, an ImageMattingView, two FrameLayouts, five ImageViews, two
 * RecyclerViews, a Space and two BLTextViews. The inflate overloads inflate without attaching, add
 * the root to the parent only when asked, and hand the root to bind. bind checks the views one by
 * one in field order and builds the binding only when all fifteen are present. The first absent
 * view ends the checks, and its id's resource name goes into a NullPointerException.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView;
import com.noober.background.view.BLTextView;

public final class ActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * The root, returned by getRoot; clBottomOptions is a separate ConstraintLayout found inside it,
   * not the root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final BLTextView tvAddImage;

  @NonNull
  public final BLTextView tvConfirm;

  /**
   * Called only from bind once all fifteen lookups have returned non-null views; the fields are
   * final, so the binding never points at a different tree.
   */
  private ActivityImageMattingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomOptions, @NonNull ImageMattingView cvImage,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flImage, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivCollect,
      @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llMaking, @NonNull RecyclerView rvImageList,
      @NonNull RecyclerView rvTabList, @NonNull Space spaceBottom, @NonNull BLTextView tvAddImage,
      @NonNull BLTextView tvConfirm) {
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flAdContainer = flAdContainer;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivCollect = ivCollect;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.rvImageList = rvImageList;
    this.rvTabList = rvTabList;
    this.spaceBottom = spaceBottom;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching: the caller gets a detached root
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent, if given, only shapes the root's layout params.
    // Attaching happens by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_image_matting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookups; its id is reported below.
    int id;
    missingId: {
      id = R.id.cl_bottom_options;
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      // cv_image must be an ImageMattingView: findChildViewById is generic, so a view of another
      // class with this id fails with ClassCastException on assignment rather than returning null.
      id = R.id.cv_image;
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      // fl_ad_container is required like every other view; a layout without it makes bind throw
      // even though the rest of the screen is present.
      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      // Ids come from three R classes: this package's, com.bralerel.effect.R and com.quaronia.base.R. A
      // lookup succeeds only if the value equals the id in the inflated layout.
      id = com.bralerel.effect.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      // space_bottom is checked before both BLTextViews, so it is reported first if it and
      // tv_add_image are both absent.
      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      BLTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      // tv_confirm is read from com.quaronia.base.R, unlike the other ids in this method.
      id = com.quaronia.base.R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout; any other root type
      // throws ClassCastException.
      return new ActivityImageMattingDetailBinding((ConstraintLayout) rootView, clBottomOptions,
          cvImage, flAdContainer, flImage, ivBack, ivBackgroundImage, ivCollect, ivForegroundImage,
          ivLoading, llMaking, rvImageList, rvTabList, spaceBottom, tvAddImage, tvConfirm);
    }
    // id holds the value of the lookup that broke out, so an absent tv_confirm produces a message
    // ending in a name of the form package:id/tv_confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
