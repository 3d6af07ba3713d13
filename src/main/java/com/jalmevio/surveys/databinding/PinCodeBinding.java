/*
 * Binds the PIN entry layout to typed fields: four circle images, a bullet row, ten digit cells, a
 * delete cell, three text views and a back button. Both inflate overloads inflate
 * R.layout.pin_code and pass the root to bind. bind makes twenty id lookups in a fixed order and
 * stops at the first miss. It also casts the root itself into rootLayout, then hands all
 * twenty-one views to the private constructor. The fields are final, so a binding keeps the same
 * view objects for its whole life.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PinCodeBinding implements ViewBinding {
  /**
   * The root passed to bind. It is also stored in rootLayout, so getRoot and rootLayout return the
   * same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final ImageView circle1;

  @NonNull
  public final ImageView circle2;

  @NonNull
  public final ImageView circle3;

  @NonNull
  public final ImageView circle4;

  @NonNull
  public final LinearLayout llPinBullet;

  /**
   * rlPin0 through rlPin9 are filled from the ids with the same names, so rlPinN holds the view
   * whose id ends in the digit N.
   */
  @NonNull
  public final RelativeLayout rlPin0;

  @NonNull
  public final RelativeLayout rlPin1;

  @NonNull
  public final RelativeLayout rlPin2;

  @NonNull
  public final RelativeLayout rlPin3;

  @NonNull
  public final RelativeLayout rlPin4;

  @NonNull
  public final RelativeLayout rlPin5;

  @NonNull
  public final RelativeLayout rlPin6;

  @NonNull
  public final RelativeLayout rlPin7;

  @NonNull
  public final RelativeLayout rlPin8;

  @NonNull
  public final RelativeLayout rlPin9;

  @NonNull
  public final RelativeLayout rlPinDelete;

  /**
   * Not a child lookup: bind fills this with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvPin;

  @NonNull
  public final TextView tvPinDesc;

  @NonNull
  public final TextView tvPinEnter;

  /**
   * Argument order must match the call at the end of bind exactly. Many parameters share the types
   * RelativeLayout or ImageView, so swapping two of them would still compile but bind the wrong
   * views to the fields.
   */
  private PinCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull ImageView circle1, @NonNull ImageView circle2, @NonNull ImageView circle3,
      @NonNull ImageView circle4, @NonNull LinearLayout llPinBullet,
      @NonNull RelativeLayout rlPin0, @NonNull RelativeLayout rlPin1,
      @NonNull RelativeLayout rlPin2, @NonNull RelativeLayout rlPin3,
      @NonNull RelativeLayout rlPin4, @NonNull RelativeLayout rlPin5,
      @NonNull RelativeLayout rlPin6, @NonNull RelativeLayout rlPin7,
      @NonNull RelativeLayout rlPin8, @NonNull RelativeLayout rlPin9,
      @NonNull RelativeLayout rlPinDelete, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvPin, @NonNull TextView tvPinDesc, @NonNull TextView tvPinEnter) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.circle1 = circle1;
    this.circle2 = circle2;
    this.circle3 = circle3;
    this.circle4 = circle4;
    this.llPinBullet = llPinBullet;
    this.rlPin0 = rlPin0;
    this.rlPin1 = rlPin1;
    this.rlPin2 = rlPin2;
    this.rlPin3 = rlPin3;
    this.rlPin4 = rlPin4;
    this.rlPin5 = rlPin5;
    this.rlPin6 = rlPin6;
    this.rlPin7 = rlPin7;
    this.rlPin8 = rlPin8;
    this.rlPin9 = rlPin9;
    this.rlPinDelete = rlPinDelete;
    this.rootLayout = rootLayout;
    this.tvPin = tvPin;
    this.tvPinDesc = tvPinDesc;
    this.tvPinEnter = tvPinEnter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view hierarchy itself if
    // it needs to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so the parent only supplies layout params. Attaching
    // happens by hand below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pin_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the lookups below decides which id is reported when several views are missing:
    // only the first missing one is named. Each findViewById result is cast to the declared local
    // type, so a view of another type with a matching id throws ClassCastException instead of
    // reaching the missing-id branch.
    missingId: {
      id = R.id.back_btn;
      ImageView backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.circle1;
      ImageView circle1 = rootView.findViewById(id);
      if (circle1 == null) {
        break missingId;
      }

      id = R.id.circle2;
      ImageView circle2 = rootView.findViewById(id);
      if (circle2 == null) {
        break missingId;
      }

      id = R.id.circle3;
      ImageView circle3 = rootView.findViewById(id);
      if (circle3 == null) {
        break missingId;
      }

      id = R.id.circle4;
      ImageView circle4 = rootView.findViewById(id);
      if (circle4 == null) {
        break missingId;
      }

      id = R.id.llPinBullet;
      LinearLayout llPinBullet = rootView.findViewById(id);
      if (llPinBullet == null) {
        break missingId;
      }

      id = R.id.rlPin0;
      RelativeLayout rlPin0 = rootView.findViewById(id);
      if (rlPin0 == null) {
        break missingId;
      }

      id = R.id.rlPin1;
      RelativeLayout rlPin1 = rootView.findViewById(id);
      if (rlPin1 == null) {
        break missingId;
      }

      id = R.id.rlPin2;
      RelativeLayout rlPin2 = rootView.findViewById(id);
      if (rlPin2 == null) {
        break missingId;
      }

      id = R.id.rlPin3;
      RelativeLayout rlPin3 = rootView.findViewById(id);
      if (rlPin3 == null) {
        break missingId;
      }

      id = R.id.rlPin4;
      RelativeLayout rlPin4 = rootView.findViewById(id);
      if (rlPin4 == null) {
        break missingId;
      }

      id = R.id.rlPin5;
      RelativeLayout rlPin5 = rootView.findViewById(id);
      if (rlPin5 == null) {
        break missingId;
      }

      id = R.id.rlPin6;
      RelativeLayout rlPin6 = rootView.findViewById(id);
      if (rlPin6 == null) {
        break missingId;
      }

      id = R.id.rlPin7;
      RelativeLayout rlPin7 = rootView.findViewById(id);
      if (rlPin7 == null) {
        break missingId;
      }

      id = R.id.rlPin8;
      RelativeLayout rlPin8 = rootView.findViewById(id);
      if (rlPin8 == null) {
        break missingId;
      }

      id = R.id.rlPin9;
      RelativeLayout rlPin9 = rootView.findViewById(id);
      if (rlPin9 == null) {
        break missingId;
      }

      id = R.id.rlPinDelete;
      RelativeLayout rlPinDelete = rootView.findViewById(id);
      if (rlPinDelete == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so it has no missing-id check. A root that is
      // not a RelativeLayout throws ClassCastException here, before the three text views are
      // looked up.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tvPin;
      TextView tvPin = rootView.findViewById(id);
      if (tvPin == null) {
        break missingId;
      }

      // The resource id is tv_pin_desc while the field is tvPinDesc. Renaming either one means
      // keeping this line in step.
      id = R.id.tv_pin_desc;
      TextView tvPinDesc = rootView.findViewById(id);
      if (tvPinDesc == null) {
        break missingId;
      }

      id = R.id.tvPinEnter;
      TextView tvPinEnter = rootView.findViewById(id);
      if (tvPinEnter == null) {
        break missingId;
      }

      // The cast (RelativeLayout) rootView produces the same object already held in rootLayout, so
      // the first and nineteenth arguments are identical.
      return new PinCodeBinding((RelativeLayout) rootView, backBtn, circle1, circle2, circle3,
          circle4, llPinBullet, rlPin0, rlPin1, rlPin2, rlPin3, rlPin4, rlPin5, rlPin6, rlPin7,
          rlPin8, rlPin9, rlPinDelete, rootLayout, tvPin, tvPinDesc, tvPinEnter);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
