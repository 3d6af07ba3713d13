/*
 * Gives typed references to the side-drawer layout: a RelativeLayout root with two ImageViews, a
 * LinearLayout and a TextView. inflate creates the tree and passes it to bind. bind resolves the
 * four views in the order new_not_chip, not_bell, secondary, version_text and builds the holder
 * only if all are present; otherwise it throws naming the first absent id. Fields are final, so a
 * binding keeps referring to the same view objects.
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
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * Use the static factory methods to create instances of this class.
 **/
public final class CustomSideDrawerViewBinding implements ViewBinding {

  /**
   * Root of the layout, returned by getRoot. It is not one of the four looked-up views.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newNotChip;

  @NonNull
  public final ImageView notBell;

  @NonNull
  public final LinearLayout secondary;

  @NonNull
  public final TextView versionText;

  /**
   * Private; each argument has already been checked for null in bind.
   */
  private CustomSideDrawerViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newNotChip, @NonNull ImageView notBell, @NonNull LinearLayout secondary,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.newNotChip = newNotChip;
    this.notBell = notBell;
    this.secondary = secondary;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomSideDrawerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomSideDrawerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the root's layout parameters be resolved. The view
    // is then added below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_side_drawer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomSideDrawerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup searches the whole subtree under rootView, so the order of the checks, not the
      // view hierarchy, decides which missing id is reported first.
      ImageView newNotChip = rootView.findViewById(R.id.new_not_chip);
      if (newNotChip == null) {
        id = R.id.new_not_chip;
        break missingId;
      }

      ImageView notBell = rootView.findViewById(R.id.not_bell);
      if (notBell == null) {
        id = R.id.not_bell;
        break missingId;
      }

      LinearLayout secondary = rootView.findViewById(R.id.secondary);
      if (secondary == null) {
        id = R.id.secondary;
        break missingId;
      }

      // Checked last: if it is missing while an earlier view is also missing, the earlier id is
      // the one reported.
      TextView versionText = rootView.findViewById(R.id.version_text);
      if (versionText == null) {
        id = R.id.version_text;
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new CustomSideDrawerViewBinding((RelativeLayout) rootView, newNotChip, notBell,
          secondary, versionText);
    }
    // Example: if only not_bell is absent, id holds R.id.not_bell and the message ends with
    // id/not_bell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
