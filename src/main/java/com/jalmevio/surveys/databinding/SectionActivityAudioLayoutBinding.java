/*
 * Binds the section_activity_audio_layout screen, exposing its floating action buttons, question
 * texts, toolbar, top container and an included recorder section that gets its own nested binding.
 * inflate builds the tree and calls bind, which resolves children by ID in the order listed there
 * and throws on the first one missing. The nested binding is created in the middle of that
 * sequence, as soon as the recorder_layout view is found.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class SectionActivityAudioLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addAudio;

  @NonNull
  public final FloatingActionButton btSend;

  @NonNull
  public final TextView done;

  @NonNull
  public final TextView question;

  @NonNull
  public final TextView questionNumber;

  /**
   * Nested binding built by AudioRecorderLayoutBinding.bind from the view with ID recorder_layout,
   * rather than a plain View.
   */
  @NonNull
  public final AudioRecorderLayoutBinding recorderLayout;

  @NonNull
  public final FloatingActionButton reset;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout top;

  private SectionActivityAudioLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addAudio, @NonNull FloatingActionButton btSend,
      @NonNull TextView done, @NonNull TextView question, @NonNull TextView questionNumber,
      @NonNull AudioRecorderLayoutBinding recorderLayout, @NonNull FloatingActionButton reset,
      @NonNull Toolbar toolbar, @NonNull RelativeLayout top) {
    this.rootView = rootView;
    this.addAudio = addAudio;
    this.btSend = btSend;
    this.done = done;
    this.question = question;
    this.questionNumber = questionNumber;
    this.recorderLayout = recorderLayout;
    this.reset = reset;
    this.toolbar = toolbar;
    this.top = top;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionActivityAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionActivityAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns this layout's root; a true attachToParent then adds it
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.section_activity_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionActivityAudioLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup jumps past the constructor call to the error path below, with id holding
    // the ID that was just searched.
    missingId: {
      id = R.id.add_audio;
      FloatingActionButton addAudio = rootView.findViewById(id);
      if (addAudio == null) {
        break missingId;
      }

      id = R.id.bt_send;
      FloatingActionButton btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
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

      id = R.id.recorder_layout;
      // Found as a plain View and handed whole to the nested binding's bind.
      View recorderLayout = rootView.findViewById(id);
      if (recorderLayout == null) {
        break missingId;
      }
      // Binding happens before reset, toolbar and top are checked, so the nested binding is built
      // even when a later lookup then fails and throws.
      AudioRecorderLayoutBinding binding_recorderLayout = AudioRecorderLayoutBinding.bind(recorderLayout);

      id = R.id.reset;
      FloatingActionButton reset = rootView.findViewById(id);
      if (reset == null) {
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

      return new SectionActivityAudioLayoutBinding((RelativeLayout) rootView, addAudio, btSend,
          done, question, questionNumber, binding_recorderLayout, reset, toolbar, top);
    }
    // Example: with every view up to reset present but toolbar missing, id is R.id.toolbar and the
    // message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
