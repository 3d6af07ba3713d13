// Stand-in for TarsosDSP's be.tarsos.dsp.io.UniversalAudioInputStream: raw PCM bytes from any
// InputStream, with their format.
package be.tarsos.dsp.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * The real class implements TarsosDSPAudioInputStream; this stub implements no interface.
 */
public class UniversalAudioInputStream {
    private final InputStream in;
    private final TarsosDSPAudioFormat format;

    public UniversalAudioInputStream(InputStream in, TarsosDSPAudioFormat format) {
        this.in = in;
        this.format = format;
    }

    public int read(byte[] bytes, int offset, int length) throws IOException {
        return in.read(bytes, offset, length);
    }

    public void close() throws IOException {
        in.close();
    }

    public TarsosDSPAudioFormat getFormat() {
        return format;
    }
}
