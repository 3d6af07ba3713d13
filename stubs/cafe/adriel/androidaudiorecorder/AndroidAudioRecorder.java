// Stand-in for Android Audio Recorder's cafe.adriel.androidaudiorecorder.AndroidAudioRecorder:
// starts AudioRecorderActivity for a result; it records a 16-bit WAV file at the given path.
package cafe.adriel.androidaudiorecorder;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cafe.adriel.androidaudiorecorder.model.AudioChannel;
import cafe.adriel.androidaudiorecorder.model.AudioSampleRate;

/**
 * Only the file path, colour, channel, sample rate and request code reach the recording screen
 * here; the library's builder has further options, such as auto-start.
 */
public class AndroidAudioRecorder {
    private final Fragment fragment;
    private String filePath;
    private int color;
    private AudioChannel channel = AudioChannel.MONO;
    private AudioSampleRate sampleRate = AudioSampleRate.HZ_16000;
    private int requestCode;

    private AndroidAudioRecorder(Fragment fragment) {
        this.fragment = fragment;
    }

    public static AndroidAudioRecorder with(Fragment fragment) {
        return new AndroidAudioRecorder(fragment);
    }

    public AndroidAudioRecorder setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public AndroidAudioRecorder setColor(int color) {
        this.color = color;
        return this;
    }

    public AndroidAudioRecorder setChannel(AudioChannel channel) {
        this.channel = channel;
        return this;
    }

    public AndroidAudioRecorder setSampleRate(AudioSampleRate sampleRate) {
        this.sampleRate = sampleRate;
        return this;
    }

    public AndroidAudioRecorder setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void recordFromFragment() {
        Intent intent = new Intent(fragment.requireContext(), AudioRecorderActivity.class)
                .putExtra(AudioRecorderActivity.EXTRA_FILE_PATH, filePath)
                .putExtra(AudioRecorderActivity.EXTRA_COLOR, color)
                .putExtra(AudioRecorderActivity.EXTRA_CHANNEL, channel.getChannel())
                .putExtra(AudioRecorderActivity.EXTRA_SAMPLE_RATE, sampleRate.getSampleRate());
        fragment.startActivityForResult(intent, requestCode);
    }
}
