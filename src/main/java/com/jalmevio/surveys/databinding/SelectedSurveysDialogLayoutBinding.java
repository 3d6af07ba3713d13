/*
 * Binds a dialog layout, rooted at a RelativeLayout, to typed fields for its header, description
 * text, a scroll view, a survey list text and positive and negative button texts. The inflate
 * methods create the tree and delegate to bind. bind requires all six children and throws naming
 * the first one it cannot find, so a returned binding has no null fields.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SelectedSurveysDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView header;

  /**
   * Both buttons are typed as TextView, so the lookup needs only a TextView or subclass under
   * these ids.
   */
  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  /**
   * syncSurveysList is looked up from the root independently of this field, so it is found whether
   * or not it sits inside this scroll view.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView syncSurveysList;

  private SelectedSurveysDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionText, @NonNull TextView header, @NonNull TextView negativeButton,
      @NonNull TextView positiveButton, @NonNull ScrollView scrollView,
      @NonNull TextView syncSurveysList) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.header = header;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.scrollView = scrollView;
    this.syncSurveysList = syncSurveysList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectedSurveysDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectedSurveysDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent contributes layout params only. The root is
    // added to parent separately, which needs parent non-null when the flag is true.
    View root = inflater.inflate(R.layout.selected_surveys_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectedSurveysDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description_text;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.negative_button;
      TextView negativeButton = rootView.findViewById(id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.positive_button;
      TextView positiveButton = rootView.findViewById(id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sync_surveys_list;
      TextView syncSurveysList = rootView.findViewById(id);
      if (syncSurveysList == null) {
        break missingId;
      }

      return new SelectedSurveysDialogLayoutBinding((RelativeLayout) rootView, descriptionText,
          header, negativeButton, positiveButton, scrollView, syncSurveysList);
    }
    // For example, a layout lacking positive_button but holding description_text, header and
    // negative_button leaves id at R.id.positive_button, and the message ends with that resource's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
