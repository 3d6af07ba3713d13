/*
 * Binds the categories view from R.layout.fragment_categories: a list of items plus an empty-state
 * container with an image and text. The root RelativeLayout also serves as the swipeContainer
 * field. inflate creates the tree and calls bind. bind finds the four child views by id in a fixed
 * order and returns the binding only when all of them exist.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class FragmentCategoriesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ListView lvSurveyListMain;

  @NonNull
  public final RelativeLayout swipeContainer;

  private FragmentCategoriesBinding(@NonNull RelativeLayout rootView, @NonNull ImageView emptyImg,
      @NonNull TextView emptyTxt, @NonNull RelativeLayout emptyView,
      @NonNull ListView lvSurveyListMain, @NonNull RelativeLayout swipeContainer) {
    this.rootView = rootView;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.lvSurveyListMain = lvSurveyListMain;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets a fragment return the root itself from its view creation; passing
    // the container still gives the root correct layout parameters.
    View root = inflater.inflate(R.layout.fragment_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCategoriesBinding bind(@NonNull View rootView) {
    // id always refers to the most recent lookup, so the error path names the view that ended the
    // block.
    int id;
    missingId: {
      id = R.id.empty_img;
      ImageView emptyImg = rootView.findViewById(id);
      if (emptyImg == null) {
        break missingId;
      }

      id = R.id.empty_txt;
      TextView emptyTxt = rootView.findViewById(id);
      if (emptyTxt == null) {
        break missingId;
      }

      id = R.id.empty_view;
      RelativeLayout emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.lvSurvey_listMain;
      ListView lvSurveyListMain = rootView.findViewById(id);
      if (lvSurveyListMain == null) {
        break missingId;
      }

      // Despite its name, swipeContainer is typed here as the RelativeLayout root, so no
      // swipe-specific methods are available through it.
      RelativeLayout swipeContainer = (RelativeLayout) rootView;

      // The root is passed twice, as rootView and as swipeContainer, so both fields hold the same
      // view.
      return new FragmentCategoriesBinding((RelativeLayout) rootView, emptyImg, emptyTxt, emptyView,
          lvSurveyListMain, swipeContainer);
    }
    // Only empty_img, empty_txt, empty_view or lvSurvey_listMain can be named here, whichever is
    // found missing first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
