/*
 * Binds layout_post_eval_action_bar_progress, whose LinearLayout root holds one required TextView
 * with id text_refresh. inflate builds the tree, and bind looks that view up. bind either returns
 * the holder or throws a NullPointerException naming the id when it is absent.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class LayoutPostEvalActionBarProgressBinding implements ViewBinding {
  /**
   * Unlike most of the other bindings here, the root is a LinearLayout, so getRoot and the cast in
   * bind use that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textRefresh;

  private LayoutPostEvalActionBarProgressBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textRefresh) {
    this.rootView = rootView;
    this.textRefresh = textRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPostEvalActionBarProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPostEvalActionBarProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_post_eval_action_bar_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPostEvalActionBarProgressBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labelled block has one early exit: a null text_refresh breaks out with
    // id already set to R.id.text_refresh.
    missingId: {
      id = R.id.text_refresh;
      TextView textRefresh = rootView.findViewById(R.id.text_refresh);
      if (textRefresh == null) {
        break missingId;
      }

      return new LayoutPostEvalActionBarProgressBinding((LinearLayout) rootView, textRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
