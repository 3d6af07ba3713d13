// Stand-in for TarsosDSP's be.tarsos.dsp.AudioEvent: one frame of samples in -1..1.
package be.tarsos.dsp;

public class AudioEvent {
    private final float[] floatBuffer;

    public AudioEvent(float[] floatBuffer) {
        this.floatBuffer = floatBuffer;
    }

    public float[] getFloatBuffer() {
        return floatBuffer;
    }
}
