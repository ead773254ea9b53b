/*
 * Wraps the share dialog's layout in a typed holder with seven text views: six share targets and a
 * cancel button. Both inflate overloads end in bind, which resolves each view by id once and
 * stores it in a final field. Listeners set by the caller can therefore read the fields at any
 * time after creation without searching the tree again.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_template_preview_share: the share channels (WeChat, Moments, other app, third app, Weibo, all apps) and the cancel button.
 */
public final class DialogTemplatePreviewShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvSharePyq;

  @NonNull
  public final TextView tvShareOther;

  @NonNull
  public final TextView tvShareThird;

  @NonNull
  public final TextView tvShareWeibo;

  @NonNull
  public final TextView tvShareMore;

  @NonNull
  public final TextView tvCancel;

  private DialogTemplatePreviewShareBinding(@NonNull LinearLayout rootView, @NonNull TextView tvShareWechat, @NonNull TextView tvSharePyq, @NonNull TextView tvShareOther, @NonNull TextView tvShareThird, @NonNull TextView tvShareWeibo, @NonNull TextView tvShareMore, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvShareWechat = tvShareWechat;
    this.tvSharePyq = tvSharePyq;
    this.tvShareOther = tvShareOther;
    this.tvShareThird = tvShareThird;
    this.tvShareWeibo = tvShareWeibo;
    this.tvShareMore = tvShareMore;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout_ attributes from XML are not applied until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_template_preview_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTemplatePreviewShareBinding bind(@NonNull View rootView) {
    // The arguments must follow the constructor's parameter order. All seven are TextViews, so
    // swapping two would still compile but bind the wrong buttons.
    return new DialogTemplatePreviewShareBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.tv_share_wechat),
        rootView.findViewById(R.id.tv_share_pyq),
        rootView.findViewById(R.id.tv_share_other),
        rootView.findViewById(R.id.tv_share_third),
        rootView.findViewById(R.id.tv_share_weibo),
        rootView.findViewById(R.id.tv_share_more),
        rootView.findViewById(R.id.tv_cancel));
  }
}
