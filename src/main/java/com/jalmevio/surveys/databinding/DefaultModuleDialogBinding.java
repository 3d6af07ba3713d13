/*
 * Holds typed references to the views of the default_module_dialog layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each of the twelve child views by ID and builds the holder, or throws naming the first
 * ID it could not find. Every field is final and set only by the private constructor, so a binding
 * stays tied to the one tree it was bound from.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DefaultModuleDialogBinding implements ViewBinding {
  /**
   * Top of the bound tree and the value getRoot returns. It is the same view that was passed to
   * bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView close;

  @NonNull
  public final View div1;

  @NonNull
  public final View div2;

  @NonNull
  public final RelativeLayout header;

  /**
   * bind checks each of the three radio buttons by its own ID, separately from radioGroup, so each
   * must carry an ID in the layout.
   */
  @NonNull
  public final RadioButton radioCustom;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioLast;

  @NonNull
  public final RadioButton radioList;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final RelativeLayout spinnerLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes through bind, which has already checked that none of these
   * views is null.
   */
  private DefaultModuleDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull ImageView close, @NonNull View div1, @NonNull View div2,
      @NonNull RelativeLayout header, @NonNull RadioButton radioCustom,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton radioLast,
      @NonNull RadioButton radioList, @NonNull Spinner spinner,
      @NonNull RelativeLayout spinnerLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.close = close;
    this.div1 = div1;
    this.div2 = div2;
    this.header = header;
    this.radioCustom = radioCustom;
    this.radioGroup = radioGroup;
    this.radioLast = radioLast;
    this.radioList = radioList;
    this.spinner = spinner;
    this.spinnerLayout = spinnerLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container. This fits cases
   * where the caller places the view itself, for example as a dialog's content.
   */
  @NonNull
  public static DefaultModuleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachToRoot false, so parent only supplies layout params, and
   * then adds the view by hand when asked. Passing attachToParent true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static DefaultModuleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.default_module_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the IDs in a fixed order. id is set before each lookup, so a break out of the labelled
   * block leaves id holding the view that was missing. findViewById searches rootView and all its
   * descendants, not only direct children.
   */
  @NonNull
  public static DefaultModuleDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      Button cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = rootView.findViewById(id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.div2;
      View div2 = rootView.findViewById(id);
      if (div2 == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.radio_custom;
      RadioButton radioCustom = rootView.findViewById(id);
      if (radioCustom == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_last;
      RadioButton radioLast = rootView.findViewById(id);
      if (radioLast == null) {
        break missingId;
      }

      id = R.id.radio_list;
      RadioButton radioList = rootView.findViewById(id);
      if (radioList == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      RelativeLayout spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The cast requires the root to be a
      // RelativeLayout; any other root throws ClassCastException here instead of the missing-view
      // error.
      return new DefaultModuleDialogBinding((RelativeLayout) rootView, cancel, close, div1, div2,
          header, radioCustom, radioGroup, radioLast, radioList, spinner, spinnerLayout, title);
    }
    // getResourceName turns the int ID into its full package:type/entry name, so the message is
    // readable. Only the first missing ID is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
