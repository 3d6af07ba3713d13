/*
 * Binds the activity_org_selection_item layout to typed fields: an EasyFlipView from the
 * easyflipview library, a RelativeLayout named main and an organisation text. inflate creates the
 * tree and passes its root to bind. bind finds the three views by ID and returns an instance only
 * when all exist. Otherwise it throws, naming the first missing resource.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.wajahatkarim3.easyflipview.EasyFlipView;

public final class ActivityOrgSelectionItemBinding implements ViewBinding {
  /**
   * Top RelativeLayout returned by getRoot. It is distinct from main, which bind finds by ID
   * beneath it.
   */
  private final RelativeLayout rootView;

  public final EasyFlipView flipper;

  public final RelativeLayout main;

  public final TextView organisation;

  private ActivityOrgSelectionItemBinding(RelativeLayout rootView, EasyFlipView flipper,
      RelativeLayout main, TextView organisation) {
    this.rootView = rootView;
    this.flipper = flipper;
    this.main = main;
    this.organisation = organisation;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityOrgSelectionItemBinding inflate(LayoutInflater inflater) {
    // Without a parent, the inflated root stays detached and its layout parameters are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  public static ActivityOrgSelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only to guide layout parameters; attaching is done by the explicit
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_org_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityOrgSelectionItemBinding bind(View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id as the missing view's ID. The order is
    // flipper, main, organisation.
    missingId: {
      id = R.id.flipper;
      EasyFlipView flipper = rootView.findViewById(id);
      if (flipper == null) {
        break missingId;
      }

      id = R.id.main;
      RelativeLayout main = rootView.findViewById(id);
      if (main == null) {
        break missingId;
      }

      id = R.id.organisation;
      TextView organisation = rootView.findViewById(id);
      if (organisation == null) {
        break missingId;
      }

      return new ActivityOrgSelectionItemBinding((RelativeLayout) rootView, flipper, main,
          organisation);
    }
    // Turns the stored ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
