// Stand-in for TensorFlow Lite's org.tensorflow.lite.Interpreter (a model runtime, not rebuilt):
// no TensorFlow Lite runtime exists here, so loading a model throws UnsupportedOperationException.
package org.tensorflow.lite;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Interpreter {
    public Interpreter(ByteBuffer model, Options options) {
        throw new UnsupportedOperationException("No TensorFlow Lite runtime is available here to run the model");
    }

    /**
     * Unlike TensorFlow Lite, which runs the model and fills the output buffers, this stub fills
     * nothing and always throws UnsupportedOperationException.
     */
    public void runForMultipleInputsOutputs(Object[] inputs, Map<Integer, Object> outputs) {
        throw new UnsupportedOperationException("No TensorFlow Lite runtime is available here to run the model");
    }

    public static class Options {
        private int numThreads = -1;
        private boolean useNNAPI;
        private final List<Delegate> delegates = new ArrayList<>();

        public Options setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public Options setUseNNAPI(boolean useNNAPI) {
            this.useNNAPI = useNNAPI;
            return this;
        }

        public Options addDelegate(Delegate delegate) {
            delegates.add(delegate);
            return this;
        }
    }
}
