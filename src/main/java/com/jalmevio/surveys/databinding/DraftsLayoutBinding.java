/*
 * Gives typed access to the drafts screen from R.layout.drafts_layout. The screen has a toolbar
 * with a title, a header and a count header holding the draft count text, a list with a content
 * text, and an empty-state container with its own image and text. inflate creates the tree and
 * hands it to bind. bind looks up all ten child views by id in a fixed order and builds the
 * instance only when every one is found. The class keeps no state other than these final
 * references and the root.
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
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DraftsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RelativeLayout countHeader;

  @NonNull
  public final TextView draftsCount;

  @NonNull
  public final ImageView emptyImg;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ListView list;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private DraftsLayoutBinding(@NonNull RelativeLayout rootView, @NonNull TextView content,
      @NonNull RelativeLayout countHeader, @NonNull TextView draftsCount,
      @NonNull ImageView emptyImg, @NonNull TextView emptyTxt, @NonNull RelativeLayout emptyView,
      @NonNull RelativeLayout header, @NonNull ListView list, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.countHeader = countHeader;
    this.draftsCount = draftsCount;
    this.emptyImg = emptyImg;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.header = header;
    this.list = list;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets proper layout parameters; attaching is done
    // separately below so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.drafts_layout, parent, false);
    // attachToParent set to true with a null parent fails at addView, so callers that attach must
    // pass a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftsLayoutBinding bind(@NonNull View rootView) {
    // The lookups run in field order, and id is overwritten before each one. If both empty_img and
    // list were missing, the loop would stop at empty_img, and only that name would appear in the
    // exception.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count_header;
      RelativeLayout countHeader = rootView.findViewById(id);
      if (countHeader == null) {
        break missingId;
      }

      id = R.id.drafts_count;
      TextView draftsCount = rootView.findViewById(id);
      if (draftsCount == null) {
        break missingId;
      }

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

      id = R.id.header;
      RelativeLayout header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This expects the androidx.appcompat Toolbar class; a view with this id of another type
      // causes a ClassCastException on assignment rather than the missing-view error.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView assumes the layout's top element is a RelativeLayout; getRoot returns it
      // with that type.
      return new DraftsLayoutBinding((RelativeLayout) rootView, content, countHeader, draftsCount,
          emptyImg, emptyTxt, emptyView, header, list, title, toolbar);
    }
    // This is reached only through a break, so id is the first required view that was not found in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
