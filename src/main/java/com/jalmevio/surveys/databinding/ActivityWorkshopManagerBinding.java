/*
 * Holds typed references to the views of the workshop manager screen, so callers can reach each
 * view without doing their own lookups. Callers either use one of the two inflate methods, which
 * end in bind, or pass an already inflated view straight to bind. bind looks up sixteen child
 * views by ID in a fixed order and builds the binding only if it finds every one of them.
 * Otherwise it throws a NullPointerException naming the first ID that was missing. getRoot returns
 * the same RelativeLayout that bind received.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.activity_workshop_manager.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class ActivityWorkshopManagerBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed only through getRoot. bind casts it to
   * RelativeLayout only after all sixteen lookups succeed, so a root of another type fails at that
   * point with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is final and assigned once in the constructor, and none is null,
   * because bind only constructs the binding after every lookup has returned a view.
   */
  @NonNull
  public final ImageView attendanceIcon;

  @NonNull
  public final LinearLayout blackBg;

  @NonNull
  public final TextView clickToStartWs;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView imageAttached;

  @NonNull
  public final ImageView postEvalIcon;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final ImageView startIcon;

  @NonNull
  public final TextView startWorkshop;

  @NonNull
  public final TextView takeAttendance;

  @NonNull
  public final TextView takePostEval;

  @NonNull
  public final TextView tapToTakeAttendance;

  @NonNull
  public final TextView tapToTakeEval;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView workshopDate;

  @NonNull
  public final TextView workshopTitle;

  /**
   * Private, so instances come only from bind, either directly or through inflate. bind passes a
   * found, non-null view for every parameter.
   */
  private ActivityWorkshopManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView attendanceIcon, @NonNull LinearLayout blackBg,
      @NonNull TextView clickToStartWs, @NonNull RelativeLayout header,
      @NonNull TextView imageAttached, @NonNull ImageView postEvalIcon,
      @NonNull RelativeLayout rlMainTop, @NonNull ImageView startIcon,
      @NonNull TextView startWorkshop, @NonNull TextView takeAttendance,
      @NonNull TextView takePostEval, @NonNull TextView tapToTakeAttendance,
      @NonNull TextView tapToTakeEval, @NonNull Toolbar toolbar, @NonNull TextView workshopDate,
      @NonNull TextView workshopTitle) {
    this.rootView = rootView;
    this.attendanceIcon = attendanceIcon;
    this.blackBg = blackBg;
    this.clickToStartWs = clickToStartWs;
    this.header = header;
    this.imageAttached = imageAttached;
    this.postEvalIcon = postEvalIcon;
    this.rlMainTop = rlMainTop;
    this.startIcon = startIcon;
    this.startWorkshop = startWorkshop;
    this.takeAttendance = takeAttendance;
    this.takePostEval = takePostEval;
    this.tapToTakeAttendance = tapToTakeAttendance;
    this.tapToTakeEval = tapToTakeEval;
    this.toolbar = toolbar;
    this.workshopDate = workshopDate;
    this.workshopTitle = workshopTitle;
  }

  /**
   * Returns the exact view that bind received, so callers can place it on screen or compare it
   * with views they already hold.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With a null parent, the inflater has no container
   * from which to derive layout parameters for the root.
   */
  @NonNull
  public static ActivityWorkshopManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called on it
   * otherwise.
   */
  @NonNull
  public static ActivityWorkshopManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, even when a parent is given, so the parent only
    // supplies layout parameters and the attaching happens explicitly below. With false, the
    // inflater returns the layout's own root rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_workshop_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view that already holds this layout. findViewById searches the view itself and all
   * of its descendants, so nested children such as those inside header or rlMainTop are still
   * found.
   */
  @NonNull
  public static ActivityWorkshopManagerBinding bind(@NonNull View rootView) {
    // id is set before every lookup, so when one fails it still holds the ID that the error
    // message below reports.
    int id;
    // Labeled block. A failed lookup breaks out to the error path after the block and skips the
    // constructor. Reaching the return means all sixteen views were found.
    missingId: {
      id = R.id.attendance_icon;
      ImageView attendanceIcon = rootView.findViewById(id);
      if (attendanceIcon == null) {
        break missingId;
      }

      // Lookups stop at the first miss. If both black_bg and toolbar were absent, only black_bg
      // would be reported, because the check for toolbar is never reached.
      id = R.id.black_bg;
      LinearLayout blackBg = rootView.findViewById(id);
      if (blackBg == null) {
        break missingId;
      }

      id = R.id.click_to_start_ws;
      TextView clickToStartWs = rootView.findViewById(id);
      if (clickToStartWs == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image_attached;
      TextView imageAttached = rootView.findViewById(id);
      if (imageAttached == null) {
        break missingId;
      }

      id = R.id.post_eval_icon;
      ImageView postEvalIcon = rootView.findViewById(id);
      if (postEvalIcon == null) {
        break missingId;
      }

      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.start_icon;
      ImageView startIcon = rootView.findViewById(id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.start_workshop;
      TextView startWorkshop = rootView.findViewById(id);
      if (startWorkshop == null) {
        break missingId;
      }

      id = R.id.take_attendance;
      TextView takeAttendance = rootView.findViewById(id);
      if (takeAttendance == null) {
        break missingId;
      }

      id = R.id.take_post_eval;
      TextView takePostEval = rootView.findViewById(id);
      if (takePostEval == null) {
        break missingId;
      }

      id = R.id.tap_to_take_attendance;
      TextView tapToTakeAttendance = rootView.findViewById(id);
      if (tapToTakeAttendance == null) {
        break missingId;
      }

      id = R.id.tap_to_take_eval;
      TextView tapToTakeEval = rootView.findViewById(id);
      if (tapToTakeEval == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.workshop_date;
      TextView workshopDate = rootView.findViewById(id);
      if (workshopDate == null) {
        break missingId;
      }

      id = R.id.workshop_title;
      TextView workshopTitle = rootView.findViewById(id);
      if (workshopTitle == null) {
        break missingId;
      }

      return new ActivityWorkshopManagerBinding((RelativeLayout) rootView, attendanceIcon, blackBg,
          clickToStartWs, header, imageAttached, postEvalIcon, rlMainTop, startIcon, startWorkshop,
          takeAttendance, takePostEval, tapToTakeAttendance, tapToTakeEval, toolbar, workshopDate,
          workshopTitle);
    }
    // The message carries the full resource name, for example "com.jalmevio.surveys:id/header"
    // when the header lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise of bind, inflate and
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
