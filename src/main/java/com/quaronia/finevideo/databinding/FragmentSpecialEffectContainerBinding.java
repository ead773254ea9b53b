/*
 * Binds the fragment_special_effect_container layout, a LinearLayout root holding a collapsing
 * toolbar, a Lottie sign-in entrance, a pull-to-refresh, a topic list, a parent tab bar and a
 * pager. inflate builds the tree and hands the root to bind. bind finds the six children by id
 * once and passes them with the cast root to the private constructor. The object keeps only these
 * references.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_special_effect_container: the sign-in entrance and topic banners, the parent tabs and their pager inside the pull-to-refresh.
 */
public final class FragmentSpecialEffectContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final LottieAnimationView lavEntranceSign;

  /**
   * The pull-to-refresh is a child looked up by id, not the root, unlike in
   * FragmentSpecialEffectsBinding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  /**
   * A Material TabLayout, not the app's own tab widget used in FragmentSpecialEffectsBinding.
   */
  @NonNull
  public final TabLayout tabLayoutParent;

  @NonNull
  public final ViewPager vpContainer;

  private FragmentSpecialEffectContainerBinding(@NonNull LinearLayout rootView, @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull LottieAnimationView lavEntranceSign, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSpecialEffectsTopic, @NonNull TabLayout tabLayoutParent, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.lavEntranceSign = lavEntranceSign;
    this.refreshLayout = refreshLayout;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.tabLayoutParent = tabLayoutParent;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_special_effect_container, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding bind(@NonNull View rootView) {
    // Each child has a distinct type, and findViewById infers it from the constructor parameter.
    // Ids passed out of order therefore fail at run time with ClassCastException rather than at
    // compile time.
    return new FragmentSpecialEffectContainerBinding((LinearLayout) rootView, rootView.findViewById(R.id.collapsing_toolbar_layout), rootView.findViewById(R.id.lav_entrance_sign), rootView.findViewById(R.id.refresh_layout), rootView.findViewById(R.id.rv_special_effects_topic), rootView.findViewById(R.id.tab_layout_parent), rootView.findViewById(R.id.vp_container));
  }
}
