/*
 * Gives typed references to the views of the image-animation edit screen: an inner frame, a player
 * view, a preview image, a toolbar, a save button, a list of animation types and a loading panel.
 * inflate creates the layout and passes its root to bind, and callers with a root already inflated
 * call bind directly. bind finds each view by id under the root, wraps the toolbar's views in
 * their own binding, and gives everything to the private constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/** Binding for activity_ai_effect_image_animation_edit, with the views that the code binds. */
public final class ActivityAiEffectImageAnimationEditBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout; distinct in origin from clRoot, which comes from
   * an id lookup.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the cl_root id beneath the root, not taken from the root itself.
   */
  @NonNull
  public final FrameLayout clRoot;

  /**
   * The app's own DesPlayView; the view under des_player must be that class.
   */
  @NonNull
  public final DesPlayView desPlayer;

  @NonNull
  public final ImageView ivExhibit;

  /**
   * A nested binding over the toolbar's subtree rather than a view.
   */
  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final TextView tvSaveBtn;

  @NonNull
  public final RecyclerView rvCartoonType;

  @NonNull
  public final LinearLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Positional parameters: clRoot and rootView share a type, so swapping them compiles but returns
   * the wrong view from getRoot.
   */
  private ActivityAiEffectImageAnimationEditBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout clRoot, @NonNull DesPlayView desPlayer, @NonNull ImageView ivExhibit, @NonNull LayoutToolbarBinding tbTitle, @NonNull TextView tvSaveBtn, @NonNull RecyclerView rvCartoonType, @NonNull LinearLayout clLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.desPlayer = desPlayer;
    this.ivExhibit = ivExhibit;
    this.tbTitle = tbTitle;
    this.tvSaveBtn = tvSaveBtn;
    this.rvCartoonType = rvCartoonType;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the result is the layout root that bind casts, not the parent.
    View root = inflater.inflate(R.layout.activity_ai_effect_image_animation_edit, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectImageAnimationEditBinding bind(@NonNull View rootView) {
    FrameLayout clRoot = rootView.findViewById(R.id.cl_root);
    DesPlayView desPlayer = rootView.findViewById(R.id.des_player);
    ImageView ivExhibit = rootView.findViewById(R.id.iv_exhibit);
    // Passes the view found under tb_title to LayoutToolbarBinding.bind and keeps the binding it
    // returns.
    LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(rootView.findViewById(R.id.tb_title));
    TextView tvSaveBtn = rootView.findViewById(R.id.tv_save_btn);
    RecyclerView rvCartoonType = rootView.findViewById(R.id.rv_cartoon_type);
    LinearLayout clLoading = rootView.findViewById(R.id.cl_loading);
    ProgressBar pbLoading = rootView.findViewById(R.id.pb_loading);
    TextView tvLoadingProgress = rootView.findViewById(R.id.tv_loading_progress);
    // Throws ClassCastException if the root is not a FrameLayout.
    return new ActivityAiEffectImageAnimationEditBinding((FrameLayout) rootView, clRoot, desPlayer, ivExhibit, tbTitle, tvSaveBtn, rvCartoonType, clLoading, pbLoading, tvLoadingProgress);
  }
}
