/*
 * Binds the laguages_list_item layout, exposing two CircleImageView views and a title TextView
 * under a RelativeLayout root. inflate builds the tree, and bind resolves check, locale_flag and
 * title in that order. It throws on the first missing id, before any holder exists.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class LaguagesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both image fields are CircleImageView, and bind tells them apart only by id, R.id.check versus
   * R.id.locale_flag.
   */
  @NonNull
  public final CircleImageView check;

  @NonNull
  public final CircleImageView localeFlag;

  @NonNull
  public final TextView title;

  private LaguagesListItemBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView check,
      @NonNull CircleImageView localeFlag, @NonNull TextView title) {
    this.rootView = rootView;
    this.check = check;
    this.localeFlag = localeFlag;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LaguagesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LaguagesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater takes layout parameters from it, while attachment is
    // left to the explicit addView below.
    View root = inflater.inflate(R.layout.laguages_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LaguagesListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check;
      CircleImageView check = rootView.findViewById(R.id.check);
      if (check == null) {
        break missingId;
      }

      id = R.id.locale_flag;
      CircleImageView localeFlag = rootView.findViewById(R.id.locale_flag);
      if (localeFlag == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(R.id.title);
      if (title == null) {
        break missingId;
      }

      // This line runs only after all three lookups return non-null. The cast requires the layout
      // root to be a RelativeLayout and throws ClassCastException otherwise.
      return new LaguagesListItemBinding((RelativeLayout) rootView, check, localeFlag, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
