/*
 * Binds the tq_date_of_birth_layout tree: a date EditText, a dates LinearLayout, the Spinners
 * days, months and years, an errorText TextView, and the TextViews view1 to view3, with the
 * RelativeLayout root also serving as childContainer. inflate builds the tree and defers to bind.
 * bind casts the root, then performs nine id lookups in alphabetical order, from date to years. It
 * either fills all eleven fields or throws a NullPointerException naming the first view that is
 * absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqDateOfBirthLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText date;

  @NonNull
  public final LinearLayout dates;

  @NonNull
  public final Spinner days;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final Spinner months;

  @NonNull
  public final TextView view1;

  @NonNull
  public final TextView view2;

  @NonNull
  public final TextView view3;

  @NonNull
  public final Spinner years;

  /**
   * Arguments are matched to fields by position, so reordering them in a call still compiles but
   * swaps views of the same type, such as days and months or view1 through view3.
   */
  private TqDateOfBirthLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText date, @NonNull LinearLayout dates,
      @NonNull Spinner days, @NonNull TextView errorText, @NonNull Spinner months,
      @NonNull TextView view1, @NonNull TextView view2, @NonNull TextView view3,
      @NonNull Spinner years) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.date = date;
    this.dates = dates;
    this.days = days;
    this.errorText = errorText;
    this.months = months;
    this.view1 = view1;
    this.view2 = view2;
    this.view3 = view3;
    this.years = years;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqDateOfBirthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqDateOfBirthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens only through the explicit addView below; attachToParent true with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.tq_date_of_birth_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqDateOfBirthLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first required view that is missing.
    missingId: {
      // The cast comes before all nine lookups, so a root of another type fails with
      // ClassCastException before any missing child is reported.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.date;
      EditText date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dates;
      LinearLayout dates = rootView.findViewById(id);
      if (dates == null) {
        break missingId;
      }

      id = R.id.days;
      Spinner days = rootView.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = rootView.findViewById(id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.months;
      Spinner months = rootView.findViewById(id);
      if (months == null) {
        break missingId;
      }

      id = R.id.view1;
      TextView view1 = rootView.findViewById(id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.view2;
      TextView view2 = rootView.findViewById(id);
      if (view2 == null) {
        break missingId;
      }

      id = R.id.view3;
      TextView view3 = rootView.findViewById(id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.years;
      Spinner years = rootView.findViewById(id);
      if (years == null) {
        break missingId;
      }

      return new TqDateOfBirthLayoutBinding((RelativeLayout) rootView, childContainer, date, dates,
          days, errorText, months, view1, view2, view3, years);
    }
    // For example, if only view3 is absent, the seven lookups before it succeed, years is never
    // checked, and id holds R.id.view3, whose resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
