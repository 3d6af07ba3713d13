/*
 * Wraps the inflated signature-section layout in typed final fields, including a signature pad
 * widget, a card, an image and an undo button. inflate builds the root and passes it to bind. bind
 * finds ten children by id, stops at the first absent one and throws with its resource name.
 * Fields are final and set once by the private constructor, so one instance always points at the
 * same views.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.jalmevio.surveys.R;

public final class SectionActivitySignatureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView hint;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  /**
   * Typed as the gcacace SignaturePad widget. If the view under signature_pad is some other class,
   * the assignment from findViewById throws ClassCastException, as it would for any field whose
   * view has the wrong type.
   */
  @NonNull
  public final SignaturePad signaturePad;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  @NonNull
  public final FloatingActionButton undo;

  /**
   * Callable only from bind, so none of these arguments can be null; the order must match the
   * field list.
   */
  private SectionActivitySignatureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull TextView done, @NonNull TextView hint,
      @NonNull ImageView image, @NonNull TextView question, @NonNull TextView questionNumber,
      @NonNull SignaturePad signaturePad, @NonNull Toolbar toolbar, @NonNull RelativeLayout top,
      @NonNull FloatingActionButton undo) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.done = done;
    this.hint = hint;
    this.image = image;
    this.question = question;
    this.questionNumber = questionNumber;
    this.signaturePad = signaturePad;
    this.toolbar = toolbar;
    this.top = top;
    this.undo = undo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivitySignatureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivitySignatureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build LayoutParams here; the explicit addView below controls
    // attachment, and the returned view is always the layout root.
    View root = inflater.inflate(R.layout.section_activity_signature_layout, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivitySignatureLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Lookups run in this fixed order, and the first null one ends the block with id naming it.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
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

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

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
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.undo;
      FloatingActionButton undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      // Reached only when all ten lookups found a view; the root itself must be a RelativeLayout
      // or the cast throws.
      return new SectionActivitySignatureLayoutBinding((RelativeLayout) rootView, cardView, done,
          hint, image, question, questionNumber, signaturePad, toolbar, top, undo);
    }
    // For example, if card_view through image are present but question is not, id holds
    // R.id.question and the thrown message names that full resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
