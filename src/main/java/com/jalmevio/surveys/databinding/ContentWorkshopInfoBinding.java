/*
 * Wraps the workshop-info layout so callers get typed references to its root and fourteen inner
 * views without searching the tree themselves. Both inflate methods end in bind, and a view
 * inflated elsewhere can be passed straight to bind. bind looks up each view once, in a fixed
 * order, and builds the holder only when every one is found. If an id is absent it stops at the
 * first gap and throws. All fields are final and set only in the constructor, so a binding always
 * points at the views found when bind ran.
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

import com.jalmevio.surveys.R;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class ContentWorkshopInfoBinding implements ViewBinding {

  /**
   * Root of the inflated tree, returned by getRoot. It is the same object as bgHelper, because
   * bind uses rootView for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so changing bgHelper changes the
   * root.
   */
  @NonNull
  public final RelativeLayout bgHelper;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final LinearLayout linearLayoutDetailsActions;

  @NonNull
  public final RelativeLayout relativeLayoutMainRoundedCorners;

  @NonNull
  public final TextView textViewArchive;

  @NonNull
  public final TextView textViewFacilitatorName;

  @NonNull
  public final TextView textViewFarmerGroup;

  @NonNull
  public final TextView textViewPostEvaluation;

  @NonNull
  public final TextView textViewPreEvaluation;

  @NonNull
  public final TextView textViewTrainingArticles;

  @NonNull
  public final TextView textViewWorkshopAttendance;

  @NonNull
  public final TextView textViewWorkshopDate;

  @NonNull
  public final TextView textViewWorkshopStatusChip;

  @NonNull
  public final TextView textViewWorkshopVenue;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ContentWorkshopInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bgHelper, @NonNull LinearLayout linearLayoutDetails,
      @NonNull LinearLayout linearLayoutDetailsActions,
      @NonNull RelativeLayout relativeLayoutMainRoundedCorners, @NonNull TextView textViewArchive,
      @NonNull TextView textViewFacilitatorName, @NonNull TextView textViewFarmerGroup,
      @NonNull TextView textViewPostEvaluation, @NonNull TextView textViewPreEvaluation,
      @NonNull TextView textViewTrainingArticles, @NonNull TextView textViewWorkshopAttendance,
      @NonNull TextView textViewWorkshopDate, @NonNull TextView textViewWorkshopStatusChip,
      @NonNull TextView textViewWorkshopVenue) {
    this.rootView = rootView;
    this.bgHelper = bgHelper;
    this.linearLayoutDetails = linearLayoutDetails;
    this.linearLayoutDetailsActions = linearLayoutDetailsActions;
    this.relativeLayoutMainRoundedCorners = relativeLayoutMainRoundedCorners;
    this.textViewArchive = textViewArchive;
    this.textViewFacilitatorName = textViewFacilitatorName;
    this.textViewFarmerGroup = textViewFarmerGroup;
    this.textViewPostEvaluation = textViewPostEvaluation;
    this.textViewPreEvaluation = textViewPreEvaluation;
    this.textViewTrainingArticles = textViewTrainingArticles;
    this.textViewWorkshopAttendance = textViewWorkshopAttendance;
    this.textViewWorkshopDate = textViewWorkshopDate;
    this.textViewWorkshopStatusChip = textViewWorkshopStatusChip;
    this.textViewWorkshopVenue = textViewWorkshopVenue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the layout file are not resolved
   * against a container. Use the three-argument form when the parent is known.
   */
  @NonNull
  public static ContentWorkshopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentWorkshopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout parameters can be resolved, with attach fixed to false.
    // Attaching is done by hand below, so root stays the inflated view; when the inflater
    // attaches, it returns the parent instead.
    View root = inflater.inflate(R.layout.content_workshop_info, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentWorkshopInfoBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names exactly the view that was not found.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the error path below.
    // Only a pass in which every lookup succeeds reaches the return inside it.
    missingId: {
      // Throws ClassCastException if the layout's root is not a RelativeLayout, before any lookup
      // runs.
      RelativeLayout bgHelper = (RelativeLayout) rootView;

      id = R.id.linear_layout_details;
      // findViewById searches rootView and all its descendants and returns the first match, so ids
      // must be unique within this layout for the intended view to be bound.
      LinearLayout linearLayoutDetails = rootView.findViewById(id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      id = R.id.linear_layout_details_actions;
      LinearLayout linearLayoutDetailsActions = rootView.findViewById(id);
      if (linearLayoutDetailsActions == null) {
        break missingId;
      }

      id = R.id.relative_layout_main_rounded_corners;
      RelativeLayout relativeLayoutMainRoundedCorners = rootView.findViewById(id);
      if (relativeLayoutMainRoundedCorners == null) {
        break missingId;
      }

      id = R.id.text_view_archive;
      TextView textViewArchive = rootView.findViewById(id);
      if (textViewArchive == null) {
        break missingId;
      }

      id = R.id.text_view_facilitator_name;
      TextView textViewFacilitatorName = rootView.findViewById(id);
      if (textViewFacilitatorName == null) {
        break missingId;
      }

      id = R.id.text_view_farmer_group;
      TextView textViewFarmerGroup = rootView.findViewById(id);
      if (textViewFarmerGroup == null) {
        break missingId;
      }

      id = R.id.text_view_post_evaluation;
      TextView textViewPostEvaluation = rootView.findViewById(id);
      if (textViewPostEvaluation == null) {
        break missingId;
      }

      id = R.id.text_view_pre_evaluation;
      TextView textViewPreEvaluation = rootView.findViewById(id);
      if (textViewPreEvaluation == null) {
        break missingId;
      }

      id = R.id.text_view_training_articles;
      TextView textViewTrainingArticles = rootView.findViewById(id);
      if (textViewTrainingArticles == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_attendance;
      TextView textViewWorkshopAttendance = rootView.findViewById(id);
      if (textViewWorkshopAttendance == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_date;
      TextView textViewWorkshopDate = rootView.findViewById(id);
      if (textViewWorkshopDate == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_status_chip;
      TextView textViewWorkshopStatusChip = rootView.findViewById(id);
      if (textViewWorkshopStatusChip == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_venue;
      TextView textViewWorkshopVenue = rootView.findViewById(id);
      if (textViewWorkshopVenue == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null. The root is cast again and
      // passed both as rootView and as bgHelper.
      return new ContentWorkshopInfoBinding((RelativeLayout) rootView, bgHelper, linearLayoutDetails,
          linearLayoutDetailsActions, relativeLayoutMainRoundedCorners, textViewArchive,
          textViewFacilitatorName, textViewFarmerGroup, textViewPostEvaluation,
          textViewPreEvaluation, textViewTrainingArticles, textViewWorkshopAttendance,
          textViewWorkshopDate, textViewWorkshopStatusChip, textViewWorkshopVenue);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // String can share the label's name because labels have their own namespace. Example: if
    // text_view_archive is absent, id holds R.id.text_view_archive and the message ends with
    // id/text_view_archive.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id is reported and later lookups never run, so fixing one gap can
    // reveal the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
