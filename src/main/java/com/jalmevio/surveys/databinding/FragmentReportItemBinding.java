/*
 * Binds the report row layout to typed fields: a bullet image and three text views holding the
 * farmers-visited value, a date and a label. inflate builds the tree from
 * R.layout.fragment_report_item and hands its root to bind. bind checks the four required ids in
 * order and returns a holder whose fields are fixed for its lifetime, or throws with the name of
 * the first id that is missing.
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

public final class FragmentReportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null after construction, because bind calls the constructor only once every lookup has
   * succeeded. The same holds for the other three view fields.
   */
  @NonNull
  public final TextView totalNoOfFarmersVisited;

  @NonNull
  public final ImageView totalNoOfFarmersVisitedBullet;

  @NonNull
  public final TextView totalNoOfFarmersVisitedDate;

  @NonNull
  public final TextView totalNoOfFarmersVisitedLabel;

  private FragmentReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView totalNoOfFarmersVisited, @NonNull ImageView totalNoOfFarmersVisitedBullet,
      @NonNull TextView totalNoOfFarmersVisitedDate,
      @NonNull TextView totalNoOfFarmersVisitedLabel) {
    this.rootView = rootView;
    this.totalNoOfFarmersVisited = totalNoOfFarmersVisited;
    this.totalNoOfFarmersVisitedBullet = totalNoOfFarmersVisitedBullet;
    this.totalNoOfFarmersVisitedDate = totalNoOfFarmersVisitedDate;
    this.totalNoOfFarmersVisitedLabel = totalNoOfFarmersVisitedLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so the row is created detached and
    // without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the row's RelativeLayout root rather than the
    // parent, which bind needs. Attaching happens separately, and that step requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in declaration order, and id always holds the id being tried. If both the date
    // and the label are absent, only the date is reported, because the block exits at the first
    // null.
    missingId: {
      id = R.id.total_no_of_farmers_visited;
      TextView totalNoOfFarmersVisited = rootView.findViewById(id);
      if (totalNoOfFarmersVisited == null) {
        break missingId;
      }

      id = R.id.total_no_of_farmers_visited_bullet;
      ImageView totalNoOfFarmersVisitedBullet = rootView.findViewById(id);
      if (totalNoOfFarmersVisitedBullet == null) {
        break missingId;
      }

      id = R.id.total_no_of_farmers_visited_date;
      TextView totalNoOfFarmersVisitedDate = rootView.findViewById(id);
      if (totalNoOfFarmersVisitedDate == null) {
        break missingId;
      }

      id = R.id.total_no_of_farmers_visited_label;
      TextView totalNoOfFarmersVisitedLabel = rootView.findViewById(id);
      if (totalNoOfFarmersVisitedLabel == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout root has that type, and a different root
      // makes bind throw ClassCastException.
      return new FragmentReportItemBinding((RelativeLayout) rootView, totalNoOfFarmersVisited,
          totalNoOfFarmersVisitedBullet, totalNoOfFarmersVisitedDate,
          totalNoOfFarmersVisitedLabel);
    }
    // Reached only through a break, so id is always one of the four required ids here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
