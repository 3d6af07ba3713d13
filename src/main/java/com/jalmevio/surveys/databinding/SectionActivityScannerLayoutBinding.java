/*
 * Wraps the inflated scanner-section layout in typed final fields for its toolbar, text views and
 * floating action buttons and menu. Both inflate overloads produce a detached or parent-attached
 * root and hand it to bind. bind looks up thirteen children by id in a fixed order and throws at
 * the first missing one. Only a complete lookup reaches the private constructor, so every field of
 * a built instance is non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.jalmevio.surveys.R;

public final class SectionActivityScannerLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot hands back this exact object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bScan, barCode, fingerPrint and qrCode are FloatingActionButton views from the clans fab
   * library, and fam is that library's FloatingActionMenu. bind checks each one by id only, not
   * whether a button sits inside the menu.
   */
  @NonNull
  public final FloatingActionButton bScan;

  @NonNull
  public final FloatingActionButton barCode;

  @NonNull
  public final TextView done;

  /**
   * Typed as TextView, so any TextView subclass found under this id is accepted, and callers see
   * only TextView methods without a cast.
   */
  @NonNull
  public final TextView ettextBoxAnswer;

  @NonNull
  public final FloatingActionMenu fam;

  @NonNull
  public final FloatingActionButton fingerPrint;

  @NonNull
  public final FloatingActionButton qrCode;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final RelativeLayout whiteBackground;

  /**
   * Reached only from bind after every lookup has succeeded; four arguments share the
   * FloatingActionButton type, so their order must match the fields.
   */
  private SectionActivityScannerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton bScan, @NonNull FloatingActionButton barCode,
      @NonNull TextView done, @NonNull TextView ettextBoxAnswer, @NonNull FloatingActionMenu fam,
      @NonNull FloatingActionButton fingerPrint, @NonNull FloatingActionButton qrCode,
      @NonNull TextView question, @NonNull TextView questionNumber, @NonNull TextView screenSize,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout top,
      @NonNull RelativeLayout whiteBackground) {
    this.rootView = rootView;
    this.bScan = bScan;
    this.barCode = barCode;
    this.done = done;
    this.ettextBoxAnswer = ettextBoxAnswer;
    this.fam = fam;
    this.fingerPrint = fingerPrint;
    this.qrCode = qrCode;
    this.question = question;
    this.questionNumber = questionNumber;
    this.screenSize = screenSize;
    this.toolbar = toolbar;
    this.top = top;
    this.whiteBackground = whiteBackground;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityScannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityScannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater derive LayoutParams from it, while
    // inflate still returns the layout root that bind expects rather than the parent.
    View root = inflater.inflate(R.layout.section_activity_scanner_layout, parent, false);
    // A true attachToParent with a null parent throws from addView, since parent is not checked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityScannerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // On any null lookup control jumps past the return to the error code below, with id left at
    // the failed lookup.
    missingId: {
      id = R.id.bScan;
      FloatingActionButton bScan = rootView.findViewById(id);
      if (bScan == null) {
        break missingId;
      }

      id = R.id.bar_code;
      FloatingActionButton barCode = rootView.findViewById(id);
      if (barCode == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.ettextBoxAnswer;
      TextView ettextBoxAnswer = rootView.findViewById(id);
      if (ettextBoxAnswer == null) {
        break missingId;
      }

      id = R.id.fam;
      FloatingActionMenu fam = rootView.findViewById(id);
      if (fam == null) {
        break missingId;
      }

      id = R.id.finger_print;
      FloatingActionButton fingerPrint = rootView.findViewById(id);
      if (fingerPrint == null) {
        break missingId;
      }

      id = R.id.qr_code;
      FloatingActionButton qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.white_background;
      RelativeLayout whiteBackground = rootView.findViewById(id);
      if (whiteBackground == null) {
        break missingId;
      }

      // The cast runs after all thirteen lookups, so a root of another type raises
      // ClassCastException rather than the missing-view message.
      return new SectionActivityScannerLayoutBinding((RelativeLayout) rootView, bScan, barCode,
          done, ettextBoxAnswer, fam, fingerPrint, qrCode, question, questionNumber, screenSize,
          toolbar, top, whiteBackground);
    }
    // For example, with bScan and bar_code present but done absent, id is R.id.done when the block
    // is left, and the message ends with the full resource name for done.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
