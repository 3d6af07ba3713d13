/*
 * Inflates a question and response row, rooted in a RelativeLayout, and binds its question and
 * response texts as typed fields. bind looks up both by ID and throws a NullPointerException
 * naming the first one missing, so a returned binding always holds both views.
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

public final class ItemProfileQuestionsResponsesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView response;

  private ItemProfileQuestionsResponsesBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView question, @NonNull TextView response) {
    this.rootView = rootView;
    this.question = question;
    this.response = response;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileQuestionsResponsesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileQuestionsResponsesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attachment happens below when requested, and a
    // null parent then fails at addView.
    View root = inflater.inflate(R.layout.item_profile_questions_responses, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileQuestionsResponsesBinding bind(@NonNull View rootView) {
    // id keeps the ID of the failed lookup; if response is missing while question is found, the
    // message names response.
    int id;
    missingId: {
      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.response;
      TextView response = rootView.findViewById(id);
      if (response == null) {
        break missingId;
      }

      // Casting the root throws a ClassCastException when the layout's top element is not a
      // RelativeLayout.
      return new ItemProfileQuestionsResponsesBinding((RelativeLayout) rootView, question, response);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
