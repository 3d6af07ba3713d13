/*
 * Binds the text-box layout R.layout.tq_textbox_layout. It exposes the root (also as
 * childContainer), three EditTexts and the LinearLayout names_layout. bind finds l_name,
 * names_layout, other and textbox in that order. It returns an instance only when all four are
 * present, and otherwise throws a NullPointerException naming the first missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqTextboxLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final EditText lName;

  @NonNull
  public final LinearLayout namesLayout;

  @NonNull
  public final EditText other;

  @NonNull
  public final EditText textbox;

  /**
   * The constructor is private; the only caller is bind, after all four lookups have succeeded.
   */
  private TqTextboxLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull EditText lName,
      @NonNull LinearLayout namesLayout, @NonNull EditText other, @NonNull EditText textbox) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.lName = lName;
    this.namesLayout = namesLayout;
    this.other = other;
    this.textbox = textbox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqTextboxLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params. Attachment is left to the addView below,
    // which fails with a NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.tq_textbox_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqTextboxLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root serves as childContainer too. A non-RelativeLayout root throws ClassCastException
      // before any lookup.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.l_name;
      EditText lName = rootView.findViewById(id);
      if (lName == null) {
        break missingId;
      }

      // Example: l_name is found but names_layout is not. id stays R.id.names_layout, the message
      // ends in id/names_layout, and other and textbox are never searched.
      id = R.id.names_layout;
      LinearLayout namesLayout = rootView.findViewById(id);
      if (namesLayout == null) {
        break missingId;
      }

      id = R.id.other;
      EditText other = rootView.findViewById(id);
      if (other == null) {
        break missingId;
      }

      id = R.id.textbox;
      EditText textbox = rootView.findViewById(id);
      if (textbox == null) {
        break missingId;
      }

      // The second cast of rootView gives the private rootView field the same object as
      // childContainer.
      return new TqTextboxLayoutBinding((RelativeLayout) rootView, childContainer, lName,
          namesLayout, other, textbox);
    }
    // Only a break leads here. getResourceName converts the failed ID into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
