// Stand-in for TensorFlow Lite's org.tensorflow.lite.Delegate: a hardware back end for a model.
package org.tensorflow.lite;

public interface Delegate {
}
