/*
 * Holds the views of the common web page: a title, back and close icons and a WebView. bind looks
 * up the four views from a root and passes them, with the root cast to LinearLayout, to the
 * constructor. inflate first builds that root from activity_common_web.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;

/** Binding for activity_common_web, with the views that the code binds. */
public final class ActivityCommonWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebView wbH5;

  private ActivityCommonWebBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull ImageView ivBack, @NonNull ImageView ivClose, @NonNull WebView wbH5) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.ivBack = ivBack;
    this.ivClose = ivClose;
    this.wbH5 = wbH5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. If attachToParent is true, the root is added to
    // parent below, so parent must not be null then.
    View root = inflater.inflate(R.layout.activity_common_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonWebBinding bind(@NonNull View rootView) {
    TextView tvTitle = rootView.findViewById(R.id.tv_title);
    ImageView ivBack = rootView.findViewById(R.id.iv_back);
    ImageView ivClose = rootView.findViewById(R.id.iv_close);
    WebView wbH5 = rootView.findViewById(R.id.wb_h5);
    // tv_title and iv_back are searched only inside this root's subtree, so views with the same
    // IDs elsewhere in the window are not picked up.
    return new ActivityCommonWebBinding((LinearLayout) rootView, tvTitle, ivBack, ivClose, wbH5);
  }
}
