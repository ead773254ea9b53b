/*
 * Binds the activity_fuse_face_result layout, whose root must be a SmartRefreshLayout, to
 * twenty-three typed public fields. inflate builds the tree from the layout resource and passes
 * its root to bind. bind resolves twenty-two ids in a fixed order with findChildViewById and takes
 * refreshLayout from the root itself. Only after every lookup succeeds does it call the private
 * constructor. A missing view stops binding at the first gap with a NullPointerException naming
 * that resource, so no binding object ever holds an unresolved view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yao.guang.pack.view.RoundImageView;

/**
 * Created only through bind, because the constructor is private. Every field is final and fixed to
 * the views found at bind time.
 */
public final class ActivityFuseFaceResultBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final CardView cvMakeCompleted;

  @NonNull
  public final HorizontalScrollView hsvShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallHome;

  @NonNull
  public final ImageView ivCantFindCreation2;

  @NonNull
  public final ImageView ivExportSaveTip;

  @NonNull
  public final RoundImageView ivResultCanvas;

  /**
   * The share entries from ivShareDouyin to ivShareWeibo are typed TextView despite their prefix.
   * bind therefore requires TextView instances under those ids, and callers get the TextView API.
   */
  @NonNull
  public final TextView ivShareDouyin;

  @NonNull
  public final TextView ivShareKuaishou;

  @NonNull
  public final TextView ivShareMore;

  @NonNull
  public final TextView ivSharePyq;

  @NonNull
  public final TextView ivShareQq;

  @NonNull
  public final TextView ivShareWechat;

  @NonNull
  public final TextView ivShareWeibo;

  /**
   * lineUnderResult, viewBlackGap and viewLine are plain View, so any view class under those ids
   * is accepted.
   */
  @NonNull
  public final View lineUnderResult;

  /**
   * Same object as rootView, taken by casting the root rather than by id lookup, so getRoot and
   * this field are interchangeable.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final TextView tvExportSaveTip;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final View viewBlackGap;

  @NonNull
  public final View viewLine;

  private ActivityFuseFaceResultBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull CardView cvMakeCompleted,
      @NonNull HorizontalScrollView hsvShare, @NonNull ImageView ivBack,
      @NonNull ImageView ivCallHome, @NonNull ImageView ivCantFindCreation2,
      @NonNull ImageView ivExportSaveTip, @NonNull RoundImageView ivResultCanvas,
      @NonNull TextView ivShareDouyin, @NonNull TextView ivShareKuaishou,
      @NonNull TextView ivShareMore, @NonNull TextView ivSharePyq, @NonNull TextView ivShareQq,
      @NonNull TextView ivShareWechat, @NonNull TextView ivShareWeibo,
      @NonNull View lineUnderResult, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvBottom, @NonNull TextView tvExportSaveTip,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvTitleTip,
      @NonNull View viewBlackGap, @NonNull View viewLine) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvMakeCompleted = cvMakeCompleted;
    this.hsvShare = hsvShare;
    this.ivBack = ivBack;
    this.ivCallHome = ivCallHome;
    this.ivCantFindCreation2 = ivCantFindCreation2;
    this.ivExportSaveTip = ivExportSaveTip;
    this.ivResultCanvas = ivResultCanvas;
    this.ivShareDouyin = ivShareDouyin;
    this.ivShareKuaishou = ivShareKuaishou;
    this.ivShareMore = ivShareMore;
    this.ivSharePyq = ivSharePyq;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.ivShareWeibo = ivShareWeibo;
    this.lineUnderResult = lineUnderResult;
    this.refreshLayout = refreshLayout;
    this.rvBottom = rvBottom;
    this.tvExportSaveTip = tvExportSaveTip;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTitleTip = tvTitleTip;
    this.viewBlackGap = viewBlackGap;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's root, not the parent. The
    // parent only contributes layout parameters here.
    View root = inflater.inflate(R.layout.activity_fuse_face_result, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup, so the break reports exactly the view that failed. If only
      // view_line is missing, all twenty-one earlier lookups pass and the message ends with
      // view_line.
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // Ids here are mixed between com.bralerel.effect.R and the app R. Moving an id between
      // namespaces needs the matching prefix on its line.
      id = com.bralerel.effect.R.id.cv_make_completed;
      // The generic result is cast to CardView at this assignment. A view of another class here
      // throws ClassCastException rather than breaking out.
      CardView cvMakeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cvMakeCompleted == null) {
        break missingId;
      }

      id = R.id.hsv_share;
      HorizontalScrollView hsvShare = ViewBindings.findChildViewById(rootView, id);
      if (hsvShare == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_call_home;
      ImageView ivCallHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHome == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_cant_find_creation2;
      ImageView ivCantFindCreation2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCantFindCreation2 == null) {
        break missingId;
      }

      id = R.id.iv_export_save_tip;
      ImageView ivExportSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (ivExportSaveTip == null) {
        break missingId;
      }

      id = R.id.iv_result_canvas;
      // ivResultCanvas must be a RoundImageView, so a plain ImageView under iv_result_canvas fails
      // with ClassCastException at this assignment.
      RoundImageView ivResultCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivResultCanvas == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_douyin;
      // The found view is cast to TextView here, so each share id must resolve to a TextView or a
      // subclass of it.
      TextView ivShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (ivShareDouyin == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_kuaishou;
      TextView ivShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (ivShareKuaishou == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_more;
      TextView ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_pyq;
      TextView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_qq;
      TextView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_wechat;
      TextView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.iv_share_weibo;
      TextView ivShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWeibo == null) {
        break missingId;
      }

      id = R.id.line_under_result;
      // The target type is View, so this assignment cannot fail on type; only a missing id breaks
      // out.
      View lineUnderResult = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderResult == null) {
        break missingId;
      }

      // The cast runs after sixteen lookups and before rv_bottom. A root that is not a
      // SmartRefreshLayout throws ClassCastException here, and the later ids are never checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // id is reassigned before this lookup, so a missing rv_bottom is reported by its own name,
      // not line_under_result's.
      id = com.bralerel.effect.R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = com.bralerel.effect.R.id.tv_export_save_tip;
      TextView tvExportSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSaveTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.view_black_gap;
      View viewBlackGap = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackGap == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView and refreshLayout get the same cast root. This cast cannot fail, since the one
      // above already passed.
      return new ActivityFuseFaceResultBinding((SmartRefreshLayout) rootView, clContainer,
          cvMakeCompleted, hsvShare, ivBack, ivCallHome, ivCantFindCreation2, ivExportSaveTip,
          ivResultCanvas, ivShareDouyin, ivShareKuaishou, ivShareMore, ivSharePyq, ivShareQq,
          ivShareWechat, ivShareWeibo, lineUnderResult, refreshLayout, rvBottom, tvExportSaveTip,
          tvRecommendTitle, tvTitleTip, viewBlackGap, viewLine);
    }
    // getResourceName gives the "package:type/entry" name of the failed id, and throws
    // Resources.NotFoundException if no resource has that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
