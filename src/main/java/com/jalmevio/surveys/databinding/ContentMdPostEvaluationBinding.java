/*
 * Binds the post-evaluation content layout, holding the details container, the workshop
 * RecyclerView and the facilitator and workshop title texts. inflate creates the view tree from
 * the layout resource, and bind resolves the four children by id under its root, failing fast on
 * the first missing one. Every field is final, so binding a new tree means calling bind again and
 * replacing the object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ContentMdPostEvaluationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  @NonNull
  public final RecyclerView recyclerViewPostEvalWorkshops;

  @NonNull
  public final TextView textViewFacilitatorName;

  @NonNull
  public final TextView textViewWorkshopTitle;

  /**
   * Only bind constructs instances, and only after all four lookups return views.
   */
  private ContentMdPostEvaluationBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout linearLayoutDetails,
      @NonNull RecyclerView recyclerViewPostEvalWorkshops,
      @NonNull TextView textViewFacilitatorName, @NonNull TextView textViewWorkshopTitle) {
    this.rootView = rootView;
    this.linearLayoutDetails = linearLayoutDetails;
    this.recyclerViewPostEvalWorkshops = recyclerViewPostEvalWorkshops;
    this.textViewFacilitatorName = textViewFacilitatorName;
    this.textViewWorkshopTitle = textViewWorkshopTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The same object that was passed to bind: the RelativeLayout under which the four children
    // were found.
    return rootView;
  }

  @NonNull
  public static ContentMdPostEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached, with no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMdPostEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView separately keeps root as the layout's own top view,
    // which is what bind needs. A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.content_md_post_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMdPostEvaluationBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.linear_layout_details;
      LinearLayout linearLayoutDetails = rootView.findViewById(id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      id = R.id.recycler_view_post_eval_workshops;
      // The RecyclerView is found like any other view. bind sets no adapter or layout manager, so
      // callers must supply them before any items appear.
      RecyclerView recyclerViewPostEvalWorkshops = rootView.findViewById(id);
      if (recyclerViewPostEvalWorkshops == null) {
        break missingId;
      }

      id = R.id.text_view_facilitator_name;
      TextView textViewFacilitatorName = rootView.findViewById(id);
      if (textViewFacilitatorName == null) {
        break missingId;
      }

      id = R.id.text_view_workshop_title;
      TextView textViewWorkshopTitle = rootView.findViewById(id);
      if (textViewWorkshopTitle == null) {
        break missingId;
      }

      return new ContentMdPostEvaluationBinding((RelativeLayout) rootView, linearLayoutDetails,
          recyclerViewPostEvalWorkshops, textViewFacilitatorName, textViewWorkshopTitle);
    }
    // If text_view_facilitator_name is absent, id still holds that id, and the message names it in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
