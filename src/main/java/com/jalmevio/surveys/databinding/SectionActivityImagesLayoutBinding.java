/*
 * Binds section_activity_images_layout, exposing a GridView, an image detection ProgressBar, a
 * pick-image action button, several text views, the toolbar and the top container as typed fields.
 * inflate creates the tree and passes its root to bind, which resolves nine children by ID in a
 * fixed order and either returns a fully populated binding or throws naming the first missing
 * child.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class SectionActivityImagesLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView done;

  @NonNull
  public final GridView grid;

  @NonNull
  public final ProgressBar imageDetectionProgress;

  @NonNull
  public final FloatingActionButton pickImage;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView screen;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  private SectionActivityImagesLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView done, @NonNull GridView grid,
      @NonNull ProgressBar imageDetectionProgress, @NonNull FloatingActionButton pickImage,
      @NonNull TextView question, @NonNull TextView questionNumber, @NonNull TextView screen,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.done = done;
    this.grid = grid;
    this.imageDetectionProgress = imageDetectionProgress;
    this.pickImage = pickImage;
    this.question = question;
    this.questionNumber = questionNumber;
    this.screen = screen;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityImagesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityImagesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns this layout's root, which bind requires; parent only
    // informs layout params here and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.section_activity_images_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityImagesLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the shared exit after the block can report which view was
    // absent.
    missingId: {
      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      // Example: if grid is found but image_detection_progress is not, control breaks here and the
      // exception names image_detection_progress; later views are never searched.
      id = R.id.image_detection_progress;
      ProgressBar imageDetectionProgress = rootView.findViewById(id);
      if (imageDetectionProgress == null) {
        break missingId;
      }

      id = R.id.pick_image;
      FloatingActionButton pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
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

      // Reached only when all nine lookups succeed; the root must itself be a RelativeLayout or
      // this cast throws ClassCastException.
      return new SectionActivityImagesLayoutBinding((RelativeLayout) rootView, done, grid,
          imageDetectionProgress, pickImage, question, questionNumber, screen, toolbar, top);
    }
    // The message holds the full resource name, in the form package:id/top, so it identifies the
    // view without the caller knowing the numeric ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
