/*
 * Binds the activity_emoji_classify layout, whose root is a pull-to-refresh container holding a
 * RecyclerView. bind needs only one lookup, so it throws inline instead of using a labeled block.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bralerel.effect.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The root is a SmartRefreshLayout, and refreshLayout refers to that same object. The layout comes
 * from com.quaronia.finevideo.R, while the child ID comes from com.bralerel.effect.R.
 */
public final class ActivityEmojiClassifyBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEmoji;

  private ActivityEmojiClassifyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvEmoji) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvEmoji = rvEmoji;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_emoji_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiClassifyBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // before the RecyclerView is checked.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    // The lookup searches only below the root, so rv_emoji must be a descendant of the refresh
    // layout, not the root itself.
    RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, R.id.rv_emoji);
    if (rvEmoji == null) {
      // The same ID is resolved to its resource name, so the error names the view rather than
      // giving a bare integer.
      String missingId = rootView.getResources().getResourceName(R.id.rv_emoji);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast a second time and passed as both rootView and refreshLayout.
    return new ActivityEmojiClassifyBinding((SmartRefreshLayout) rootView, refreshLayout, rvEmoji);
  }
}
