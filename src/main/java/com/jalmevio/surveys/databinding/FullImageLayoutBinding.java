/*
 * Binds a full-image layout to typed fields for an image view, a title and a toolbar, plus a top
 * container that may be absent. inflate builds R.layout.full_image_layout and passes the root to
 * bind. bind requires three ids and throws naming the first one missing; the top view is read
 * without that check, so the binding still succeeds when it is absent.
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
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class FullImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The only nullable field here. It is null whenever the inflated layout has no view with id top,
   * so callers must check it before use.
   */
  @Nullable
  public final RelativeLayout top;

  private FullImageLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView image,
      @NonNull TextView title, @NonNull Toolbar toolbar, @Nullable RelativeLayout top) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment: the caller adds the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the full_image_layout root that bind casts.
    // Attaching is done afterward and needs a non-null parent.
    View root = inflater.inflate(R.layout.full_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullImageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The order of checks is image, title, toolbar, and the first null ends the block with id set
    // to that view's id.
    missingId: {
      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      RelativeLayout top = rootView.findViewById(R.id.top);

      // The top lookup leaves id untouched, so a missing top can never reach the exception path
      // below.
      return new FullImageLayoutBinding((RelativeLayout) rootView, image, title, toolbar, top);
    }
    // Only required ids can reach this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
