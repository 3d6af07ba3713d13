/*
 * Wraps one inflated load_response_item_layout tree and exposes eleven of its descendants as final
 * fields: a check box, two relative layouts, an image view, six text views and a RoundedImage.
 * Callers get an instance from inflate, which inflates the layout detached, optionally adds the
 * root to a parent, and hands it to bind, or from bind on a view inflated elsewhere. bind resolves
 * every id before calling the private constructor, so an instance either has all eleven views or
 * is never created.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.R;

public final class LoadResponseItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheckBoxRow;

  @NonNull
  public final RelativeLayout cbCheckBoxRowParent;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final TextView nameInitials;

  @NonNull
  public final RelativeLayout noImage;

  @NonNull
  public final TextView q1Response;

  @NonNull
  public final TextView q2Response;

  @NonNull
  public final TextView q3Response;

  @NonNull
  public final TextView q4Response;

  @NonNull
  public final TextView titleResponse;

  @NonNull
  public final RoundedImage userImage;

  private LoadResponseItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbCheckBoxRow, @NonNull RelativeLayout cbCheckBoxRowParent,
      @NonNull ImageView imagePlaceholder, @NonNull TextView nameInitials,
      @NonNull RelativeLayout noImage, @NonNull TextView q1Response, @NonNull TextView q2Response,
      @NonNull TextView q3Response, @NonNull TextView q4Response, @NonNull TextView titleResponse,
      @NonNull RoundedImage userImage) {
    this.rootView = rootView;
    this.cbCheckBoxRow = cbCheckBoxRow;
    this.cbCheckBoxRowParent = cbCheckBoxRowParent;
    this.imagePlaceholder = imagePlaceholder;
    this.nameInitials = nameInitials;
    this.noImage = noImage;
    this.q1Response = q1Response;
    this.q2Response = q2Response;
    this.q3Response = q3Response;
    this.q4Response = q4Response;
    this.titleResponse = titleResponse;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadResponseItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadResponseItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate with attach true would return the parent instead of this layout's root, so the root
    // is attached separately after inflation.
    View root = inflater.inflate(R.layout.load_response_item_layout, parent, false);
    if (attachToParent) {
      // The inflater was given the parent, so the root already carries layout params built by that
      // parent, and addView keeps them.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadResponseItemLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id set for the error below.
    int id;
    missingId: {
      // Lookups follow the order the fields are declared, and the first id that findViewById
      // cannot find in the root or its descendants is reported. For example, if q3_response is
      // absent, q1 and q2 succeed, id becomes R.id.q3_response, the break skips q4 onward and the
      // constructor, and the message ends in id/q3_response.
      id = R.id.cbCheckBoxRow;
      CheckBox cbCheckBoxRow = rootView.findViewById(id);
      if (cbCheckBoxRow == null) {
        break missingId;
      }

      id = R.id.cbCheckBoxRowParent;
      RelativeLayout cbCheckBoxRowParent = rootView.findViewById(id);
      if (cbCheckBoxRowParent == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      ImageView imagePlaceholder = rootView.findViewById(id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.name_initials;
      TextView nameInitials = rootView.findViewById(id);
      if (nameInitials == null) {
        break missingId;
      }

      id = R.id.no_image;
      RelativeLayout noImage = rootView.findViewById(id);
      if (noImage == null) {
        break missingId;
      }

      id = R.id.q1_response;
      TextView q1Response = rootView.findViewById(id);
      if (q1Response == null) {
        break missingId;
      }

      id = R.id.q2_response;
      TextView q2Response = rootView.findViewById(id);
      if (q2Response == null) {
        break missingId;
      }

      id = R.id.q3_response;
      TextView q3Response = rootView.findViewById(id);
      if (q3Response == null) {
        break missingId;
      }

      id = R.id.q4_response;
      TextView q4Response = rootView.findViewById(id);
      if (q4Response == null) {
        break missingId;
      }

      id = R.id.title_response;
      TextView titleResponse = rootView.findViewById(id);
      if (titleResponse == null) {
        break missingId;
      }

      id = R.id.user_image;
      // findViewById returns a generic type, so if a view with this id is not a RoundedImage, the
      // assignment throws ClassCastException before the null check runs.
      RoundedImage userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new LoadResponseItemLayoutBinding((LinearLayout) rootView, cbCheckBoxRow,
          cbCheckBoxRowParent, imagePlaceholder, nameInitials, noImage, q1Response, q2Response,
          q3Response, q4Response, titleResponse, userImage);
    }
    // getResourceName turns the last id assigned into its package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
