/*
 * Gives typed references to the views of the baby-prediction result screen. Callers create it
 * through inflate, which inflates the layout and passes the root to bind, or call bind on a root
 * they already have. bind looks each view up by id and passes it straight into the private
 * constructor, with no local variables. The instance holds only these final references.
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

/**
 * Binding for activity_baby_predict_completed: the baby's picture, the parents' thumbnails, the girl and boy switches, and the back, home and save buttons.
 */
public final class ActivityBabyPredictCompletedBinding implements ViewBinding {
  /**
   * The view bind received, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackToHome;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivFatherPreview;

  @NonNull
  public final ImageView ivMotherPreview;

  /**
   * The girl and boy choices each pair a FrameLayout container with a TextView label, bound under
   * separate ids.
   */
  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final TextView tvGirl;

  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final ImageView ivSave;

  /**
   * Private; bind is the only caller.
   */
  private ActivityBabyPredictCompletedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull ImageView ivBackToHome, @NonNull ImageView ivPreview, @NonNull ImageView ivFatherPreview, @NonNull ImageView ivMotherPreview, @NonNull FrameLayout flGirl, @NonNull TextView tvGirl, @NonNull FrameLayout flBoy, @NonNull TextView tvBoy, @NonNull ImageView ivSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivBackToHome = ivBackToHome;
    this.ivPreview = ivPreview;
    this.ivFatherPreview = ivFatherPreview;
    this.ivMotherPreview = ivMotherPreview;
    this.flGirl = flGirl;
    this.tvGirl = tvGirl;
    this.flBoy = flBoy;
    this.tvBoy = tvBoy;
    this.ivSave = ivSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root for bind to cast.
    View root = inflater.inflate(R.layout.activity_baby_predict_completed, parent, false);
    // parent must be non-null when attaching, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictCompletedBinding bind(@NonNull View rootView) {
    // Each findViewById takes its type from the constructor parameter in the same position, so
    // these calls must stay in parameter order; swapping two ImageView lookups compiles silently.
    // The back button's id comes from a different package's R class than the rest.
    return new ActivityBabyPredictCompletedBinding((LinearLayout) rootView,
        rootView.findViewById(com.bralerel.effect.R.id.iv_back),
        rootView.findViewById(R.id.iv_back_to_home),
        rootView.findViewById(R.id.iv_preview),
        rootView.findViewById(R.id.iv_father_preview),
        rootView.findViewById(R.id.iv_mother_preview),
        rootView.findViewById(R.id.fl_girl),
        rootView.findViewById(R.id.tv_girl),
        rootView.findViewById(R.id.fl_boy),
        rootView.findViewById(R.id.tv_boy),
        rootView.findViewById(R.id.iv_save));
  }
}
