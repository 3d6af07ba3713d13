/*
 * Binds the audio player layout: a seek bar, play and pause images, the runtime and total-time
 * texts with their container, the player container, and both the navigation bar and the survey
 * bottom navigation as nested bindings. inflate builds the tree from nq_audio_player_layout and
 * hands it to bind. bind checks nine ids in order and throws NullPointerException naming the first
 * one that is absent, so a returned binding never holds a null view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.jalmevio.surveys.R;

public final class NqAudioPlayerLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final SeekBar mediaSeekbar;

    /**
     * Bound from the view with id navigation, which NavigationBinding.bind requires to be a
     * RelativeLayout that itself holds back, forward and forward_layout.
     */
    public final NavigationBinding navigation;

    public final LayoutSurveyBottomNavigationBinding navigationNew;

    public final ImageView pauseButton;

    public final ImageView playButton;

    public final RelativeLayout playerParent;

    public final TextView runtime;

    public final LinearLayout timers;

    public final TextView totalTime;

    private NqAudioPlayerLayoutBinding(RelativeLayout rootView, SeekBar mediaSeekbar,
            NavigationBinding navigation, LayoutSurveyBottomNavigationBinding navigationNew,
            ImageView pauseButton, ImageView playButton, RelativeLayout playerParent,
            TextView runtime, LinearLayout timers, TextView totalTime) {
        this.rootView = rootView;
        this.mediaSeekbar = mediaSeekbar;
        this.navigation = navigation;
        this.navigationNew = navigationNew;
        this.pauseButton = pauseButton;
        this.playButton = playButton;
        this.playerParent = playerParent;
        this.runtime = runtime;
        this.timers = timers;
        this.totalTime = totalTime;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NqAudioPlayerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NqAudioPlayerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with the parent but not attaching gives the root the parent's layout params;
        // addView then attaches it only when asked, and it needs a non-null parent to do so.
        View root = inflater.inflate(R.layout.nq_audio_player_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NqAudioPlayerLayoutBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.media_seekbar;
            // The generic result of findViewById is cast on assignment, so a view with this id
            // that is not a SeekBar throws ClassCastException here instead of breaking out.
            SeekBar mediaSeekbar = rootView.findViewById(id);
            if (mediaSeekbar == null) {
                break missingId;
            }

            id = R.id.navigation;
            View navigation = rootView.findViewById(id);
            if (navigation == null) {
                break missingId;
            }
            // Two nested bindings are built one after the other; if the navigation view's own
            // children are incomplete, its bind throws with the nested id, such as id/back, and
            // navigation_new is never looked up.
            NavigationBinding binding_navigation = NavigationBinding.bind(navigation);

            id = R.id.navigation_new;
            View navigationNew = rootView.findViewById(id);
            if (navigationNew == null) {
                break missingId;
            }
            LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

            id = R.id.pause_button;
            ImageView pauseButton = rootView.findViewById(id);
            if (pauseButton == null) {
                break missingId;
            }

            id = R.id.play_button;
            ImageView playButton = rootView.findViewById(id);
            if (playButton == null) {
                break missingId;
            }

            id = R.id.player_parent;
            RelativeLayout playerParent = rootView.findViewById(id);
            if (playerParent == null) {
                break missingId;
            }

            id = R.id.runtime;
            TextView runtime = rootView.findViewById(id);
            if (runtime == null) {
                break missingId;
            }

            id = R.id.timers;
            LinearLayout timers = rootView.findViewById(id);
            if (timers == null) {
                break missingId;
            }

            id = R.id.total_time;
            TextView totalTime = rootView.findViewById(id);
            if (totalTime == null) {
                break missingId;
            }

            return new NqAudioPlayerLayoutBinding((RelativeLayout) rootView, mediaSeekbar,
                    binding_navigation, binding_navigationNew, pauseButton, playButton, playerParent,
                    runtime, timers, totalTime);
        }
        // Reached only through break, when id holds the first required id for which findViewById
        // returned null; getResourceName turns it into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
