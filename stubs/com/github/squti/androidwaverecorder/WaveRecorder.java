// Stand-in for Android Wave Recorder's com.github.squti.androidwaverecorder.WaveRecorder: records
// PCM from the microphone through the platform AudioRecord on a background thread into a WAV file
// at the given path, reporting each buffer's peak amplitude on the main looper.
package com.github.squti.androidwaverecorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.NoiseSuppressor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Records on a plain Thread: startRecording opens the AudioRecord and starts the writer, which
 * writes a blank 44-byte header, appends PCM until stopRecording clears the volatile flag, then
 * seeks back to fill in the real header. stopRecording waits for that thread to finish before it
 * stops and releases the recorder. The sleep that holds the loop to the sample clock belongs to
 * this stub, not to the library.
 */
public class WaveRecorder {
    private static final int HEADER_SIZE = 44;

    private final String filePath;
    private WaveConfig waveConfig = new WaveConfig(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
    private boolean noiseSuppressorActive;
    private Function1<? super Integer, Unit> onAmplitudeListener;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public WaveRecorder(String filePath) {
        this.filePath = filePath;
    }

    public void setWaveConfig(WaveConfig waveConfig) {
        this.waveConfig = waveConfig;
    }

    public void setNoiseSuppressorActive(boolean active) {
        noiseSuppressorActive = active;
    }

    public void setOnAmplitudeListener(Function1<? super Integer, Unit> listener) {
        onAmplitudeListener = listener;
    }

    public void startRecording() {
        WaveConfig config = waveConfig;
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(config.sampleRate, config.channels, config.audioEncoding), 2048);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, config.sampleRate, config.channels,
                config.audioEncoding, bufferSize);
        if (noiseSuppressorActive && NoiseSuppressor.isAvailable()) {
            NoiseSuppressor.create(audioRecord.getAudioSessionId());
        }
        audioRecord.startRecording();
        recording = true;
        AudioRecord record = audioRecord;
        thread = new Thread(() -> writeWave(record, config, bufferSize), "wave-recorder");
        thread.start();
    }

    public void stopRecording() {
        recording = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
    }

    private void writeWave(AudioRecord record, WaveConfig config, int bufferSize) {
        byte[] buffer = new byte[bufferSize];
        Handler main = new Handler(Looper.getMainLooper());
        try (RandomAccessFile file = new RandomAccessFile(filePath, "rw")) {
            file.setLength(0);
            file.write(new byte[HEADER_SIZE]);
            long dataSize = 0;
            long byteRate = (long) config.sampleRate * config.channelCount() * config.bitsPerSample() / 8;
            long start = System.nanoTime();
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read < 0) break;
                if (read == 0) continue;
                file.write(buffer, 0, read);
                dataSize += read;
                // Keeps to the sample clock: a source that answers faster than real time (not a
                // microphone) gives no more bytes than the elapsed time holds.
                long ahead = dataSize - (System.nanoTime() - start) * byteRate / 1_000_000_000L;
                if (ahead > 0) sleep(ahead * 1000 / byteRate);
                Function1<? super Integer, Unit> listener = onAmplitudeListener;
                if (listener != null) {
                    int amplitude = peak(buffer, read, config.bitsPerSample());
                    main.post(() -> listener.invoke(amplitude));
                }
            }
            file.seek(0);
            file.write(header(config, dataSize));
        } catch (IOException e) {
            Log.e("WaveRecorder", "Writing " + filePath + " failed", e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int peak(byte[] buffer, int length, int bits) {
        int max = 0;
        if (bits == 8) {
            for (int i = 0; i < length; i++) max = Math.max(max, Math.abs((buffer[i] & 0xff) - 128));
        } else {
            for (int i = 0; i + 1 < length; i += 2) max = Math.max(max, Math.abs((short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8))));
        }
        return max;
    }

    private static byte[] header(WaveConfig config, long dataSize) {
        int channels = config.channelCount();
        int bits = config.bitsPerSample();
        ByteBuffer header = ByteBuffer.allocate(HEADER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes()).putInt((int) (36 + dataSize)).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels)
                .putInt(config.sampleRate).putInt(config.sampleRate * channels * bits / 8)
                .putShort((short) (channels * bits / 8)).putShort((short) bits)
                .put("data".getBytes()).putInt((int) dataSize);
        return header.array();
    }
}
