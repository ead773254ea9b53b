/*
 * Builds typed access to the fragment_play_way_show layout: a root LinearLayout with a tab bar, a
 * more button, a line view and a pager. inflate creates the tree and passes its root to bind. bind
 * looks up each child once by id and gives the results to the private constructor. Callers with an
 * inflated view can call bind themselves.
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
import com.google.android.material.tabs.TabLayout;
import com.quaronia.finevideo.R;

/**
 * Holds the views of fragment_play_way_show: the play-way tabs, their "more" button, the line the tab list opens below and the pager.
 */
public final class FragmentPlayWayShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final TabLayout playWayTabLayout;

  @NonNull
  public final View spaceTabLine;

  @NonNull
  public final ViewPager vpPlayWayList;

  private FragmentPlayWayShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreTabList, @NonNull TabLayout playWayTabLayout, @NonNull View spaceTabLine, @NonNull ViewPager vpPlayWayList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.playWayTabLayout = playWayTabLayout;
    this.spaceTabLine = spaceTabLine;
    this.vpPlayWayList = vpPlayWayList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params set on the root in the layout are not applied and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayWayShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_play_way_show, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent then throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayWayShowBinding bind(@NonNull View rootView) {
    // Ids are passed in constructor order; the root cast fails if the layout root is not a
    // LinearLayout.
    return new FragmentPlayWayShowBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_more_tab_list), rootView.findViewById(R.id.play_way_tab_layout), rootView.findViewById(R.id.space_tab_line), rootView.findViewById(R.id.vp_play_way_list));
  }
}
