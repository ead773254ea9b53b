/*
 * Wraps the inflated activity_select_material layout, whose root is a LinearLayout, and exposes
 * its top bar, list, ad container and loading overlay as final fields. bind looks up every child
 * in one pass and passes them to a constructor that just stores them. Both inflate overloads end
 * in bind, so every binding is built by the same lookup.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for activity_select_material: the top bar with the close button and the folder name, the picture grid, the ad container and the checking overlay.
 */
public final class ActivitySelectMaterialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvSelectedFolder;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Keeps each view as passed, so a null from a failed lookup is stored unchanged.
   */
  private ActivitySelectMaterialBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTop, @NonNull ImageView ivClose, @NonNull TextView tvSelectedFolder, @NonNull RecyclerView rvList, @NonNull FrameLayout flAdContainer, @NonNull ConstraintLayout clLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivClose = ivClose;
    this.tvSelectedFolder = tvSelectedFolder;
    this.rvList = rvList;
    this.flAdContainer = flAdContainer;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container at inflation and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used at inflation only for layout params, and attaching is done separately so
    // the same path serves both cases. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_material, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectMaterialBinding bind(@NonNull View rootView) {
    // The close button's id is taken from another package's R class, while the other ids are this
    // app's. The root cast throws ClassCastException unless the root is a LinearLayout.
    return new ActivitySelectMaterialBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.cl_top),
        rootView.findViewById(com.quaronia.base.R.id.iv_close),
        rootView.findViewById(R.id.tv_selected_folder),
        rootView.findViewById(R.id.rv_list),
        rootView.findViewById(R.id.fl_ad_container),
        rootView.findViewById(R.id.cl_loading),
        rootView.findViewById(R.id.pb_loading),
        rootView.findViewById(R.id.tv_loading_progress));
  }
}
