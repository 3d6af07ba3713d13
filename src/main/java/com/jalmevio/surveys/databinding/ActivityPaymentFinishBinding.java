/*
 * Wraps the activity_payment_finish layout so callers reach its nine child views through typed
 * final fields instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind finds each child by ID and calls the private constructor only after all of them
 * are found, so a returned instance never has a null field. The RelativeLayout root is held
 * privately and returned by getRoot.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityPaymentFinishBinding
    implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button goToPayment;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final Button newReference;

  @NonNull
  public final Button ok;

  @NonNull
  public final Button repeat;

  @NonNull
  public final TextView successMessage;

  @NonNull
  public final LinearLayout surveyfinishView;

  @NonNull
  public final TextView totalAmountPaid;

  @NonNull
  public final Button viewCertificate;

  /**
   * Private, so instances come only from bind and its presence checks; it stores the references
   * and does no lookups of its own.
   */
  private ActivityPaymentFinishBinding(@NonNull RelativeLayout rootView,
      @NonNull Button goToPayment, @NonNull ImageView image1, @NonNull Button newReference,
      @NonNull Button ok, @NonNull Button repeat, @NonNull TextView successMessage,
      @NonNull LinearLayout surveyfinishView, @NonNull TextView totalAmountPaid,
      @NonNull Button viewCertificate) {
    this.rootView = rootView;
    this.goToPayment = goToPayment;
    this.image1 = image1;
    this.newReference = newReference;
    this.ok = ok;
    this.repeat = repeat;
    this.successMessage = successMessage;
    this.surveyfinishView = surveyfinishView;
    this.totalAmountPaid = totalAmountPaid;
    this.viewCertificate = viewCertificate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentFinishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, so the result is the layout
    // root rather than the parent. Passing parent still lets the inflater give the root layout
    // params suited to it. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_payment_finish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentFinishBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // Each lookup first stores its ID in id, so after a break id names the view that was missing.
    // For example, if image1 is absent, go_to_payment has already been found and id holds
    // R.id.image1.
    missingId: {
      id = R.id.go_to_payment;
      Button goToPayment = rootView.findViewById(R.id.go_to_payment);
      if (goToPayment == null) {
        break missingId;
      }

      id = R.id.image1;
      ImageView image1 = rootView.findViewById(R.id.image1);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.new_reference;
      Button newReference = rootView.findViewById(R.id.new_reference);
      if (newReference == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        break missingId;
      }

      id = R.id.repeat;
      Button repeat = rootView.findViewById(R.id.repeat);
      if (repeat == null) {
        break missingId;
      }

      id = R.id.success_message;
      TextView successMessage = rootView.findViewById(R.id.success_message);
      if (successMessage == null) {
        break missingId;
      }

      id = R.id.surveyfinishView;
      LinearLayout surveyfinishView = rootView.findViewById(R.id.surveyfinishView);
      if (surveyfinishView == null) {
        break missingId;
      }

      id = R.id.total_amount_paid;
      TextView totalAmountPaid = rootView.findViewById(R.id.total_amount_paid);
      if (totalAmountPaid == null) {
        break missingId;
      }

      id = R.id.view_certificate;
      Button viewCertificate = rootView.findViewById(R.id.view_certificate);
      if (viewCertificate == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast throws ClassCastException if the
      // given view is not a RelativeLayout.
      return new ActivityPaymentFinishBinding((RelativeLayout) rootView, goToPayment, image1,
          newReference, ok, repeat, successMessage, surveyfinishView, totalAmountPaid,
          viewCertificate);
    }
    // Converts the stored ID to its resource name, in package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
