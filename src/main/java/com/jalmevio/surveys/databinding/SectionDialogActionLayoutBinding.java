/*
 * Wraps the inflated dialog action layout, which holds a delete group and a save group plus a
 * screen text view, in typed final fields. The two inflate overloads and bind follow one path:
 * inflate the root, then look up seven children by id. The first absent child raises an exception
 * naming it. Unlike the section layouts, this one binds no toolbar or question views.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogActionLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The delete and save groups each pair a LinearLayout with an ImageView and a TextView. bind
   * finds each view by id anywhere under the root, so the image and message do not have to sit
   * inside their LinearLayout for the lookup to succeed.
   */
  @NonNull
  public final ImageView deleteImg;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView deleteMsg;

  @NonNull
  public final ImageView saveImg;

  @NonNull
  public final LinearLayout saveLayout;

  @NonNull
  public final TextView saveMsg;

  @NonNull
  public final TextView screen;

  /**
   * Reached only from bind with all seven views found; the delete and save arguments share types,
   * so swapping them would compile unnoticed.
   */
  private SectionDialogActionLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView deleteImg, @NonNull LinearLayout deleteLayout,
      @NonNull TextView deleteMsg, @NonNull ImageView saveImg, @NonNull LinearLayout saveLayout,
      @NonNull TextView saveMsg, @NonNull TextView screen) {
    this.rootView = rootView;
    this.deleteImg = deleteImg;
    this.deleteLayout = deleteLayout;
    this.deleteMsg = deleteMsg;
    this.saveImg = saveImg;
    this.saveLayout = saveLayout;
    this.saveMsg = saveMsg;
    this.screen = screen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes stay unapplied until the caller places the view,
    // for example as a dialog's content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_dialog_action_layout, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogActionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the error.
    int id;
    // Any null lookup leaves this block early with id naming that view.
    missingId: {
      id = R.id.delete_img;
      ImageView deleteImg = rootView.findViewById(id);
      if (deleteImg == null) {
        break missingId;
      }

      id = R.id.delete_layout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_msg;
      TextView deleteMsg = rootView.findViewById(id);
      if (deleteMsg == null) {
        break missingId;
      }

      id = R.id.save_img;
      ImageView saveImg = rootView.findViewById(id);
      if (saveImg == null) {
        break missingId;
      }

      id = R.id.save_layout;
      LinearLayout saveLayout = rootView.findViewById(id);
      if (saveLayout == null) {
        break missingId;
      }

      id = R.id.save_msg;
      TextView saveMsg = rootView.findViewById(id);
      if (saveMsg == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new SectionDialogActionLayoutBinding((RelativeLayout) rootView, deleteImg, deleteLayout,
          deleteMsg, saveImg, saveLayout, saveMsg, screen);
    }
    // For example, if delete_img and delete_layout are found but delete_msg is not, id holds
    // R.id.delete_msg and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
