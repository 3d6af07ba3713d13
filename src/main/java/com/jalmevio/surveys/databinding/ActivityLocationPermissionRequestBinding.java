/*
 * Wraps the activity_location_permission_request layout in typed fields. These are a button, a
 * header and a description text, and an icon image. inflate creates the tree and delegates to
 * bind. bind checks each view by ID, builds the instance only when all four exist, and otherwise
 * throws with the missing resource's name.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityLocationPermissionRequestBinding implements ViewBinding {
  /**
   * RelativeLayout root exposed through getRoot; the four view fields are its descendants.
   */
  private final RelativeLayout rootView;

  public final Button btnAction;

  public final TextView description;

  public final TextView header;

  public final ImageView iconStorage;

  private ActivityLocationPermissionRequestBinding(RelativeLayout rootView, Button btnAction,
      TextView description, TextView header, ImageView iconStorage) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.description = description;
    this.header = header;
    this.iconStorage = iconStorage;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLocationPermissionRequestBinding inflate(LayoutInflater inflater) {
    // Passing no parent means the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  public static ActivityLocationPermissionRequestBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under the explicit check below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_location_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLocationPermissionRequestBinding bind(View rootView) {
    int id;
    // Lookups run btn_action, description, header, icon_storage. The first null breaks out with id
    // naming that view, so later views are not checked.
    missingId: {
      id = R.id.btn_action;
      Button btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_storage;
      ImageView iconStorage = rootView.findViewById(id);
      if (iconStorage == null) {
        break missingId;
      }

      // description and header are both TextViews, so their argument order must match the
      // constructor's parameters.
      return new ActivityLocationPermissionRequestBinding((RelativeLayout) rootView, btnAction,
          description, header, iconStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
