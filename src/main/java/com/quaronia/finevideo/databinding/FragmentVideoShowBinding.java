/*
 * Binds fragment_video_show, a LinearLayout root with a Material tab bar, a more button, a line
 * view and a pager. inflate builds the tree and passes the root to bind. bind finds the four
 * children by id once and hands them to the private constructor.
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
 * Holds the views of fragment_video_show: the category tabs, their "more" button, the line the tab list opens below and the pager.
 */
public final class FragmentVideoShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final View spaceTabLine;

  @NonNull
  public final TabLayout videoTabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  /**
   * Here the line view comes before the tab bar in the parameter list, the reverse of the photo
   * and play-way bindings, so ids in bind must follow this order.
   */
  private FragmentVideoShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreTabList, @NonNull View spaceTabLine, @NonNull TabLayout videoTabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.spaceTabLine = spaceTabLine;
    this.videoTabLayout = videoTabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoShowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent without attaching gives the root its layout params; the root is added
    // below only when asked.
    View root = inflater.inflate(R.layout.fragment_video_show, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoShowBinding bind(@NonNull View rootView) {
    return new FragmentVideoShowBinding((LinearLayout) rootView, rootView.findViewById(R.id.iv_more_tab_list), rootView.findViewById(R.id.space_tab_line), rootView.findViewById(R.id.video_tab_layout), rootView.findViewById(R.id.vp_video_list));
  }
}
