/*
 * Gives typed references to the views of the shared effect-edit layout: a toolbar, a preview
 * image, a save button, a type list and a loading panel with its progress. inflate creates the
 * layout and passes its root to bind, while a caller that inflated it already can call bind
 * directly. bind finds each view by id under the root, wraps the toolbar's subtree in its own
 * binding, and passes everything to the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/** Binding for activity_ai_effect_common_edit, with the views that the code binds. */
public final class ActivityAiEffectCommonEditBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view; the toolbar's own views are reached through its fields.
   */
  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final RecyclerView rvTypeList;

  @NonNull
  public final LinearLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Private; bind supplies every argument, in this order.
   */
  private ActivityAiEffectCommonEditBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding tbTitle, @NonNull ImageView ivExhibit, @NonNull TextView tvSaveBtn, @NonNull RecyclerView rvTypeList, @NonNull LinearLayout clLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.ivExhibit = ivExhibit;
    this.tvSaveBtn = tvSaveBtn;
    this.rvTypeList = rvTypeList;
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
  public static ActivityAiEffectCommonEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without parent layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectCommonEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when a parent is given, so the return value is the layout root that
    // bind casts; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_ai_effect_common_edit, parent, false);
    // Needs a non-null parent here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectCommonEditBinding bind(@NonNull View rootView) {
    // The view under tb_title is handed to LayoutToolbarBinding.bind, and the binding it returns
    // is stored rather than the view itself.
    LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(rootView.findViewById(R.id.tb_title));
    ImageView ivExhibit = rootView.findViewById(R.id.iv_exhibit);
    TextView tvSaveBtn = rootView.findViewById(R.id.tv_save_btn);
    RecyclerView rvTypeList = rootView.findViewById(R.id.rv_type_list);
    LinearLayout clLoading = rootView.findViewById(R.id.cl_loading);
    ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
    TextView tvLoadingProgress = rootView.findViewById(R.id.tv_loading_progress);
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    return new ActivityAiEffectCommonEditBinding((LinearLayout) rootView, tbTitle, ivExhibit, tvSaveBtn, rvTypeList, clLoading, pbLoading, tvLoadingProgress);
  }
}
