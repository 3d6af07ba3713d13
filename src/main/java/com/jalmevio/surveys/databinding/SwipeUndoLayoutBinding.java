/*
 * Keeps direct references to the views of the swipe_undo_layout resource. Both inflate overloads
 * build the view tree and pass it to bind, and bind can also be used on a tree inflated elsewhere.
 * bind looks up each required child by id, takes the root as a RelativeLayout and builds a binding
 * whose fields never change; if a child is absent it throws a NullPointerException naming that
 * child.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SwipeUndoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView archived;

  /**
   * Same object as rootView and getRoot(); bind takes it from the root itself rather than from a
   * child lookup.
   */
  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button undoArchive;

  @NonNull
  public final RelativeLayout wrapper;

  private SwipeUndoLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView archived,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView title,
      @NonNull Button undoArchive, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.archived = archived;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.title = title;
    this.undoArchive = undoArchive;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeUndoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeUndoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lets the inflater build layout params for the root, and attaching is always
    // done by the step below, so attachToParent true with a null parent fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.swipe_undo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeUndoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      id = R.id.archived;
      ImageView archived = rootView.findViewById(id);
      if (archived == null) {
        break missingId;
      }

      // This cast runs only after archived is found, so an absent archived view is reported before
      // a root of another type can raise ClassCastException.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.undo_archive;
      Button undoArchive = rootView.findViewById(id);
      if (undoArchive == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      return new SwipeUndoLayoutBinding((RelativeLayout) rootView, archived,
          relativeLayoutResponse, title, undoArchive, wrapper);
    }
    // For example, if archived is found but title is not, id still holds R.id.title here, and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
