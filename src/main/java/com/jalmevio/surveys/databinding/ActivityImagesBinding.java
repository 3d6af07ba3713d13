/*
 * Binds the activity_images layout to typed fields. inflate creates the tree from that layout and
 * hands it to bind. bind finds eight descendant views by ID in a fixed order and stores them, with
 * the RelativeLayout root, in final fields. A missing view stops binding with a
 * NullPointerException that names its resource, so a returned instance has every field non-null.
 * getRoot gives callers the top of the tree.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityImagesBinding implements ViewBinding {
  /**
   * Same object that bind receives, cast to RelativeLayout. The cast runs only after all eight
   * lookups succeed, so a root of another type that still holds every ID fails with
   * ClassCastException rather than the missing-view error.
   */
  private final RelativeLayout rootView;

  public final LinearLayout btnAction;

  public final LinearLayout buttonSet;

  public final RelativeLayout contentArea;

  public final RelativeLayout emptyLayout;

  public final GridView grid;

  public final LinearLayout saveAndProceed;

  public final LinearLayout takeAnotherPicture;

  public final Toolbar toolbar;

  private ActivityImagesBinding(RelativeLayout rootView, LinearLayout btnAction,
      LinearLayout buttonSet, RelativeLayout contentArea, RelativeLayout emptyLayout, GridView grid,
      LinearLayout saveAndProceed, LinearLayout takeAnotherPicture, Toolbar toolbar) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.buttonSet = buttonSet;
    this.contentArea = contentArea;
    this.emptyLayout = emptyLayout;
    this.grid = grid;
    this.saveAndProceed = saveAndProceed;
    this.takeAnotherPicture = takeAnotherPicture;
    this.toolbar = toolbar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityImagesBinding inflate(LayoutInflater inflater) {
    // Convenience overload that uses no parent and does not attach. The inflater then has no
    // container against which to apply the root's layout_width and layout_height.
    return inflate(inflater, null, false);
  }

  public static ActivityImagesBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent is kept false here even when the caller asks to attach. The root is added
    // with parent.addView afterwards, so bind works on the same tree either way.
    View root = inflater.inflate(R.layout.activity_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityImagesBinding bind(View rootView) {
    int id;
    // Labelled block: any null result breaks out with id still set to the view that was not found.
    // For example, if grid is absent, id equals R.id.grid, and the four views already found are
    // discarded.
    missingId: {
      id = R.id.btn_action;
      LinearLayout btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.button_set;
      LinearLayout buttonSet = rootView.findViewById(id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.content_area;
      RelativeLayout contentArea = rootView.findViewById(id);
      if (contentArea == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      RelativeLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.grid;
      GridView grid = rootView.findViewById(id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.save_and_proceed;
      LinearLayout saveAndProceed = rootView.findViewById(id);
      if (saveAndProceed == null) {
        break missingId;
      }

      id = R.id.take_another_picture;
      LinearLayout takeAnotherPicture = rootView.findViewById(id);
      if (takeAnotherPicture == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Several arguments share a type (three LinearLayouts, two RelativeLayouts), so swapping two
      // of them would still compile; their order must match the constructor's parameters.
      return new ActivityImagesBinding((RelativeLayout) rootView, btnAction, buttonSet, contentArea,
          emptyLayout, grid, saveAndProceed, takeAnotherPicture, toolbar);
    }
    // getResourceName converts the int ID into a readable resource name. It can itself throw if
    // the ID is not in the view's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
