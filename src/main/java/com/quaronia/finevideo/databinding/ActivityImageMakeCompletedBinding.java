/*
 * Inflates or adopts a RelativeLayout-rooted layout and holds twelve of its views: a title
 * FrameLayout, nine ImageViews, a HorizontalScrollView and a title TextView. The inflate overloads
 * inflate without attaching, add the root to the parent only on request, and then call bind. bind
 * looks the views up one at a time in field order. It stops at the first one that is absent and
 * throws NullPointerException with that id's resource name, so a returned binding has every field
 * set.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

public final class ActivityImageMakeCompletedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivMakeCompleted;

  @NonNull
  public final ImageView ivShareMore;

  @NonNull
  public final ImageView ivSharePyq;

  @NonNull
  public final ImageView ivShareQq;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivShareWeibo;

  @NonNull
  public final ImageView ivToolbarMore;

  @NonNull
  public final HorizontalScrollView svShare;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Takes the root plus the twelve found views, in the same order bind finds them; only bind calls
   * it.
   */
  private ActivityImageMakeCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivBack, @NonNull ImageView ivExport,
      @NonNull ImageView ivMakeCompleted, @NonNull ImageView ivShareMore,
      @NonNull ImageView ivSharePyq, @NonNull ImageView ivShareQq, @NonNull ImageView ivShareWechat,
      @NonNull ImageView ivShareWeibo, @NonNull ImageView ivToolbarMore,
      @NonNull HorizontalScrollView svShare, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.ivExport = ivExport;
    this.ivMakeCompleted = ivMakeCompleted;
    this.ivShareMore = ivShareMore;
    this.ivSharePyq = ivSharePyq;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.ivShareWeibo = ivShareWeibo;
    this.ivToolbarMore = ivToolbarMore;
    this.svShare = svShare;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMakeCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is detached and has no
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageMakeCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params for the root.
    // Attaching, when requested, follows through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_image_make_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageMakeCompletedBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookups; its id is reported below.
    int id;
    missingId: {
      // If fl_title and iv_back are both absent, the error names fl_title because it is checked
      // first.
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      // Most ids here come from com.bralerel.effect.R, while fl_title and sv_share use this package's
      // R. Each value must equal the id in the inflated layout for the lookup to succeed.
      id = com.bralerel.effect.R.id.iv_back;
      // The view found must really be an ImageView: findChildViewById returns a generic type, so a
      // view of another class with this id fails with ClassCastException at the assignment.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_export;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_make_completed;
      ImageView ivMakeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCompleted == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_more;
      ImageView ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_pyq;
      ImageView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_qq;
      ImageView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_weibo;
      ImageView ivShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWeibo == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_toolbar_more;
      ImageView ivToolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMore == null) {
        break missingId;
      }

      // The share scroller is checked after all nine ImageViews, so an absent sv_share is reported
      // only when every ImageView was found.
      id = R.id.sv_share;
      HorizontalScrollView svShare = ViewBindings.findChildViewById(rootView, id);
      if (svShare == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here; a layout with another root type throws
      // ClassCastException instead of returning a binding.
      return new ActivityImageMakeCompletedBinding((RelativeLayout) rootView, flTitle, ivBack,
          ivExport, ivMakeCompleted, ivShareMore, ivSharePyq, ivShareQq, ivShareWechat, ivShareWeibo,
          ivToolbarMore, svShare, tvToolbarTitle);
    }
    // Reached only by a break, when id holds the value of the failed lookup; getResourceName turns
    // it into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
