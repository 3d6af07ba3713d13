/*
 * Binds the views of the farm-selection dialog layout to typed fields, so callers reach them
 * without repeated lookups. Both inflate overloads end in bind, and a root that is already
 * inflated can go to bind directly. bind finds each required view by id and wraps the two included
 * sub-layouts in their own binding classes. It builds no object if any view is absent, so every
 * field of an existing instance is non-null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSelectFarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout emptyState;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View lineHr;

  @NonNull
  public final ListHeaderLoadSurveyResponseBinding mapNewFarm;

  @NonNull
  public final ImageView mappingClose;

  @NonNull
  public final RelativeLayout mappingIntro;

  @NonNull
  public final TextView mappingQuestion;

  @NonNull
  public final RelativeLayout mappingSlideUp;

  @NonNull
  public final Button proceed;

  @NonNull
  public final ItemFarmerAvailableFarmsBinding viewAllFarms;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private DialogSelectFarmBinding(@NonNull RelativeLayout rootView, @NonNull TextView desc,
      @NonNull RelativeLayout emptyState, @NonNull ImageView image, @NonNull View lineHr,
      @NonNull ListHeaderLoadSurveyResponseBinding mapNewFarm, @NonNull ImageView mappingClose,
      @NonNull RelativeLayout mappingIntro, @NonNull TextView mappingQuestion,
      @NonNull RelativeLayout mappingSlideUp, @NonNull Button proceed,
      @NonNull ItemFarmerAvailableFarmsBinding viewAllFarms) {
    this.rootView = rootView;
    this.desc = desc;
    this.emptyState = emptyState;
    this.image = image;
    this.lineHr = lineHr;
    this.mapNewFarm = mapNewFarm;
    this.mappingClose = mappingClose;
    this.mappingIntro = mappingIntro;
    this.mappingQuestion = mappingQuestion;
    this.mappingSlideUp = mappingSlideUp;
    this.proceed = proceed;
    this.viewAllFarms = viewAllFarms;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectFarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container; use the
    // three-argument form when the view will join a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectFarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attach is false lets the inflater build layout params for that
    // parent type; attachToParent true with a null parent makes parent.addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_select_farm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectFarmBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that a break reports exactly the view that failed;
      // findViewById searches the root and all its descendants.
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.empty_state;
      RelativeLayout emptyState = rootView.findViewById(id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.line_hr;
      View lineHr = rootView.findViewById(id);
      if (lineHr == null) {
        break missingId;
      }

      id = R.id.map_new_farm;
      View mapNewFarm = rootView.findViewById(id);
      if (mapNewFarm == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind receives a real view; that bind may
      // itself throw if the included layout lacks one of its own views.
      ListHeaderLoadSurveyResponseBinding binding_mapNewFarm = ListHeaderLoadSurveyResponseBinding.bind(mapNewFarm);

      id = R.id.mapping_close;
      ImageView mappingClose = rootView.findViewById(id);
      if (mappingClose == null) {
        break missingId;
      }

      id = R.id.mapping_intro;
      RelativeLayout mappingIntro = rootView.findViewById(id);
      if (mappingIntro == null) {
        break missingId;
      }

      id = R.id.mapping_question;
      TextView mappingQuestion = rootView.findViewById(id);
      if (mappingQuestion == null) {
        break missingId;
      }

      // No lookup here: the root itself fills this field, and the cast throws ClassCastException
      // if the inflated root is not a RelativeLayout.
      RelativeLayout mappingSlideUp = (RelativeLayout) rootView;

      id = R.id.proceed;
      Button proceed = rootView.findViewById(id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.view_all_farms;
      View viewAllFarms = rootView.findViewById(id);
      if (viewAllFarms == null) {
        break missingId;
      }
      ItemFarmerAvailableFarmsBinding binding_viewAllFarms = ItemFarmerAvailableFarmsBinding.bind(viewAllFarms);

      return new DialogSelectFarmBinding((RelativeLayout) rootView, desc, emptyState, image, lineHr,
          binding_mapNewFarm, mappingClose, mappingIntro, mappingQuestion, mappingSlideUp, proceed,
          binding_viewAllFarms);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing Button gives
    // a message ending in id/proceed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
