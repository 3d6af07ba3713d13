/*
 * Binds the comments screen, whose RelativeLayout root holds a toolbar, a title, a remarks
 * EditText, two word-count TextViews and two LinearLayouts, one of which serves as the action
 * control. Inflate builds the layout and calls bind; bind finds the seven views by id and builds
 * the object only if all are present, otherwise it throws naming the first missing id.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class ActivityCommentsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * In this layout btn_action is a LinearLayout, not a Button, so click handling is set on the
   * container.
   */
  @NonNull
  public final LinearLayout btnAction;

  @NonNull
  public final EditText remarks;

  @NonNull
  public final LinearLayout timeLayoutLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView wordCountPlaceholder;

  /**
   * Holds a separate view from wordCountPlaceholder; both are found by their own ids and either
   * one missing stops binding.
   */
  @NonNull
  public final TextView wordCounter;

  private ActivityCommentsBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnAction, @NonNull EditText remarks,
      @NonNull LinearLayout timeLayoutLayout, @NonNull TextView title, @NonNull Toolbar toolbar,
      @NonNull TextView wordCountPlaceholder, @NonNull TextView wordCounter) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.remarks = remarks;
    this.timeLayoutLayout = timeLayoutLayout;
    this.title = title;
    this.toolbar = toolbar;
    this.wordCountPlaceholder = wordCountPlaceholder;
    this.wordCounter = wordCounter;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, giving a detached root ready for
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the returned view the layout root while
    // still giving it LayoutParams from that parent; attachToParent true then needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_comments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentsBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before every search, so when a search returns null the break
    // carries that id out of the block to the error path after it.
    missingId: {
      id = R.id.btn_action;
      LinearLayout btnAction = rootView.findViewById(id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.remarks;
      EditText remarks = rootView.findViewById(id);
      if (remarks == null) {
        break missingId;
      }

      // The id here is time_layout_layout, and the field keeps that name as timeLayoutLayout.
      id = R.id.time_layout_layout;
      LinearLayout timeLayoutLayout = rootView.findViewById(id);
      if (timeLayoutLayout == null) {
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

      id = R.id.word_count_placeholder;
      TextView wordCountPlaceholder = rootView.findViewById(id);
      if (wordCountPlaceholder == null) {
        break missingId;
      }

      id = R.id.word_counter;
      TextView wordCounter = rootView.findViewById(id);
      if (wordCounter == null) {
        break missingId;
      }

      // The constructor receives views already checked for null, and the root is cast to
      // RelativeLayout, which throws ClassCastException if the root is of another type.
      return new ActivityCommentsBinding((RelativeLayout) rootView, btnAction, remarks,
          timeLayoutLayout, title, toolbar, wordCountPlaceholder, wordCounter);
    }
    // For a layout missing word_counter, id holds that id here and the message ends in
    // id/word_counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
