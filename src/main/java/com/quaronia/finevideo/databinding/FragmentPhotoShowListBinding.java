/*
 * Wraps fragment_photo_show_list, whose root view is a RecyclerView, in a binding with one typed
 * field for the list. inflate builds the view and hands it to bind, which casts the root and looks
 * the list up by id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.quaronia.finevideo.R;

/**
 * Holds the views of fragment_photo_show_list: its list, which is the root itself.
 */
public final class FragmentPhotoShowListBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPhotoShowList;

  private FragmentPhotoShowListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvPhotoShowList) {
    this.rootView = rootView;
    this.rvPhotoShowList = rvPhotoShowList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoShowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoShowListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_photo_show_list, parent, false);
    // Attaching needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoShowListBinding bind(@NonNull View rootView) {
    // findViewById checks the view it is called on before its children, so when the root carries
    // rv_photo_show_list both fields hold the same RecyclerView.
    return new FragmentPhotoShowListBinding((RecyclerView) rootView, rootView.findViewById(R.id.rv_photo_show_list));
  }
}
