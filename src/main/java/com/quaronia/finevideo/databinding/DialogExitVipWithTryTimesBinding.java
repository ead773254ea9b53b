/*
 * Gives typed access to the ten views of dialog_exit_vip_with_try_times, including a video view, a
 * template example image and a BLTextView button. Both inflate overloads end in bind, and bind can
 * also wrap an existing root. bind checks nine children in a fixed order and stops at the first
 * absent ID with a NullPointerException naming it. Only then does it cast the root to
 * ConstraintLayout and return a binding with every field set.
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
import com.noober.background.view.BLTextView;

/**
 * A binding is fixed to one view tree; calling bind again on another root produces a separate
 * instance.
 */
public final class DialogExitVipWithTryTimesBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvPreview;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTemplateExample;

  /**
   * Typed as BLTextView, not plain TextView, so the view with tv_btn_watch_ad must be a
   * BLTextView.
   */
  @NonNull
  public final BLTextView tvBtnWatchAd;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Must be this app's CommonVideoView or a subclass, because bind assigns it with an implicit
   * cast.
   */
  @NonNull
  public final CommonVideoView videoView;

  private DialogExitVipWithTryTimesBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvPreview, @NonNull FrameLayout flPreview, @NonNull ImageView ivClose,
      @NonNull ImageView ivTemplateExample, @NonNull BLTextView tvBtnWatchAd,
      @NonNull TextView tvConfirm, @NonNull TextView tvDesc, @NonNull TextView tvTitle,
      @NonNull CommonVideoView videoView) {
    this.rootView = rootView;
    this.cvPreview = cvPreview;
    this.flPreview = flPreview;
    this.ivClose = ivClose;
    this.ivTemplateExample = ivTemplateExample;
    this.tvBtnWatchAd = tvBtnWatchAd;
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
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the returned root is unattached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false so that the layout root is returned and bound; attachment happens below.
    View root = inflater.inflate(R.layout.dialog_exit_vip_with_try_times, parent, false);
    // parent is dereferenced here, so it must be non-null when attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding bind(@NonNull View rootView) {
    // Holds the ID under test so the exception can name it after a break.
    int id;
    // Every failed lookup breaks out of this block to reach the throw.
    missingId: {
      id = R.id.cv_preview;
      CardView cvPreview = ViewBindings.findChildViewById(rootView, id);
      if (cvPreview == null) {
        break missingId;
      }

      id = R.id.fl_preview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      // iv_close, tv_confirm and tv_title are read from com.quaronia.base.R, and video_view from
      // com.bralerel.effect.R.
      id = com.quaronia.base.R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_template_example;
      ImageView ivTemplateExample = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplateExample == null) {
        break missingId;
      }

      id = R.id.tv_btn_watch_ad;
      // The assignment casts to BLTextView; a plain TextView with this ID would throw
      // ClassCastException rather than return null.
      BLTextView tvBtnWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnWatchAd == null) {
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
      CommonVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // The root cast comes last, after all nine lookups have succeeded.
      return new DialogExitVipWithTryTimesBinding((ConstraintLayout) rootView, cvPreview, flPreview,
          ivClose, ivTemplateExample, tvBtnWatchAd, tvConfirm, tvDesc, tvTitle, videoView);
    }
    // Reached only by a break; for example, if tv_desc is absent, its name is reported and
    // tv_title and video_view are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast instead of returning a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
