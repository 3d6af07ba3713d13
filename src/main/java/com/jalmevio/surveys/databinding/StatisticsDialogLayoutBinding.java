/*
 * Holds the views of the statistics dialog layout as typed final fields, so callers use one lookup
 * pass instead of repeated searches. Either inflate overload builds the view tree from the layout
 * resource and passes it to bind. bind searches that tree for each required id in a fixed order
 * and throws on the first one that is absent. The fields point at the same view objects that make
 * up the tree, so a change made through a field appears in the hierarchy returned by getRoot.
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

public final class StatisticsDialogLayoutBinding implements ViewBinding {
  /**
   * Top of the bound tree, kept private and reached only through getRoot when a caller needs the
   * whole hierarchy.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ImageView close;

  /**
   * The div fields are typed as plain View, so a view of any class with these ids passes the
   * lookup; the more specific fields instead throw ClassCastException in bind when the view found
   * has another class.
   */
  @NonNull
  public final View div00;

  @NonNull
  public final View div10;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final View div5;

  @NonNull
  public final View div6;

  @NonNull
  public final View div7;

  @NonNull
  public final View div8;

  @NonNull
  public final View div9;

  @NonNull
  public final TextView downloadedResponses;

  @NonNull
  public final RelativeLayout draftLayout;

  @NonNull
  public final RelativeLayout galleryLayout;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView lastUpdate;

  @NonNull
  public final RelativeLayout mapLayout;

  @NonNull
  public final RelativeLayout questionsLayout;

  @NonNull
  public final RelativeLayout responsesLayout;

  @NonNull
  public final TextView sentResponses;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView totalResponses;

  @NonNull
  public final TextView unsentAudio;

  @NonNull
  public final TextView unsentImages;

  @NonNull
  public final TextView unsentResponses;

  private StatisticsDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ImageView close, @NonNull View div00,
      @NonNull View div10, @NonNull View div2, @NonNull View div3, @NonNull View div4,
      @NonNull View div5, @NonNull View div6, @NonNull View div7, @NonNull View div8,
      @NonNull View div9, @NonNull TextView downloadedResponses,
      @NonNull RelativeLayout draftLayout, @NonNull RelativeLayout galleryLayout,
      @NonNull RelativeLayout header, @NonNull TextView lastUpdate,
      @NonNull RelativeLayout mapLayout, @NonNull RelativeLayout questionsLayout,
      @NonNull RelativeLayout responsesLayout, @NonNull TextView sentResponses,
      @NonNull TextView title, @NonNull LinearLayout top, @NonNull TextView totalResponses,
      @NonNull TextView unsentAudio, @NonNull TextView unsentImages,
      @NonNull TextView unsentResponses) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.close = close;
    this.div00 = div00;
    this.div10 = div10;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div5 = div5;
    this.div6 = div6;
    this.div7 = div7;
    this.div8 = div8;
    this.div9 = div9;
    this.downloadedResponses = downloadedResponses;
    this.draftLayout = draftLayout;
    this.galleryLayout = galleryLayout;
    this.header = header;
    this.lastUpdate = lastUpdate;
    this.mapLayout = mapLayout;
    this.questionsLayout = questionsLayout;
    this.responsesLayout = responsesLayout;
    this.sentResponses = sentResponses;
    this.title = title;
    this.top = top;
    this.totalResponses = totalResponses;
    this.unsentAudio = unsentAudio;
    this.unsentImages = unsentImages;
    this.unsentResponses = unsentResponses;
  }

  /**
   * Returns the same RelativeLayout that bind received, so adding it to a parent adds the very
   * views the fields refer to.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater does not turn the root element's layout_ attributes into layout
   * parameters; use the three-argument overload when the result will go into a known ViewGroup.
   */
  @NonNull
  public static StatisticsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatisticsDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters that fit
    // that parent without adding the view yet.
    View root = inflater.inflate(R.layout.statistics_dialog_layout, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, since addView is then
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new tree goes through the same checks as a view passed to bind directly, so a layout
    // lacking a required id fails here.
    return bind(root);
  }

  /**
   * Accepts any view, not only one made by inflate, provided its subtree holds all 27 ids and the
   * view itself is a RelativeLayout.
   */
  @NonNull
  public static StatisticsDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.buttons;
      // findViewById checks the view itself and then its descendants and returns the first match,
      // so an id repeated in nested layouts binds to whichever copy the search reaches first.
      LinearLayout buttons = rootView.findViewById(id);
      if (buttons == null) {
        // Exiting here skips every later lookup and the constructor; id still holds R.id.buttons,
        // which the error message then reports.
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.div00;
      View div00 = rootView.findViewById(id);
      if (div00 == null) {
        break missingId;
      }

      id = R.id.div10;
      View div10 = rootView.findViewById(id);
      if (div10 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.div3;
      View div3 = rootView.findViewById(id);
      if (div3 == null) {
        break missingId;
      }

      id = R.id.div4;
      View div4 = rootView.findViewById(id);
      if (div4 == null) {
        break missingId;
      }

      id = R.id.div5;
      View div5 = rootView.findViewById(id);
      if (div5 == null) {
        break missingId;
      }

      id = R.id.div6;
      View div6 = rootView.findViewById(id);
      if (div6 == null) {
        break missingId;
      }

      id = R.id.div7;
      View div7 = rootView.findViewById(id);
      if (div7 == null) {
        break missingId;
      }

      id = R.id.div8;
      View div8 = rootView.findViewById(id);
      if (div8 == null) {
        break missingId;
      }

      id = R.id.div9;
      View div9 = rootView.findViewById(id);
      if (div9 == null) {
        break missingId;
      }

      id = R.id.downloaded_responses;
      TextView downloadedResponses = rootView.findViewById(id);
      if (downloadedResponses == null) {
        break missingId;
      }

      id = R.id.draft_layout;
      RelativeLayout draftLayout = rootView.findViewById(id);
      if (draftLayout == null) {
        break missingId;
      }

      id = R.id.gallery_layout;
      RelativeLayout galleryLayout = rootView.findViewById(id);
      if (galleryLayout == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.last_update;
      TextView lastUpdate = rootView.findViewById(id);
      if (lastUpdate == null) {
        break missingId;
      }

      id = R.id.map_layout;
      RelativeLayout mapLayout = rootView.findViewById(id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.questions_layout;
      RelativeLayout questionsLayout = rootView.findViewById(id);
      if (questionsLayout == null) {
        break missingId;
      }

      id = R.id.responses_layout;
      RelativeLayout responsesLayout = rootView.findViewById(id);
      if (responsesLayout == null) {
        break missingId;
      }

      id = R.id.sent_responses;
      TextView sentResponses = rootView.findViewById(id);
      if (sentResponses == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.total_responses;
      TextView totalResponses = rootView.findViewById(id);
      if (totalResponses == null) {
        break missingId;
      }

      id = R.id.unsent_audio;
      TextView unsentAudio = rootView.findViewById(id);
      if (unsentAudio == null) {
        break missingId;
      }

      id = R.id.unsent_images;
      TextView unsentImages = rootView.findViewById(id);
      if (unsentImages == null) {
        break missingId;
      }

      id = R.id.unsent_responses;
      TextView unsentResponses = rootView.findViewById(id);
      if (unsentResponses == null) {
        break missingId;
      }

      // The cast needs the root itself to be a RelativeLayout; any other root class throws
      // ClassCastException here even after all ids were found.
      return new StatisticsDialogLayoutBinding((RelativeLayout) rootView, buttons, close, div00,
          div10, div2, div3, div4, div5, div6, div7, div8, div9, downloadedResponses, draftLayout,
          galleryLayout, header, lastUpdate, mapLayout, questionsLayout, responsesLayout,
          sentResponses, title, top, totalResponses, unsentAudio, unsentImages, unsentResponses);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so a layout with buttons but no close yields a message ending in
    // :id/close.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so a caller never receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
