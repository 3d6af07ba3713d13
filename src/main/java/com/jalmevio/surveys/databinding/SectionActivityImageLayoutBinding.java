/*
 * Binds section_activity_image_layout, giving typed access to its eleven child views: image and
 * icon views, a delete image button, a crop container, a pick-image action button, several texts,
 * the toolbar and the top container. inflate builds the tree and calls bind, which looks up each
 * child by ID in turn and throws naming the first one absent; only a fully resolved set reaches
 * the constructor.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class SectionActivityImageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cropImageLayout;

  @NonNull
  public final ImageButton deleteImage;

  @NonNull
  public final TextView done;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FloatingActionButton pickImage;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView screen;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  private SectionActivityImageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cropImageLayout, @NonNull ImageButton deleteImage,
      @NonNull TextView done, @NonNull ImageView icon, @NonNull ImageView image,
      @NonNull FloatingActionButton pickImage, @NonNull TextView question,
      @NonNull TextView questionNumber, @NonNull TextView screen, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.cropImageLayout = cropImageLayout;
    this.deleteImage = deleteImage;
    this.done = done;
    this.icon = icon;
    this.image = image;
    this.pickImage = pickImage;
    this.question = question;
    this.questionNumber = questionNumber;
    this.screen = screen;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityImageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityImageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because attach is false; parent still shapes
    // layout params, and must be non-null if attachToParent is true since addView is called on it.
    View root = inflater.inflate(R.layout.section_activity_image_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityImageLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Eleven lookups share one error exit: each null result breaks out of this labeled block with
    // id still set to the ID just tried.
    missingId: {
      id = R.id.crop_image_layout;
      RelativeLayout cropImageLayout = rootView.findViewById(id);
      if (cropImageLayout == null) {
        break missingId;
      }

      id = R.id.delete_image;
      ImageButton deleteImage = rootView.findViewById(id);
      if (deleteImage == null) {
        break missingId;
      }

      // IDs such as done, question, toolbar and top also appear in sibling layouts, but
      // findViewById searches only this root and its descendants, so matches come from this
      // layout.
      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.pick_image;
      FloatingActionButton pickImage = rootView.findViewById(id);
      if (pickImage == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.screen;
      TextView screen = rootView.findViewById(id);
      if (screen == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top;
      RelativeLayout top = rootView.findViewById(id);
      if (top == null) {
        break missingId;
      }

      // All eleven children are non-null here; the root cast to RelativeLayout can still throw
      // ClassCastException if the layout's root is another type.
      return new SectionActivityImageLayoutBinding((RelativeLayout) rootView, cropImageLayout,
          deleteImage, done, icon, image, pickImage, question, questionNumber, screen, toolbar, top);
    }
    // getResourceName yields the full package:type/entry name; for example, a layout having
    // crop_image_layout but lacking delete_image reports delete_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
