/*
 * Gives typed access to the views of the nq_signature_layout resource, among them a SignaturePad
 * from the gcacace signaturepad library, an androidx CardView, and a clans FloatingActionButton.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up seven ids,
 * wraps the two included sections in their own binding classes, and constructs the instance only
 * when all are found.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;

/**
 * Fields are final and public, set once by the private constructor that bind calls.
 */
public final class NqSignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  /**
   * The pad found under R.id.signature_pad; bind requires it to be a SignaturePad or a subclass.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final FloatingActionButton undo;

  private NqSignatureLayoutBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView hint, @NonNull ImageView image, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew,
      @NonNull SignaturePad signaturePad, @NonNull FloatingActionButton undo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.hint = hint;
    this.image = image;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.signaturePad = signaturePad;
    this.undo = undo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Same object bind received, returned as a RelativeLayout.
    return rootView;
  }

  @NonNull
  public static NqSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqSignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout's root. A supplied parent only
    // shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.nq_signature_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqSignatureLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block means some lookup returned null. id then still holds that
    // lookup's id, and control reaches the exception instead of the constructor.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Runs only when the navigation view exists. It is still executed if a later lookup, such as
      // undo, fails.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.signature_pad;
      SignaturePad signaturePad = rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.undo;
      FloatingActionButton undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout; any other root type throws ClassCastException at
      // this cast.
      return new NqSignatureLayoutBinding((RelativeLayout) rootView, cardView, hint, image,
          binding_navigation, binding_navigationNew, signaturePad, undo);
    }
    // Example: if R.id.undo is absent, the six earlier lookups succeed, and the message ends in a
    // name of the form package:id/undo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
