/*
 * Gives typed access to the views of the dialog_farmer_verification layout, so callers do not have
 * to look them up by ID themselves. Both inflate variants build the view tree and then hand its
 * root to bind. bind finds nine required child views, checks each one for null and passes them,
 * along with the root, to the private constructor. bind is the only caller of that constructor, so
 * every public field is non-null once an instance exists. If a layout edit drops one of these IDs,
 * bind throws instead of returning a partial binding.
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

public final class DialogFarmerVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RelativeLayout farmerPictureLayout;

  @NonNull
  public final TextView farmerPictureText;

  @NonNull
  public final RelativeLayout farmerVoiceLayout;

  @NonNull
  public final TextView farmerVoiceText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final View lineHr;

  @NonNull
  public final TextView screen;

  @NonNull
  public final TextView title;

  private DialogFarmerVerificationBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull RelativeLayout farmerPictureLayout, @NonNull TextView farmerPictureText,
      @NonNull RelativeLayout farmerVoiceLayout, @NonNull TextView farmerVoiceText,
      @NonNull RelativeLayout header, @NonNull View lineHr, @NonNull TextView screen,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.farmerPictureLayout = farmerPictureLayout;
    this.farmerPictureText = farmerPictureText;
    this.farmerVoiceLayout = farmerVoiceLayout;
    this.farmerVoiceText = farmerVoiceText;
    this.header = header;
    this.lineHr = lineHr;
    this.screen = screen;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFarmerVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached to any
    // view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFarmerVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build matching layout params for the root.
    // Attaching is always left to the next step, so when attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_farmer_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFarmerVerificationBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labelled block as soon as a lookup returns null. At that point id still
    // holds the failed lookup's ID, which the code after the block turns into the message. Only a
    // pass in which all nine lookups succeed reaches the return inside the block.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.farmer_picture_layout;
      RelativeLayout farmerPictureLayout = rootView.findViewById(id);
      if (farmerPictureLayout == null) {
        break missingId;
      }

      id = R.id.farmer_picture_text;
      TextView farmerPictureText = rootView.findViewById(id);
      if (farmerPictureText == null) {
        break missingId;
      }

      id = R.id.farmer_voice_layout;
      RelativeLayout farmerVoiceLayout = rootView.findViewById(id);
      if (farmerVoiceLayout == null) {
        break missingId;
      }

      id = R.id.farmer_voice_text;
      TextView farmerVoiceText = rootView.findViewById(id);
      if (farmerVoiceText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.line_hr;
      View lineHr = rootView.findViewById(id);
      if (lineHr == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a RelativeLayout, so bind
      // suits only roots inflated from this layout.
      return new DialogFarmerVerificationBinding((RelativeLayout) rootView, close,
          farmerPictureLayout, farmerPictureText, farmerVoiceLayout, farmerVoiceText, header,
          lineHr, screen, title);
    }
    // getResourceName gives a package:type/entry name, so a missing close view is reported as
    // com.jalmevio.surveys:id/close. The label and this String can both be called missingId
    // because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
