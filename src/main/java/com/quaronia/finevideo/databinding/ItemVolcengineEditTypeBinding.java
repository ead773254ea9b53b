/*
 * Binds the edit-type item: a name text, a selection view and three images (not-convert holder,
 * preview holder, lock tag) under a FrameLayout root. bind does all the lookups by ID and passes
 * them to a constructor that only stores them. Each inflate overload inflates the layout before
 * delegating to bind.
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

/** Binding for item_volcengine_edit_type, with the views that the code binds. */
public final class ItemVolcengineEditTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a plain View, so the layout may use any widget type for view_select.
   */
  @NonNull
  public final View viewSelect;

  @NonNull
  public final TextView tvEditItemName;

  @NonNull
  public final ImageView ivNotConvertHolder;

  @NonNull
  public final ImageView ivPreviewHolder;

  @NonNull
  public final ImageView ivLockTypeTag;

  private ItemVolcengineEditTypeBinding(@NonNull FrameLayout rootView, @NonNull View viewSelect, @NonNull TextView tvEditItemName, @NonNull ImageView ivNotConvertHolder, @NonNull ImageView ivPreviewHolder, @NonNull ImageView ivLockTypeTag) {
    this.rootView = rootView;
    this.viewSelect = viewSelect;
    this.tvEditItemName = tvEditItemName;
    this.ivNotConvertHolder = ivNotConvertHolder;
    this.ivPreviewHolder = ivPreviewHolder;
    this.ivLockTypeTag = ivLockTypeTag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent supply layout params. The attach
    // step follows and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_volcengine_edit_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVolcengineEditTypeBinding bind(@NonNull View rootView) {
    View viewSelect = rootView.findViewById(R.id.view_select);
    TextView tvEditItemName = rootView.findViewById(R.id.tv_edit_item_name);
    ImageView ivNotConvertHolder = rootView.findViewById(R.id.iv_not_convert_holder);
    ImageView ivPreviewHolder = rootView.findViewById(R.id.iv_preview_holder);
    ImageView ivLockTypeTag = rootView.findViewById(R.id.iv_lock_type_tag);
    // Casting the root to FrameLayout throws ClassCastException if the layout's root is another
    // type.
    return new ItemVolcengineEditTypeBinding((FrameLayout) rootView, viewSelect, tvEditItemName, ivNotConvertHolder, ivPreviewHolder, ivLockTypeTag);
  }
}
