/*
 * Holds typed references to the views of the dialog_profile_qr_bar layout: a LinearLayout root and
 * sixteen child views. Callers either call inflate, which builds the tree from the layout resource
 * and hands it to bind, or call bind directly on a tree they already have. bind looks up every
 * child by id and creates an instance only once all of them are found, so each public field is
 * non-null on any instance that exists. All fields are final and set once in the private
 * constructor, so an instance stays tied to a single view tree.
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
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogProfileQrBarBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; its LinearLayout type comes from the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is a child found by bind under the camel-case form of its id, e.g.
   * add_response_img becomes addResponseImg.
   */
  @NonNull
  public final ImageView addResponseImg;

  @NonNull
  public final TextView addResponseText;

  @NonNull
  public final ImageView barCodeImg;

  @NonNull
  public final RelativeLayout barCodeLayout;

  @NonNull
  public final TextView barCodeText;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView fingerPrintImg;

  @NonNull
  public final RelativeLayout fingerPrintLayout;

  @NonNull
  public final TextView fingerPrintText;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout nfcLayout;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  @NonNull
  public final TextView qrCodeText;

  @NonNull
  public final TextView screen;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind can create an instance, and only after checking every view. Many
   * parameters share a type, so a swapped argument would still compile but would wire the wrong
   * view.
   */
  private DialogProfileQrBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView addResponseImg,
      @NonNull TextView addResponseText, @NonNull ImageView barCodeImg,
      @NonNull RelativeLayout barCodeLayout, @NonNull TextView barCodeText, @NonNull ImageView close,
      @NonNull ImageView fingerPrintImg, @NonNull RelativeLayout fingerPrintLayout,
      @NonNull TextView fingerPrintText, @NonNull RelativeLayout header,
      @NonNull RelativeLayout nfcLayout, @NonNull ImageView qrCodeImg,
      @NonNull RelativeLayout qrCodeLayout, @NonNull TextView qrCodeText, @NonNull TextView screen,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addResponseImg = addResponseImg;
    this.addResponseText = addResponseText;
    this.barCodeImg = barCodeImg;
    this.barCodeLayout = barCodeLayout;
    this.barCodeText = barCodeText;
    this.close = close;
    this.fingerPrintImg = fingerPrintImg;
    this.fingerPrintLayout = fingerPrintLayout;
    this.fingerPrintText = fingerPrintText;
    this.header = header;
    this.nfcLayout = nfcLayout;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeLayout = qrCodeLayout;
    this.qrCodeText = qrCodeText;
    this.screen = screen;
    this.title = title;
  }

  /**
   * Returns the view passed to bind, typed as LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static DialogProfileQrBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, because with attaching it would return the parent
   * instead of the layout's own root, which bind needs. Passing parent still lets it build the
   * root's layout params. When attachToParent is true, parent must be non-null, since addView is
   * called on it.
   */
  @NonNull
  public static DialogProfileQrBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_profile_qr_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in declaration order and stops at the first that findViewById cannot find in
   * rootView's tree, so only that one is reported. For example, if bar_code_img and title are both
   * absent, the message names bar_code_img. A child of the wrong type throws ClassCastException
   * when it is assigned.
   */
  @NonNull
  public static DialogProfileQrBarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      id = R.id.add_response_img;
      ImageView addResponseImg = rootView.findViewById(id);
      if (addResponseImg == null) {
        break missingId;
      }

      id = R.id.add_response_text;
      TextView addResponseText = rootView.findViewById(id);
      if (addResponseText == null) {
        break missingId;
      }

      id = R.id.bar_code_img;
      ImageView barCodeImg = rootView.findViewById(id);
      if (barCodeImg == null) {
        break missingId;
      }

      id = R.id.bar_code_layout;
      RelativeLayout barCodeLayout = rootView.findViewById(id);
      if (barCodeLayout == null) {
        break missingId;
      }

      id = R.id.bar_code_text;
      TextView barCodeText = rootView.findViewById(id);
      if (barCodeText == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.finger_print_img;
      ImageView fingerPrintImg = rootView.findViewById(id);
      if (fingerPrintImg == null) {
        break missingId;
      }

      id = R.id.finger_print_layout;
      RelativeLayout fingerPrintLayout = rootView.findViewById(id);
      if (fingerPrintLayout == null) {
        break missingId;
      }

      id = R.id.finger_print_text;
      TextView fingerPrintText = rootView.findViewById(id);
      if (fingerPrintText == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.nfc_layout;
      RelativeLayout nfcLayout = rootView.findViewById(id);
      if (nfcLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_img;
      ImageView qrCodeImg = rootView.findViewById(id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      RelativeLayout qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.qr_code_text;
      TextView qrCodeText = rootView.findViewById(id);
      if (qrCodeText == null) {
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

      // The cast to LinearLayout runs only after every lookup succeeds. A root of another type
      // therefore throws ClassCastException instead of the missing-view error.
      return new DialogProfileQrBarBinding((LinearLayout) rootView, addResponseImg, addResponseText,
          barCodeImg, barCodeLayout, barCodeText, close, fingerPrintImg, fingerPrintLayout,
          fingerPrintText, header, nfcLayout, qrCodeImg, qrCodeLayout, qrCodeText, screen, title);
    }
    // Reached only by a break, so id still holds the id that failed. getResourceName turns it into
    // the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
