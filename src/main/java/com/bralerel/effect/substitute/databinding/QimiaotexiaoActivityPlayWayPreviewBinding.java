/*
 * Wraps an inflated layout whose root is a LinearLayout, holding two TextViews and an ImageView,
 * all found by id. Both inflate overloads end in bind, which checks all three lookups before
 * building the instance, so its fields are never null.
 */
package com.bralerel.effect.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerel.effect.substitute.R;

/** The views of the qimiaotexiao_activity_play_way_preview layout, resolved once in bind(). */
public final class QimiaotexiaoActivityPlayWayPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPreviewBack;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvChoosePhoto;

  private QimiaotexiaoActivityPlayWayPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPreviewBack, @NonNull ImageView ivPreview, @NonNull TextView tvChoosePhoto) {
    // The root is kept separately from the children and exposed only through getRoot.
    this.rootView = rootView;
    this.tvPreviewBack = tvPreviewBack;
    this.ivPreview = ivPreview;
    this.tvChoosePhoto = tvChoosePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout params here; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.qimiaotexiao_activity_play_way_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayPreviewBinding bind(@NonNull View rootView) {
    // Each lookup yields null if the layout has no descendant with that id.
    TextView tvPreviewBack = ViewBindings.findChildViewById(rootView, R.id.tv_preview_back);
    ImageView ivPreview = ViewBindings.findChildViewById(rootView, R.id.iv_preview);
    TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, R.id.tv_choose_photo);
    // A single missing view aborts the bind with a NullPointerException naming the layout.
    if (tvPreviewBack == null || ivPreview == null || tvChoosePhoto == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_activity_play_way_preview");
    }
    // The root must really be a LinearLayout, or the cast throws.
    return new QimiaotexiaoActivityPlayWayPreviewBinding((LinearLayout) rootView, tvPreviewBack, ivPreview, tvChoosePhoto);
  }
}
