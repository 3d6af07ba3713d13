/*
 * Binds the audio preview layout, with its player area, empty-state views, play/stop image, seek
 * bar and one more image, to typed final fields. Both inflate overloads inflate
 * R.layout.preview_audio_layout and pass the root to bind. bind finds six children by id in a
 * fixed order, casts the root to RelativeLayout and passes all seven views to the private
 * constructor. If any lookup returns null, bind throws instead of returning a partial binding.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class PreviewAudioLayoutBinding implements ViewBinding {
  /**
   * Same object bind received; getRoot returns it, and it must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout audioPlayerLayout;

  @NonNull
  public final TextView emptyTxt;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final ImageView playStop;

  /**
   * The lookup result is cast to SeekBar, so the layout's seekBar id must be on a SeekBar or a
   * subclass of it.
   */
  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView view;

  private PreviewAudioLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout audioPlayerLayout, @NonNull TextView emptyTxt,
      @NonNull RelativeLayout emptyView, @NonNull ImageView playStop, @NonNull SeekBar seekBar,
      @NonNull ImageView view) {
    this.rootView = rootView;
    this.audioPlayerLayout = audioPlayerLayout;
    this.emptyTxt = emptyTxt;
    this.emptyView = emptyView;
    this.playStop = playStop;
    this.seekBar = seekBar;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewAudioLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewAudioLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params here, because false is always passed. Attaching is
    // done by hand below, so attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.preview_audio_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewAudioLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run in the order of the fields. For example, if both empty_txt and play_stop were
    // missing, only empty_txt would be reported.
    missingId: {
      id = R.id.audio_player_layout;
      RelativeLayout audioPlayerLayout = rootView.findViewById(id);
      if (audioPlayerLayout == null) {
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

      id = R.id.play_stop;
      ImageView playStop = rootView.findViewById(id);
      if (playStop == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.view;
      ImageView view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new PreviewAudioLayoutBinding((RelativeLayout) rootView, audioPlayerLayout, emptyTxt,
          emptyView, playStop, seekBar, view);
    }
    // id is left at the failed lookup's id; getResourceName turns it into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
