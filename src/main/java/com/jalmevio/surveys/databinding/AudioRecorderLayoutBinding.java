/*
 * Binds the audio recorder layout, whose RelativeLayout root holds a record button image, a player
 * image and four text views: current, limit, time and total. The inflate overloads inflate the
 * layout and pass it to bind. bind finds the child views by ID in a fixed order and takes
 * recorderLayout directly from the root. It either builds the binding or throws a
 * NullPointerException naming the first missing ID.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * A view binding class for the layout file R.layout.audio_recorder_layout.
 * It contains direct references to all the involved Views inside the layout file and exposes them giving better access to each one individually.
 */
public final class AudioRecorderLayoutBinding implements ViewBinding {
  /**
   * Root passed to bind. It is also stored as recorderLayout, so getRoot() and recorderLayout
   * return the same object.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView button;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView limit;

  @NonNull
  public final ImageView player;

  @NonNull
  public final RelativeLayout recorderLayout;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView total;

  /**
   * Private, so instances come only from bind, with every view already found.
   */
  private AudioRecorderLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView button,
      @NonNull TextView current, @NonNull TextView limit, @NonNull ImageView player,
      @NonNull RelativeLayout recorderLayout, @NonNull TextView time, @NonNull TextView total) {
    this.rootView = rootView;
    this.button = button;
    this.current = current;
    this.limit = limit;
    this.player = player;
    this.recorderLayout = recorderLayout;
    this.time = time;
    this.total = total;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   * Inflation always uses attachToRoot false, so the result is the layout's own root.
   */
  @NonNull
  public static AudioRecorderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_recorder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioRecorderLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order button, current, limit, player, time, total, and the first null
      // breaks to the error path.
      id = R.id.button;
      ImageView button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = R.id.current;
      TextView current = rootView.findViewById(id);
      if (current == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = rootView.findViewById(id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.player;
      ImageView player = rootView.findViewById(id);
      if (player == null) {
        break missingId;
      }

      // The root view itself is the recorder layout
      RelativeLayout recorderLayout = (RelativeLayout) rootView;

      // recorderLayout comes from the root by a cast just above, not from a lookup. A root that is
      // not a RelativeLayout therefore throws ClassCastException after player is found and before
      // time and total are looked up.
      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      // The same root object fills both the rootView and recorderLayout parameters.
      return new AudioRecorderLayoutBinding((RelativeLayout) rootView, button, current, limit,
          player, recorderLayout, time, total);
    }
    // For example, "com.jalmevio.surveys:id/total" when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
