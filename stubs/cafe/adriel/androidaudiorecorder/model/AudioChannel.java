// Stand-in for Android Audio Recorder's cafe.adriel.androidaudiorecorder.model.AudioChannel.
package cafe.adriel.androidaudiorecorder.model;

import android.media.AudioFormat;

public enum AudioChannel {
    /**
     * Only MONO here; the library also has STEREO.
     */
    MONO(AudioFormat.CHANNEL_IN_MONO);

    private final int channelMask;

    AudioChannel(int channelMask) {
        this.channelMask = channelMask;
    }

    public int getChannel() {
        return channelMask;
    }
}
