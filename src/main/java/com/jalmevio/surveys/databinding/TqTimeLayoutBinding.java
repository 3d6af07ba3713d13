/*
 * Binds the time-entry layout's views to typed fields so callers reach them without repeated
 * lookups. Either inflate overload builds the layout and hands its root to bind. bind looks up
 * each required child by ID and throws if one is absent; otherwise it returns an instance whose
 * references stay fixed. The root itself doubles as childContainer, so rootView and childContainer
 * point at the same RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class TqTimeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout childContainer;

  @NonNull
  public final Button setTime;

  @NonNull
  public final EditText time;

  @NonNull
  public final View view;

  private TqTimeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout childContainer, @NonNull Button setTime, @NonNull EditText time,
      @NonNull View view) {
    this.rootView = rootView;
    this.childContainer = childContainer;
    this.setTime = setTime;
    this.time = time;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TqTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TqTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params while
    // attachment is decided below; attachToParent true needs a non-null parent, since addView is
    // then called on it.
    View root = inflater.inflate(R.layout.tq_time_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TqTimeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block lets the exception name the
    // exact missing view; a layout lacking the time field, for example, fails with that ID's
    // resource name.
    missingId: {
      // childContainer is the cast root, not a looked-up child; a root that is not a
      // RelativeLayout throws ClassCastException here before any lookup runs.
      RelativeLayout childContainer = (RelativeLayout) rootView;

      id = R.id.set_time;
      Button setTime = rootView.findViewById(id);
      if (setTime == null) {
        break missingId;
      }

      id = R.id.time;
      EditText time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new TqTimeLayoutBinding((RelativeLayout) rootView, childContainer, setTime, time, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
