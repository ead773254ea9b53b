/*
 * Binds the views of the activity_completed layout to typed, non-null fields, so callers reach
 * each view without their own lookups. A caller gets an instance from one of the inflate
 * overloads, which inflate the layout and pass the root to bind. A caller can also call bind
 * directly on a root that is already inflated. bind looks up every required child by ID in a fixed
 * order. It either returns a fully populated instance or throws naming the first ID it could not
 * find, so no instance exists with a null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/**
 * Every public field is final and set once in the private constructor. The only way to get an
 * instance is through bind, which checks each view before construction.
 */
public final class ActivityCompletedBinding implements ViewBinding {
  /**
   * The inflated root is kept private and exposed only through getRoot, which callers use to
   * attach it or set it as the content view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSetWallpaper;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final CardView cvCompleted;

  @NonNull
  public final HorizontalScrollView hsvShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallHome;

  @NonNull
  public final ImageView ivCantFindCreation;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivRemoveWatermark;

  @NonNull
  public final RecyclerView rvRecommendList;

  @NonNull
  public final TextView tvCompletedTips;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvShareDouyin;

  @NonNull
  public final TextView tvShareKuaishou;

  @NonNull
  public final TextView tvShareMore;

  @NonNull
  public final TextView tvSharePyq;

  @NonNull
  public final TextView tvShareQq;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvShareWeibo;

  @NonNull
  public final DesPlayView videoView;

  /**
   * Stores the references as given and does no checks of its own, because bind has already
   * rejected any lookup that returned null.
   */
  private ActivityCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSetWallpaper, @NonNull ConstraintLayout clTitle,
      @NonNull CardView cvCompleted, @NonNull HorizontalScrollView hsvShare,
      @NonNull ImageView ivBack, @NonNull ImageView ivCallHome,
      @NonNull ImageView ivCantFindCreation, @NonNull ImageView ivCover,
      @NonNull ImageView ivRemoveWatermark, @NonNull RecyclerView rvRecommendList,
      @NonNull TextView tvCompletedTips, @NonNull TextView tvRecommendTitle,
      @NonNull TextView tvShareDouyin, @NonNull TextView tvShareKuaishou,
      @NonNull TextView tvShareMore, @NonNull TextView tvSharePyq, @NonNull TextView tvShareQq,
      @NonNull TextView tvShareTitle, @NonNull TextView tvShareWechat, @NonNull TextView tvShareWeibo,
      @NonNull DesPlayView videoView) {
    this.rootView = rootView;
    this.btnSetWallpaper = btnSetWallpaper;
    this.clTitle = clTitle;
    this.cvCompleted = cvCompleted;
    this.hsvShare = hsvShare;
    this.ivBack = ivBack;
    this.ivCallHome = ivCallHome;
    this.ivCantFindCreation = ivCantFindCreation;
    this.ivCover = ivCover;
    this.ivRemoveWatermark = ivRemoveWatermark;
    this.rvRecommendList = rvRecommendList;
    this.tvCompletedTips = tvCompletedTips;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvShareDouyin = tvShareDouyin;
    this.tvShareKuaishou = tvShareKuaishou;
    this.tvShareMore = tvShareMore;
    this.tvSharePyq = tvSharePyq;
    this.tvShareQq = tvShareQq;
    this.tvShareTitle = tvShareTitle;
    this.tvShareWechat = tvShareWechat;
    this.tvShareWeibo = tvShareWeibo;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand below. A given parent still
    // supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_completed, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCompletedBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup. It is assigned before each lookup, so after a break it
    // names the view that was missing.
    int id;
    // The labeled block lets any failed lookup jump to the error path with a single break instead
    // of nested checks. Control leaves the block normally only through the return at its end.
    missingId: {
      id = R.id.btn_set_wallpaper;
      // ViewBindings.findChildViewById searches the root's descendants rather than the root
      // itself, and returns null when no descendant has the ID.
      Button btnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWallpaper == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.cv_completed;
      CardView cvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cvCompleted == null) {
        break missingId;
      }

      id = R.id.hsv_share;
      HorizontalScrollView hsvShare = ViewBindings.findChildViewById(rootView, id);
      if (hsvShare == null) {
        break missingId;
      }

      // This ID comes from com.bralerel.effect.R rather than the app's R. It must match the android:id
      // used in the layout, or the lookup returns null and bind() fails.
      id = com.bralerel.effect.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // This ID, iv_cant_find_creation and video_view also come from com.bralerel.effect.R. Every
      // other ID in this method comes from the app's own R.
      id = com.bralerel.effect.R.id.iv_call_home;
      ImageView ivCallHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHome == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_cant_find_creation;
      ImageView ivCantFindCreation = ViewBindings.findChildViewById(rootView, id);
      if (ivCantFindCreation == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_remove_watermark;
      ImageView ivRemoveWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveWatermark == null) {
        break missingId;
      }

      id = R.id.rv_recommend_list;
      RecyclerView rvRecommendList = ViewBindings.findChildViewById(rootView, id);
      if (rvRecommendList == null) {
        break missingId;
      }

      id = R.id.tv_completed_tips;
      TextView tvCompletedTips = ViewBindings.findChildViewById(rootView, id);
      if (tvCompletedTips == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_douyin;
      TextView tvShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDouyin == null) {
        break missingId;
      }

      id = R.id.tv_share_kuaishou;
      TextView tvShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (tvShareKuaishou == null) {
        break missingId;
      }

      id = R.id.tv_share_more;
      TextView tvShareMore = ViewBindings.findChildViewById(rootView, id);
      if (tvShareMore == null) {
        break missingId;
      }

      id = R.id.tv_share_pyq;
      TextView tvSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePyq == null) {
        break missingId;
      }

      id = R.id.tv_share_qq;
      TextView tvShareQq = ViewBindings.findChildViewById(rootView, id);
      if (tvShareQq == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_wechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_share_weibo;
      TextView tvShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWeibo == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.video_view;
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeed. The cast assumes the layout's root element is a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new ActivityCompletedBinding((ConstraintLayout) rootView, btnSetWallpaper, clTitle,
          cvCompleted, hsvShare, ivBack, ivCallHome, ivCantFindCreation, ivCover, ivRemoveWatermark,
          rvRecommendList, tvCompletedTips, tvRecommendTitle, tvShareDouyin, tvShareKuaishou,
          tvShareMore, tvSharePyq, tvShareQq, tvShareTitle, tvShareWechat, tvShareWeibo, videoView);
    }
    // Turns the numeric ID into its full resource name in package:type/entry form. A missing
    // tv_share_qq, for example, is reported by name rather than as an integer. Lookups run in
    // declaration order, so only the first missing view is reported even if several are absent.
    // Java keeps labels and variables apart, so this local does not clash with the label.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, which keeps the @NonNull contract of bind and of both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
