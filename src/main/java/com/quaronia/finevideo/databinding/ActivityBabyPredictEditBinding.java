/*
 * Inflates or wraps the baby-prediction edit layout and keeps its views in final fields, so
 * callers skip repeated findViewById calls. Both inflate overloads end in bind. bind hands the
 * root to the private constructor, which casts it to LinearLayout and runs each lookup once. The
 * binding holds no other state, and each call builds a new instance.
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
 * Binding for activity_baby_predict_edit: the parents' photos, the baby's gender and start.
 */
public final class ActivityBabyPredictEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final FrameLayout flFather;

  @NonNull
  public final ImageView ivFather;

  @NonNull
  public final ImageView ivFatherAdd;

  @NonNull
  public final FrameLayout flMother;

  @NonNull
  public final ImageView ivMother;

  @NonNull
  public final ImageView ivMotherAdd;

  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final TextView tvGirl;

  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final ImageView ivStartPredict;

  private ActivityBabyPredictEditBinding(@NonNull View rootView) {
    // Throws ClassCastException if the layout's root is not a LinearLayout.
    this.rootView = (LinearLayout) rootView;
    // The iv_back ID comes from the com.bralerel.effect R class rather than this package's R. The
    // lookup finds a view only if the layout assigns that same ID value.
    this.ivBack = rootView.findViewById(com.bralerel.effect.R.id.iv_back);
    this.flFather = rootView.findViewById(R.id.fl_father);
    this.ivFather = rootView.findViewById(R.id.iv_father);
    this.ivFatherAdd = rootView.findViewById(R.id.iv_father_add);
    this.flMother = rootView.findViewById(R.id.fl_mother);
    this.ivMother = rootView.findViewById(R.id.iv_mother);
    this.ivMotherAdd = rootView.findViewById(R.id.iv_mother_add);
    this.flGirl = rootView.findViewById(R.id.fl_girl);
    this.tvGirl = rootView.findViewById(R.id.tv_girl);
    this.flBoy = rootView.findViewById(R.id.fl_boy);
    this.tvBoy = rootView.findViewById(R.id.tv_boy);
    this.ivStartPredict = rootView.findViewById(R.id.iv_start_predict);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false even when a parent is given, so the parent only supplies
    // layout params and the add below does the attaching. With attachToParent true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_baby_predict_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBabyPredictEditBinding bind(@NonNull View rootView) {
    return new ActivityBabyPredictEditBinding(rootView);
  }
}
