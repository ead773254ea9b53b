/*
 * Inflates or adopts a layout whose root is a RelativeLayout and exposes eight views from it,
 * including a Button, two FrameLayouts, a RecyclerView and a NestedScrollView. The inflate
 * overloads end in bind, which finds seven children by id in field order and throws
 * NullPointerException naming the first that is missing. rlVideoEdit is not looked up at all: it
 * is the root itself, so it and getRoot() return the same object.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerel.effect.R;

public final class ActivityImageEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnMake;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FrameLayout flMaterial;

  @NonNull
  public final RelativeLayout rlVideoEdit;

  @NonNull
  public final RecyclerView rvMaterials;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final TextView tvReplaceTips;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private ActivityImageEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMake,
      @NonNull FrameLayout flContainer, @NonNull FrameLayout flMaterial,
      @NonNull RelativeLayout rlVideoEdit, @NonNull RecyclerView rvMaterials,
      @NonNull NestedScrollView scrollview, @NonNull TextView tvAuthor,
      @NonNull TextView tvReplaceTips) {
    this.rootView = rootView;
    this.btnMake = btnMake;
    this.flContainer = flContainer;
    this.flMaterial = flMaterial;
    this.rlVideoEdit = rlVideoEdit;
    this.rvMaterials = rvMaterials;
    this.scrollview = scrollview;
    this.tvAuthor = tvAuthor;
    this.tvReplaceTips = tvReplaceTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root is neither given parent layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by the inflater; if it is true,
    // parent must not be null.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_image_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageEditBinding bind(@NonNull View rootView) {
    // The first view that is not found ends the lookups; its id is reported below.
    int id;
    missingId: {
      id = R.id.btn_make;
      Button btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.fl_material;
      FrameLayout flMaterial = ViewBindings.findChildViewById(rootView, id);
      if (flMaterial == null) {
        break missingId;
      }

      // The root doubles as rlVideoEdit, so this step has no lookup and cannot break out; the cast
      // throws ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlVideoEdit = (RelativeLayout) rootView;

      id = R.id.rv_materials;
      RecyclerView rvMaterials = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterials == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.tv_author;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_replace_tips;
      TextView tvReplaceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvReplaceTips == null) {
        break missingId;
      }

      // rootView and rlVideoEdit are the same view, passed twice: once as the private root and
      // once as the public field.
      return new ActivityImageEditBinding((RelativeLayout) rootView, btnMake, flContainer,
          flMaterial, rlVideoEdit, rvMaterials, scrollview, tvAuthor, tvReplaceTips);
    }
    // If, say, scrollview is absent, id still holds its value when the block is left, so the
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
