/*
 * Gives typed, non-null access to the views of the map_places_layout resource. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or hands
 * an already inflated root straight to bind. bind looks up each required view by ID under that
 * root and passes them all to the private constructor, so every instance holds every view. If any
 * view is missing, bind throws a NullPointerException that names the missing resource ID, and no
 * instance is returned.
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
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class MapPlacesLayoutBinding implements ViewBinding {
  /**
   * This is the view that bind was given. getRoot returns it, and in this layout it is the same
   * object as rootLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dashGap;

  @NonNull
  public final FloatingActionButton info;

  @NonNull
  public final CardView keyLayout;

  @NonNull
  public final FragmentContainerView mapMainMap;

  @NonNull
  public final ImageView myLocImg;

  @NonNull
  public final TextView myLocTxt;

  @NonNull
  public final FloatingActionButton myLocation;

  /**
   * This field is not looked up by ID. bind takes it from the root itself, so it can never be
   * missing and it is always the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView toRevisitImg;

  @NonNull
  public final TextView toRevisitTxt;

  @NonNull
  public final ImageView toVisitImg;

  @NonNull
  public final TextView toVisitTxt;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTxt;

  @NonNull
  public final ImageView visitedImg;

  @NonNull
  public final TextView visitedTxt;

  /**
   * The constructor is private, so instances come only from bind, and only after every lookup has
   * returned non-null. The constructor stores the fields and runs no checks of its own.
   */
  private MapPlacesLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView dashGap,
      @NonNull FloatingActionButton info, @NonNull CardView keyLayout,
      @NonNull FragmentContainerView mapMainMap, @NonNull ImageView myLocImg,
      @NonNull TextView myLocTxt, @NonNull FloatingActionButton myLocation,
      @NonNull RelativeLayout rootLayout, @NonNull TextView title, @NonNull ImageView toRevisitImg,
      @NonNull TextView toRevisitTxt, @NonNull ImageView toVisitImg, @NonNull TextView toVisitTxt,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTxt, @NonNull ImageView visitedImg,
      @NonNull TextView visitedTxt) {
    this.rootView = rootView;
    this.dashGap = dashGap;
    this.info = info;
    this.keyLayout = keyLayout;
    this.mapMainMap = mapMainMap;
    this.myLocImg = myLocImg;
    this.myLocTxt = myLocTxt;
    this.myLocation = myLocation;
    this.rootLayout = rootLayout;
    this.title = title;
    this.toRevisitImg = toRevisitImg;
    this.toRevisitTxt = toRevisitTxt;
    this.toVisitImg = toVisitImg;
    this.toVisitTxt = toVisitTxt;
    this.toolbar = toolbar;
    this.toolbarTxt = toolbarTxt;
    this.visitedImg = visitedImg;
    this.visitedTxt = visitedTxt;
  }

  /**
   * Returns the view that bind was given. It is typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to resolve against.
   * The returned root is not attached to anything.
   */
  @NonNull
  public static MapPlacesLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent so that the root gets layout params built for that parent. It always
   * passes false to the inflater and then attaches the root itself with addView, so the method
   * returns the layout root and not the parent. If attachToParent is true, parent must be
   * non-null, because addView is called on it.
   */
  @NonNull
  public static MapPlacesLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_places_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the views in a fixed order. Each step stores the resource ID in id before it
   * searches, so a null result breaks out of the labelled block with id still naming the view that
   * was not found. For example, if key_layout is absent, dash_gap and info are found first, id is
   * left as R.id.key_layout, and the exception message ends with that view's resource name.
   */
  @NonNull
  public static MapPlacesLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dash_gap;
      // findViewById also searches the root's descendants. If a view with this ID is not a
      // TextView, the cast throws ClassCastException instead of the missing-view exception.
      TextView dashGap = (TextView) rootView.findViewById(id);
      if (dashGap == null) {
        break missingId;
      }

      id = R.id.info;
      FloatingActionButton info = (FloatingActionButton) rootView.findViewById(id);
      if (info == null) {
        break missingId;
      }

      id = R.id.key_layout;
      CardView keyLayout = (CardView) rootView.findViewById(id);
      if (keyLayout == null) {
        break missingId;
      }

      id = R.id.mapMainMap;
      FragmentContainerView mapMainMap = (FragmentContainerView) rootView.findViewById(id);
      if (mapMainMap == null) {
        break missingId;
      }

      id = R.id.my_loc_img;
      ImageView myLocImg = (ImageView) rootView.findViewById(id);
      if (myLocImg == null) {
        break missingId;
      }

      id = R.id.my_loc_txt;
      TextView myLocTxt = (TextView) rootView.findViewById(id);
      if (myLocTxt == null) {
        break missingId;
      }

      id = R.id.my_location;
      FloatingActionButton myLocation = (FloatingActionButton) rootView.findViewById(id);
      if (myLocation == null) {
        break missingId;
      }

      // Casts the root itself and skips the null check. If the root is not a RelativeLayout, this
      // throws ClassCastException before title and the later lookups run.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.to_revisit_img;
      ImageView toRevisitImg = (ImageView) rootView.findViewById(id);
      if (toRevisitImg == null) {
        break missingId;
      }

      id = R.id.to_revisit_txt;
      TextView toRevisitTxt = (TextView) rootView.findViewById(id);
      if (toRevisitTxt == null) {
        break missingId;
      }

      id = R.id.to_visit_img;
      ImageView toVisitImg = (ImageView) rootView.findViewById(id);
      if (toVisitImg == null) {
        break missingId;
      }

      id = R.id.to_visit_txt;
      TextView toVisitTxt = (TextView) rootView.findViewById(id);
      if (toVisitTxt == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_txt;
      TextView toolbarTxt = (TextView) rootView.findViewById(id);
      if (toolbarTxt == null) {
        break missingId;
      }

      id = R.id.visited_img;
      ImageView visitedImg = (ImageView) rootView.findViewById(id);
      if (visitedImg == null) {
        break missingId;
      }

      id = R.id.visited_txt;
      TextView visitedTxt = (TextView) rootView.findViewById(id);
      if (visitedTxt == null) {
        break missingId;
      }

      // The root is cast a second time here for the private field, so rootView and rootLayout
      // refer to one object.
      return new MapPlacesLayoutBinding((RelativeLayout) rootView, dashGap, info, keyLayout,
          mapMainMap, myLocImg, myLocTxt, myLocation, rootLayout, title, toRevisitImg, toRevisitTxt,
          toVisitImg, toVisitTxt, toolbar, toolbarTxt, visitedImg, visitedTxt);
    }
    // Reached only through a break. getResourceName turns the int ID into its full
    // package:type/entry name for the message, and it throws Resources.NotFoundException if the ID
    // has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
