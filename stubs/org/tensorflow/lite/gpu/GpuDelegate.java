// Stand-in for TensorFlow Lite's org.tensorflow.lite.gpu.GpuDelegate (a GPU back end, not
// rebuilt).
package org.tensorflow.lite.gpu;

import org.tensorflow.lite.Delegate;

public class GpuDelegate implements Delegate {
}
