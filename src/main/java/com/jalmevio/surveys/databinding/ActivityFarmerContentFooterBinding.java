/*
 * Binds the activity_farmer_content_footer layout: a LinearLayout root that holds a Spinner and
 * two TextView and RelativeLayout pairs, with IDs create_farm, create_farm_layout, view_farm and
 * view_farm_layout. inflate turns the layout resource into views and passes the root to bind. bind
 * resolves the five IDs in declaration order and throws a NullPointerException naming the first
 * one not found. The instance only stores references; it sets no listeners, adapter or text on any
 * view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityFarmerContentFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createFarm;

  @NonNull
  public final RelativeLayout createFarmLayout;

  /**
   * Bound without an adapter or a selection listener, so it offers no choices until a caller sets
   * an adapter.
   */
  @NonNull
  public final Spinner spinner;

  @NonNull
  public final TextView viewFarm;

  @NonNull
  public final RelativeLayout viewFarmLayout;

  private ActivityFarmerContentFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createFarm, @NonNull RelativeLayout createFarmLayout,
      @NonNull Spinner spinner, @NonNull TextView viewFarm,
      @NonNull RelativeLayout viewFarmLayout) {
    this.rootView = rootView;
    this.createFarm = createFarm;
    this.createFarmLayout = createFarmLayout;
    this.spinner = spinner;
    this.viewFarm = viewFarm;
    this.viewFarmLayout = viewFarmLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFarmerContentFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout parameters from a parent,
    // and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmerContentFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_farmer_content_footer, parent, false);
    // Needs a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmerContentFooterBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order the fields are declared, so a footer lacking both spinner and
    // view_farm reports spinner.
    missingId: {
      id = R.id.create_farm;
      TextView createFarm = rootView.findViewById(id);
      if (createFarm == null) {
        break missingId;
      }

      id = R.id.create_farm_layout;
      RelativeLayout createFarmLayout = rootView.findViewById(id);
      if (createFarmLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.view_farm;
      TextView viewFarm = rootView.findViewById(id);
      if (viewFarm == null) {
        break missingId;
      }

      id = R.id.view_farm_layout;
      RelativeLayout viewFarmLayout = rootView.findViewById(id);
      if (viewFarmLayout == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a RelativeLayout root throws ClassCastException.
      return new ActivityFarmerContentFooterBinding((LinearLayout) rootView, createFarm,
          createFarmLayout, spinner, viewFarm, viewFarmLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
