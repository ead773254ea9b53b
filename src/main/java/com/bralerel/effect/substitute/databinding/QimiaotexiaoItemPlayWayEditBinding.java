/*
 * Binds one inflated layout: a FrameLayout root with two plain Views, a TextView and an ImageView,
 * each found by id. inflate produces the root and calls bind. bind checks all four lookups before
 * constructing, so the public fields are never null.
 */
package com.bralerel.effect.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerel.effect.substitute.R;

/** The views of the qimiaotexiao_item_play_way_edit layout, resolved once in bind(). */
public final class QimiaotexiaoItemPlayWayEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewItemBg;

  @NonNull
  public final TextView tvItemName;

  @NonNull
  public final View viewFirstItemMark;

  @NonNull
  public final ImageView ivItemImage;

  private QimiaotexiaoItemPlayWayEditBinding(@NonNull FrameLayout rootView, @NonNull View viewItemBg, @NonNull TextView tvItemName, @NonNull View viewFirstItemMark, @NonNull ImageView ivItemImage) {
    this.rootView = rootView;
    this.viewItemBg = viewItemBg;
    this.tvItemName = tvItemName;
    this.viewFirstItemMark = viewFirstItemMark;
    this.ivItemImage = ivItemImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; attaching happens only through addView below, which throws
    // if parent is null.
    View root = inflater.inflate(R.layout.qimiaotexiao_item_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoItemPlayWayEditBinding bind(@NonNull View rootView) {
    // Each lookup searches the root's descendants and returns null when the id is absent.
    View viewItemBg = ViewBindings.findChildViewById(rootView, R.id.view_item_bg);
    TextView tvItemName = ViewBindings.findChildViewById(rootView, R.id.tv_item_name);
    View viewFirstItemMark = ViewBindings.findChildViewById(rootView, R.id.view_first_item_mark);
    ImageView ivItemImage = ViewBindings.findChildViewById(rootView, R.id.iv_item_image);
    // All four are required, and any absent one throws a NullPointerException naming the layout.
    if (viewItemBg == null || tvItemName == null || viewFirstItemMark == null || ivItemImage == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_item_play_way_edit");
    }
    // The given root must be a FrameLayout for the cast to succeed.
    return new QimiaotexiaoItemPlayWayEditBinding((FrameLayout) rootView, viewItemBg, tvItemName, viewFirstItemMark, ivItemImage);
  }
}
