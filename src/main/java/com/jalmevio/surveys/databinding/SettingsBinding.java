/*
 * Wraps the views of the settings layout so that callers reach each one through a typed final
 * field instead of repeated id lookups. The code path always runs the same way: an inflate
 * overload turns R.layout.settings into a view tree, and bind walks that tree once, looking up
 * every required id in a fixed order. If every lookup succeeds, bind passes all the views to the
 * private constructor. The first id that cannot be found ends the walk, and bind throws a
 * NullPointerException naming that id's resource. No instance exists with a missing view. Once
 * built, a binding holds only references and does no further lookups, so a caller keeps the
 * instance and reads its fields for as long as the view tree lives.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.kyleduo.switchbutton.SwitchButton;
import com.jalmevio.surveys.R;

/**
 * Immutable holder: every field is final, and only the private constructor assigns it, which only
 * bind calls, so a caller cannot build a partial binding. Because bind checks each view for null
 * before construction, every public field is safe to use without a null check for the life of the
 * instance.
 */
public final class SettingsBinding implements ViewBinding {
  /**
   * The top of the bound tree, kept private and exposed through getRoot; bind casts the view it
   * was given to LinearLayout, so the layout's outermost element must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final RelativeLayout aboutSection;

  /**
   * Typed as the third-party SwitchButton rather than a platform widget, so the layout must
   * declare that exact class at R.id.background_sync, or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final SwitchButton backgroundSync;

  @NonNull
  public final TextView backgroundSyncHeader;

  @NonNull
  public final RelativeLayout bottom;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final TextView changeThemeHeader;

  @NonNull
  public final ImageView changeThemeImg;

  @NonNull
  public final ImageView close;

  @NonNull
  public final LinearLayout colors;

  @NonNull
  public final TextView defaultHomeScreen;

  @NonNull
  public final TextView desc;

  /**
   * Bound from R.id.div_0, while the next field, div01, holds R.id.div0; the two ids differ only
   * by the underscore, so a change to either in the layout must go to the matching field here.
   */
  @NonNull
  public final View div0;

  /**
   * Holds the view with id R.id.div0, not R.id.div_0; see div0 above.
   */
  @NonNull
  public final View div01;

  @NonNull
  public final View div1;

  @NonNull
  public final View div10;

  @NonNull
  public final View div11;

  @NonNull
  public final View div18;

  @NonNull
  public final View div2;

  @NonNull
  public final View div3;

  @NonNull
  public final View div4;

  @NonNull
  public final View div6;

  @NonNull
  public final View div7;

  @NonNull
  public final View div8;

  @NonNull
  public final View div9;

  @NonNull
  public final View divCredit;

  @NonNull
  public final ImageView fingerprintSquare;

  @NonNull
  public final RelativeLayout fullRefLayout;

  @NonNull
  public final TextView gaipCreditLink;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView helpCenter;

  @NonNull
  public final TextView language;

  /**
   * Holds the RelativeLayout with id R.id.language_, distinct from the TextView at R.id.language
   * held in the field language.
   */
  @NonNull
  public final RelativeLayout language1;

  @NonNull
  public final RelativeLayout languageLayout;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final RelativeLayout logoutLayout;

  /**
   * The only CheckBox in the binding; its checked state is read and written by callers, and bind
   * does nothing to it beyond the lookup.
   */
  @NonNull
  public final CheckBox mapDialogPrompt;

  @NonNull
  public final TextView mapTxt;

  @NonNull
  public final TextView mappingTypeDescription;

  @NonNull
  public final TextView mappingTypeHeader;

  @NonNull
  public final Button openSettings;

  @NonNull
  public final TextView others;

  @NonNull
  public final RelativeLayout othersSection;

  @NonNull
  public final RelativeLayout passwword;

  @NonNull
  public final TextView privacy;

  @NonNull
  public final RelativeLayout realFullRefLayout;

  @NonNull
  public final RelativeLayout revSyncLayout;

  @NonNull
  public final ImageView revertAvailable;

  @NonNull
  public final TextView screen;

  @NonNull
  public final TextView selectLanguage;

  @NonNull
  public final TextView selectedLanguage;

  @NonNull
  public final RelativeLayout sendErrorLayout;

  @NonNull
  public final SwitchButton showCredits;

  @NonNull
  public final TextView showCreditsDescription;

  @NonNull
  public final TextView showCreditsHeader;

  @NonNull
  public final SwitchButton showQuestionsList;

  @NonNull
  public final TextView showQuestionsListDescription;

  @NonNull
  public final TextView showQuestionsListHeader;

  /**
   * Bound with no adapter; bind only finds the view, so a caller must set any adapter and listener
   * itself.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout themeFive;

  @NonNull
  public final ImageView themeFiveBg;

  @NonNull
  public final TextView themeFiveTxt;

  @NonNull
  public final RelativeLayout themeFour;

  @NonNull
  public final ImageView themeFourBg;

  @NonNull
  public final TextView themeFourTxt;

  @NonNull
  public final RelativeLayout themeLayout;

  @NonNull
  public final RelativeLayout themeOne;

  @NonNull
  public final ImageView themeOneBg;

  @NonNull
  public final TextView themeOneTxt;

  @NonNull
  public final RelativeLayout themeThree;

  @NonNull
  public final ImageView themeThreeBg;

  @NonNull
  public final TextView themeThreeTxt;

  @NonNull
  public final RelativeLayout themeTwo;

  @NonNull
  public final ImageView themeTwoBg;

  @NonNull
  public final TextView themeTwoTxt;

  /**
   * The androidx appcompat Toolbar, not android.widget.Toolbar; the layout must use the appcompat
   * class for the lookup in bind to type-check at run time.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  /**
   * The RelativeLayout at R.id.update_, while update1 below is the Button at R.id.update.
   */
  @NonNull
  public final RelativeLayout update;

  /**
   * Holds the Button at R.id.update; the container at R.id.update_ is held by the field update.
   */
  @NonNull
  public final Button update1;

  @NonNull
  public final TextView updateProfile;

  @NonNull
  public final TextView userAgreement;

  /**
   * The RelativeLayout at R.id.verify_, while verify1 below holds the TextView at R.id.verify and
   * verifyId holds the SwitchButton at R.id.verify_id.
   */
  @NonNull
  public final RelativeLayout verify;

  @NonNull
  public final TextView verify1;

  @NonNull
  public final SwitchButton verifyId;

  @NonNull
  public final TextView verifyIdDesc;

  @NonNull
  public final TextView verifyIdHeader;

  @NonNull
  public final TextView version;

  @NonNull
  public final RelativeLayout versionLayout;

  @NonNull
  public final TextView versionName;

  /**
   * Bound from R.id.wrapper; the second wrapper, at R.id.wrapper_, goes to wrapper1.
   */
  @NonNull
  public final RelativeLayout wrapper;

  @NonNull
  public final RelativeLayout wrapper1;

  /**
   * Private, so bind is the only way in; the parameter order must match the argument order in the
   * bind call exactly, because many parameters share a type and a swap would compile but put views
   * in the wrong fields.
   */
  private SettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull RelativeLayout aboutSection, @NonNull SwitchButton backgroundSync,
      @NonNull TextView backgroundSyncHeader, @NonNull RelativeLayout bottom,
      @NonNull TextView changePassword, @NonNull TextView changeThemeHeader,
      @NonNull ImageView changeThemeImg, @NonNull ImageView close, @NonNull LinearLayout colors,
      @NonNull TextView defaultHomeScreen, @NonNull TextView desc, @NonNull View div0,
      @NonNull View div01, @NonNull View div1, @NonNull View div10, @NonNull View div11,
      @NonNull View div18, @NonNull View div2, @NonNull View div3, @NonNull View div4,
      @NonNull View div6, @NonNull View div7, @NonNull View div8, @NonNull View div9,
      @NonNull View divCredit, @NonNull ImageView fingerprintSquare,
      @NonNull RelativeLayout fullRefLayout, @NonNull TextView gaipCreditLink,
      @NonNull RelativeLayout header, @NonNull TextView helpCenter, @NonNull TextView language,
      @NonNull RelativeLayout language1, @NonNull RelativeLayout languageLayout,
      @NonNull ImageView logo, @NonNull RelativeLayout logoutLayout,
      @NonNull CheckBox mapDialogPrompt, @NonNull TextView mapTxt,
      @NonNull TextView mappingTypeDescription, @NonNull TextView mappingTypeHeader,
      @NonNull Button openSettings, @NonNull TextView others,
      @NonNull RelativeLayout othersSection, @NonNull RelativeLayout passwword,
      @NonNull TextView privacy, @NonNull RelativeLayout realFullRefLayout,
      @NonNull RelativeLayout revSyncLayout, @NonNull ImageView revertAvailable,
      @NonNull TextView screen, @NonNull TextView selectLanguage,
      @NonNull TextView selectedLanguage, @NonNull RelativeLayout sendErrorLayout,
      @NonNull SwitchButton showCredits, @NonNull TextView showCreditsDescription,
      @NonNull TextView showCreditsHeader, @NonNull SwitchButton showQuestionsList,
      @NonNull TextView showQuestionsListDescription, @NonNull TextView showQuestionsListHeader,
      @NonNull Spinner spinner, @NonNull RelativeLayout themeFive, @NonNull ImageView themeFiveBg,
      @NonNull TextView themeFiveTxt, @NonNull RelativeLayout themeFour,
      @NonNull ImageView themeFourBg, @NonNull TextView themeFourTxt,
      @NonNull RelativeLayout themeLayout, @NonNull RelativeLayout themeOne,
      @NonNull ImageView themeOneBg, @NonNull TextView themeOneTxt,
      @NonNull RelativeLayout themeThree, @NonNull ImageView themeThreeBg,
      @NonNull TextView themeThreeTxt, @NonNull RelativeLayout themeTwo,
      @NonNull ImageView themeTwoBg, @NonNull TextView themeTwoTxt, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout top, @NonNull RelativeLayout update, @NonNull Button update1,
      @NonNull TextView updateProfile, @NonNull TextView userAgreement,
      @NonNull RelativeLayout verify, @NonNull TextView verify1, @NonNull SwitchButton verifyId,
      @NonNull TextView verifyIdDesc, @NonNull TextView verifyIdHeader, @NonNull TextView version,
      @NonNull RelativeLayout versionLayout, @NonNull TextView versionName,
      @NonNull RelativeLayout wrapper, @NonNull RelativeLayout wrapper1) {
    // Plain reference stores with no checks; the null checks were already made in bind before this
    // call.
    this.rootView = rootView;
    this.about = about;
    this.aboutSection = aboutSection;
    this.backgroundSync = backgroundSync;
    this.backgroundSyncHeader = backgroundSyncHeader;
    this.bottom = bottom;
    this.changePassword = changePassword;
    this.changeThemeHeader = changeThemeHeader;
    this.changeThemeImg = changeThemeImg;
    this.close = close;
    this.colors = colors;
    this.defaultHomeScreen = defaultHomeScreen;
    this.desc = desc;
    this.div0 = div0;
    this.div01 = div01;
    this.div1 = div1;
    this.div10 = div10;
    this.div11 = div11;
    this.div18 = div18;
    this.div2 = div2;
    this.div3 = div3;
    this.div4 = div4;
    this.div6 = div6;
    this.div7 = div7;
    this.div8 = div8;
    this.div9 = div9;
    this.divCredit = divCredit;
    this.fingerprintSquare = fingerprintSquare;
    this.fullRefLayout = fullRefLayout;
    this.gaipCreditLink = gaipCreditLink;
    this.header = header;
    this.helpCenter = helpCenter;
    this.language = language;
    this.language1 = language1;
    this.languageLayout = languageLayout;
    this.logo = logo;
    this.logoutLayout = logoutLayout;
    this.mapDialogPrompt = mapDialogPrompt;
    this.mapTxt = mapTxt;
    this.mappingTypeDescription = mappingTypeDescription;
    this.mappingTypeHeader = mappingTypeHeader;
    this.openSettings = openSettings;
    this.others = others;
    this.othersSection = othersSection;
    this.passwword = passwword;
    this.privacy = privacy;
    this.realFullRefLayout = realFullRefLayout;
    this.revSyncLayout = revSyncLayout;
    this.revertAvailable = revertAvailable;
    this.screen = screen;
    this.selectLanguage = selectLanguage;
    this.selectedLanguage = selectedLanguage;
    this.sendErrorLayout = sendErrorLayout;
    this.showCredits = showCredits;
    this.showCreditsDescription = showCreditsDescription;
    this.showCreditsHeader = showCreditsHeader;
    this.showQuestionsList = showQuestionsList;
    this.showQuestionsListDescription = showQuestionsListDescription;
    this.showQuestionsListHeader = showQuestionsListHeader;
    this.spinner = spinner;
    this.themeFive = themeFive;
    this.themeFiveBg = themeFiveBg;
    this.themeFiveTxt = themeFiveTxt;
    this.themeFour = themeFour;
    this.themeFourBg = themeFourBg;
    this.themeFourTxt = themeFourTxt;
    this.themeLayout = themeLayout;
    this.themeOne = themeOne;
    this.themeOneBg = themeOneBg;
    this.themeOneTxt = themeOneTxt;
    this.themeThree = themeThree;
    this.themeThreeBg = themeThreeBg;
    this.themeThreeTxt = themeThreeTxt;
    this.themeTwo = themeTwo;
    this.themeTwoBg = themeTwoBg;
    this.themeTwoTxt = themeTwoTxt;
    this.toolbar = toolbar;
    this.top = top;
    this.update = update;
    this.update1 = update1;
    this.updateProfile = updateProfile;
    this.userAgreement = userAgreement;
    this.verify = verify;
    this.verify1 = verify1;
    this.verifyId = verifyId;
    this.verifyIdDesc = verifyIdDesc;
    this.verifyIdHeader = verifyIdHeader;
    this.version = version;
    this.versionLayout = versionLayout;
    this.versionName = versionName;
    this.wrapper = wrapper;
    this.wrapper1 = wrapper1;
  }

  /**
   * Returns the same LinearLayout that bind was given, typed more narrowly than the View the
   * interface declares, so callers can use LinearLayout methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Always the object passed to bind, never a copy, so changes made through it show in the live
    // tree.
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflated root gets no LayoutParams from a
   * container; suits a caller that will set the view as a whole content view.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, since the addView call
   * below dereferences it. With attachToParent false, a non-null parent is still useful, because
   * LayoutInflater then builds the root's LayoutParams from it.
   */
  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot always false so that the return value is the settings root
    // itself; with true, LayoutInflater would return parent instead, and bind would search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.settings, parent, false);
    // Adds the root by hand after inflation to get the attach behaviour without changing which
    // view inflate returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding is built only after any attach, so a missing-view exception from bind leaves the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any view, not only one from inflate, but the tree must contain every id looked up
   * below, and rootView itself must be a LinearLayout. The cost is one findViewById search per
   * field, done once per binding.
   */
  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, set before each search, so when a lookup fails it still
    // names the view that was missing when control leaves the block.
    int id;
    // A labeled block used as a single exit: every failed lookup breaks here, skips the return,
    // and falls through to the shared error code, so the error handling is written once for all
    // ids.
    missingId: {
      // findViewById searches rootView and its descendants; if two views share an id, the first
      // one found is taken. Its generic result is cast to the declared type at the assignment, so
      // a view of the wrong class fails here with ClassCastException, not with the null path.
      id = R.id.about;
      TextView about = rootView.findViewById(id);
      // Null means the id is absent from the tree; the lookups run in the order written, so for a
      // tree lacking both about and toolbar, the error names about.
      if (about == null) {
        break missingId;
      }

      id = R.id.about_section;
      RelativeLayout aboutSection = rootView.findViewById(id);
      if (aboutSection == null) {
        break missingId;
      }

      id = R.id.background_sync;
      SwitchButton backgroundSync = rootView.findViewById(id);
      if (backgroundSync == null) {
        break missingId;
      }

      id = R.id.background_sync_header;
      TextView backgroundSyncHeader = rootView.findViewById(id);
      if (backgroundSyncHeader == null) {
        break missingId;
      }

      id = R.id.bottom;
      RelativeLayout bottom = rootView.findViewById(id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.change_password;
      TextView changePassword = rootView.findViewById(id);
      if (changePassword == null) {
        break missingId;
      }

      id = R.id.change_theme_header;
      TextView changeThemeHeader = rootView.findViewById(id);
      if (changeThemeHeader == null) {
        break missingId;
      }

      id = R.id.change_theme_img;
      ImageView changeThemeImg = rootView.findViewById(id);
      if (changeThemeImg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.colors;
      LinearLayout colors = rootView.findViewById(id);
      if (colors == null) {
        break missingId;
      }

      id = R.id.default_home_screen;
      TextView defaultHomeScreen = rootView.findViewById(id);
      if (defaultHomeScreen == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      // R.id.div_0 feeds the local div0, and the next lookup, R.id.div0, feeds div01.
      id = R.id.div_0;
      View div0 = rootView.findViewById(id);
      if (div0 == null) {
        break missingId;
      }

      id = R.id.div0;
      View div01 = rootView.findViewById(id);
      if (div01 == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = rootView.findViewById(id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div10;
      View div10 = rootView.findViewById(id);
      if (div10 == null) {
        break missingId;
      }

      id = R.id.div11;
      View div11 = rootView.findViewById(id);
      if (div11 == null) {
        break missingId;
      }

      id = R.id.div18;
      View div18 = rootView.findViewById(id);
      if (div18 == null) {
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

      id = R.id.div_credit;
      View divCredit = rootView.findViewById(id);
      if (divCredit == null) {
        break missingId;
      }

      id = R.id.fingerprint_square;
      ImageView fingerprintSquare = rootView.findViewById(id);
      if (fingerprintSquare == null) {
        break missingId;
      }

      id = R.id.full_ref_layout;
      RelativeLayout fullRefLayout = rootView.findViewById(id);
      if (fullRefLayout == null) {
        break missingId;
      }

      id = R.id.gaip_credit_link;
      TextView gaipCreditLink = rootView.findViewById(id);
      if (gaipCreditLink == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.help_center;
      TextView helpCenter = rootView.findViewById(id);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.language;
      TextView language = rootView.findViewById(id);
      if (language == null) {
        break missingId;
      }

      // R.id.language_ with a trailing underscore is the RelativeLayout; R.id.language above is
      // the TextView.
      id = R.id.language_;
      RelativeLayout language1 = rootView.findViewById(id);
      if (language1 == null) {
        break missingId;
      }

      id = R.id.language_layout;
      RelativeLayout languageLayout = rootView.findViewById(id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = rootView.findViewById(id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      RelativeLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.map_dialog_prompt;
      CheckBox mapDialogPrompt = rootView.findViewById(id);
      if (mapDialogPrompt == null) {
        break missingId;
      }

      id = R.id.map_txt;
      TextView mapTxt = rootView.findViewById(id);
      if (mapTxt == null) {
        break missingId;
      }

      id = R.id.mapping_type_description;
      TextView mappingTypeDescription = rootView.findViewById(id);
      if (mappingTypeDescription == null) {
        break missingId;
      }

      id = R.id.mapping_type_header;
      TextView mappingTypeHeader = rootView.findViewById(id);
      if (mappingTypeHeader == null) {
        break missingId;
      }

      id = R.id.open_settings;
      Button openSettings = rootView.findViewById(id);
      if (openSettings == null) {
        break missingId;
      }

      id = R.id.others;
      TextView others = rootView.findViewById(id);
      if (others == null) {
        break missingId;
      }

      id = R.id.others_section;
      RelativeLayout othersSection = rootView.findViewById(id);
      if (othersSection == null) {
        break missingId;
      }

      // The id and the field name are used as they stand; a rename in the layout must change both
      // this id and the field.
      id = R.id.passwword_;
      RelativeLayout passwword = rootView.findViewById(id);
      if (passwword == null) {
        break missingId;
      }

      id = R.id.privacy;
      TextView privacy = rootView.findViewById(id);
      if (privacy == null) {
        break missingId;
      }

      id = R.id.real_full_ref_layout;
      RelativeLayout realFullRefLayout = rootView.findViewById(id);
      if (realFullRefLayout == null) {
        break missingId;
      }

      id = R.id.rev_sync_layout;
      RelativeLayout revSyncLayout = rootView.findViewById(id);
      if (revSyncLayout == null) {
        break missingId;
      }

      id = R.id.revert_available;
      ImageView revertAvailable = rootView.findViewById(id);
      if (revertAvailable == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.select_language;
      TextView selectLanguage = rootView.findViewById(id);
      if (selectLanguage == null) {
        break missingId;
      }

      id = R.id.selected_language;
      TextView selectedLanguage = rootView.findViewById(id);
      if (selectedLanguage == null) {
        break missingId;
      }

      id = R.id.send_error_layout;
      RelativeLayout sendErrorLayout = rootView.findViewById(id);
      if (sendErrorLayout == null) {
        break missingId;
      }

      id = R.id.show_credits;
      SwitchButton showCredits = rootView.findViewById(id);
      if (showCredits == null) {
        break missingId;
      }

      id = R.id.show_credits_description;
      TextView showCreditsDescription = rootView.findViewById(id);
      if (showCreditsDescription == null) {
        break missingId;
      }

      id = R.id.show_credits_header;
      TextView showCreditsHeader = rootView.findViewById(id);
      if (showCreditsHeader == null) {
        break missingId;
      }

      id = R.id.show_questions_list;
      SwitchButton showQuestionsList = rootView.findViewById(id);
      if (showQuestionsList == null) {
        break missingId;
      }

      id = R.id.show_questions_list_description;
      TextView showQuestionsListDescription = rootView.findViewById(id);
      if (showQuestionsListDescription == null) {
        break missingId;
      }

      id = R.id.show_questions_list_header;
      TextView showQuestionsListHeader = rootView.findViewById(id);
      if (showQuestionsListHeader == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.theme_five;
      RelativeLayout themeFive = rootView.findViewById(id);
      if (themeFive == null) {
        break missingId;
      }

      id = R.id.theme_five_bg;
      ImageView themeFiveBg = rootView.findViewById(id);
      if (themeFiveBg == null) {
        break missingId;
      }

      id = R.id.theme_five_txt;
      TextView themeFiveTxt = rootView.findViewById(id);
      if (themeFiveTxt == null) {
        break missingId;
      }

      id = R.id.theme_four;
      RelativeLayout themeFour = rootView.findViewById(id);
      if (themeFour == null) {
        break missingId;
      }

      id = R.id.theme_four_bg;
      ImageView themeFourBg = rootView.findViewById(id);
      if (themeFourBg == null) {
        break missingId;
      }

      id = R.id.theme_four_txt;
      TextView themeFourTxt = rootView.findViewById(id);
      if (themeFourTxt == null) {
        break missingId;
      }

      id = R.id.theme_layout;
      RelativeLayout themeLayout = rootView.findViewById(id);
      if (themeLayout == null) {
        break missingId;
      }

      id = R.id.theme_one;
      RelativeLayout themeOne = rootView.findViewById(id);
      if (themeOne == null) {
        break missingId;
      }

      id = R.id.theme_one_bg;
      ImageView themeOneBg = rootView.findViewById(id);
      if (themeOneBg == null) {
        break missingId;
      }

      id = R.id.theme_one_txt;
      TextView themeOneTxt = rootView.findViewById(id);
      if (themeOneTxt == null) {
        break missingId;
      }

      id = R.id.theme_three;
      RelativeLayout themeThree = rootView.findViewById(id);
      if (themeThree == null) {
        break missingId;
      }

      id = R.id.theme_three_bg;
      ImageView themeThreeBg = rootView.findViewById(id);
      if (themeThreeBg == null) {
        break missingId;
      }

      id = R.id.theme_three_txt;
      TextView themeThreeTxt = rootView.findViewById(id);
      if (themeThreeTxt == null) {
        break missingId;
      }

      id = R.id.theme_two;
      RelativeLayout themeTwo = rootView.findViewById(id);
      if (themeTwo == null) {
        break missingId;
      }

      id = R.id.theme_two_bg;
      ImageView themeTwoBg = rootView.findViewById(id);
      if (themeTwoBg == null) {
        break missingId;
      }

      id = R.id.theme_two_txt;
      TextView themeTwoTxt = rootView.findViewById(id);
      if (themeTwoTxt == null) {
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

      // R.id.update_ gives the RelativeLayout update; the next lookup, R.id.update, gives the
      // Button update1. Swapping the two ids would fail with a ClassCastException.
      id = R.id.update_;
      RelativeLayout update = rootView.findViewById(id);
      if (update == null) {
        break missingId;
      }

      id = R.id.update;
      Button update1 = rootView.findViewById(id);
      if (update1 == null) {
        break missingId;
      }

      id = R.id.update_profile;
      TextView updateProfile = rootView.findViewById(id);
      if (updateProfile == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = rootView.findViewById(id);
      if (userAgreement == null) {
        break missingId;
      }

      // Same pattern as update: R.id.verify_ is the RelativeLayout verify, R.id.verify is the
      // TextView verify1.
      id = R.id.verify_;
      RelativeLayout verify = rootView.findViewById(id);
      if (verify == null) {
        break missingId;
      }

      id = R.id.verify;
      TextView verify1 = rootView.findViewById(id);
      if (verify1 == null) {
        break missingId;
      }

      id = R.id.verify_id;
      SwitchButton verifyId = rootView.findViewById(id);
      if (verifyId == null) {
        break missingId;
      }

      id = R.id.verify_id_desc;
      TextView verifyIdDesc = rootView.findViewById(id);
      if (verifyIdDesc == null) {
        break missingId;
      }

      id = R.id.verify_id_header;
      TextView verifyIdHeader = rootView.findViewById(id);
      if (verifyIdHeader == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = rootView.findViewById(id);
      if (version == null) {
        break missingId;
      }

      id = R.id.version_layout;
      RelativeLayout versionLayout = rootView.findViewById(id);
      if (versionLayout == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means every earlier check passed.
      id = R.id.wrapper_;
      RelativeLayout wrapper1 = rootView.findViewById(id);
      if (wrapper1 == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all lookups succeed, so a tree with a different root
      // type still gets its missing ids reported first, and fails here only when complete.
      return new SettingsBinding((LinearLayout) rootView, about, aboutSection, backgroundSync,
          backgroundSyncHeader, bottom, changePassword, changeThemeHeader, changeThemeImg, close,
          colors, defaultHomeScreen, desc, div0, div01, div1, div10, div11, div18, div2, div3, div4,
          div6, div7, div8, div9, divCredit, fingerprintSquare, fullRefLayout, gaipCreditLink,
          header, helpCenter, language, language1, languageLayout, logo, logoutLayout,
          mapDialogPrompt, mapTxt, mappingTypeDescription, mappingTypeHeader, openSettings, others,
          othersSection, passwword, privacy, realFullRefLayout, revSyncLayout, revertAvailable,
          screen, selectLanguage, selectedLanguage, sendErrorLayout, showCredits,
          showCreditsDescription, showCreditsHeader, showQuestionsList,
          showQuestionsListDescription, showQuestionsListHeader, spinner, themeFive, themeFiveBg,
          themeFiveTxt, themeFour, themeFourBg, themeFourTxt, themeLayout, themeOne, themeOneBg,
          themeOneTxt, themeThree, themeThreeBg, themeThreeTxt, themeTwo, themeTwoBg, themeTwoTxt,
          toolbar, top, update, update1, updateProfile, userAgreement, verify, verify1, verifyId,
          verifyIdDesc, verifyIdHeader, version, versionLayout, versionName, wrapper, wrapper1);
    }
    // Reached only by a break, so id holds the failing lookup; getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException to mark a required view absent from this tree, such as a layout
    // variant lacking one of the ids; callers that can meet such a tree must catch it or check the
    // layout first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
