/*
 * Holds the views of one evaluation item: avatar, nickname, content, tag, creation time and an
 * image row. Unlike the seventh-day binding, bind here does every findViewById first and then
 * hands the results to a constructor that only stores them. Both inflate methods build the layout
 * and then go through bind, so every way in reaches the same lookups.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for item_vip_subscribe_evaluation, with the views that the code binds. */
public final class ItemVipSubscribeEvaluationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvCreatedTime;

  @NonNull
  public final LinearLayout llImg;

  private ItemVipSubscribeEvaluationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvNickname, @NonNull TextView tvContent, @NonNull TextView tvTag, @NonNull TextView tvCreatedTime, @NonNull LinearLayout llImg) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvNickname = tvNickname;
    this.tvContent = tvContent;
    this.tvTag = tvTag;
    this.tvCreatedTime = tvCreatedTime;
    this.llImg = llImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the parent only supplies layout params. When
    // attachToParent is true the view is added here, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_vip_subscribe_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribeEvaluationBinding bind(@NonNull View rootView) {
    ImageView ivAvatar = rootView.findViewById(R.id.iv_avatar);
    TextView tvNickname = rootView.findViewById(R.id.tv_nickname);
    TextView tvContent = rootView.findViewById(R.id.tv_content);
    TextView tvTag = rootView.findViewById(R.id.tv_tag);
    TextView tvCreatedTime = rootView.findViewById(R.id.tv_created_time);
    LinearLayout llImg = rootView.findViewById(R.id.ll_img);
    // The root is cast to LinearLayout, so a root of any other type throws ClassCastException
    // before the binding object is built.
    return new ItemVipSubscribeEvaluationBinding((LinearLayout) rootView, ivAvatar, tvNickname, tvContent, tvTag, tvCreatedTime, llImg);
  }
}
