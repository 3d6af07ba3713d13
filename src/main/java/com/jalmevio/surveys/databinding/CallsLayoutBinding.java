/*
 * Binds the calls screen layout: five FloatingActionButtons from the clans fab library and an
 * included audio recorder section under a RelativeLayout root. bind looks up each id in order; for
 * the included section it first finds the include's root view and then hands it to
 * AudioRecorderLayoutBinding.bind, keeping that nested binding as a field. Construction stops at
 * the first absent view, and the resulting holder's fields never change after the private
 * constructor.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class CallsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton addAudio;

  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final FloatingActionButton btSend;

  @NonNull
  public final FloatingActionButton forward;

  /**
   * Holds the nested binding built from the included layout rather than the raw View found under
   * recorder_layout.
   */
  @NonNull
  public final AudioRecorderLayoutBinding recorderLayout;

  @NonNull
  public final FloatingActionButton reset;

  private CallsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton addAudio, @NonNull FloatingActionButton back,
      @NonNull FloatingActionButton btSend, @NonNull FloatingActionButton forward,
      @NonNull AudioRecorderLayoutBinding recorderLayout, @NonNull FloatingActionButton reset) {
    this.rootView = rootView;
    this.addAudio = addAudio;
    this.back = back;
    this.btSend = btSend;
    this.forward = forward;
    this.recorderLayout = recorderLayout;
    this.reset = reset;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CallsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calls_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallsLayoutBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_audio;
      FloatingActionButton addAudio = rootView.findViewById(id);
      if (addAudio == null) {
        break missingId;
      }

      id = R.id.back;
      FloatingActionButton back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bt_send;
      FloatingActionButton btSend = rootView.findViewById(id);
      if (btSend == null) {
        break missingId;
      }

      id = R.id.forward;
      FloatingActionButton forward = rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.recorder_layout;
      // Typed as a plain View because only the include's root is needed here; its children are
      // resolved by the nested bind call below.
      View recorderLayout = rootView.findViewById(id);
      if (recorderLayout == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates out of this method before the reset lookup
      // runs, so that failure surfaces instead of the missing-id message.
      AudioRecorderLayoutBinding binding_recorderLayout = AudioRecorderLayoutBinding.bind(recorderLayout);

      id = R.id.reset;
      // Checked after the nested bind, so a layout missing both recorder_layout and reset reports
      // recorder_layout.
      FloatingActionButton reset = rootView.findViewById(id);
      if (reset == null) {
        break missingId;
      }

      return new CallsLayoutBinding((RelativeLayout) rootView, addAudio, back, btSend, forward,
          binding_recorderLayout, reset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
