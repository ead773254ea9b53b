/*
 * Exposes the five child views of fragment_video_detail as typed final fields. The private
 * constructor takes the raw root, casts it and looks up each child by id itself. bind only
 * forwards the view, and inflate reaches the constructor through bind after building the tree.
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
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for fragment_video_detail: one video template: its cover, name, collect, and "use" with the material download progress.
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivVideoDetailCover;

  @NonNull
  public final TextView tvVideoDetailName;

  @NonNull
  public final ImageView ivVideoDetailCollect;

  @NonNull
  public final TextView tvVideoDetailUse;

  @NonNull
  public final ProgressBar pbVideoDetailDownload;

  private FragmentVideoDetailBinding(@NonNull View rootView) {
    // A root other than LinearLayout throws ClassCastException before any child is looked up.
    this.rootView = (LinearLayout) rootView;
    this.ivVideoDetailCover = rootView.findViewById(R.id.iv_video_detail_cover);
    this.tvVideoDetailName = rootView.findViewById(R.id.tv_video_detail_name);
    this.ivVideoDetailCollect = rootView.findViewById(R.id.iv_video_detail_collect);
    this.tvVideoDetailUse = rootView.findViewById(R.id.tv_video_detail_use);
    // Assigning the generic findViewById result casts it to ProgressBar, so a view of another type
    // under this id fails here.
    this.pbVideoDetailDownload = rootView.findViewById(R.id.pb_video_detail_download);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    // A true flag needs a non-null parent; the root was inflated detached, so it is added only
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    return new FragmentVideoDetailBinding(rootView);
  }
}
