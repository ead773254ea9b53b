/*
 * Gives typed access to the views of the appwidget_banner_list layout so callers avoid repeated ID
 * lookups. Both inflate methods build the layout and then call bind, and callers holding an
 * already-inflated root can call bind directly. bind looks up each required child in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find, so a returned binding has
 * every field set. The root must be a LinearLayout, because bind casts it without checking.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Every public field is final and assigned once in the private constructor, so a binding stays
 * tied to the view tree it was built from.
 */
public final class AppwidgetBannerListBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same object here and in llBannerList.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBanner1;

  @NonNull
  public final ImageView ivBanner2;

  @NonNull
  public final ImageView ivBanner3;

  @NonNull
  public final ImageView ivBanner4;

  @NonNull
  public final ImageView ivConfirm;

  @NonNull
  public final ImageView ivTitle;

  /**
   * Not found by ID: bind fills it by casting the root itself, so this field can never be reported
   * missing.
   */
  @NonNull
  public final LinearLayout llBannerList;

  @NonNull
  public final RelativeLayout rlTop;

  private AppwidgetBannerListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBanner1,
      @NonNull ImageView ivBanner2, @NonNull ImageView ivBanner3, @NonNull ImageView ivBanner4,
      @NonNull ImageView ivConfirm, @NonNull ImageView ivTitle, @NonNull LinearLayout llBannerList,
      @NonNull RelativeLayout rlTop) {
    this.rootView = rootView;
    this.ivBanner1 = ivBanner1;
    this.ivBanner2 = ivBanner2;
    this.ivBanner3 = ivBanner3;
    this.ivBanner4 = ivBanner4;
    this.ivConfirm = ivConfirm;
    this.ivTitle = ivTitle;
    this.llBannerList = llBannerList;
    this.rlTop = rlTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false leaves the new root unattached and without layout params from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, because with true LayoutInflater returns the parent rather than
    // the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.appwidget_banner_list, parent, false);
    // On this path parent must be non-null, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetBannerListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // Any break skips the return and reaches the throw below; only passing every check returns
    // normally.
    missingId: {
      id = R.id.iv_banner1;
      ImageView ivBanner1 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_banner2;
      ImageView ivBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner2 == null) {
        break missingId;
      }

      id = R.id.iv_banner3;
      ImageView ivBanner3 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner3 == null) {
        break missingId;
      }

      id = R.id.iv_banner4;
      ImageView ivBanner4 = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner4 == null) {
        break missingId;
      }

      // This ID is read from com.bralerel.effect.R, not this app's R class.
      id = com.bralerel.effect.R.id.iv_confirm;
      ImageView ivConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivConfirm == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout llBannerList = (LinearLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      return new AppwidgetBannerListBinding((LinearLayout) rootView, ivBanner1, ivBanner2,
          ivBanner3, ivBanner4, ivConfirm, ivTitle, llBannerList, rlTop);
    }
    // Converts the numeric ID into its full resource name, so a missing rl_top shows up by name
    // rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
