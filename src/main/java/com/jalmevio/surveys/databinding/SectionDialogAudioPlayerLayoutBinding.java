/*
 * Gives callers typed, final references to the widgets of the section_dialog_audio_player_layout
 * resource, so no other code has to call findViewById. Either inflate overload builds the view
 * tree and hands its root to bind, which can also be called directly on a tree inflated elsewhere.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first one it cannot find. Otherwise it passes every reference to the private
 * constructor, and getRoot returns the top RelativeLayout.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class SectionDialogAudioPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button doneButton;

  /**
   * Typed as plain View, so bind does no cast and accepts a view of any class that carries this
   * id.
   */
  @NonNull
  public final View hr;

  @NonNull
  public final SeekBar mediaSeekbar;

  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final ImageView pauseButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final RelativeLayout playerParent;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  @NonNull
  public final TextView runtime;

  @NonNull
  public final LinearLayout timers;

  @NonNull
  public final TextView totalTime;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check.
   */
  private SectionDialogAudioPlayerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button doneButton, @NonNull View hr, @NonNull SeekBar mediaSeekbar,
      @NonNull RelativeLayout parent, @NonNull ImageView pauseButton,
      @NonNull ImageView playButton, @NonNull RelativeLayout playerParent,
      @NonNull TextView question, @NonNull TextView questionNumber, @NonNull TextView runtime,
      @NonNull LinearLayout timers, @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.doneButton = doneButton;
    this.hr = hr;
    this.mediaSeekbar = mediaSeekbar;
    this.parent = parent;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.playerParent = playerParent;
    this.question = question;
    this.questionNumber = questionNumber;
    this.runtime = runtime;
    this.timers = timers;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionDialogAudioPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionDialogAudioPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params here; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.section_dialog_audio_player_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true while the parent is null, this call fails with a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionDialogAudioPlayerLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is set before each lookup, so when a lookup returns null the break leaves the failing id
    // in place for the message below; a full pass returns from inside the block.
    missingId: {
      id = R.id.done_button;
      // If a view with this id exists but is not a Button, this throws ClassCastException instead
      // of the missing-view error.
      Button doneButton = (Button) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.hr;
      View hr = rootView.findViewById(id);
      if (hr == null) {
        break missingId;
      }

      id = R.id.media_seekbar;
      SeekBar mediaSeekbar = (SeekBar) rootView.findViewById(id);
      if (mediaSeekbar == null) {
        break missingId;
      }

      // The root itself fills this field, so there is no lookup and no null check; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.pause_button;
      ImageView pauseButton = (ImageView) rootView.findViewById(id);
      if (pauseButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = (ImageView) rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.player_parent;
      RelativeLayout playerParent = (RelativeLayout) rootView.findViewById(id);
      if (playerParent == null) {
        break missingId;
      }

      id = R.id.question;
      TextView question = (TextView) rootView.findViewById(id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_number;
      TextView questionNumber = (TextView) rootView.findViewById(id);
      if (questionNumber == null) {
        break missingId;
      }

      id = R.id.runtime;
      TextView runtime = (TextView) rootView.findViewById(id);
      if (runtime == null) {
        break missingId;
      }

      id = R.id.timers;
      LinearLayout timers = (LinearLayout) rootView.findViewById(id);
      if (timers == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = (TextView) rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found a view; the root is cast again for rootView,
      // which is the same object as parent.
      return new SectionDialogAudioPlayerLayoutBinding((RelativeLayout) rootView, doneButton, hr,
          mediaSeekbar, parent, pauseButton, playButton, playerParent, question, questionNumber,
          runtime, timers, totalTime);
    }
    // For example, if done_button and hr are found but media_seekbar is not, id still equals
    // R.id.media_seekbar, and getResourceName yields its full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
