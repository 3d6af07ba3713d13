/*
 * Binds one farmer attendance list item, rooted in a RelativeLayout, to typed fields: a check
 * image, a circular profile image, a placeholder image, a no-image container with initials text,
 * and name and phone texts. bind finds seven children by ID in declaration order and takes
 * linearLayoutAttendant from the root itself. The first child that is missing stops the lookup and
 * is reported by resource name in a NullPointerException. The inflate overloads only create the
 * view tree and then delegate to bind.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemFarmerAttendanceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check;

  @NonNull
  public final CircleImageView circleImageProfileImage;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final RelativeLayout linearLayoutAttendant;

  @NonNull
  public final TextView nameInitials;

  @NonNull
  public final RelativeLayout noImage;

  @NonNull
  public final TextView textViewFarmerName;

  @NonNull
  public final TextView textViewPhoneNumber;

  private ItemFarmerAttendanceListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView check, @NonNull CircleImageView circleImageProfileImage,
      @NonNull ImageView imagePlaceholder, @NonNull RelativeLayout linearLayoutAttendant,
      @NonNull TextView nameInitials, @NonNull RelativeLayout noImage,
      @NonNull TextView textViewFarmerName, @NonNull TextView textViewPhoneNumber) {
    this.rootView = rootView;
    this.check = check;
    this.circleImageProfileImage = circleImageProfileImage;
    this.imagePlaceholder = imagePlaceholder;
    this.linearLayoutAttendant = linearLayoutAttendant;
    this.nameInitials = nameInitials;
    this.noImage = noImage;
    this.textViewFarmerName = textViewFarmerName;
    this.textViewPhoneNumber = textViewPhoneNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFarmerAttendanceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFarmerAttendanceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; the root is added to the parent afterwards, so
    // attachToParent true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_farmer_attendance_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFarmerAttendanceListBinding bind(@NonNull View rootView) {
    // id records the ID being looked up; on a break it still holds that value, so if
    // image_placeholder is missing the message names image_placeholder and not an earlier, found
    // view.
    int id;
    missingId: {
      id = R.id.check;
      ImageView check = rootView.findViewById(id);
      if (check == null) {
        break missingId;
      }

      id = R.id.circle_image_profile_image;
      CircleImageView circleImageProfileImage = rootView.findViewById(id);
      if (circleImageProfileImage == null) {
        break missingId;
      }

      id = R.id.image_placeholder;
      ImageView imagePlaceholder = rootView.findViewById(id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      // This field is the root view, so it is the same object as getRoot and has no lookup to
      // fail; only the cast can fail, with a ClassCastException, when the root is not a
      // RelativeLayout.
      RelativeLayout linearLayoutAttendant = (RelativeLayout) rootView;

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

      id = R.id.text_view_farmer_name;
      TextView textViewFarmerName = rootView.findViewById(id);
      if (textViewFarmerName == null) {
        break missingId;
      }

      id = R.id.text_view_phone_number;
      TextView textViewPhoneNumber = rootView.findViewById(id);
      if (textViewPhoneNumber == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views, which is what the NonNull
      // field annotations rely on.
      return new ItemFarmerAttendanceListBinding((RelativeLayout) rootView, check,
          circleImageProfileImage, imagePlaceholder, linearLayoutAttendant, nameInitials, noImage,
          textViewFarmerName, textViewPhoneNumber);
    }
    // getResourceName formats the failed ID as a package:type/entry name, for example one ending
    // in id/no_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
