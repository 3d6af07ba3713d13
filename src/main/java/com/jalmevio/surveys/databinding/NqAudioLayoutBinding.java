/*
 * Binds the audio question layout: three floating action buttons and two nested bindings, one for
 * the survey bottom navigation and one for the recorder, all found under a RelativeLayout root.
 * Inflation feeds bind, which resolves the children in a fixed order. It stops at the first
 * missing id by throwing NullPointerException with that id's resource name, so a returned binding
 * never holds a null view.
 */
package com.jalmevio.surveys.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.github.clans.fab.FloatingActionButton;
import com.jalmevio.surveys.R;

public final class NqAudioLayoutBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final FloatingActionButton addAudio;

    public final FloatingActionButton btSend;

    /**
     * Wraps the view with id navigation_new; its own children were resolved by
     * LayoutSurveyBottomNavigationBinding.bind when this binding was made.
     */
    public final LayoutSurveyBottomNavigationBinding navigationNew;

    public final AudioRecorderLayoutBinding recorderLayout;

    public final FloatingActionButton reset;

    private NqAudioLayoutBinding(RelativeLayout rootView, FloatingActionButton addAudio,
            FloatingActionButton btSend, LayoutSurveyBottomNavigationBinding navigationNew,
            AudioRecorderLayoutBinding recorderLayout, FloatingActionButton reset) {
        this.rootView = rootView;
        this.addAudio = addAudio;
        this.btSend = btSend;
        this.navigationNew = navigationNew;
        this.recorderLayout = recorderLayout;
        this.reset = reset;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static NqAudioLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static NqAudioLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated detached and attached by hand, so the parent only supplies layout
        // params; a null parent with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.nq_audio_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static NqAudioLayoutBinding bind(View rootView) {
        int id;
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

            id = R.id.navigation_new;
            View navigationNew = rootView.findViewById(id);
            if (navigationNew == null) {
                break missingId;
            }
            // The nested bind runs before recorder_layout and reset are checked, so a missing
            // child inside the navigation layout is reported by that binding's own exception, not
            // by this method.
            LayoutSurveyBottomNavigationBinding binding_navigationNew = LayoutSurveyBottomNavigationBinding.bind(navigationNew);

            id = R.id.recorder_layout;
            View recorderLayout = rootView.findViewById(id);
            if (recorderLayout == null) {
                break missingId;
            }
            AudioRecorderLayoutBinding binding_recorderLayout = AudioRecorderLayoutBinding.bind(recorderLayout);

            id = R.id.reset;
            FloatingActionButton reset = rootView.findViewById(id);
            if (reset == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout, even when every child was found.
            return new NqAudioLayoutBinding((RelativeLayout) rootView, addAudio, btSend,
                    binding_navigationNew, binding_recorderLayout, reset);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
