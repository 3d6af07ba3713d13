// Stand-in for Android Audio Recorder's cafe.adriel.androidaudiorecorder.model.AudioSampleRate.
package cafe.adriel.androidaudiorecorder.model;

public enum AudioSampleRate {
    /**
     * Only 16 kHz here; the library offers several rates.
     */
    HZ_16000(16000);

    private final int sampleRate;

    AudioSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
