/*
 * Gives typed access to a workshop list item: date, title and status chip TextViews, a wrapper
 * RelativeLayout, and the root. inflate builds the layout and passes its root to bind, which looks
 * up each required child by ID in order. The first one missing ends binding with a
 * NullPointerException naming it. relativeLayoutResponse is the root itself, so it and rootView
 * point at one RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class WorkshopItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RelativeLayout relativeLayoutResponse;

  @NonNull
  public final TextView textViewWorkshopStatusChip;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout wrapper;

  private WorkshopItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull RelativeLayout relativeLayoutResponse, @NonNull TextView textViewWorkshopStatusChip,
      @NonNull TextView title, @NonNull RelativeLayout wrapper) {
    this.rootView = rootView;
    this.date = date;
    this.relativeLayoutResponse = relativeLayoutResponse;
    this.textViewWorkshopStatusChip = textViewWorkshopStatusChip;
    this.title = title;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkshopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkshopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching; attachToParent true then calls addView
    // on the parent, which must therefore be non-null.
    View root = inflater.inflate(R.layout.workshop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkshopItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break reports the view that failed. For example, if date
    // and the status chip resolve but title does not, id equals R.id.title, wrapper is never
    // searched, and the message names title.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup, so it cannot break the block; a root that is not
      // a RelativeLayout throws ClassCastException here instead.
      RelativeLayout relativeLayoutResponse = (RelativeLayout) rootView;

      id = R.id.text_view_workshop_status_chip;
      TextView textViewWorkshopStatusChip = rootView.findViewById(id);
      if (textViewWorkshopStatusChip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wrapper;
      RelativeLayout wrapper = rootView.findViewById(id);
      if (wrapper == null) {
        break missingId;
      }

      // rootView is cast again, yielding the same object as relativeLayoutResponse.
      return new WorkshopItemBinding((RelativeLayout) rootView, date, relativeLayoutResponse,
          textViewWorkshopStatusChip, title, wrapper);
    }
    // getResourceName turns the failing ID into a readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
