/*
 * Binds the views of modules_item, which has a RelativeLayout root, to typed, non-null fields. The
 * inflate overloads inflate that resource and pass its root to bind. bind finds click_layout,
 * logo_image, module_layout and module_name in that order. It either returns a complete instance
 * or throws a NullPointerException that names the first missing ID.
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
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ModulesItemBinding implements ViewBinding {
  /**
   * This is the root given to bind. getRoot returns it, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clickLayout;

  @NonNull
  public final CircleImageView logoImage;

  @NonNull
  public final LinearLayout moduleLayout;

  @NonNull
  public final TextView moduleName;

  private ModulesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clickLayout, @NonNull CircleImageView logoImage,
      @NonNull LinearLayout moduleLayout, @NonNull TextView moduleName) {
    this.rootView = rootView;
    this.clickLayout = clickLayout;
    this.logoImage = logoImage;
    this.moduleLayout = moduleLayout;
    this.moduleName = moduleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes are not resolved against any
   * container and the root is left detached.
   */
  @NonNull
  public static ModulesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root gets its layout params from parent, but it is attached only through addView. That
   * requires a non-null parent when attachToParent is true.
   */
  @NonNull
  public static ModulesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modules_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModulesItemBinding bind(@NonNull View rootView) {
    // Each step records its ID in id before searching. A null result breaks out with that ID still
    // in place, and the exception uses it.
    int id;
    missingId: {
      id = R.id.click_layout;
      RelativeLayout clickLayout = (RelativeLayout) rootView.findViewById(id);
      if (clickLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      // The view under logo_image must be a CircleImageView. Any other ImageView class under that
      // ID fails this cast with ClassCastException.
      CircleImageView logoImage = (CircleImageView) rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.module_layout;
      LinearLayout moduleLayout = (LinearLayout) rootView.findViewById(id);
      if (moduleLayout == null) {
        break missingId;
      }

      id = R.id.module_name;
      TextView moduleName = (TextView) rootView.findViewById(id);
      if (moduleName == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout. A different root class throws ClassCastException.
      return new ModulesItemBinding((RelativeLayout) rootView, clickLayout, logoImage, moduleLayout,
          moduleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
