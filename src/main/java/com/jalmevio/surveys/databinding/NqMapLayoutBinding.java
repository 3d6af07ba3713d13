/*
 * Gives typed access to the views of the nq_map_layout resource, so callers need no lookups of
 * their own. Both inflate overloads build the view tree and pass its root to bind. bind finds
 * fourteen child views by ID in a fixed order, stops at the first one that is absent and throws an
 * exception naming it, and otherwise passes them all to the private constructor. The resulting
 * object never changes: getRoot returns the RelativeLayout that callers put on screen, and the
 * public fields reach the views inside it.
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
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqMapLayoutBinding implements ViewBinding {
  /**
   * The root of the tree, reachable only through getRoot; bind gets it by casting the view it was
   * handed, so it is the very object the caller passed in.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final ImageView manualMapping;

  @NonNull
  public final RelativeLayout manualMappingLayout;

  /**
   * This is a container that hosts a fragment rather than drawing content itself, so whatever
   * fragment it holds is reached through a FragmentManager, not through this binding.
   */
  @NonNull
  public final FragmentContainerView mapMainMap;

  @NonNull
  public final TextView satellites;

  @NonNull
  public final TextView screenSize;

  @NonNull
  public final ImageView startAutoMapping;

  @NonNull
  public final RelativeLayout startAutoMappingLayout;

  @NonNull
  public final ImageView stopAutoMapping;

  @NonNull
  public final RelativeLayout stopAutoMappingLayout;

  @NonNull
  public final LinearLayout top;

  @NonNull
  public final TextView tvAreaOfMaps;

  @NonNull
  public final ImageView undo;

  @NonNull
  public final RelativeLayout undoLayout;

  /**
   * Private, so every instance comes from bind, which only calls this once every argument has been
   * found non-null.
   */
  private NqMapLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView accuracy,
      @NonNull ImageView manualMapping, @NonNull RelativeLayout manualMappingLayout,
      @NonNull FragmentContainerView mapMainMap, @NonNull TextView satellites,
      @NonNull TextView screenSize, @NonNull ImageView startAutoMapping,
      @NonNull RelativeLayout startAutoMappingLayout, @NonNull ImageView stopAutoMapping,
      @NonNull RelativeLayout stopAutoMappingLayout, @NonNull LinearLayout top,
      @NonNull TextView tvAreaOfMaps, @NonNull ImageView undo,
      @NonNull RelativeLayout undoLayout) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.manualMapping = manualMapping;
    this.manualMappingLayout = manualMappingLayout;
    this.mapMainMap = mapMainMap;
    this.satellites = satellites;
    this.screenSize = screenSize;
    this.startAutoMapping = startAutoMapping;
    this.startAutoMappingLayout = startAutoMappingLayout;
    this.stopAutoMapping = stopAutoMapping;
    this.stopAutoMappingLayout = stopAutoMappingLayout;
    this.top = top;
    this.tvAreaOfMaps = tvAreaOfMaps;
    this.undo = undo;
    this.undoLayout = undoLayout;
  }

  /**
   * Satisfies ViewBinding while returning the narrower RelativeLayout type, so callers need no
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it.
   */
  @NonNull
  public static NqMapLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqMapLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to the
    // parent while still returning the inflated root; with true it would return parent instead,
    // and bind would search the wrong view.
    View root = inflater.inflate(R.layout.nq_map_layout, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqMapLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still identifies the view that
    // was missing.
    int id;
    // The return inside this block is reached only if all fourteen lookups succeed; the first null
    // result jumps past it to the throw. For example, if the layout lacks manual_mapping, accuracy
    // is found, id is left at R.id.manual_mapping, and the exception names that entry.
    missingId: {
      id = R.id.accuracy;
      // findViewById checks rootView and then its descendants; assigning the result to a TextView
      // local throws ClassCastException if a view of another class carries this ID.
      TextView accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.manual_mapping;
      ImageView manualMapping = rootView.findViewById(id);
      if (manualMapping == null) {
        break missingId;
      }

      id = R.id.manual_mapping_layout;
      RelativeLayout manualMappingLayout = rootView.findViewById(id);
      if (manualMappingLayout == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      id = R.id.satellites;
      TextView satellites = rootView.findViewById(id);
      if (satellites == null) {
        break missingId;
      }

      id = R.id.screen_size;
      TextView screenSize = rootView.findViewById(id);
      if (screenSize == null) {
        break missingId;
      }

      id = R.id.start_auto_mapping;
      ImageView startAutoMapping = rootView.findViewById(id);
      if (startAutoMapping == null) {
        break missingId;
      }

      id = R.id.start_auto_mapping_layout;
      RelativeLayout startAutoMappingLayout = rootView.findViewById(id);
      if (startAutoMappingLayout == null) {
        break missingId;
      }

      id = R.id.stop_auto_mapping;
      ImageView stopAutoMapping = rootView.findViewById(id);
      if (stopAutoMapping == null) {
        break missingId;
      }

      id = R.id.stop_auto_mapping_layout;
      RelativeLayout stopAutoMappingLayout = rootView.findViewById(id);
      if (stopAutoMappingLayout == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      id = R.id.tvAreaOfMaps;
      TextView tvAreaOfMaps = rootView.findViewById(id);
      if (tvAreaOfMaps == null) {
        break missingId;
      }

      id = R.id.undo;
      ImageView undo = rootView.findViewById(id);
      if (undo == null) {
        break missingId;
      }

      id = R.id.undo_layout;
      RelativeLayout undoLayout = rootView.findViewById(id);
      if (undoLayout == null) {
        break missingId;
      }

      // Requires the view passed to bind to be a RelativeLayout; any other type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new NqMapLayoutBinding((RelativeLayout) rootView, accuracy, manualMapping,
          manualMappingLayout, mapMainMap, satellites, screenSize, startAutoMapping,
          startAutoMappingLayout, stopAutoMapping, stopAutoMappingLayout, top, tvAreaOfMaps, undo,
          undoLayout);
    }
    // getResourceName gives the package:type/entry form, so the message pins down exactly which ID
    // was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that no longer matches these fields fails here, at binding time, instead of leaving
    // a null field to fail on first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
