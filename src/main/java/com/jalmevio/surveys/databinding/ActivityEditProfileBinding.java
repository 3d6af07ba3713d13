/*
 * Binds the activity_edit_profile layout: a root RelativeLayout plus six descendant views, three
 * EditText fields, a RoundedImage, a Toolbar and a Button. inflate builds the view tree,
 * optionally adds it to a parent, and passes the root to bind; bind finds each view by id and
 * either returns a fully populated instance or throws NullPointerException naming the id it could
 * not find.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.R;

public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Exposed through getRoot as a RelativeLayout, matching the cast in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final RoundedImage farmerImageHolder;

  @NonNull
  public final EditText fullName;

  @NonNull
  public final EditText phoneNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button updateBtn;

  private ActivityEditProfileBinding(@NonNull RelativeLayout rootView, @NonNull EditText email,
      @NonNull RoundedImage farmerImageHolder, @NonNull EditText fullName,
      @NonNull EditText phoneNumber, @NonNull Toolbar toolbar, @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.email = email;
    this.farmerImageHolder = farmerImageHolder;
    this.fullName = fullName;
    this.phoneNumber = phoneNumber;
    this.toolbar = toolbar;
    this.updateBtn = updateBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result unattached, so the caller must add getRoot()
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout root for bind; attaching is done below
    // and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Holds the id of whichever lookup ends the labelled block, used by the error path.
    int id;
    // Six lookups in field order; the first one that returns null breaks out and only its id is
    // reported.
    missingId: {
      id = R.id.email;
      EditText email = rootView.findViewById(id);
      if (email == null) {
        break missingId;
      }

      id = R.id.farmer_image_holder;
      RoundedImage farmerImageHolder = rootView.findViewById(id);
      if (farmerImageHolder == null) {
        break missingId;
      }

      id = R.id.full_name;
      EditText fullName = rootView.findViewById(id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.phone_number;
      EditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = rootView.findViewById(id);
      if (updateBtn == null) {
        break missingId;
      }

      // Every view was found; the cast throws ClassCastException if the root is not a
      // RelativeLayout.
      return new ActivityEditProfileBinding((RelativeLayout) rootView, email, farmerImageHolder,
          fullName, phoneNumber, toolbar, updateBtn);
    }
    // Full resource name of the id that was not found, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
