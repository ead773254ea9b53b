/*
 * Holds typed views of a face-swap template detail page: cover, avatar, user name, collect icon, a
 * VIP tip text and a select-picture button. As in the face detail binding, the six lookups happen
 * in the private constructor from the root alone, and both inflate and bind only lead there.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/**
 * Binding for fragment_fuse_face_detail: one face-swap template: cover, author, collect, the VIP tip and the select-picture button.
 */
public final class FragmentFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final TextView tvVipTips;

  @NonNull
  public final TextView btnSelectPic;

  /**
   * The root is cast before any lookup, so passing a non-LinearLayout throws ClassCastException at
   * once and no field is set.
   */
  private FragmentFuseFaceDetailBinding(@NonNull View rootView) {
    this.rootView = (LinearLayout) rootView;
    this.ivCover = rootView.findViewById(R.id.iv_cover);
    this.ivHead = rootView.findViewById(R.id.iv_head);
    this.tvUsername = rootView.findViewById(R.id.tv_username);
    this.ivCollect = rootView.findViewById(R.id.iv_collect);
    this.tvVipTips = rootView.findViewById(R.id.tv_vip_tips);
    // btnSelectPic is typed as a TextView, so the layout's select button must be a TextView or a
    // subclass such as Button.
    this.btnSelectPic = rootView.findViewById(R.id.btn_select_pic);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding bind(@NonNull View rootView) {
    // Each call returns a new binding with fresh lookups, even for the same root view.
    return new FragmentFuseFaceDetailBinding(rootView);
  }
}
