package com.jalmevio.surveys.utility;

/**
 * Speech Callbacks
 * <p/>
 * Callbacks reporting the results and failures of speech feature generation and voice verification.
 */
public interface SpeechCallbacks {
    /**
     * Receives the generated feature vectors as an untyped array, or an error instead.
     */
    interface MfccCallBack {
        void onGenerateMfccComplete(Object[] featureVectors);

        void onError(Throwable e);
    }

    /**
     * Each outcome carries the confidence score of the comparison.
     */
    interface VoiceVerificationListener {

        void onVerificationComplete(double confidence);
        void onMatchFound(double confidence);
        void onMatchNotFound(double confidence);

        void onError(Throwable error);
    }


}
