/*
 * Inflates or wraps the repeat_table_dialog_layout view tree, whose root is a RelativeLayout, and
 * resolves seven views: two LinearLayouts, two ImageViews and three TextViews. The inflate
 * overloads pass the inflated root to bind. bind checks each lookup in order and either builds the
 * binding or throws, naming the first id it could not find. getRoot returns the RelativeLayout
 * root.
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

public final class RepeatTableDialogLayoutBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so bind requires the tree's top view to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and the six fields after it are set only after bind's null checks pass, so each is
   * non-null in a constructed binding.
   */
  @NonNull
  public final LinearLayout forwardLayout;

  @NonNull
  public final ImageView forwardTableImg;

  @NonNull
  public final TextView forwardTableMsg;

  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final ImageView repeatTableImg;

  @NonNull
  public final TextView repeatTableMsg;

  @NonNull
  public final TextView screen;

  private RepeatTableDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout forwardLayout, @NonNull ImageView forwardTableImg,
      @NonNull TextView forwardTableMsg, @NonNull LinearLayout repeatLayout,
      @NonNull ImageView repeatTableImg, @NonNull TextView repeatTableMsg,
      @NonNull TextView screen) {
    this.rootView = rootView;
    this.forwardLayout = forwardLayout;
    this.forwardTableImg = forwardTableImg;
    this.forwardTableMsg = forwardTableMsg;
    this.repeatLayout = repeatLayout;
    this.repeatTableImg = repeatTableImg;
    this.repeatTableMsg = repeatTableMsg;
    this.screen = screen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepeatTableDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is detached and its layout_ attributes stay unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepeatTableDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; a true attachToParent requires a non-null parent
    // for the addView call.
    View root = inflater.inflate(R.layout.repeat_table_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepeatTableDialogLayoutBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing lookup's id survives the break.
    int id;
    missingId: {
      id = R.id.forward_layout;
      LinearLayout forwardLayout = rootView.findViewById(id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.forward_table_img;
      ImageView forwardTableImg = rootView.findViewById(id);
      if (forwardTableImg == null) {
        break missingId;
      }

      id = R.id.forward_table_msg;
      TextView forwardTableMsg = rootView.findViewById(id);
      if (forwardTableMsg == null) {
        break missingId;
      }

      id = R.id.repeat_layout;
      LinearLayout repeatLayout = rootView.findViewById(id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.repeat_table_img;
      ImageView repeatTableImg = rootView.findViewById(id);
      if (repeatTableImg == null) {
        break missingId;
      }

      id = R.id.repeat_table_msg;
      TextView repeatTableMsg = rootView.findViewById(id);
      if (repeatTableMsg == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new RepeatTableDialogLayoutBinding((RelativeLayout) rootView, forwardLayout,
          forwardTableImg, forwardTableMsg, repeatLayout, repeatTableImg, repeatTableMsg, screen);
    }
    // For example, if forward_layout, forward_table_img and forward_table_msg are present but
    // repeat_layout is absent, id is R.id.repeat_layout and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
