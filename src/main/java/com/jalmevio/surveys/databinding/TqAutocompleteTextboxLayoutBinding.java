/*
 * Wraps the tq_autocomplete_textbox_layout tree, exposing its RelativeLayout root both through
 * getRoot() and as childContainer, along with the one required AutoCompleteTextView. inflate hands
 * the tree to bind, which needs no labeled block because only one lookup can fail.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqAutocompleteTextboxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final AutoCompleteTextView textbox;

  private TqAutocompleteTextboxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull AutoCompleteTextView textbox) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.textbox = textbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqAutocompleteTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqAutocompleteTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so passing attachToParent true also
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.tq_autocomplete_textbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqAutocompleteTextboxLayoutBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a root that is not a RelativeLayout throws
    // ClassCastException even when textbox is present.
    RelativeLayout childContainer = (RelativeLayout) rootView;

    int id = R.id.textbox;
    AutoCompleteTextView textbox = rootView.findViewById(id);
    // Only textbox is looked up, so this message can only name the resource R.id.textbox.
    if (textbox == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new TqAutocompleteTextboxLayoutBinding((RelativeLayout) rootView, childContainer,
        textbox);
  }
}
