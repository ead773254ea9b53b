/*
 * Binds a layout whose LinearLayout root holds a ViewPager2 and a TabLayout, both looked up by id.
 * inflate creates the tree and delegates to bind, which throws unless both are present, so callers
 * can use the fields without null checks.
 */
package com.bralerel.effect.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.bralerel.effect.substitute.R;
import com.google.android.material.tabs.TabLayout;

/** The views of the qimiaotexiao_activity_substitute_main layout, resolved once in bind(). */
public final class QimiaotexiaoActivitySubstituteMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout tabLayout;

  private QimiaotexiaoActivitySubstituteMainBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 viewPager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoActivitySubstituteMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoActivitySubstituteMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the explicit addView below is the only attach, and it requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.qimiaotexiao_activity_substitute_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoActivitySubstituteMainBinding bind(@NonNull View rootView) {
    // Both ids are searched among the root's descendants; null means the id is absent.
    ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.view_pager);
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout);
    // Either view missing throws a NullPointerException naming the layout.
    if (viewPager == null || tabLayout == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_activity_substitute_main");
    }
    // Casting the root fails with ClassCastException if it is not a LinearLayout.
    return new QimiaotexiaoActivitySubstituteMainBinding((LinearLayout) rootView, viewPager, tabLayout);
  }
}
