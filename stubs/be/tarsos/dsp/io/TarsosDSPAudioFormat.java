// Stand-in for TarsosDSP's be.tarsos.dsp.io.TarsosDSPAudioFormat: the layout of raw PCM samples.
package be.tarsos.dsp.io;

public class TarsosDSPAudioFormat {
    private final int sampleSizeInBits;
    private final int channels;
    private final boolean signed;
    private final boolean bigEndian;

    /**
     * The sample rate is dropped here, unlike TarsosDSP, whose format keeps it for
     * getSampleRate().
     */
    public TarsosDSPAudioFormat(float sampleRate, int sampleSizeInBits, int channels, boolean signed, boolean bigEndian) {
        this.sampleSizeInBits = sampleSizeInBits;
        this.channels = channels;
        this.signed = signed;
        this.bigEndian = bigEndian;
    }

    public int getSampleSizeInBits() {
        return sampleSizeInBits;
    }

    public int getChannels() {
        return channels;
    }

    public boolean isSigned() {
        return signed;
    }

    public boolean isBigEndian() {
        return bigEndian;
    }
}
