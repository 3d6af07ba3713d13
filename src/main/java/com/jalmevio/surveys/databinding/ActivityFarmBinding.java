/*
 * Wraps the view tree of the activity_farm layout, holding typed final references to fourteen
 * child views plus the RelativeLayout root. Callers either let inflate build the tree from the
 * layout resource or hand an existing tree to bind, and both paths end in bind. bind looks up each
 * child by ID in a fixed order, then either builds the object or throws an exception naming the
 * first ID it could not find. Once built, the fields never change, and every reference points into
 * the same tree that getRoot returns.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityFarmBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateMapped;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final TextView farmSize;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CircleImageView image;

  @NonNull
  public final RelativeLayout imageLayout;

  /**
   * Only the container view is held; this class does not add, find or manage any fragment inside
   * it.
   */
  @NonNull
  public final FragmentContainerView mapMainMap;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout sizeLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so the only way to get an instance is through bind, which passes a constructor
   * argument only after a successful lookup.
   */
  private ActivityFarmBinding(@NonNull RelativeLayout rootView, @NonNull CardView cardView,
      @NonNull TextView date, @NonNull LinearLayout dateLayout, @NonNull TextView dateMapped,
      @NonNull LinearLayout details, @NonNull FloatingActionButton fab,
      @NonNull TextView farmSize, @NonNull RelativeLayout header, @NonNull CircleImageView image,
      @NonNull RelativeLayout imageLayout, @NonNull FragmentContainerView mapMainMap,
      @NonNull TextView name, @NonNull LinearLayout sizeLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.dateMapped = dateMapped;
    this.details = details;
    this.fab = fab;
    this.farmSize = farmSize;
    this.header = header;
    this.image = image;
    this.imageLayout = imageLayout;
    this.mapMainMap = mapMainMap;
    this.name = name;
    this.sizeLayout = sizeLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the root gets no layout parameters from a container and stays detached, so
   * the caller must attach getRoot itself, for example through setContentView.
   */
  @NonNull
  public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this call returns the layout's own root rather than the
    // parent; passing parent still gives the root layout parameters that suit that parent.
    View root = inflater.inflate(R.layout.activity_farm, parent, false);
    // Attaching by hand keeps bind working on the new root. parent must be non-null when
    // attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFarmBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step, so after a break it still names the first view
    // that was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skips the constructor and falls through
    // to the throw below; lookups after the failing one are never tried.
    missingId: {
      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.date_layout;
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_mapped;
      TextView dateMapped = rootView.findViewById(id);
      if (dateMapped == null) {
        break missingId;
      }

      id = R.id.details;
      LinearLayout details = rootView.findViewById(id);
      if (details == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = rootView.findViewById(id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.farm_size;
      TextView farmSize = rootView.findViewById(id);
      if (farmSize == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      CircleImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_layout;
      RelativeLayout imageLayout = rootView.findViewById(id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.size_layout;
      LinearLayout sizeLayout = rootView.findViewById(id);
      if (sizeLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the given root to be a RelativeLayout; any other view type throws
      // ClassCastException here even when every child was found.
      return new ActivityFarmBinding((RelativeLayout) rootView, cardView, date, dateLayout,
          dateMapped, details, fab, farmSize, header, image, imageLayout, mapMainMap, name,
          sizeLayout, toolbar);
    }
    // getResourceName turns the integer ID into its package:type/entry name. If the date view is
    // absent, id is still R.id.date and the message ends in id/date.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
