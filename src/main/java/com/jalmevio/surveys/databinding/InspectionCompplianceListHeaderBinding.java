/*
 * Inflates the inspection compliance list header layout and exposes its score views as typed final
 * fields. Both inflate overloads end in bind, which finds each required child by ID and either
 * builds the binding or throws naming the first missing view, so an instance never holds a null
 * view.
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

public final class InspectionCompplianceListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout inspectionScore;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout scoreArea;

  private InspectionCompplianceListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout inspectionScore, @NonNull TextView score,
      @NonNull LinearLayout scoreArea) {
    this.rootView = rootView;
    this.inspectionScore = inspectionScore;
    this.score = score;
    this.scoreArea = scoreArea;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspectionCompplianceListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InspectionCompplianceListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so the parent only supplies layout parameters; the root is
    // added below instead, and passing true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.inspection_comppliance_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InspectionCompplianceListHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last ID tried, so after a break it names the missing view; if score is absent,
    // the message ends with a name of the form package:id/score.
    int id;
    missingId: {
      id = R.id.inspection_score;
      LinearLayout inspectionScore = rootView.findViewById(id);
      if (inspectionScore == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = rootView.findViewById(id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_area;
      LinearLayout scoreArea = rootView.findViewById(id);
      if (scoreArea == null) {
        break missingId;
      }

      // This cast requires the layout's top element to be a RelativeLayout, otherwise a
      // ClassCastException is thrown once all children are found.
      return new InspectionCompplianceListHeaderBinding((RelativeLayout) rootView, inspectionScore,
          score, scoreArea);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
