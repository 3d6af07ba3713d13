/*
 * Binds the date-time picker layout: a RelativeLayout root holding a DateTimePicker, a TextView
 * shown with it, and a LinearLayout holding ok and cancel TextViews. inflate creates the tree and
 * hands it to bind, which looks up the five views in the order cancel, dateTimePicker,
 * date_time_picker_show_text, ok, ok_cancel_layout. The holder is built only when all are found;
 * otherwise bind throws naming the first missing id. Callers then attach listeners or read values
 * through the final fields.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.lany192.picker.DateTimePicker;
import com.jalmevio.surveys.R;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class DateTimePickerLayoutBinding implements ViewBinding {

  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * A picker view supplied by an external library rather than the platform. It is found by the id
   * dateTimePicker, written in camel case unlike most ids here.
   */
  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final TextView dateTimePickerShowText;

  @NonNull
  public final TextView ok;

  /**
   * Found by its own id, independently of ok and cancel, so it does not by itself show that ok and
   * cancel are its children.
   */
  @NonNull
  public final LinearLayout okCancelLayout;

  private DateTimePickerLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull DateTimePicker dateTimePicker, @NonNull TextView dateTimePickerShowText,
      @NonNull TextView ok, @NonNull LinearLayout okCancelLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.dateTimePicker = dateTimePicker;
    this.dateTimePickerShowText = dateTimePickerShowText;
    this.ok = ok;
    this.okCancelLayout = okCancelLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateTimePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false, so the returned root is the inflated layout. The manual addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.date_time_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateTimePickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the id cancel resolves to a view that is not a TextView, the assignment throws
      // ClassCastException rather than reaching the missing-id path.
      TextView cancel = rootView.findViewById(R.id.cancel);
      if (cancel == null) {
        id = R.id.cancel;
        break missingId;
      }

      DateTimePicker dateTimePicker = rootView.findViewById(R.id.dateTimePicker);
      if (dateTimePicker == null) {
        id = R.id.dateTimePicker;
        break missingId;
      }

      TextView dateTimePickerShowText = rootView.findViewById(R.id.date_time_picker_show_text);
      if (dateTimePickerShowText == null) {
        id = R.id.date_time_picker_show_text;
        break missingId;
      }

      TextView ok = rootView.findViewById(R.id.ok);
      if (ok == null) {
        id = R.id.ok;
        break missingId;
      }

      LinearLayout okCancelLayout = rootView.findViewById(R.id.ok_cancel_layout);
      if (okCancelLayout == null) {
        id = R.id.ok_cancel_layout;
        break missingId;
      }

      // Reached only after all five lookups succeed; the root cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new DateTimePickerLayoutBinding((RelativeLayout) rootView, cancel, dateTimePicker,
          dateTimePickerShowText, ok, okCancelLayout);
    }
    // Example: if only ok_cancel_layout is absent, the four earlier lookups succeed and the
    // message ends with id/ok_cancel_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
