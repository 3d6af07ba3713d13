// Stand-in for TarsosDSP's be.tarsos.dsp.AudioDispatcher: reads the stream in frames of
// audioBufferSize samples that overlap by bufferOverlap samples, decodes them to floats and hands
// each frame to the processors in order; the last partial frame is zero-padded. When the stream
// ends it is closed and every processor gets processingFinished().
package be.tarsos.dsp;

import android.util.Log;

import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.UniversalAudioInputStream;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike TarsosDSP's dispatcher, this stub has no stop, skip or removeAudioProcessor, so a run
 * ends only when the stream ends or a read fails.
 */
public class AudioDispatcher implements Runnable {
    private final UniversalAudioInputStream stream;
    private final int bufferSize;
    private final int overlap;
    private final List<AudioProcessor> processors = new CopyOnWriteArrayList<>();

    public AudioDispatcher(UniversalAudioInputStream stream, int audioBufferSize, int bufferOverlap) {
        this.stream = stream;
        this.bufferSize = audioBufferSize;
        this.overlap = bufferOverlap;
    }

    public void addAudioProcessor(AudioProcessor processor) {
        processors.add(processor);
    }

    @Override
    public void run() {
        TarsosDSPAudioFormat format = stream.getFormat();
        int bytesPerSample = format.getSampleSizeInBits() / 8;
        int frameBytes = bytesPerSample * format.getChannels();
        float[] samples = new float[bufferSize];
        try {
            int wanted = bufferSize;
            while (true) {
                byte[] bytes = new byte[wanted * frameBytes];
                int read = readFully(bytes);
                int newSamples = read / frameBytes;
                if (newSamples == 0) break;
                if (wanted < bufferSize) System.arraycopy(samples, bufferSize - overlap, samples, 0, overlap);
                int start = bufferSize - wanted;
                for (int i = 0; i < wanted; i++) {
                    samples[start + i] = i < newSamples ? decode(bytes, i * frameBytes, format) : 0f;
                }
                AudioEvent event = new AudioEvent(samples.clone());
                for (AudioProcessor processor : processors) {
                    if (!processor.process(event)) break;
                }
                if (newSamples < wanted) break;
                wanted = bufferSize - overlap;
            }
            stream.close();
        } catch (IOException e) {
            Log.e("AudioDispatcher", "Reading the audio stream failed", e);
        }
        for (AudioProcessor processor : processors) {
            processor.processingFinished();
        }
    }

    private int readFully(byte[] bytes) throws IOException {
        int total = 0;
        while (total < bytes.length) {
            int n = stream.read(bytes, total, bytes.length - total);
            if (n < 0) break;
            total += n;
        }
        return total;
    }

    /** The mean of the channels of one sample frame, scaled to -1..1. */
    private static float decode(byte[] bytes, int offset, TarsosDSPAudioFormat format) {
        int size = format.getSampleSizeInBits() / 8;
        int bits = size * 8;
        double sum = 0;
        for (int c = 0; c < format.getChannels(); c++) {
            long value = 0;
            for (int b = 0; b < size; b++) {
                int index = offset + c * size + (format.isBigEndian() ? b : size - 1 - b);
                value = (value << 8) | (bytes[index] & 0xff);
            }
            if (format.isSigned()) {
                if ((value & (1L << (bits - 1))) != 0) value -= 1L << bits;
            } else {
                value -= 1L << (bits - 1);
            }
            sum += value / (double) (1L << (bits - 1));
        }
        return (float) (sum / format.getChannels());
    }
}
