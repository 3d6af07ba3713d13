/*
 * Bundles the settings for a voice verification request: an Android Context, a model name, a
 * numeric threshold and a SpeechCallbacks listener. Each setter returns the same object, so
 * callers can chain the calls while building one options value.
 */
package com.jalmevio.surveys.model;

import android.content.Context;

import com.jalmevio.surveys.utility.SpeechCallbacks;

public class VoiceModelOptions {

    private Context context;
    private String modelName;
    private double threshold;
    private SpeechCallbacks.VoiceVerificationListener listener;

    public Context getContext() {
        return context;
    }

    public VoiceModelOptions setContext(Context context) {
        this.context = context;
        return this;
    }

    public String getModelName() {
        return modelName;
    }

    public VoiceModelOptions setModelName(String modelName) {
        this.modelName = modelName;
        return this;
    }

    public SpeechCallbacks.VoiceVerificationListener getListener() {
        return listener;
    }

    public VoiceModelOptions setListener(SpeechCallbacks.VoiceVerificationListener listener) {
        this.listener = listener;
        return this;
    }

    public double getThreshold() {
        return threshold;
    }

    /**
     * No range check is made here; a threshold that was never set reads back as 0.0.
     */
    public VoiceModelOptions setThreshold(double threshold) {
        this.threshold = threshold;
        return this;
    }
}
