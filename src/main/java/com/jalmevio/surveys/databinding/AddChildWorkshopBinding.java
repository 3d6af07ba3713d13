/*
 * Binds a layout whose LinearLayout root holds an EditText named title and two buttons, add and
 * cancel, so callers get typed references to them. inflate builds the layout and calls bind. bind
 * finds the three views by ID and throws a NullPointerException naming the first one it cannot
 * find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.add_child_workshop.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class AddChildWorkshopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addbtn;

  @NonNull
  public final Button cancelbtn;

  @NonNull
  public final EditText title;

  /**
   * Private, so instances come only from bind, after all three views have been found.
   */
  private AddChildWorkshopBinding(@NonNull LinearLayout rootView, @NonNull Button addbtn,
      @NonNull Button cancelbtn, @NonNull EditText title) {
    this.rootView = rootView;
    this.addbtn = addbtn;
    this.cancelbtn = cancelbtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddChildWorkshopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called on it
   * otherwise. The inflater always receives false so that the returned view is the layout root.
   */
  @NonNull
  public static AddChildWorkshopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.add_child_workshop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddChildWorkshopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order addbtn, cancelbtn, title and stop at the first null. The labeled
    // block skips the constructor and falls through to the error path.
    missingId: {
      id = R.id.addbtn;
      Button addbtn = rootView.findViewById(id);
      if (addbtn == null) {
        break missingId;
      }

      id = R.id.cancelbtn;
      Button cancelbtn = rootView.findViewById(id);
      if (cancelbtn == null) {
        break missingId;
      }

      id = R.id.title;
      EditText title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new AddChildWorkshopBinding((LinearLayout) rootView, addbtn, cancelbtn, title);
    }
    // If only title is absent, id still holds R.id.title, and the message ends with the resource
    // name, for example com.jalmevio.surveys:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
