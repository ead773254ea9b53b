/*
 * Binds a list layout with a FrameLayout root holding a RecyclerView of records and a text view
 * for the empty case. Lookups run in the private constructor, and bind and both inflate overloads
 * all lead to it. Every path therefore casts the root and finds the two children the same way.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaronia.finevideo.R;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for fragment_mine_records: one list of the Mine page (creations, drafts or collections) and its empty note.
 */
public final class FragmentMineRecordsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final TextView tvRecordsEmpty;

  /**
   * The FrameLayout cast throws ClassCastException if the layout root is any other class.
   */
  private FragmentMineRecordsBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.rvRecords = rootView.findViewById(R.id.rv_records);
    // Both views are bound whatever the data. Nothing here toggles their visibility, so choosing
    // between the list and the empty text is up to the caller.
    this.tvRecordsEmpty = rootView.findViewById(R.id.tv_records_empty);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineRecordsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mine_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineRecordsBinding bind(@NonNull View rootView) {
    return new FragmentMineRecordsBinding(rootView);
  }
}
