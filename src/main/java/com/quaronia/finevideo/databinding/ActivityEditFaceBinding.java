/*
 * Binds the activity_edit_face layout's views to typed fields. These include custom views from
 * other libraries and a nested binding for the progress layout. inflate builds the layout and
 * passes its root to bind. bind checks each required view in turn and either returns a complete
 * instance or throws naming the first missing ID. The root is exposed both through getRoot and as
 * the public clRoot field, and both refer to the same ConstraintLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.yao.guang.pack.view.RoundImageView;

public final class ActivityEditFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DesPlayView desPlayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundImageView ivPreview;

  @NonNull
  public final RoundImageView ivReplaceBtn;

  @NonNull
  public final ConstraintLayout llBtnHandle;

  /**
   * Holds a binding rather than a view, so the progress layout's children are reached through that
   * binding's own fields.
   */
  @NonNull
  public final LayoutProgressWithNumBinding llProgressWithNum;

  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final BLTextView tvBtnMake;

  @NonNull
  public final BLTextView tvBtnSelectPictureToMake;

  @NonNull
  public final BLTextView tvBtnSetWallpaper;

  private ActivityEditFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clBottom, @NonNull ConstraintLayout clRoot,
      @NonNull DesPlayView desPlayer, @NonNull ImageView ivBack, @NonNull RoundImageView ivPreview,
      @NonNull RoundImageView ivReplaceBtn, @NonNull ConstraintLayout llBtnHandle,
      @NonNull LayoutProgressWithNumBinding llProgressWithNum, @NonNull RecyclerView rvConvertList,
      @NonNull BLTextView tvBtnMake, @NonNull BLTextView tvBtnSelectPictureToMake,
      @NonNull BLTextView tvBtnSetWallpaper) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clRoot = clRoot;
    this.desPlayer = desPlayer;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.llBtnHandle = llBtnHandle;
    this.llProgressWithNum = llProgressWithNum;
    this.rvConvertList = rvConvertList;
    this.tvBtnMake = tvBtnMake;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. addView runs afterwards only when attachToParent is true,
    // and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFaceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_bottom;
      BLConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // clRoot needs no lookup or null check because it is the root view itself, cast here.
      // findChildViewById would not find it, since that call only searches descendants. If the
      // root is not a ConstraintLayout, this cast throws once cl_bottom has been found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.des_player;
      DesPlayView desPlayer = ViewBindings.findChildViewById(rootView, id);
      if (desPlayer == null) {
        break missingId;
      }

      // Only this ID comes from com.bralerel.effect.R. Every other ID in this method uses the
      // app's R.
      id = com.bralerel.effect.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_preview;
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
      ConstraintLayout llBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnHandle == null) {
        break missingId;
      }

      id = R.id.ll_progress_with_num;
      // Looked up as a plain View and then passed to LayoutProgressWithNumBinding.bind, which
      // builds the nested binding from that subtree. The null check here covers only the
      // container, not its children.
      View llProgressWithNum = ViewBindings.findChildViewById(rootView, id);
      if (llProgressWithNum == null) {
        break missingId;
      }
      LayoutProgressWithNumBinding binding_llProgressWithNum = LayoutProgressWithNumBinding.bind(llProgressWithNum);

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

      // Reached only after all eleven lookups pass. rootView is cast again here, and it is the
      // same object as clRoot.
      return new ActivityEditFaceBinding((ConstraintLayout) rootView, clBottom, clRoot, desPlayer,
          ivBack, ivPreview, ivReplaceBtn, llBtnHandle, binding_llProgressWithNum, rvConvertList,
          tvBtnMake, tvBtnSelectPictureToMake, tvBtnSetWallpaper);
    }
    // id still holds the value assigned just before the failed lookup, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
