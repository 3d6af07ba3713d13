/*
 * Gives typed access to the views of the nq_pdf_layout resource through final fields. A caller
 * gets an instance either from one of the two inflate overloads, which both end in bind, or by
 * passing an already inflated root straight to bind. bind finds each required id in a fixed order
 * and wraps the two included sections in NavigationBinding and
 * LayoutSurveyBottomNavigationBinding. Only after every lookup succeeds does it call the private
 * constructor, so no field of an instance is ever null. The root must be a RelativeLayout, because
 * bind casts it to one.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

/**
 * Instances never change after construction, and the private constructor is reached only from
 * bind.
 */
public final class NqPdfLayoutBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which is the method the ViewBinding interface requires.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUploadFile;

  @NonNull
  public final LinearLayout controlsContainer;

  @NonNull
  public final RelativeLayout fileControls;

  @NonNull
  public final TextView fileNameText;

  @NonNull
  public final ImageView imgIcon;

  /**
   * Holds a nested binding rather than a raw view. bind passes the view found under
   * R.id.navigation to NavigationBinding.bind and stores the result; navigationNew is filled the
   * same way.
   */
  @NonNull
  public final NavigationBinding navigation;

  @NonNull
  public final LayoutSurveyBottomNavigationBinding navigationNew;

  @NonNull
  public final TextView removeFile;

  @NonNull
  public final TextView uploadedFile;

  private NqPdfLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button btnUploadFile,
      @NonNull LinearLayout controlsContainer, @NonNull RelativeLayout fileControls,
      @NonNull TextView fileNameText, @NonNull ImageView imgIcon, @NonNull NavigationBinding navigation,
      @NonNull LayoutSurveyBottomNavigationBinding navigationNew, @NonNull TextView removeFile,
      @NonNull TextView uploadedFile) {
    this.rootView = rootView;
    this.btnUploadFile = btnUploadFile;
    this.controlsContainer = controlsContainer;
    this.fileControls = fileControls;
    this.fileNameText = fileNameText;
    this.imgIcon = imgIcon;
    this.navigation = navigation;
    this.navigationNew = navigationNew;
    this.removeFile = removeFile;
    this.uploadedFile = uploadedFile;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, typed as RelativeLayout rather than the plain
    // View that ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static NqPdfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is not
    // added anywhere, so the caller has to place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NqPdfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout parameters for the root. Attach is
    // always false here so that inflate returns the layout's own root; with true it would return
    // the parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.nq_pdf_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NqPdfLayoutBinding bind(@NonNull View rootView) {
    // Always holds the id of the most recent lookup, so after an early exit it names the view that
    // was not found.
    int id;
    // A break from this labeled block skips the constructor and falls through to the exception.
    // Lookups stop at the first absent view, so only that one is reported.
    missingId: {
      id = R.id.btn_upload_file;
      Button btnUploadFile = rootView.findViewById(id);
      if (btnUploadFile == null) {
        break missingId;
      }

      id = R.id.controls_container;
      LinearLayout controlsContainer = rootView.findViewById(id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.file_controls;
      RelativeLayout fileControls = rootView.findViewById(id);
      if (fileControls == null) {
        break missingId;
      }

      id = R.id.file_name_text;
      TextView fileNameText = rootView.findViewById(id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.img_icon;
      ImageView imgIcon = rootView.findViewById(id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.navigation;
      View navigation = rootView.findViewById(id);
      if (navigation == null) {
        break missingId;
      }
      // Runs only after the null check above, so NavigationBinding.bind never receives null.
      NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

      id = R.id.navigation_new;
      View navigationNew = rootView.findViewById(id);
      if (navigationNew == null) {
        break missingId;
      }
      LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

      id = R.id.remove_file;
      TextView removeFile = rootView.findViewById(id);
      if (removeFile == null) {
        break missingId;
      }

      id = R.id.uploaded_file;
      TextView uploadedFile = rootView.findViewById(id);
      if (uploadedFile == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every child id
      // was found.
      return new NqPdfLayoutBinding((RelativeLayout) rootView, btnUploadFile, controlsContainer,
          fileControls, fileNameText, imgIcon, binding_navigation, binding_navigationNew,
          removeFile, uploadedFile);
    }
    // Example: if no view with R.id.img_icon exists, the four earlier lookups succeed and id still
    // holds R.id.img_icon. getResourceName then yields a name of the form package:id/img_icon,
    // which ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
