// Stand-in for Android Wave Recorder's com.github.squti.androidwaverecorder.WaveConfig: sample
// rate, AudioFormat channel mask and AudioFormat encoding of a recording.
package com.github.squti.androidwaverecorder;

import android.media.AudioFormat;

public class WaveConfig {
    final int sampleRate;
    final int channels;
    final int audioEncoding;

    public WaveConfig(int sampleRate, int channels, int audioEncoding) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.audioEncoding = audioEncoding;
    }

    int channelCount() {
        return channels == AudioFormat.CHANNEL_IN_STEREO ? 2 : 1;
    }

    int bitsPerSample() {
        return audioEncoding == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16;
    }
}
