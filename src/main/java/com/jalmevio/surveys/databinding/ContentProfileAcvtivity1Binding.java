/*
 * Binds the profile content layout: a details header, the name and phone texts, a user section,
 * the NFC write text, a profile list and a write-card image. inflate turns the layout resource
 * into a view tree and passes the root to bind. bind finds the seven children by id in a fixed
 * order and builds the binding only when none is missing. The root must be a RelativeLayout, while
 * profileUser is a RelativeLayout found by its own id rather than taken from the root.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ContentProfileAcvtivity1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout profileDeatilsHeader;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final TextView profilePhone;

  /**
   * Looked up by id under the root, unlike CheckboxItemLayoutBinding, which reuses the root itself
   * for its container field.
   */
  @NonNull
  public final RelativeLayout profileUser;

  @NonNull
  public final TextView textWriteNfc;

  @NonNull
  public final ListView userProfileList;

  @NonNull
  public final ImageView writeCard;

  /**
   * Private and called only by bind, so all seven public view fields are non-null.
   */
  private ContentProfileAcvtivity1Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout profileDeatilsHeader, @NonNull TextView profileName,
      @NonNull TextView profilePhone, @NonNull RelativeLayout profileUser,
      @NonNull TextView textWriteNfc, @NonNull ListView userProfileList,
      @NonNull ImageView writeCard) {
    this.rootView = rootView;
    this.profileDeatilsHeader = profileDeatilsHeader;
    this.profileName = profileName;
    this.profilePhone = profilePhone;
    this.profileUser = profileUser;
    this.textWriteNfc = textWriteNfc;
    this.userProfileList = userProfileList;
    this.writeCard = writeCard;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProfileAcvtivity1Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have nothing to generate params from; prefer
    // the three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProfileAcvtivity1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument affects only layout params. The root is added to the parent below only
    // when attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.content_profile_acvtivity1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProfileAcvtivity1Binding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id for the error message.
    int id;
    // The order is profile_deatils_header, profile_name, profile_phone, profile_user,
    // text_write_nfc, user_profile_list, write_card. A missing text_write_nfc stops the block
    // there, so the last two lookups never run.
    missingId: {
      id = R.id.profile_deatils_header;
      LinearLayout profileDeatilsHeader = rootView.findViewById(id);
      if (profileDeatilsHeader == null) {
        break missingId;
      }

      id = R.id.profile_name;
      TextView profileName = rootView.findViewById(id);
      if (profileName == null) {
        break missingId;
      }

      id = R.id.profile_phone;
      TextView profilePhone = rootView.findViewById(id);
      if (profilePhone == null) {
        break missingId;
      }

      id = R.id.profile_user;
      RelativeLayout profileUser = rootView.findViewById(id);
      if (profileUser == null) {
        break missingId;
      }

      id = R.id.text_write_nfc;
      TextView textWriteNfc = rootView.findViewById(id);
      if (textWriteNfc == null) {
        break missingId;
      }

      id = R.id.user_profile_list;
      ListView userProfileList = rootView.findViewById(id);
      if (userProfileList == null) {
        break missingId;
      }

      id = R.id.write_card;
      ImageView writeCard = rootView.findViewById(id);
      if (writeCard == null) {
        break missingId;
      }

      // The root cast comes last, so with a wrong root type every child lookup has already run
      // before the ClassCastException.
      return new ContentProfileAcvtivity1Binding((RelativeLayout) rootView, profileDeatilsHeader,
          profileName, profilePhone, profileUser, textWriteNfc, userProfileList, writeCard);
    }
    // The message carries the resource name rather than the raw integer id; for example, it ends
    // in id/write_card when the image is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
