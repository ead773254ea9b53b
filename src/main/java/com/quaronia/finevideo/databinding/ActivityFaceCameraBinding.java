/*
 * Wraps the face-camera layout, whose views fall into three groups plus a back icon: a preview
 * group around a CameraView, a confirm group around a picture preview, and a loading group with an
 * image and text. All lookups run in the private constructor, which is reached only through bind.
 * The inflate overloads build the root and then call bind. The binding sets no visibility, so
 * showing one group at a time is up to the caller.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.otaliastudios.cameraview.CameraView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_face_camera: the camera preview, the shot to confirm and the face check in progress.
 */
public final class ActivityFaceCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final CameraView pvPreview;

  @NonNull
  public final ImageView ivShoot;

  @NonNull
  public final ImageView ivOverturn;

  @NonNull
  public final ConstraintLayout clConfirm;

  @NonNull
  public final ImageView ivImagePreview;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final TextView tvLoading;

  private ActivityFaceCameraBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    // iv_back and iv_confirm use IDs from the com.bralerel.effect R class, while the other lookups
    // use this package's R. Each is found only if the layout's view has that exact ID value.
    this.ivBack = rootView.findViewById(com.bralerel.effect.R.id.iv_back);
    this.clPreview = rootView.findViewById(R.id.cl_preview);
    this.pvPreview = rootView.findViewById(R.id.pv_preview);
    this.ivShoot = rootView.findViewById(R.id.iv_shoot);
    this.ivOverturn = rootView.findViewById(R.id.iv_overturn);
    this.clConfirm = rootView.findViewById(R.id.cl_confirm);
    this.ivImagePreview = rootView.findViewById(R.id.iv_image_preview);
    this.ivChange = rootView.findViewById(R.id.iv_change);
    this.ivConfirm = rootView.findViewById(com.bralerel.effect.R.id.iv_confirm);
    this.clLoading = rootView.findViewById(R.id.cl_loading);
    this.ivLoading = rootView.findViewById(R.id.iv_loading);
    this.tvLoading = rootView.findViewById(R.id.tv_loading);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps attachment under this
    // method's control. attachToParent true with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_face_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceCameraBinding bind(@NonNull View rootView) {
    return new ActivityFaceCameraBinding(rootView);
  }
}
