/*
 * Binds layout_workshop_title_view, exposing three RelativeLayout containers, a plain View and two
 * TextViews under a RelativeLayout root. inflate builds the tree and hands it to bind. bind
 * resolves answer, first, highlight, main_container, question and text_view_workshop_title in that
 * order and throws on the first absent id, so a returned holder never has a null field. getRoot
 * returns the outer RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LayoutWorkshopTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout answer;

  @NonNull
  public final RelativeLayout first;

  /**
   * Typed only as View, so any widget class in the layout satisfies this id, and callers get just
   * the View methods without casting.
   */
  @NonNull
  public final View highlight;

  @NonNull
  public final RelativeLayout mainContainer;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView textViewWorkshopTitle;

  private LayoutWorkshopTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout answer, @NonNull RelativeLayout first, @NonNull View highlight,
      @NonNull RelativeLayout mainContainer, @NonNull TextView question,
      @NonNull TextView textViewWorkshopTitle) {
    this.rootView = rootView;
    this.answer = answer;
    this.first = first;
    this.highlight = highlight;
    this.mainContainer = mainContainer;
    this.question = question;
    this.textViewWorkshopTitle = textViewWorkshopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWorkshopTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWorkshopTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_workshop_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWorkshopTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if only question is absent, the checks for answer, first, highlight and
    // main_container pass. id becomes R.id.question and the null result breaks out, so
    // text_view_workshop_title is never looked up.
    missingId: {
      id = R.id.answer;
      RelativeLayout answer = rootView.findViewById(R.id.answer);
      if (answer == null) {
        break missingId;
      }

      id = R.id.first;
      RelativeLayout first = rootView.findViewById(R.id.first);
      if (first == null) {
        break missingId;
      }

      id = R.id.highlight;
      View highlight = rootView.findViewById(R.id.highlight);
      if (highlight == null) {
        break missingId;
      }

      id = R.id.main_container;
      RelativeLayout mainContainer = rootView.findViewById(R.id.main_container);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(R.id.question);
      if (question == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_title;
      TextView textViewWorkshopTitle = rootView.findViewById(R.id.text_view_workshop_title);
      if (textViewWorkshopTitle == null) {
        break missingId;
      }

      // This line runs only after all six lookups return non-null. The cast requires a
      // RelativeLayout root and throws ClassCastException otherwise.
      return new LayoutWorkshopTitleViewBinding((RelativeLayout) rootView, answer, first, highlight,
          mainContainer, question, textViewWorkshopTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
