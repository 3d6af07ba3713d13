/*
 * Inflates or wraps the reference_survey_layout_alt view tree and resolves thirteen views by id,
 * including a ListView, an EditText, a ProgressBar and an appcompat Toolbar. The two inflate
 * overloads converge on bind, which checks each lookup in a fixed order. bind either builds the
 * binding through the private constructor or throws a NullPointerException that names the first
 * absent id. A returned binding therefore always holds thirteen non-null views plus the
 * LinearLayout root that getRoot returns.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ReferenceSurveyLayoutAltBinding implements ViewBinding {
  /**
   * Holds the tree's top view, which bind requires to be a LinearLayout; it is only reachable
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field and the twelve after it are assigned only from lookups that passed bind's null
   * check, so none is null once an instance exists.
   */
  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView resultsText;

  @NonNull
  public final RelativeLayout searchBar;

  @NonNull
  public final ImageView searchDropdown;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final ProgressBar searchProgressBar;

  @NonNull
  public final EditText searchText;

  /**
   * Declared as the androidx.appcompat Toolbar, so the view with id toolbar must be of that class
   * or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  /**
   * Private; the only caller is bind, after every lookup has succeeded.
   */
  private ReferenceSurveyLayoutAltBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImg, @NonNull TextView emptyTxt, @NonNull RelativeLayout emptyView,
      @NonNull ListView list, @NonNull TextView questionText, @NonNull TextView resultsText,
      @NonNull RelativeLayout searchBar, @NonNull ImageView searchDropdown,
      @NonNull RelativeLayout searchLayout, @NonNull ProgressBar searchProgressBar,
      @NonNull EditText searchText, @NonNull Toolbar toolbar, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.list = list;
    this.questionText = questionText;
    this.resultsText = resultsText;
    this.searchBar = searchBar;
    this.searchDropdown = searchDropdown;
    this.searchLayout = searchLayout;
    this.searchProgressBar = searchProgressBar;
    this.searchText = searchText;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceSurveyLayoutAltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceSurveyLayoutAltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false and the parent serves only to build layout params; the
    // explicit addView below does the attaching, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.reference_survey_layout_alt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceSurveyLayoutAltBinding bind(@NonNull View rootView) {
    // Kept outside the block so its last assignment identifies the failing view once control
    // breaks out.
    int id;
    // The labeled block gives every failed lookup a single jump target; the only normal exit from
    // it is the return, so the code after it runs only on failure.
    missingId: {
      id = R.id.empty_img;
      // findViewById checks the root itself and all descendants and returns null if nothing
      // matches; a match of the wrong widget class throws ClassCastException at this assignment.
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.question_text;
      TextView questionText = rootView.findViewById(id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.results_text;
      TextView resultsText = rootView.findViewById(id);
      if (resultsText == null) {
        break missingId;
      }

      id = R.id.search_bar;
      RelativeLayout searchBar = rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.search_dropdown;
      ImageView searchDropdown = rootView.findViewById(id);
      if (searchDropdown == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_progress_bar;
      ProgressBar searchProgressBar = rootView.findViewById(id);
      if (searchProgressBar == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = rootView.findViewById(id);
      if (searchText == null) {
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

      // The cast requires the bound root to be a LinearLayout, and otherwise throws
      // ClassCastException.
      return new ReferenceSurveyLayoutAltBinding((LinearLayout) rootView, emptyImg, emptyTxt,
          emptyView, list, questionText, resultsText, searchBar, searchDropdown, searchLayout,
          searchProgressBar, searchText, toolbar, top);
    }
    // getResourceName yields text of the form package:id/entry. For example, if empty_img through
    // results_text are all present but search_bar is not, the sixth check breaks with id set to
    // R.id.search_bar, and the message names search_bar; later missing views are never reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
