/*
 * Binds the sponsor-credit dialog layout, a LinearLayout root holding a header, header text,
 * description, sponsor text, drag icon, a CheckBox and a proceed Button. Callers inflate it or
 * bind an existing root. bind looks up all seven views by id and throws a NullPointerException
 * naming the first one missing, so no instance exists with a null field.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogSponsorCreditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Callers read the checked state from the CheckBox itself; this class reads none and stores no
   * state of its own.
   */
  @NonNull
  public final CheckBox chkDontShowAgain;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView drag;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final Button proceed;

  @NonNull
  public final TextView sponsorText;

  /**
   * Private; bind is the only caller and passes views that have already passed their null checks.
   */
  private DialogSponsorCreditBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkDontShowAgain, @NonNull TextView description, @NonNull ImageView drag,
      @NonNull RelativeLayout header, @NonNull TextView headerText, @NonNull Button proceed,
      @NonNull TextView sponsorText) {
    this.rootView = rootView;
    this.chkDontShowAgain = chkDontShowAgain;
    this.description = description;
    this.drag = drag;
    this.header = header;
    this.headerText = headerText;
    this.proceed = proceed;
    this.sponsorText = sponsorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSponsorCreditBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSponsorCreditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, then adds the root itself, so a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_sponsor_credit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSponsorCreditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: with both description and proceed missing, the message
      // names description because it is checked first.
      id = R.id.chk_dont_show_again;
      CheckBox chkDontShowAgain = rootView.findViewById(id);
      if (chkDontShowAgain == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.drag;
      ImageView drag = rootView.findViewById(id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = rootView.findViewById(id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.proceed;
      Button proceed = rootView.findViewById(id);
      if (proceed == null) {
        break missingId;
      }

      id = R.id.sponsor_text;
      TextView sponsorText = rootView.findViewById(id);
      if (sponsorText == null) {
        break missingId;
      }

      // The cast to LinearLayout runs last, so a root of another type passes every lookup and then
      // fails with ClassCastException.
      return new DialogSponsorCreditBinding((LinearLayout) rootView, chkDontShowAgain, description,
          drag, header, headerText, proceed, sponsorText);
    }
    // Builds the message from the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
