/*
 * Binds the dialog_phone_contacts layout: a search area with its text field and button, a contact
 * list, a loading panel and a cancel control. inflate produces the tree and passes the root to
 * bind. bind looks up all seven children by ID and wraps them with the root in a new instance. If
 * any child is absent, bind throws a NullPointerException naming that ID, so no instance exists
 * without all of its views.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogPhoneContactsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cancelBtn;

  @NonNull
  public final ListView contactList;

  @NonNull
  public final LinearLayout loadingContacts;

  @NonNull
  public final RelativeLayout searchButton;

  @NonNull
  public final RelativeLayout searchLayout;

  @NonNull
  public final EditText searchTxt;

  @NonNull
  public final View view;

  private DialogPhoneContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cancelBtn, @NonNull ListView contactList,
      @NonNull LinearLayout loadingContacts, @NonNull RelativeLayout searchButton,
      @NonNull RelativeLayout searchLayout, @NonNull EditText searchTxt, @NonNull View view) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contactList = contactList;
    this.loadingContacts = loadingContacts;
    this.searchButton = searchButton;
    this.searchLayout = searchLayout;
    this.searchTxt = searchTxt;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params during inflation. Adding to the parent happens
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_phone_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneContactsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The order is cancel_btn, contact_list, loading_contacts, search_button, search_layout,
    // search_txt, view. The first absent ID in this order is the one reported.
    missingId: {
      id = R.id.cancel_btn;
      LinearLayout cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contact_list;
      ListView contactList = rootView.findViewById(id);
      if (contactList == null) {
        break missingId;
      }

      id = R.id.loading_contacts;
      LinearLayout loadingContacts = rootView.findViewById(id);
      if (loadingContacts == null) {
        break missingId;
      }

      id = R.id.search_button;
      RelativeLayout searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_layout;
      RelativeLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_txt;
      EditText searchTxt = rootView.findViewById(id);
      if (searchTxt == null) {
        break missingId;
      }

      id = R.id.view;
      // findViewById checks the root as well as its children, so this lookup also succeeds if the
      // root itself carries R.id.view.
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout, which throws ClassCastException if it is of any other
      // type.
      return new DialogPhoneContactsBinding((RelativeLayout) rootView, cancelBtn, contactList,
          loadingContacts, searchButton, searchLayout, searchTxt, view);
    }
    // The last id assigned before the break is resolved to its full resource name, for example
    // com.jalmevio.surveys:id/search_txt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
