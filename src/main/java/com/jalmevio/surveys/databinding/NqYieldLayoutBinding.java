/*
 * Binds the views of the nq_yield_layout resource: back and forward image buttons, bearing,
 * distance and yield texts, a compass image in its own container, two floating action buttons from
 * the com.github.clans.fab library, and a FragmentContainerView. bind resolves ten required IDs in
 * a fixed order and throws a NullPointerException naming the first absent one. screen_size is the
 * only lookup whose absence is tolerated, and in that case its field is left null.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class NqYieldLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final TextView bearing;

  @NonNull
  public final ImageView compassImg;

  @NonNull
  public final RelativeLayout compassLayout;

  @NonNull
  public final TextView distanceTo;

  @NonNull
  public final ImageButton forward;

  @NonNull
  public final FloatingActionButton getCuePoint;

  @NonNull
  public final FloatingActionButton getYield;

  /**
   * Only the container view is bound. Any fragment placed inside it is not reachable through this
   * binding.
   */
  @NonNull
  public final FragmentContainerView mapMainMap;

  /**
   * Null when the inflated layout has no R.id.screen_size view. Callers must check it before use.
   */
  @Nullable
  public final TextView screenSize;

  @NonNull
  public final TextView yield;

  /**
   * screenSize is the only parameter allowed to be null, and it is stored as is.
   */
  private NqYieldLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton back,
      @NonNull TextView bearing, @NonNull ImageView compassImg,
      @NonNull RelativeLayout compassLayout, @NonNull TextView distanceTo,
      @NonNull ImageButton forward, @NonNull FloatingActionButton getCuePoint,
      @NonNull FloatingActionButton getYield, @NonNull FragmentContainerView mapMainMap,
      @Nullable TextView screenSize, @NonNull TextView yield) {
    this.rootView = rootView;
    this.back = back;
    this.bearing = bearing;
    this.compassImg = compassImg;
    this.compassLayout = compassLayout;
    this.distanceTo = distanceTo;
    this.forward = forward;
    this.getCuePoint = getCuePoint;
    this.getYield = getYield;
    this.mapMainMap = mapMainMap;
    this.screenSize = screenSize;
    this.yield = yield;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NqYieldLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqYieldLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that inflate returns this layout's root, then added to parent only when
    // attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.nq_yield_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqYieldLayoutBinding bind(@NonNull View rootView) {
    // id tracks the current required lookup. The screen_size lookup does not set it, so a failure
    // reported later still names a required view.
    int id;
    missingId: {
      id = R.id.back;
      ImageButton back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.bearing;
      TextView bearing = rootView.findViewById(R.id.bearing);
      if (bearing == null) {
        break missingId;
      }

      id = R.id.compass_img;
      ImageView compassImg = rootView.findViewById(R.id.compass_img);
      if (compassImg == null) {
        break missingId;
      }

      id = R.id.compass_layout;
      RelativeLayout compassLayout = rootView.findViewById(R.id.compass_layout);
      if (compassLayout == null) {
        break missingId;
      }

      id = R.id.distance_to;
      TextView distanceTo = rootView.findViewById(R.id.distance_to);
      if (distanceTo == null) {
        break missingId;
      }

      id = R.id.forward;
      ImageButton forward = rootView.findViewById(R.id.forward);
      if (forward == null) {
        break missingId;
      }

      id = R.id.get_cue_point;
      FloatingActionButton getCuePoint = rootView.findViewById(R.id.get_cue_point);
      if (getCuePoint == null) {
        break missingId;
      }

      id = R.id.get_yield;
      FloatingActionButton getYield = rootView.findViewById(R.id.get_yield);
      if (getYield == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = rootView.findViewById(R.id.mapMainMap);
      if (mapMainMap == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants
      TextView screenSize = rootView.findViewById(R.id.screen_size);

      // If every view except yield exists, this is the check that fails and id equals R.id.yield.
      // The message then names yield, even if screen_size is also missing.
      id = R.id.yield;
      TextView yield = rootView.findViewById(R.id.yield);
      if (yield == null) {
        break missingId;
      }

      // Cast only after all required lookups pass. A non-RelativeLayout root fails here with
      // ClassCastException.
      return new NqYieldLayoutBinding((RelativeLayout) rootView, back, bearing, compassImg,
          compassLayout, distanceTo, forward, getCuePoint, getYield, mapMainMap, screenSize, yield);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
