/*
 * Resolves six TextViews by id under a LinearLayout root of an inflated layout. inflate produces
 * the tree and calls bind, and bind builds an instance only when all six lookups succeed;
 * otherwise it throws.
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

/** The views of the qimiaotexiao_fragment_mine layout, resolved once in bind(). */
public final class QimiaotexiaoFragmentMineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView n;

  @NonNull
  public final TextView i;

  @NonNull
  public final TextView j;

  @NonNull
  public final TextView k;

  @NonNull
  public final TextView m;

  @NonNull
  public final TextView l;

  private QimiaotexiaoFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView n, @NonNull TextView i, @NonNull TextView j, @NonNull TextView k, @NonNull TextView m, @NonNull TextView l) {
    // Fields are assigned once here and are final, so a binding keeps the views found at bind
    // time.
    this.rootView = rootView;
    this.n = n;
    this.i = i;
    this.j = j;
    this.k = k;
    this.m = m;
    this.l = l;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QimiaotexiaoFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QimiaotexiaoFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; when attachToParent is true, the root is added below, which throws on a
    // null parent.
    View root = inflater.inflate(R.layout.qimiaotexiao_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QimiaotexiaoFragmentMineBinding bind(@NonNull View rootView) {
    // Each field is filled from the id of the same name; a lookup returns null when no descendant
    // carries that id.
    TextView n = ViewBindings.findChildViewById(rootView, R.id.n);
    TextView i = ViewBindings.findChildViewById(rootView, R.id.i);
    TextView j = ViewBindings.findChildViewById(rootView, R.id.j);
    TextView k = ViewBindings.findChildViewById(rootView, R.id.k);
    TextView m = ViewBindings.findChildViewById(rootView, R.id.m);
    TextView l = ViewBindings.findChildViewById(rootView, R.id.l);
    // All six are required, and one absent view throws NullPointerException with the layout name.
    if (n == null || i == null || j == null || k == null || m == null || l == null) {
      throw new NullPointerException("Missing required view in qimiaotexiao_fragment_mine");
    }
    // The root passed in must be a LinearLayout for this cast to succeed.
    return new QimiaotexiaoFragmentMineBinding((LinearLayout) rootView, n, i, j, k, m, l);
  }
}
