/*
 * Gives typed access to the eight child views of the workshop signature screen, including a
 * SignaturePad drawing view, plus its RelativeLayout root. Both inflate overloads inflate that
 * layout and hand the result to bind. bind looks each view up by ID in a fixed order, then either
 * builds the binding or throws a NullPointerException that names the first missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.activity_workshop_signature.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class ActivityWorkshopSignatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final LinearLayout cardView;

  @NonNull
  public final View hr;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView question;

  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout top;

  /**
   * Private, so an instance exists only after bind has found all eight views, and none of the
   * fields can be null.
   */
  private ActivityWorkshopSignatureBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAction, @NonNull LinearLayout cardView, @NonNull View hr,
      @NonNull ImageView image, @NonNull TextView question, @NonNull SignaturePad signaturePad,
      @NonNull Toolbar toolbar, @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardView = cardView;
    this.hr = hr;
    this.image = image;
    this.question = question;
    this.signaturePad = signaturePad;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkshopSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static ActivityWorkshopSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use parent for the root's layout
    // parameters. The call returns the layout root itself, which bind needs, and the explicit
    // addView below then does the attaching.
    View root = inflater.inflate(R.layout.activity_workshop_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, so it also works for a view that was inflated
   * elsewhere, as long as that view contains this layout.
   */
  @NonNull
  public static ActivityWorkshopSignatureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_action;
      LinearLayout btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.card_view;
      LinearLayout cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      // hr is assigned to a plain View, so a widget of any class with this ID satisfies the
      // lookup, and only its presence is checked.
      id = R.id.hr;
      View hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      // The generic findViewById result is assigned as a SignaturePad. A view with this ID but of
      // another class therefore throws ClassCastException here instead of taking the missing-ID
      // path.
      id = R.id.signature_pad;
      SignaturePad signaturePad = rootView.findViewById(id);
      if (signaturePad == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after every lookup has succeeded.
      return new ActivityWorkshopSignatureBinding((RelativeLayout) rootView, btnAction, cardView, hr,
          image, question, signaturePad, toolbar, top);
    }
    // Example message: "Missing required view with ID: com.jalmevio.surveys:id/signature_pad".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
