/*
 * Binds a layout with a RelativeLayout root that holds a RadioGroup, two RadioButtons for
 * automatic and manual mapping, a CheckBox, and a hint TextView for each of the three choices. The
 * inflate overloads inflate the layout and delegate to bind. bind looks up seven views by ID in a
 * fixed order and returns a binding holding all of them. If any lookup returns null, bind throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.auto_mapping_dialog.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class AutoMappingDialogBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to RelativeLayout only after all seven lookups succeed, and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton autoMapping;

  @NonNull
  public final TextView autoMappingHint;

  @NonNull
  public final RadioButton manualMapping;

  @NonNull
  public final TextView manualMappingHint;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final CheckBox showAutoMappingDialog;

  @NonNull
  public final TextView showAutoMappingDialogHint;

  /**
   * Private, so an instance exists only after bind has found all seven views, and none of the
   * public fields is null.
   */
  private AutoMappingDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton autoMapping, @NonNull TextView autoMappingHint,
      @NonNull RadioButton manualMapping, @NonNull TextView manualMappingHint,
      @NonNull RadioGroup radioGroup, @NonNull CheckBox showAutoMappingDialog,
      @NonNull TextView showAutoMappingDialogHint) {
    this.rootView = rootView;
    this.autoMapping = autoMapping;
    this.autoMappingHint = autoMappingHint;
    this.manualMapping = manualMapping;
    this.manualMappingHint = manualMappingHint;
    this.radioGroup = radioGroup;
    this.showAutoMappingDialog = showAutoMappingDialog;
    this.showAutoMappingDialogHint = showAutoMappingDialogHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoMappingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because parent.addView is called on it
   * otherwise. attachToRoot is always false, so the view handed to bind is the layout root.
   */
  @NonNull
  public static AutoMappingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_mapping_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView and its descendants, so it also accepts a view that already contains this
   * layout.
   */
  @NonNull
  public static AutoMappingDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id tracks the lookup in progress. If, for example, only manual_mapping_hint is absent, the
      // first three lookups pass and id holds R.id.manual_mapping_hint when the block is left.
      id = R.id.auto_mapping;
      RadioButton autoMapping = rootView.findViewById(id);
      if (autoMapping == null) {
        break missingId;
      }

      id = R.id.auto_mapping_hint;
      TextView autoMappingHint = rootView.findViewById(id);
      if (autoMappingHint == null) {
        break missingId;
      }

      id = R.id.manual_mapping;
      RadioButton manualMapping = rootView.findViewById(id);
      if (manualMapping == null) {
        break missingId;
      }

      id = R.id.manual_mapping_hint;
      TextView manualMappingHint = rootView.findViewById(id);
      if (manualMappingHint == null) {
        break missingId;
      }

      // radioGroup is found on its own, by ID. The binding does not check whether autoMapping and
      // manualMapping sit inside this group.
      id = R.id.radio_group;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      // The lookup result is assigned as a CheckBox, so a view with this ID but of another class
      // throws ClassCastException here instead of reaching the missing-ID path.
      id = R.id.show_auto_mapping_dialog;
      CheckBox showAutoMappingDialog = rootView.findViewById(id);
      if (showAutoMappingDialog == null) {
        break missingId;
      }

      id = R.id.show_auto_mapping_dialog_hint;
      TextView showAutoMappingDialogHint = rootView.findViewById(id);
      if (showAutoMappingDialogHint == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view.
      return new AutoMappingDialogBinding((RelativeLayout) rootView, autoMapping, autoMappingHint,
          manualMapping, manualMappingHint, radioGroup, showAutoMappingDialog,
          showAutoMappingDialogHint);
    }
    // For example, "com.jalmevio.surveys:id/radio_group" when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
