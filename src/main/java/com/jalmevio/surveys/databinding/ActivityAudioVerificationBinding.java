/*
 * Gives typed access to the views of the audio verification layout, including an AudioRecordView
 * from the com.visualizer.amplitude library. The inflate overloads inflate that layout and hand
 * its root to bind. bind finds each of the eleven required child views by id in a fixed order and
 * builds the binding only if all of them are present. If one is absent, bind throws a
 * NullPointerException whose message names the resource of the first missing view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;
import com.visualizer.amplitude.AudioRecordView;

public final class ActivityAudioVerificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView audioCancel;

  @NonNull
  public final ImageView audioRecord;

  /**
   * Typed as the library's AudioRecordView, so the layout element for this id must be that class
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AudioRecordView audioRecordView;

  @NonNull
  public final ImageView audioStop;

  @NonNull
  public final TextView calloutPhrase;

  @NonNull
  public final ImageView imgProgressIndicator;

  @NonNull
  public final ImageView placeHolderImg;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView textInstruction;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind calls this, after confirming that all eleven views exist, so every field is non-null
   * once the object is constructed.
   */
  private ActivityAudioVerificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView audioCancel, @NonNull ImageView audioRecord,
      @NonNull AudioRecordView audioRecordView, @NonNull ImageView audioStop,
      @NonNull TextView calloutPhrase, @NonNull ImageView imgProgressIndicator,
      @NonNull ImageView placeHolderImg, @NonNull TextView progressText,
      @NonNull TextView textInstruction, @NonNull TextView timerText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.audioCancel = audioCancel;
    this.audioRecord = audioRecord;
    this.audioRecordView = audioRecordView;
    this.audioStop = audioStop;
    this.calloutPhrase = calloutPhrase;
    this.imgProgressIndicator = imgProgressIndicator;
    this.placeHolderImg = placeHolderImg;
    this.progressText = progressText;
    this.textInstruction = textInstruction;
    this.timerText = timerText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching, so the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below rather than passed through; a true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_audio_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioVerificationBinding bind(@NonNull View rootView) {
    // Updated before every lookup; when a lookup returns null, the break leaves this holding that
    // view's id for the error message.
    int id;
    missingId: {
      // Views are checked in alphabetical order of their field names, so when several are missing,
      // the error reports the alphabetically first one, not the first one in the layout.
      id = R.id.audio_cancel;
      ImageView audioCancel = rootView.findViewById(R.id.audio_cancel);
      if (audioCancel == null) {
        break missingId;
      }

      id = R.id.audio_record;
      ImageView audioRecord = rootView.findViewById(R.id.audio_record);
      if (audioRecord == null) {
        break missingId;
      }

      id = R.id.audioRecordView;
      AudioRecordView audioRecordView = rootView.findViewById(R.id.audioRecordView);
      if (audioRecordView == null) {
        break missingId;
      }

      id = R.id.audio_stop;
      ImageView audioStop = rootView.findViewById(R.id.audio_stop);
      if (audioStop == null) {
        break missingId;
      }

      id = R.id.callout_phrase;
      TextView calloutPhrase = rootView.findViewById(R.id.callout_phrase);
      if (calloutPhrase == null) {
        break missingId;
      }

      id = R.id.img_progress_indicator;
      ImageView imgProgressIndicator = rootView.findViewById(R.id.img_progress_indicator);
      if (imgProgressIndicator == null) {
        break missingId;
      }

      id = R.id.place_holder_img;
      ImageView placeHolderImg = rootView.findViewById(R.id.place_holder_img);
      if (placeHolderImg == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(R.id.progress_text);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.text_instruction;
      TextView textInstruction = rootView.findViewById(R.id.text_instruction);
      if (textInstruction == null) {
        break missingId;
      }

      id = R.id.timer_text;
      TextView timerText = rootView.findViewById(R.id.timer_text);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when none of the lookups broke out; the root must be a RelativeLayout, or
      // this cast throws.
      return new ActivityAudioVerificationBinding((RelativeLayout) rootView, audioCancel,
          audioRecord, audioRecordView, audioStop, calloutPhrase, imgProgressIndicator,
          placeHolderImg, progressText, textInstruction, timerText, toolbar);
    }
    // Runs only after a break; the exception message ends with the full resource name, such as
    // package:id/timer_text when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
