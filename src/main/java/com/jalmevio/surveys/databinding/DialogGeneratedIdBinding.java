/*
 * Binds the dialog_generated_id layout: a close button, a generated_id text, a title and a
 * RelativeLayout with ID view, all under a RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind looks up four children and also exposes the root a second time as the
 * main field. Each instance is created only once all lookups have succeeded.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class DialogGeneratedIdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView generatedId;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout view;

  private DialogGeneratedIdBinding(@NonNull RelativeLayout rootView, @NonNull Button close,
      @NonNull TextView generatedId, @NonNull RelativeLayout main, @NonNull TextView title,
      @NonNull RelativeLayout view) {
    this.rootView = rootView;
    this.close = close;
    this.generatedId = generatedId;
    this.main = main;
    this.title = title;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGeneratedIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGeneratedIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. When attachToParent is true, a null
    // parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_generated_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGeneratedIdBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Each id assignment comes right before its lookup, so a break always reports the view that
    // was just searched for.
    missingId: {
      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.generated_id;
      TextView generatedId = rootView.findViewById(id);
      if (generatedId == null) {
        break missingId;
      }

      // The root itself is the main view, so no lookup or null check is needed. main and getRoot()
      // therefore return the same object, and a non-RelativeLayout root throws ClassCastException
      // at this point.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view;
      RelativeLayout view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new DialogGeneratedIdBinding((RelativeLayout) rootView, close, generatedId, main,
          title, view);
    }
    // getResourceName turns the last attempted ID into a readable name such as
    // com.jalmevio.surveys:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
