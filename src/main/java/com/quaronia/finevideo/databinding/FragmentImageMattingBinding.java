/*
 * Collects the top-level views of the image matting screen into final fields, so the fragment can
 * reach them without further searches. bind resolves seven children from the LinearLayout root in
 * one constructor call. The pager, the tab strip and the refresh layout are only bound here; no
 * adapter, tab setup or refresh listener is attached.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_image_matting: the VIP and Mine entrances, the category tabs with their "more" button and the pager inside the pull-to-refresh.
 */
public final class FragmentImageMattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBtnMine;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  /**
   * Only the reference to this SmartRefreshLayout is kept; any refresh listener must be set by the
   * caller.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Held as a plain View, so the layout can give space_tab_line any widget class.
   */
  @NonNull
  public final View spaceTabLine;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * A ViewPager, not ViewPager2. Any link to tabLayout, such as through TabLayout's
   * setupWithViewPager, is made outside this binding.
   */
  @NonNull
  public final ViewPager vpVideoList;

  private FragmentImageMattingBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBtnMine, @NonNull ImageView ivMoreTabList, @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout, @NonNull View spaceTabLine, @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.ivBtnMine = ivBtnMine;
    this.ivMoreTabList = ivMoreTabList;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.spaceTabLine = spaceTabLine;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMattingBinding bind(@NonNull View rootView) {
    // The seven lookups sit in the argument list and run left to right after the root cast. Their
    // order must match the constructor's parameters one to one.
    return new FragmentImageMattingBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_btn_mine), rootView.findViewById(R.id.iv_more_tab_list), rootView.findViewById(R.id.lav_update_vip), rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.space_tab_line), rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.vp_video_list));
  }
}
