/*
 * Holds the views of one inflated layout: a FrameLayout root and seven required children, each
 * looked up by id. inflate builds the tree, attaches it by hand when asked, and passes the root to
 * bind. bind either finds every child or throws, so a constructed instance never holds a null
 * view.
 */
package com.bralerel.effect.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.bralerel.effect.substitute.R;

/** The views of the qimiaotexiao_activity_play_way_edit layout, resolved once in bind(). */
public final class QimiaotexiaoActivityPlayWayEditBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind itself, not a child found by id.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView c;

  @NonNull
  public final ImageView d;

  @NonNull
  public final ProgressBar e;

  @NonNull
  public final RecyclerView f;

  @NonNull
  public final TextView h;

  @NonNull
  public final TextView i;

  private QimiaotexiaoActivityPlayWayEditBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout b, @NonNull TextView c, @NonNull ImageView d, @NonNull ProgressBar e, @NonNull RecyclerView f, @NonNull TextView h, @NonNull TextView i) {
    this.rootView = rootView;
    this.b = b;
    this.c = c;
    this.d = d;
    this.e = e;
    this.f = f;
    this.h = h;
    this.i = i;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; addView below
    // attaches when asked, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.qimiaotexiao_activity_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoActivityPlayWayEditBinding bind(@NonNull View rootView) {
    // findChildViewById searches the root's descendants for the id and returns null when none has
    // it.
    LinearLayout b = ViewBindings.findChildViewById(rootView, R.id.b);
    TextView c = ViewBindings.findChildViewById(rootView, R.id.c);
    ImageView d = ViewBindings.findChildViewById(rootView, R.id.d);
    ProgressBar e = ViewBindings.findChildViewById(rootView, R.id.e);
    RecyclerView f = ViewBindings.findChildViewById(rootView, R.id.f);
    TextView h = ViewBindings.findChildViewById(rootView, R.id.h);
    TextView i = ViewBindings.findChildViewById(rootView, R.id.i);
    // Every view is required; any missing id throws a NullPointerException naming the layout.
    if (b == null || c == null || d == null || e == null || f == null || h == null || i == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_activity_play_way_edit");
    }
    // The cast throws ClassCastException if the given root is not a FrameLayout.
    return new QimiaotexiaoActivityPlayWayEditBinding((FrameLayout) rootView, b, c, d, e, f, h, i);
  }
}
