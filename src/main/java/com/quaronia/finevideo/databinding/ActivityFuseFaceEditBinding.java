/*
 * Binds the activity_fuse_face_edit layout, whose root must be a ConstraintLayout, to typed public
 * fields. inflate builds the tree and calls bind. bind walks twelve ids in a fixed order with
 * findChildViewById and also takes the root itself as clRoot. Only when every lookup succeeds does
 * it build the binding through the private constructor. The first missing view aborts with a
 * NullPointerException naming its resource, so callers never get a binding with absent views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.yao.guang.pack.view.RoundImageView;

/**
 * Built only by bind through the private constructor. All fourteen fields are final references
 * fixed at bind time.
 */
public final class ActivityFuseFaceEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final BLConstraintLayout clLoading;

  /**
   * Not looked up by id: it is the root view itself, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundImageView ivPreview;

  @NonNull
  public final RoundImageView ivReplaceBtn;

  @NonNull
  public final ConstraintLayout llBtnHandle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final BLTextView tvBtnMake;

  @NonNull
  public final BLTextView tvBtnSelectPictureToMake;

  @NonNull
  public final BLTextView tvBtnSetWallpaper;

  @NonNull
  public final TextView tvLoadingProgress;

  private ActivityFuseFaceEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull BLConstraintLayout clLoading,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack,
      @NonNull RoundImageView ivPreview, @NonNull RoundImageView ivReplaceBtn,
      @NonNull ConstraintLayout llBtnHandle, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvConvertList, @NonNull BLTextView tvBtnMake,
      @NonNull BLTextView tvBtnSelectPictureToMake, @NonNull BLTextView tvBtnSetWallpaper,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clLoading = clLoading;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.llBtnHandle = llBtnHandle;
    this.pbLoading = pbLoading;
    this.rvConvertList = rvConvertList;
    this.tvBtnMake = tvBtnMake;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root instead of the
    // parent. That root is what bind casts and searches, and attaching happens by hand afterwards.
    View root = inflater.inflate(R.layout.activity_fuse_face_edit, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is assigned before each lookup so a break leaves the failed id for the message below.
      // cl_bottom is checked first, so a layout missing both cl_bottom and tv_loading_progress
      // reports only cl_bottom.
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // This cast runs mid-sequence. A root that is not a ConstraintLayout throws
      // ClassCastException here, before iv_back and the later ids are checked, and no resource
      // name is reported.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // iv_back comes from com.bralerel.effect.R while the others use the app R. Both must resolve to
      // views inside this layout.
      id = com.bralerel.effect.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      // The generic result is cast to RoundImageView at this assignment. A view of another class
      // under iv_preview throws ClassCastException instead of breaking out.
      RoundImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_replace_btn;
      RoundImageView ivReplaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceBtn == null) {
        break missingId;
      }

      id = R.id.ll_btn_handle;
      // llBtnHandle is typed ConstraintLayout, so the view under ll_btn_handle must be a
      // ConstraintLayout or a subclass of it.
      ConstraintLayout llBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnHandle == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_convert_list;
      RecyclerView rvConvertList = ViewBindings.findChildViewById(rootView, id);
      if (rvConvertList == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView tvBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_select_picture_to_make;
      BLTextView tvBtnSelectPictureToMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelectPictureToMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_set_wallpaper;
      BLTextView tvBtnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as clRoot, so both fields refer to the same
      // view. The cast here cannot fail, because the one above already succeeded.
      return new ActivityFuseFaceEditBinding((ConstraintLayout) rootView, clBottom, clLoading,
          clRoot, ivBack, ivPreview, ivReplaceBtn, llBtnHandle, pbLoading, rvConvertList,
          tvBtnMake, tvBtnSelectPictureToMake, tvBtnSetWallpaper, tvLoadingProgress);
    }
    // getResourceName yields the "package:type/entry" name of the failed id, and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
