/*
 * Binds the organisation creation form to its views: a RelativeLayout root with text fields for
 * business name, owner, community, email and phone, region and district Spinners, three category
 * RadioButtons each with a LinearLayout and TextView, assorted labels, a toolbar, and an included
 * bottom button area. Inflate builds the layout and calls bind, which searches each id in a fixed
 * order, turns the button area into its own nested binding, and passes all thirty-one results to
 * the private constructor. A missing view ends bind with an exception naming it, so no instance is
 * ever partly filled.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityCreateOrganisationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText businessName;

  @NonNull
  public final EditText businessOwner;

  /**
   * Unlike the other fields this is a binding object, not a View; its own fields reach the views
   * inside the included button layout.
   */
  @NonNull
  public final LayoutSurveyBottomButtonActionBinding buttonArea;

  @NonNull
  public final EditText communityText;

  @NonNull
  public final Spinner districtSpinner;

  @NonNull
  public final EditText email;

  @NonNull
  public final LinearLayout layoutAgricBusiness;

  @NonNull
  public final RelativeLayout layoutCategoriesSelector;

  @NonNull
  public final RelativeLayout layoutDistrictSelector;

  @NonNull
  public final LinearLayout layoutInputDealer;

  @NonNull
  public final LinearLayout layoutOthers;

  /**
   * Stored with phonePrefix and phoneNumber as separate fields; bind needs all three phone views
   * present.
   */
  @NonNull
  public final ImageView phNumIcon;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final TextView phonePrefix;

  @NonNull
  public final RelativeLayout placeholder;

  /**
   * Each of the three category RadioButtons has a matching LinearLayout and TextView field, and
   * bind requires all nine views to be present.
   */
  @NonNull
  public final RadioButton rdAgricBusiness;

  @NonNull
  public final RadioButton rdInputDealer;

  @NonNull
  public final RadioButton rdOthers;

  @NonNull
  public final Spinner regionsSpinner;

  @NonNull
  public final RelativeLayout rlMainTop;

  @NonNull
  public final LinearLayout styleBackground;

  /**
   * The textView5 to textView90 fields take their names straight from ids textView5 to textView90;
   * nothing in this class says what each label shows.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView90;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtAgricBusiness;

  /**
   * Named after the id txt_input_delear exactly as it appears in the layout resources.
   */
  @NonNull
  public final TextView txtInputDelear;

  @NonNull
  public final TextView txtOthers;

  /**
   * The parameter order matches the field order and the argument order of the call in bind;
   * reordering one without the others would put views in the wrong fields, and same-typed
   * neighbours such as the TextViews would not be caught by the compiler.
   */
  private ActivityCreateOrganisationBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText businessName, @NonNull EditText businessOwner,
      @NonNull LayoutSurveyBottomButtonActionBinding buttonArea,
      @NonNull EditText communityText, @NonNull Spinner districtSpinner, @NonNull EditText email,
      @NonNull LinearLayout layoutAgricBusiness,
      @NonNull RelativeLayout layoutCategoriesSelector,
      @NonNull RelativeLayout layoutDistrictSelector, @NonNull LinearLayout layoutInputDealer,
      @NonNull LinearLayout layoutOthers, @NonNull ImageView phNumIcon,
      @NonNull EditText phoneNumber, @NonNull TextView phonePrefix,
      @NonNull RelativeLayout placeholder, @NonNull RadioButton rdAgricBusiness,
      @NonNull RadioButton rdInputDealer, @NonNull RadioButton rdOthers,
      @NonNull Spinner regionsSpinner, @NonNull RelativeLayout rlMainTop,
      @NonNull LinearLayout styleBackground, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView textView90, @NonNull Toolbar toolbar, @NonNull TextView txtAgricBusiness,
      @NonNull TextView txtInputDelear, @NonNull TextView txtOthers) {
    this.rootView = rootView;
    this.businessName = businessName;
    this.businessOwner = businessOwner;
    this.buttonArea = buttonArea;
    this.communityText = communityText;
    this.districtSpinner = districtSpinner;
    this.email = email;
    this.layoutAgricBusiness = layoutAgricBusiness;
    this.layoutCategoriesSelector = layoutCategoriesSelector;
    this.layoutDistrictSelector = layoutDistrictSelector;
    this.layoutInputDealer = layoutInputDealer;
    this.layoutOthers = layoutOthers;
    this.phNumIcon = phNumIcon;
    this.phoneNumber = phoneNumber;
    this.phonePrefix = phonePrefix;
    this.placeholder = placeholder;
    this.rdAgricBusiness = rdAgricBusiness;
    this.rdInputDealer = rdInputDealer;
    this.rdOthers = rdOthers;
    this.regionsSpinner = regionsSpinner;
    this.rlMainTop = rlMainTop;
    this.styleBackground = styleBackground;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.textView90 = textView90;
    this.toolbar = toolbar;
    this.txtAgricBusiness = txtAgricBusiness;
    this.txtInputDelear = txtInputDelear;
    this.txtOthers = txtOthers;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrganisationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root comes back without parent
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrganisationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets it provide LayoutParams for the root while the returned view
    // stays the form's root; addView below attaches it only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_create_organisation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrganisationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the id of the first view not found, and the
    // thirty-odd lookups after it are skipped.
    missingId: {
      id = R.id.businessName;
      EditText businessName = rootView.findViewById(id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.businessOwner;
      EditText businessOwner = rootView.findViewById(id);
      if (businessOwner == null) {
        break missingId;
      }

      id = R.id.button_area;
      // Looked up as a plain View because it is the root of an included layout; it is checked for
      // null before being handed to the nested bind.
      View buttonArea = rootView.findViewById(id);
      if (buttonArea == null) {
        break missingId;
      }
      // Hands the found subtree to the nested binding's bind, which resolves the views inside it
      // on its own, so this class does not look up ids from the included layout.
      LayoutSurveyBottomButtonActionBinding binding_buttonArea = LayoutSurveyBottomButtonActionBinding.bind(buttonArea);

      id = R.id.communityText;
      EditText communityText = rootView.findViewById(id);
      if (communityText == null) {
        break missingId;
      }

      // The two Spinners are found here without any adapter or selection; filling and wiring them
      // is left to whoever holds the binding.
      id = R.id.districtSpinner;
      Spinner districtSpinner = rootView.findViewById(id);
      if (districtSpinner == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.layout_agric_business;
      LinearLayout layoutAgricBusiness = rootView.findViewById(id);
      if (layoutAgricBusiness == null) {
        break missingId;
      }

      id = R.id.layout_categories_selector;
      RelativeLayout layoutCategoriesSelector = rootView.findViewById(id);
      if (layoutCategoriesSelector == null) {
        break missingId;
      }

      id = R.id.layout_district_selector;
      RelativeLayout layoutDistrictSelector = rootView.findViewById(id);
      if (layoutDistrictSelector == null) {
        break missingId;
      }

      id = R.id.layout_input_dealer;
      LinearLayout layoutInputDealer = rootView.findViewById(id);
      if (layoutInputDealer == null) {
        break missingId;
      }

      id = R.id.layout_others;
      LinearLayout layoutOthers = rootView.findViewById(id);
      if (layoutOthers == null) {
        break missingId;
      }

      id = R.id.ph_num_icon;
      ImageView phNumIcon = rootView.findViewById(id);
      if (phNumIcon == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_prefix;
      TextView phonePrefix = rootView.findViewById(id);
      if (phonePrefix == null) {
        break missingId;
      }

      // Searches for a view with id placeholder; like every lookup here it may match any view in
      // the tree, including rootView itself.
      id = R.id.placeholder;
      RelativeLayout placeholder = rootView.findViewById(id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.rd_agric_business;
      RadioButton rdAgricBusiness = rootView.findViewById(id);
      if (rdAgricBusiness == null) {
        break missingId;
      }

      id = R.id.rd_input_dealer;
      RadioButton rdInputDealer = rootView.findViewById(id);
      if (rdInputDealer == null) {
        break missingId;
      }

      id = R.id.rd_others;
      RadioButton rdOthers = rootView.findViewById(id);
      if (rdOthers == null) {
        break missingId;
      }

      id = R.id.regionsSpinner;
      Spinner regionsSpinner = rootView.findViewById(id);
      if (regionsSpinner == null) {
        break missingId;
      }

      id = R.id.rlMainTop;
      RelativeLayout rlMainTop = rootView.findViewById(id);
      if (rlMainTop == null) {
        break missingId;
      }

      id = R.id.styleBackground;
      LinearLayout styleBackground = rootView.findViewById(id);
      if (styleBackground == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = rootView.findViewById(id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = rootView.findViewById(id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = rootView.findViewById(id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.textView90;
      TextView textView90 = rootView.findViewById(id);
      if (textView90 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_agric_business;
      TextView txtAgricBusiness = rootView.findViewById(id);
      if (txtAgricBusiness == null) {
        break missingId;
      }

      id = R.id.txt_input_delear;
      TextView txtInputDelear = rootView.findViewById(id);
      if (txtInputDelear == null) {
        break missingId;
      }

      id = R.id.txt_others;
      TextView txtOthers = rootView.findViewById(id);
      if (txtOthers == null) {
        break missingId;
      }

      // Reached only after every lookup and the nested bind succeed; the root cast requires a
      // RelativeLayout, and the nested binding object goes into the buttonArea slot.
      return new ActivityCreateOrganisationBinding((RelativeLayout) rootView, businessName,
          businessOwner, binding_buttonArea, communityText, districtSpinner, email,
          layoutAgricBusiness, layoutCategoriesSelector, layoutDistrictSelector, layoutInputDealer,
          layoutOthers, phNumIcon, phoneNumber, phonePrefix, placeholder, rdAgricBusiness,
          rdInputDealer, rdOthers, regionsSpinner, rlMainTop, styleBackground, textView5, textView6,
          textView7, textView8, textView9, textView90, toolbar, txtAgricBusiness, txtInputDelear,
          txtOthers);
    }
    // With email missing, for example, id was last set to R.id.email, so the message ends in
    // id/email even though later views were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
