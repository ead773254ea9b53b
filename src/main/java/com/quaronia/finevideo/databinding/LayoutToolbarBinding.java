/*
 * Binds the toolbar layout, whose root view is itself the toolbar, together with its title text.
 * bind uses the root for both rootView and tbToolbar and finds only the title by ID.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/** Binding for layout_toolbar, with the views that the code binds. */
public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarTitle;

  private LayoutToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar tbToolbar, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.tbToolbar = tbToolbar;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // The root is the toolbar, so no lookup is needed. A root that isn't an androidx Toolbar
    // throws ClassCastException here.
    Toolbar tbToolbar = (Toolbar) rootView;
    TextView tvToolbarTitle = rootView.findViewById(R.id.tv_toolbar_title);
    // rootView and tbToolbar are the same object, so getRoot() and tbToolbar can be used
    // interchangeably.
    return new LayoutToolbarBinding((Toolbar) rootView, tbToolbar, tvToolbarTitle);
  }
}
