/*
 * Gives typed references to the views of the effect preview screen: a toolbar, an image preview, a
 * player view and a bottom button with its label. inflate creates the layout and passes its root
 * to bind, which a caller can also call on its own root. bind finds each view by id, wraps the
 * toolbar's views in a nested binding, and passes all of them to the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/** Binding for activity_ai_effect_preview, with the views that the code binds. */
public final class ActivityAiEffectPreviewBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final ImageView ivImagePreview;

  /**
   * The app's own DesPlayView, found under view_player.
   */
  @NonNull
  public final DesPlayView viewPlayer;

  /**
   * The bottom button's container; its label is the separate tvBottomBtn field.
   */
  @NonNull
  public final FrameLayout flBottomBtn;

  @NonNull
  public final TextView tvBottomBtn;

  /**
   * Private; bind supplies the arguments in this order.
   */
  private ActivityAiEffectPreviewBinding(@NonNull LinearLayout rootView, @NonNull LayoutToolbarBinding tbTitle, @NonNull ImageView ivImagePreview, @NonNull DesPlayView viewPlayer, @NonNull FrameLayout flBottomBtn, @NonNull TextView tvBottomBtn) {
    this.rootView = rootView;
    this.tbTitle = tbTitle;
    this.ivImagePreview = ivImagePreview;
    this.viewPlayer = viewPlayer;
    this.flBottomBtn = flBottomBtn;
    this.tvBottomBtn = tvBottomBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root, which bind expects.
    View root = inflater.inflate(R.layout.activity_ai_effect_preview, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectPreviewBinding bind(@NonNull View rootView) {
    // Stores the binding returned by LayoutToolbarBinding.bind for the view under tb_title.
    LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(rootView.findViewById(R.id.tb_title));
    ImageView ivImagePreview = rootView.findViewById(R.id.iv_image_preview);
    DesPlayView viewPlayer = rootView.findViewById(R.id.view_player);
    FrameLayout flBottomBtn = rootView.findViewById(R.id.fl_bottom_btn);
    TextView tvBottomBtn = rootView.findViewById(R.id.tv_bottom_btn);
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ActivityAiEffectPreviewBinding((LinearLayout) rootView, tbTitle, ivImagePreview, viewPlayer, flBottomBtn, tvBottomBtn);
  }
}
