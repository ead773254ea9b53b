/*
 * Binds fragment_special_effects, whose root is itself the SmartRefreshLayout, and exposes the
 * Lottie VIP entrance, topic list, tab bar and pager as typed fields. inflate builds the tree and
 * passes it to bind. bind casts the root once and hands that same object to the constructor both
 * as rootView and as refreshLayout, looking up only the other four children by id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_special_effects: the pull-to-refresh root (refreshLayout is the root itself), the VIP
 * entrance, the topic banners, the category tabs and their pager.
 */
public final class FragmentSpecialEffectsBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  /**
   * Always the same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  /**
   * The app's own TabLayout from ui.widget.tablayout, not the Material class used by the other tab
   * bindings, so code written against the Material class cannot take this field.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentSpecialEffectsBinding(@NonNull SmartRefreshLayout rootView, @NonNull LottieAnimationView lavUpdateVip,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSpecialEffectsTopic,
      @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_effects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectsBinding bind(@NonNull View rootView) {
    // Reusing the single cast means refreshLayout needs no id of its own and cannot differ from
    // the root.
    SmartRefreshLayout root = (SmartRefreshLayout) rootView;
    return new FragmentSpecialEffectsBinding(root, rootView.findViewById(R.id.lav_update_vip), root,
        rootView.findViewById(R.id.rv_special_effects_topic), rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.vp_video_list));
  }
}
