/*
 * Binds the activity_farmer_modules layout to thirty-two typed final fields. They cover a back
 * arrow, a toolbar, a progress bar, a grid view, a card, a separator, several linear layouts and
 * many text views for titles and counts. Both inflate overloads inflate the layout and hand the
 * root to bind. bind looks up every id in alphabetical order and calls the private constructor
 * only when all of them were found. Callers then read the fields to fill in or show the views. The
 * object keeps references only; the views stay part of the tree returned by getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityFarmerModulesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every field here, this is set once in the constructor and never reassigned, so it keeps
   * pointing at the view found during bind.
   */
  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final LinearLayout certMiddle;

  @NonNull
  public final LinearLayout certTopp;

  @NonNull
  public final TextView certified;

  @NonNull
  public final TextView certifiedFarms;

  @NonNull
  public final TextView disqualified;

  @NonNull
  public final ProgressBar loadFarmerDetails;

  @NonNull
  public final TextView mainDescription;

  @NonNull
  public final TextView mainTitle;

  /**
   * A GridView reference only; no adapter is set in this class.
   */
  @NonNull
  public final GridView modulesGridView;

  @NonNull
  public final TextView numAverageAge;

  @NonNull
  public final TextView numCertified;

  @NonNull
  public final TextView numDisqualified;

  @NonNull
  public final TextView numFarms;

  @NonNull
  public final TextView numFemaleFarmers;

  @NonNull
  public final TextView numMaleFarmers;

  @NonNull
  public final TextView numSuspension;

  @NonNull
  public final TextView numTotalCertified;

  @NonNull
  public final TextView numTotalUncertified;

  @NonNull
  public final TextView numWarning;

  /**
   * The type comes from androidx.cardview, so the layout must use that CardView class or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CardView profile;

  /**
   * Typed as plain View, so any view class under the separator id is accepted without a narrowing
   * cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView suspension;

  @NonNull
  public final TextView title;

  /**
   * This is the androidx.appcompat Toolbar, not android.widget.Toolbar. A layout using the
   * platform class would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout topp;

  @NonNull
  public final TextView ttCertification;

  /**
   * The suffixed ids are separate entries from tt_certification and tt_farmers. Each pair is
   * looked up and stored independently.
   */
  @NonNull
  public final TextView ttCertification1;

  @NonNull
  public final TextView ttFarmers;

  @NonNull
  public final TextView ttFarmers1;

  @NonNull
  public final TextView uncertifiedFarms;

  @NonNull
  public final TextView warning;

  private ActivityFarmerModulesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backArrow, @NonNull LinearLayout certMiddle,
      @NonNull LinearLayout certTopp, @NonNull TextView certified, @NonNull TextView certifiedFarms,
      @NonNull TextView disqualified, @NonNull ProgressBar loadFarmerDetails,
      @NonNull TextView mainDescription, @NonNull TextView mainTitle,
      @NonNull GridView modulesGridView, @NonNull TextView numAverageAge,
      @NonNull TextView numCertified, @NonNull TextView numDisqualified, @NonNull TextView numFarms,
      @NonNull TextView numFemaleFarmers, @NonNull TextView numMaleFarmers,
      @NonNull TextView numSuspension, @NonNull TextView numTotalCertified,
      @NonNull TextView numTotalUncertified, @NonNull TextView numWarning, @NonNull CardView profile,
      @NonNull View separator, @NonNull TextView suspension, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull LinearLayout topp, @NonNull TextView ttCertification,
      @NonNull TextView ttCertification1, @NonNull TextView ttFarmers, @NonNull TextView ttFarmers1,
      @NonNull TextView uncertifiedFarms, @NonNull TextView warning) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.certMiddle = certMiddle;
    this.certTopp = certTopp;
    this.certified = certified;
    this.certifiedFarms = certifiedFarms;
    this.disqualified = disqualified;
    this.loadFarmerDetails = loadFarmerDetails;
    this.mainDescription = mainDescription;
    this.mainTitle = mainTitle;
    this.modulesGridView = modulesGridView;
    this.numAverageAge = numAverageAge;
    this.numCertified = numCertified;
    this.numDisqualified = numDisqualified;
    this.numFarms = numFarms;
    this.numFemaleFarmers = numFemaleFarmers;
    this.numMaleFarmers = numMaleFarmers;
    this.numSuspension = numSuspension;
    this.numTotalCertified = numTotalCertified;
    this.numTotalUncertified = numTotalUncertified;
    this.numWarning = numWarning;
    this.profile = profile;
    this.separator = separator;
    this.suspension = suspension;
    this.title = title;
    this.toolbar = toolbar;
    this.topp = topp;
    this.ttCertification = ttCertification;
    this.ttCertification1 = ttCertification1;
    this.ttFarmers = ttFarmers;
    this.ttFarmers1 = ttFarmers1;
    this.uncertifiedFarms = uncertifiedFarms;
    this.warning = warning;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from View to RelativeLayout, which is valid because bind has
    // already cast the root to that class.
    return rootView;
  }

  @NonNull
  public static ActivityFarmerModulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent with no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerModulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params. Attaching
    // happens with addView below, which is why attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_farmer_modules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerModulesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.back_arrow;
      // findViewById is generic, so assigning to an ImageView local casts the result. A found view
      // of the wrong class throws ClassCastException instead of breaking out. findViewById
      // searches the root itself and all its descendants. If two views share an id, the first one
      // found is bound.
      ImageView backArrow = rootView.findViewById(id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.cert_middle;
      LinearLayout certMiddle = rootView.findViewById(id);
      if (certMiddle == null) {
        break missingId;
      }

      id = R.id.cert_topp;
      LinearLayout certTopp = rootView.findViewById(id);
      if (certTopp == null) {
        break missingId;
      }

      id = R.id.certified;
      TextView certified = rootView.findViewById(id);
      if (certified == null) {
        break missingId;
      }

      id = R.id.certified_farms;
      TextView certifiedFarms = rootView.findViewById(id);
      if (certifiedFarms == null) {
        break missingId;
      }

      id = R.id.disqualified;
      TextView disqualified = rootView.findViewById(id);
      if (disqualified == null) {
        break missingId;
      }

      id = R.id.load_farmer_details;
      ProgressBar loadFarmerDetails = rootView.findViewById(id);
      if (loadFarmerDetails == null) {
        break missingId;
      }

      id = R.id.main_description;
      TextView mainDescription = rootView.findViewById(id);
      if (mainDescription == null) {
        break missingId;
      }

      id = R.id.main_title;
      TextView mainTitle = rootView.findViewById(id);
      if (mainTitle == null) {
        break missingId;
      }

      id = R.id.modules_grid_view;
      GridView modulesGridView = rootView.findViewById(id);
      if (modulesGridView == null) {
        break missingId;
      }

      id = R.id.num_average_age;
      TextView numAverageAge = rootView.findViewById(id);
      if (numAverageAge == null) {
        break missingId;
      }

      id = R.id.num_certified;
      TextView numCertified = rootView.findViewById(id);
      if (numCertified == null) {
        break missingId;
      }

      id = R.id.num_disqualified;
      TextView numDisqualified = rootView.findViewById(id);
      if (numDisqualified == null) {
        break missingId;
      }

      id = R.id.num_farms;
      // The lookups stop at the first miss. If num_farms is absent, the thirteen earlier views
      // were found, id is R.id.num_farms, and the views after it are never checked.
      TextView numFarms = rootView.findViewById(id);
      if (numFarms == null) {
        break missingId;
      }

      id = R.id.num_female_farmers;
      TextView numFemaleFarmers = rootView.findViewById(id);
      if (numFemaleFarmers == null) {
        break missingId;
      }

      id = R.id.num_male_farmers;
      TextView numMaleFarmers = rootView.findViewById(id);
      if (numMaleFarmers == null) {
        break missingId;
      }

      id = R.id.num_suspension;
      TextView numSuspension = rootView.findViewById(id);
      if (numSuspension == null) {
        break missingId;
      }

      id = R.id.num_total_certified;
      TextView numTotalCertified = rootView.findViewById(id);
      if (numTotalCertified == null) {
        break missingId;
      }

      id = R.id.num_total_uncertified;
      TextView numTotalUncertified = rootView.findViewById(id);
      if (numTotalUncertified == null) {
        break missingId;
      }

      id = R.id.num_warning;
      TextView numWarning = rootView.findViewById(id);
      if (numWarning == null) {
        break missingId;
      }

      id = R.id.profile;
      CardView profile = rootView.findViewById(id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.separator;
      // Assigned to a View local, so the generic call applies no narrowing cast.
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.suspension;
      TextView suspension = rootView.findViewById(id);
      if (suspension == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topp;
      LinearLayout topp = rootView.findViewById(id);
      if (topp == null) {
        break missingId;
      }

      id = R.id.tt_certification;
      TextView ttCertification = rootView.findViewById(id);
      if (ttCertification == null) {
        break missingId;
      }

      id = R.id.tt_certification1;
      TextView ttCertification1 = rootView.findViewById(id);
      if (ttCertification1 == null) {
        break missingId;
      }

      id = R.id.tt_farmers;
      TextView ttFarmers = rootView.findViewById(id);
      if (ttFarmers == null) {
        break missingId;
      }

      id = R.id.tt_farmers1;
      TextView ttFarmers1 = rootView.findViewById(id);
      if (ttFarmers1 == null) {
        break missingId;
      }

      id = R.id.uncertified_farms;
      TextView uncertifiedFarms = rootView.findViewById(id);
      if (uncertifiedFarms == null) {
        break missingId;
      }

      id = R.id.warning;
      TextView warning = rootView.findViewById(id);
      if (warning == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout; any other root class
      // throws ClassCastException here.
      return new ActivityFarmerModulesBinding((RelativeLayout) rootView, backArrow, certMiddle,
          certTopp, certified, certifiedFarms, disqualified, loadFarmerDetails, mainDescription,
          mainTitle, modulesGridView, numAverageAge, numCertified, numDisqualified, numFarms,
          numFemaleFarmers, numMaleFarmers, numSuspension, numTotalCertified, numTotalUncertified,
          numWarning, profile, separator, suspension, title, toolbar, topp, ttCertification,
          ttCertification1, ttFarmers, ttFarmers1, uncertifiedFarms, warning);
    }
    // getResourceName gives the package:type/entry form, for example
    // "com.jalmevio.surveys:id/back_arrow", so the message names the layout id, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is used for a missing view, so callers catching layout mismatches
    // should catch it rather than a resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
