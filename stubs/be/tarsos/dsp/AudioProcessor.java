// Stand-in for TarsosDSP's be.tarsos.dsp.AudioProcessor: one step that each audio frame passes.
package be.tarsos.dsp;

public interface AudioProcessor {
    /** Handles one frame; false stops the frame from reaching the later processors. */
    boolean process(AudioEvent audioEvent);

    void processingFinished();
}
