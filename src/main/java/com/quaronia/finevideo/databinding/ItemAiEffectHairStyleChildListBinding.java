/*
 * Binds item_ai_effect_hair_style_child_list, a FrameLayout root holding a selection view, a VIP
 * tag, a style name and a preview image. inflate builds the item and passes the root to bind. bind
 * looks up each child into a typed local and then builds the binding from the cast root and the
 * four locals.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/** Binding for item_ai_effect_hair_style_child_list, with the views that the code binds. */
public final class ItemAiEffectHairStyleChildListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it.
   */
  @NonNull
  public final View viewSelected;

  @NonNull
  public final ImageView ivVipTag;

  @NonNull
  public final TextView tvStyleName;

  @NonNull
  public final ImageView ivStylePreview;

  private ItemAiEffectHairStyleChildListBinding(@NonNull FrameLayout rootView, @NonNull View viewSelected, @NonNull ImageView ivVipTag, @NonNull TextView tvStyleName, @NonNull ImageView ivStylePreview) {
    this.rootView = rootView;
    this.viewSelected = viewSelected;
    this.ivVipTag = ivVipTag;
    this.tvStyleName = tvStyleName;
    this.ivStylePreview = ivStylePreview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ai_effect_hair_style_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiEffectHairStyleChildListBinding bind(@NonNull View rootView) {
    // Each local's declared type is the cast target of its lookup, so a mismatched view type fails
    // on its own line, before the root is cast.
    View viewSelected = rootView.findViewById(R.id.view_selected);
    ImageView ivVipTag = rootView.findViewById(R.id.iv_vip_tag);
    TextView tvStyleName = rootView.findViewById(R.id.tv_style_name);
    ImageView ivStylePreview = rootView.findViewById(R.id.iv_style_preview);
    // The FrameLayout cast comes last, after all four lookups.
    return new ItemAiEffectHairStyleChildListBinding((FrameLayout) rootView, viewSelected, ivVipTag, tvStyleName, ivStylePreview);
  }
}
