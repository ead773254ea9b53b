/*
 * Gives typed access to the nine views of dialog_exit_new_user_guide_b_vip, which include a card,
 * a cover image, a video view and three text buttons or labels. inflate creates the layout,
 * attaches it only on request and then calls bind. bind checks each required child in declaration
 * order, and the first absent ID ends the search with a NullPointerException naming that ID. If
 * all are found it casts the root to ConstraintLayout and returns a binding whose fields are all
 * non-null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

/**
 * Fields are final and set only through the private constructor, which bind calls after every
 * lookup has passed.
 */
public final class DialogExitNewUserGuideBVipBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by cv_preview; it must be a CardView or the lookup assignment throws.
   */
  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as this app's CommonVideoView, so the view with this ID must be that class or a
   * subclass.
   */
  @NonNull
  public final CommonVideoView videoView;

  private DialogExitNewUserGuideBVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPreview, @NonNull FrameLayout flPreview, @NonNull ImageView ivCover,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle, @NonNull CommonVideoView videoView) {
    this.rootView = rootView;
    this.cvPreview = cvPreview;
    this.flPreview = flPreview;
    this.ivCover = ivCover;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root instead of the parent, which bind relies on.
    View root = inflater.inflate(R.layout.dialog_exit_new_user_guide_b_vip, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so the last value is the ID that failed.
    int id;
    // Only a break reaches the exception; running to the end returns.
    missingId: {
      id = R.id.cv_preview;
      // The generic result is cast to CardView on assignment; a view of another class with this ID
      // throws ClassCastException here.
      CardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The three text view IDs here come from com.quaronia.base.R. The video view's ID comes from
      // com.bralerel.effect.R, and the rest come from this app's R.
      id = com.quaronia.base.R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.video_view;
      // Implicitly cast to CommonVideoView, as with the other typed lookups.
      CommonVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast only after all eight children are found.
      return new DialogExitNewUserGuideBVipBinding((ConstraintLayout) rootView, cvPreview,
          flPreview, ivCover, tvCancel, tvConfirm, tvDesc, tvTitle, videoView);
    }
    // For example, if video_view is absent, this reports its name after the first seven checks
    // have passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
