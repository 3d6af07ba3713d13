/*
 * Holds direct references to twenty-eight child views of the requirements-checks layout, five
 * SpinKitViews, eighteen LinearLayouts and five TextViews, plus the RelativeLayout root. inflate
 * builds the tree from R.layout.activity_requirements_checks and passes it to bind. bind resolves
 * each id in declaration order and aborts at the first missing one. Fields are final and set once
 * in the private constructor, so the binding never changes after bind returns; callers read the
 * views through the fields and the root through getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.ybq.android.spinkit.SpinKitView;
import com.jalmevio.surveys.R;

public final class ActivityRequirementsChecksBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it and it is never reassigned.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SpinKitView c1;

  @NonNull
  public final SpinKitView c2;

  @NonNull
  public final SpinKitView c3;

  @NonNull
  public final SpinKitView c4;

  @NonNull
  public final SpinKitView c5;

  @NonNull
  public final LinearLayout d1;

  @NonNull
  public final LinearLayout d2;

  @NonNull
  public final LinearLayout d3;

  @NonNull
  public final LinearLayout d4;

  @NonNull
  public final LinearLayout d5;

  @NonNull
  public final LinearLayout e1;

  @NonNull
  public final LinearLayout e2;

  @NonNull
  public final LinearLayout e3;

  @NonNull
  public final LinearLayout e4;

  @NonNull
  public final LinearLayout e5;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final LinearLayout l2;

  @NonNull
  public final LinearLayout l3;

  @NonNull
  public final LinearLayout l4;

  @NonNull
  public final LinearLayout l5;

  @NonNull
  public final LinearLayout r1;

  @NonNull
  public final LinearLayout r2;

  @NonNull
  public final LinearLayout r3;

  @NonNull
  public final TextView t1;

  @NonNull
  public final TextView t2;

  @NonNull
  public final TextView t3;

  @NonNull
  public final TextView t4;

  @NonNull
  public final TextView t5;

  /**
   * Arguments arrive in the same order as the lookups in bind, grouped by prefix c, d, e, l, r, t.
   * Keeping the two lists aligned matters because many parameters share a type, so swapping two
   * LinearLayout arguments would compile yet attach fields to the wrong views.
   */
  private ActivityRequirementsChecksBinding(@NonNull RelativeLayout rootView, @NonNull SpinKitView c1,
      @NonNull SpinKitView c2, @NonNull SpinKitView c3, @NonNull SpinKitView c4,
      @NonNull SpinKitView c5, @NonNull LinearLayout d1, @NonNull LinearLayout d2,
      @NonNull LinearLayout d3, @NonNull LinearLayout d4, @NonNull LinearLayout d5,
      @NonNull LinearLayout e1, @NonNull LinearLayout e2, @NonNull LinearLayout e3,
      @NonNull LinearLayout e4, @NonNull LinearLayout e5, @NonNull LinearLayout l1,
      @NonNull LinearLayout l2, @NonNull LinearLayout l3, @NonNull LinearLayout l4,
      @NonNull LinearLayout l5, @NonNull LinearLayout r1, @NonNull LinearLayout r2,
      @NonNull LinearLayout r3, @NonNull TextView t1, @NonNull TextView t2, @NonNull TextView t3,
      @NonNull TextView t4, @NonNull TextView t5) {
    this.rootView = rootView;
    this.c1 = c1;
    this.c2 = c2;
    this.c3 = c3;
    this.c4 = c4;
    this.c5 = c5;
    this.d1 = d1;
    this.d2 = d2;
    this.d3 = d3;
    this.d4 = d4;
    this.d5 = d5;
    this.e1 = e1;
    this.e2 = e2;
    this.e3 = e3;
    this.e4 = e4;
    this.e5 = e5;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.l5 = l5;
    this.r1 = r1;
    this.r2 = r2;
    this.r3 = r3;
    this.t1 = t1;
    this.t2 = t2;
    this.t3 = t3;
    this.t4 = t4;
    this.t5 = t5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequirementsChecksBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequirementsChecksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true the inflater returns the
    // parent, and bind would search and cast that instead of the inflated root.
    View root = inflater.inflate(R.layout.activity_requirements_checks, parent, false);
    // Requires a non-null parent whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequirementsChecksBinding bind(@NonNull View rootView) {
    // Tracks the id of the lookup in progress so the error path after the block can name it.
    int id;
    // Breaking out of this labeled block skips the return and reaches the throw below; the return
    // is reached only after all twenty-eight lookups succeed.
    missingId: {
      id = R.id.c1;
      // findViewById matches rootView itself or any descendant. Each typed assignment expects the
      // found view to be of the declared class; a mismatch fails with ClassCastException rather
      // than the missing-view message.
      SpinKitView c1 = rootView.findViewById(R.id.c1);
      if (c1 == null) {
        break missingId;
      }

      id = R.id.c2;
      SpinKitView c2 = rootView.findViewById(R.id.c2);
      if (c2 == null) {
        break missingId;
      }

      id = R.id.c3;
      SpinKitView c3 = rootView.findViewById(R.id.c3);
      if (c3 == null) {
        break missingId;
      }

      id = R.id.c4;
      SpinKitView c4 = rootView.findViewById(R.id.c4);
      if (c4 == null) {
        break missingId;
      }

      id = R.id.c5;
      SpinKitView c5 = rootView.findViewById(R.id.c5);
      if (c5 == null) {
        break missingId;
      }

      // The d, e and l groups each run from 1 to 5 and the r group from 1 to 3. A layout missing,
      // say, e3 reports e3 even if later ids such as l1 are also absent, because checking stops at
      // the first failure.
      id = R.id.d1;
      LinearLayout d1 = rootView.findViewById(R.id.d1);
      if (d1 == null) {
        break missingId;
      }

      id = R.id.d2;
      LinearLayout d2 = rootView.findViewById(R.id.d2);
      if (d2 == null) {
        break missingId;
      }

      id = R.id.d3;
      LinearLayout d3 = rootView.findViewById(R.id.d3);
      if (d3 == null) {
        break missingId;
      }

      id = R.id.d4;
      LinearLayout d4 = rootView.findViewById(R.id.d4);
      if (d4 == null) {
        break missingId;
      }

      id = R.id.d5;
      LinearLayout d5 = rootView.findViewById(R.id.d5);
      if (d5 == null) {
        break missingId;
      }

      id = R.id.e1;
      LinearLayout e1 = rootView.findViewById(R.id.e1);
      if (e1 == null) {
        break missingId;
      }

      id = R.id.e2;
      LinearLayout e2 = rootView.findViewById(R.id.e2);
      if (e2 == null) {
        break missingId;
      }

      id = R.id.e3;
      LinearLayout e3 = rootView.findViewById(R.id.e3);
      if (e3 == null) {
        break missingId;
      }

      id = R.id.e4;
      LinearLayout e4 = rootView.findViewById(R.id.e4);
      if (e4 == null) {
        break missingId;
      }

      id = R.id.e5;
      LinearLayout e5 = rootView.findViewById(R.id.e5);
      if (e5 == null) {
        break missingId;
      }

      id = R.id.l1;
      LinearLayout l1 = rootView.findViewById(R.id.l1);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      LinearLayout l2 = rootView.findViewById(R.id.l2);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      LinearLayout l3 = rootView.findViewById(R.id.l3);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      LinearLayout l4 = rootView.findViewById(R.id.l4);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.l5;
      LinearLayout l5 = rootView.findViewById(R.id.l5);
      if (l5 == null) {
        break missingId;
      }

      id = R.id.r1;
      LinearLayout r1 = rootView.findViewById(R.id.r1);
      if (r1 == null) {
        break missingId;
      }

      id = R.id.r2;
      LinearLayout r2 = rootView.findViewById(R.id.r2);
      if (r2 == null) {
        break missingId;
      }

      id = R.id.r3;
      LinearLayout r3 = rootView.findViewById(R.id.r3);
      if (r3 == null) {
        break missingId;
      }

      id = R.id.t1;
      TextView t1 = rootView.findViewById(R.id.t1);
      if (t1 == null) {
        break missingId;
      }

      id = R.id.t2;
      TextView t2 = rootView.findViewById(R.id.t2);
      if (t2 == null) {
        break missingId;
      }

      id = R.id.t3;
      TextView t3 = rootView.findViewById(R.id.t3);
      if (t3 == null) {
        break missingId;
      }

      id = R.id.t4;
      TextView t4 = rootView.findViewById(R.id.t4);
      if (t4 == null) {
        break missingId;
      }

      id = R.id.t5;
      TextView t5 = rootView.findViewById(R.id.t5);
      if (t5 == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, and this argument list must mirror the
      // constructor's parameter order exactly.
      return new ActivityRequirementsChecksBinding((RelativeLayout) rootView, c1, c2, c3, c4, c5,
          d1, d2, d3, d4, d5, e1, e2, e3, e4, e5, l1, l2, l3, l4, l5, r1, r2, r3, t1, t2, t3, t4,
          t5);
    }
    // Converts the stored id to its package:type/entry name; for a missing t5 the message ends
    // with id/t5.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so every public field of a returned instance
    // is non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
