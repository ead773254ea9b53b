/*
 * Binds two TextViews found by id under the LinearLayout root of an inflated layout. inflate hands
 * the new root to bind, which throws unless both views exist.
 */
package com.bralerel.effect.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerel.effect.substitute.R;

/** The views of the qimiaotexiao_fragment_play_way layout, resolved once in bind(). */
public final class QimiaotexiaoFragmentPlayWayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView b;

  private QimiaotexiaoFragmentPlayWayBinding(@NonNull LinearLayout rootView, @NonNull TextView d, @NonNull TextView b) {
    this.rootView = rootView;
    this.d = d;
    this.b = b;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoFragmentPlayWayBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoFragmentPlayWayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true adds the root below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.qimiaotexiao_fragment_play_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoFragmentPlayWayBinding bind(@NonNull View rootView) {
    TextView d = ViewBindings.findChildViewById(rootView, R.id.d);
    TextView b = ViewBindings.findChildViewById(rootView, R.id.b);
    // Both views are required; a missing one throws a NullPointerException naming the layout.
    if (d == null || b == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_fragment_play_way");
    }
    // The root must be a LinearLayout, or the cast throws.
    return new QimiaotexiaoFragmentPlayWayBinding((LinearLayout) rootView, d, b);
  }
}
