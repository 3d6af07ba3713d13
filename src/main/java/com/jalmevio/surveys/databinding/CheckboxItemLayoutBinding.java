/*
 * Wraps the views of the checkbox row layout in one object, with a typed field for each view: the
 * checkbox, the four response texts, the title and the RoundedImage. Callers then need no lookups
 * of their own. Either inflate overload builds the layout and hands its root to bind, which
 * locates each child by id, checks that it is present and passes all of them to the private
 * constructor. bind can also be called on a view inflated elsewhere. The fields are final and set
 * once, so a binding stays tied to the view tree it was built from.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.R;

public final class CheckboxItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbCheckBoxRow;

  @NonNull
  public final RelativeLayout cbCheckBoxRowParent;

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

  private CheckboxItemLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbCheckBoxRow,
      @NonNull RelativeLayout cbCheckBoxRowParent, @NonNull TextView q1Response,
      @NonNull TextView q2Response, @NonNull TextView q3Response, @NonNull TextView q4Response,
      @NonNull TextView titleResponse, @NonNull RoundedImage userImage) {
    this.rootView = rootView;
    this.cbCheckBoxRow = cbCheckBoxRow;
    this.cbCheckBoxRowParent = cbCheckBoxRowParent;
    this.q1Response = q1Response;
    this.q2Response = q2Response;
    this.q3Response = q3Response;
    this.q4Response = q4Response;
    this.titleResponse = titleResponse;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the root's own
    // layout attributes from the XML are not applied. Attach the root to a container before
    // relying on its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckboxItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root gets layout params that fit it. Attaching is
    // always left to the step below, so the view is added at most once. When attachToParent is
    // true the parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.checkbox_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckboxItemLayoutBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cbCheckBoxRow;
      CheckBox cbCheckBoxRow = rootView.findViewById(id);
      if (cbCheckBoxRow == null) {
        break missingId;
      }

      // No lookup happens here: the parent field is the root view itself, so cbCheckBoxRowParent
      // and getRoot() return the same object. A root that is not a RelativeLayout fails this cast
      // with a ClassCastException.
      RelativeLayout cbCheckBoxRowParent = (RelativeLayout) rootView;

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
      RoundedImage userImage = rootView.findViewById(id);
      if (userImage == null) {
        break missingId;
      }

      return new CheckboxItemLayoutBinding((RelativeLayout) rootView, cbCheckBoxRow,
          cbCheckBoxRowParent, q1Response, q2Response, q3Response, q4Response, titleResponse,
          userImage);
    }
    // Reached only through a break, with id holding the last id tried. If q3_response is missing,
    // the message ends with its resource name in package:id/q3_response form. Lookups after the
    // failing one never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
