/*
 * Wraps the three text views of dialog_draft_tip_layout in final fields, with a FrameLayout as
 * root. inflate creates the layout and passes its root to bind, which looks up tv_left, tv_right
 * and tv_title in that order. A missing one stops the lookup and raises a NullPointerException
 * carrying its resource name.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerel.effect.R;

/**
 * Holds the three text views of dialog_draft_tip_layout. This file imports com.bralerel.effect.R, so
 * the unqualified R.id lookups resolve there, while the layout comes from com.quaronia.finevideo.R.
 */
public final class DialogDraftTipLayoutBinding implements ViewBinding {
  /**
   * Same object passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build a binding, and it passes a non-null view for each
   * argument.
   */
  private DialogDraftTipLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDraftTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDraftTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so that the layout's own root is returned; it is attached to parent
    // below only on request.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.dialog_draft_tip_layout, parent, false);
    // parent must be non-null when this branch runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDraftTipLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup for use in the error message.
    int id;
    // A break from this block goes straight to the exception below.
    missingId: {
      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // tv_title is taken from com.quaronia.base.R.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new DialogDraftTipLayoutBinding((FrameLayout) rootView, tvLeft, tvRight, tvTitle);
    }
    // Names the first ID that failed; for example, if tv_right is absent, tv_title is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
