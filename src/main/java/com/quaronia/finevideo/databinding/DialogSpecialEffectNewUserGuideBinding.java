/*
 * Inflates or binds dialog_special_effect_new_user_guide and holds its ConstraintLayout root with
 * three image views: ivClose, ivImage and ivJump. inflate ends in bind, which casts the root and
 * passes all three lookups straight to the constructor. All three are ImageViews, so swapping the
 * argument order still compiles but puts each view in the wrong field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Holds the views of dialog_special_effect_new_user_guide: the highlighted banner, the jump button and the close button over the mask.
 */
public final class DialogSpecialEffectNewUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivJump;

  private DialogSpecialEffectNewUserGuideBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose, @NonNull ImageView ivImage, @NonNull ImageView ivJump) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivImage = ivImage;
    this.ivJump = ivJump;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSpecialEffectNewUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSpecialEffectNewUserGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only, and attachment is left to the flag.
    View root = inflater.inflate(R.layout.dialog_special_effect_new_user_guide, parent, false);
    if (attachToParent) {
      // A null parent with a true flag throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSpecialEffectNewUserGuideBinding bind(@NonNull View rootView) {
    // Throws ClassCastException unless the layout root is a ConstraintLayout.
    return new DialogSpecialEffectNewUserGuideBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.iv_close), rootView.findViewById(R.id.iv_image), rootView.findViewById(R.id.iv_jump));
  }
}
