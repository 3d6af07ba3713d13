/*
 * Gives typed access to the views of the nq_map_list_layout resource. It uses most of the same
 * view IDs as the map layout binding, but has a header TextView and a ListView where that one has
 * a fragment container. The inflate overloads create the tree and hand its root to bind. bind
 * looks up fifteen views in a set order, throws on the first one missing with that resource's
 * name, and otherwise builds an object that never changes. getRoot supplies the RelativeLayout to
 * display, and the public fields address its children.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqMapListLayoutBinding implements ViewBinding {
  /**
   * Private root that getRoot returns; it is the same view that bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView accuracy;

  @NonNull
  public final TextView header;

  /**
   * The binding only locates this ListView; it sets no adapter, so the list shows nothing until
   * the caller sets one.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ImageView manualMapping;

  @NonNull
  public final RelativeLayout manualMappingLayout;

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
   * Reachable only from bind, so every field holds a view that was found under its ID.
   */
  private NqMapListLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView accuracy,
      @NonNull TextView header, @NonNull ListView list, @NonNull ImageView manualMapping,
      @NonNull RelativeLayout manualMappingLayout, @NonNull TextView satellites,
      @NonNull TextView screenSize, @NonNull ImageView startAutoMapping,
      @NonNull RelativeLayout startAutoMappingLayout, @NonNull ImageView stopAutoMapping,
      @NonNull RelativeLayout stopAutoMappingLayout, @NonNull LinearLayout top,
      @NonNull TextView tvAreaOfMaps, @NonNull ImageView undo,
      @NonNull RelativeLayout undoLayout) {
    this.rootView = rootView;
    this.accuracy = accuracy;
    this.header = header;
    this.list = list;
    this.manualMapping = manualMapping;
    this.manualMappingLayout = manualMappingLayout;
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
   * Returns the narrower RelativeLayout type, which the ViewBinding interface allows, so callers
   * avoid a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the returned root has no container layout params and is attached nowhere
   * until the caller adds it.
   */
  @NonNull
  public static NqMapListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqMapListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, because with true the inflater returns
    // the parent rather than the new root; the parent is still used to build matching layout
    // params.
    View root = inflater.inflate(R.layout.nq_map_list_layout, parent, false);
    // A true attachToParent with a null parent reaches addView on null, so callers that attach
    // must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqMapListLayoutBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the code after the labelled block can report which one
    // was missing.
    int id;
    // Lookups run from accuracy to undo_layout, and the first null result breaks out; only when
    // all fifteen views are found does the return inside run. If, say, list is absent, accuracy
    // and header are found, id stays R.id.list, and the exception names it.
    missingId: {
      id = R.id.accuracy;
      TextView accuracy = rootView.findViewById(id);
      if (accuracy == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      // The typed assignment throws ClassCastException if the view under this ID is not a
      // ListView.
      ListView list = rootView.findViewById(id);
      if (list == null) {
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

      // The cast assumes the view given to bind is a RelativeLayout; anything else throws
      // ClassCastException only after all the lookups have passed.
      return new NqMapListLayoutBinding((RelativeLayout) rootView, accuracy, header, list,
          manualMapping, manualMappingLayout, satellites, screenSize, startAutoMapping,
          startAutoMappingLayout, stopAutoMapping, stopAutoMappingLayout, top, tvAreaOfMaps, undo,
          undoLayout);
    }
    // getResourceName turns the numeric ID back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown at binding time, so a mismatch between this class and the layout
    // shows up at once instead of as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
