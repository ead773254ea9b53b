/*
 * Binds fragment_template, a LinearLayout root holding two tab bars, a Lottie VIP entrance, a
 * pull-to-refresh and a pager. inflate builds the tree and passes the root to bind. bind finds the
 * five children by id once and hands them to the private constructor; nothing else is stored.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Holds the views of fragment_template: the parent and child tabs, the VIP entrance and the pager inside the pull-to-refresh.
 */
public final class FragmentTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * childTabLayout and parentTabLayout share one type, so only the id passed for each in bind
   * tells them apart.
   */
  @NonNull
  public final TabLayout childTabLayout;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final TabLayout parentTabLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentTemplateBinding(@NonNull LinearLayout rootView, @NonNull TabLayout childTabLayout, @NonNull LottieAnimationView lavUpdateVip, @NonNull TabLayout parentTabLayout, @NonNull SmartRefreshLayout refreshLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.childTabLayout = childTabLayout;
    this.lavUpdateVip = lavUpdateVip;
    this.parentTabLayout = parentTabLayout;
    this.refreshLayout = refreshLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent supplies layout params only; adding the root is done below when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateBinding bind(@NonNull View rootView) {
    // Swapping child_tab_layout and parent_tab_layout here would still compile and run, binding
    // each field to the other bar; ids must follow the constructor's parameter order.
    return new FragmentTemplateBinding((LinearLayout) rootView, rootView.findViewById(R.id.child_tab_layout), rootView.findViewById(R.id.lav_update_vip), rootView.findViewById(R.id.parent_tab_layout), rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.vp_video_list));
  }
}
