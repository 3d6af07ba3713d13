/*
 * Binds the dialog_already_taken_certs layout and exposes its list, text views, buttons and
 * containers as final fields. inflate builds the tree and hands it to bind. bind finds each child
 * by ID and throws a NullPointerException carrying the resource name of the first one that is
 * absent. main is not looked up: it is the root itself, so main and getRoot() return the same
 * object.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogAlreadyTakenCertsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView alreadyTakenList;

  @NonNull
  public final TextView body;

  @NonNull
  public final Button linkCancel;

  @NonNull
  public final Button linkStartNew;

  @NonNull
  public final LinearLayout listLayout;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleLayout;

  /**
   * Child RelativeLayout found under the ID view. It is a different view from the root and from
   * main.
   */
  @NonNull
  public final RelativeLayout view;

  private DialogAlreadyTakenCertsBinding(@NonNull RelativeLayout rootView,
      @NonNull ListView alreadyTakenList, @NonNull TextView body, @NonNull Button linkCancel,
      @NonNull Button linkStartNew, @NonNull LinearLayout listLayout,
      @NonNull RelativeLayout main, @NonNull TextView title, @NonNull LinearLayout titleLayout,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.alreadyTakenList = alreadyTakenList;
    this.body = body;
    this.linkCancel = linkCancel;
    this.linkStartNew = linkStartNew;
    this.listLayout = listLayout;
    this.main = main;
    this.title = title;
    this.titleLayout = titleLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlreadyTakenCertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the view is added by hand after
   * inflating with attachToRoot false.
   */
  @NonNull
  public static DialogAlreadyTakenCertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_already_taken_certs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlreadyTakenCertsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the fields are declared. The first lookup that returns null breaks
    // out with id still set to that view's ID.
    missingId: {
      id = R.id.already_taken_list;
      ListView alreadyTakenList = rootView.findViewById(id);
      if (alreadyTakenList == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      id = R.id.link_cancel;
      Button linkCancel = rootView.findViewById(id);
      if (linkCancel == null) {
        break missingId;
      }

      id = R.id.link_start_new;
      Button linkStartNew = rootView.findViewById(id);
      if (linkStartNew == null) {
        break missingId;
      }

      id = R.id.list_layout;
      LinearLayout listLayout = rootView.findViewById(id);
      if (listLayout == null) {
        break missingId;
      }

      // Taken from the root, not by ID. This cast runs before the title, title_layout and view
      // lookups, so a root that is not a RelativeLayout throws ClassCastException even when one of
      // those IDs is also missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view_ = rootView.findViewById(id);
      if (view_ == null) {
        break missingId;
      }

      return new DialogAlreadyTakenCertsBinding((RelativeLayout) rootView, alreadyTakenList, body,
          linkCancel, linkStartNew, listLayout, main, title, titleLayout, view_);
    }
    // id holds the last ID checked, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
