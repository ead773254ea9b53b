/*
 * Wraps the detail page of one AI effect preview in a typed holder: a preview image, a name label
 * and a try button under a LinearLayout root. inflate creates the tree, bind resolves the three
 * children by id, and the private constructor stores them. After that the fields stay fixed for
 * the life of the binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/** Binding for fragment_ai_effect_preview_detail, with the views that the code binds. */
public final class FragmentAiEffectPreviewDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStylePreview;

  @NonNull
  public final TextView tvStyleName;

  @NonNull
  public final TextView tvBtnTry;

  private FragmentAiEffectPreviewDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStylePreview, @NonNull TextView tvStyleName, @NonNull TextView tvBtnTry) {
    this.rootView = rootView;
    this.ivStylePreview = ivStylePreview;
    this.tvStyleName = tvStyleName;
    this.tvBtnTry = tvBtnTry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the returned view is the new root, which bind
    // then casts to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_ai_effect_preview_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAiEffectPreviewDetailBinding bind(@NonNull View rootView) {
    // The lookups search the whole subtree under rootView, so the three ids should be unique
    // there. If an id appears more than once, only the first match found is returned.
    ImageView ivStylePreview = rootView.findViewById(R.id.iv_style_preview);
    TextView tvStyleName = rootView.findViewById(R.id.tv_style_name);
    TextView tvBtnTry = rootView.findViewById(R.id.tv_btn_try);
    return new FragmentAiEffectPreviewDetailBinding((LinearLayout) rootView, ivStylePreview, tvStyleName, tvBtnTry);
  }
}
