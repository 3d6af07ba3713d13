/*
 * Binds one certification list row: name and description TextViews, an inner RelativeLayout and a
 * round logo image from the hdodenhof CircleImageView library, under a RelativeLayout root.
 * inflate builds the row and calls bind, which checks the four ids in sequence, throws with the
 * first missing one's resource name, and otherwise passes all views to the private constructor.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class CertificationsListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView certificationDescription;

  @NonNull
  public final RelativeLayout certificationLayout;

  @NonNull
  public final TextView certificationName;

  @NonNull
  public final CircleImageView logoImage;

  private CertificationsListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView certificationDescription,
      @NonNull RelativeLayout certificationLayout, @NonNull TextView certificationName,
      @NonNull CircleImageView logoImage) {
    this.rootView = rootView;
    this.certificationDescription = certificationDescription;
    this.certificationLayout = certificationLayout;
    this.certificationName = certificationName;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the row is returned detached with
    // no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.certifications_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificationsListItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.certification_description;
      TextView certificationDescription = rootView.findViewById(id);
      if (certificationDescription == null) {
        break missingId;
      }

      id = R.id.certification_layout;
      RelativeLayout certificationLayout = rootView.findViewById(id);
      if (certificationLayout == null) {
        break missingId;
      }

      id = R.id.certification_name;
      TextView certificationName = rootView.findViewById(id);
      if (certificationName == null) {
        break missingId;
      }

      id = R.id.logo_image;
      // The result is cast to CircleImageView on assignment, so a plain ImageView carrying
      // logo_image would throw ClassCastException instead of the missing-view message.
      CircleImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      // Construction happens only after logo_image, the last check, succeeds; the root cast adds
      // one more requirement, that the top element be a RelativeLayout.
      return new CertificationsListItemBinding((RelativeLayout) rootView, certificationDescription,
          certificationLayout, certificationName, logoImage);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message;
    // for a layout missing only certification_name it names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
