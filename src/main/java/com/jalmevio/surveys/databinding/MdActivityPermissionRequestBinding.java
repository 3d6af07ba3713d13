/*
 * Binds the views of md_activity_permission_request, which has a RelativeLayout root, to typed,
 * non-null fields. The inflate overloads inflate that resource and pass its root to bind. bind
 * finds btn_action, description, header and icon_storage in that order and builds an instance only
 * when all four exist.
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

public final class MdActivityPermissionRequestBinding implements ViewBinding {
  /**
   * This is the root handed to bind. getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAction;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView iconStorage;

  private MdActivityPermissionRequestBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnAction, @NonNull TextView description, @NonNull TextView header,
      @NonNull ImageView iconStorage) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.description = description;
    this.header = header;
    this.iconStorage = iconStorage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MdActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. Attaching is done here with addView, which needs a
   * non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static MdActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.md_activity_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MdActivityPermissionRequestBinding bind(@NonNull View rootView) {
    // On the first null lookup, control jumps past the return to the exception code, with id still
    // holding that view's ID. For example, if header is absent, the message names header, and
    // icon_storage is never searched for.
    int id;
    missingId: {
      id = R.id.btn_action;
      // The result is cast to Button. A view with this ID of another class throws
      // ClassCastException, not the missing-view exception.
      Button btnAction = (Button) rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = (TextView) rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_storage;
      ImageView iconStorage = (ImageView) rootView.findViewById(id);
      if (iconStorage == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which matches the return type of getRoot. A different
      // root class fails this cast.
      return new MdActivityPermissionRequestBinding((RelativeLayout) rootView, btnAction,
          description, header, iconStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
