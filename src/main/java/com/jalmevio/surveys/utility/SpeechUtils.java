/*
 * Turns two recorded audio files into fixed-size MFCC inputs and compares them with a TensorFlow
 * Lite model to judge whether both hold the same voice. verifyFarmerVoice gets a shared, lazily
 * built interpreter, then chains two getMFCC calls. Each call streams its file through a TarsosDSP
 * dispatcher on a new thread, keeps up to 160 frames, standardizes them with norm and reshapes
 * them with generateObject before calling back. Only when the second file's callback fires are
 * both buffers run through the model, and their 512-value embeddings compared by cosine similarity
 * against the caller's threshold. Results and errors go to the options' listener.
 */
package com.jalmevio.surveys.utility;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.os.Environment;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;
import be.tarsos.dsp.io.TarsosDSPAudioFormat;
import be.tarsos.dsp.io.UniversalAudioInputStream;
import be.tarsos.dsp.mfcc.MFCC;

import com.jalmevio.surveys.model.VoiceModelOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.tensorflow.lite.Interpreter;
import org.tensorflow.lite.gpu.GpuDelegate;

public class SpeechUtils {

    /**
     * Built once by getInterpreter and reused for every later verification, whatever model name is
     * passed then.
     */
    static Interpreter interpreter;
    /**
     * Read only by getInterpreter when it first builds the interpreter; nothing here changes it
     * from CPU.
     */
    static Device device = Device.CPU;
    private static int NUM_LITE_THREADS = 4;
    /**
     * Holds the delegate created in the GPU case of getInterpreter and stays null otherwise.
     */
    private static GpuDelegate gpuDelegate = null;


    /**
     * Get Mfcc using TarsosDSP
     **/

    public static void getMFCC(final int task, String fileName, final SpeechCallbacks.MfccCallBack callBack) {

        // Filled on the dispatcher thread and read in processingFinished on that same thread;
        // frames past the 160th are dropped.
        final List<float[]> mfccList = new ArrayList<>();

        try {

           // Task 1 reads from TempAudios and any other value from Audios, both under JALMEVIO on
           // external storage.
           String audioFile = task == 1 ? "/TempAudios/" + fileName : "/Audios/" + fileName;

            String path = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO" + audioFile).getAbsolutePath();

            FileInputStream fileInputStream = new FileInputStream(path);
            // Reads raw 48 kHz, 32-bit, mono, little-endian samples in 2048-sample frames
            // overlapping by 1536, so each frame advances 512 samples (about 10.7 ms); 160 frames
            // span 2048 + 159 × 512 = 83456 samples, roughly 1.74 s of audio.
            AudioDispatcher dispatcher = new AudioDispatcher(new UniversalAudioInputStream(fileInputStream, new TarsosDSPAudioFormat(48000, 32, 1, false, false)), 2048, 1536);
            final MFCC mfcc = new MFCC(2048, 48000);
            // The MFCC processor is added before the collector so that, for each frame,
            // mfcc.getMFCC() below returns the coefficients of that same frame.
            dispatcher.addAudioProcessor(mfcc);
            dispatcher.addAudioProcessor(new AudioProcessor() {
                @Override
                public boolean process(AudioEvent audioEvent) {

                    float[] mfccFloat = mfcc.getMFCC();
                    // Drops coefficient 0 and keeps the rest.
                    mfccFloat = Arrays.copyOfRange(mfccFloat, 1, mfccFloat.length);

                    if (mfccList.size() < 160)
                        mfccList.add(mfccFloat);

                    // Returning true lets the dispatcher carry on with the next frame.
                    return true;
                }

                @Override
                public void processingFinished() {
                    // Runs once after the stream ends, so the callback is invoked on the
                    // mfcc-dispatcher thread, not the caller's.
                    float[][] mfcc = norm(mfccList);
                    Object[] inputBuffer = generateObject(mfcc);
                    callBack.onGenerateMfccComplete(inputBuffer);
                }

            });

            // getMFCC returns at once; results arrive only through callBack.
            new Thread(dispatcher, "mfcc-dispatcher").start();

        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable file is reported on the caller's thread, before any
            // dispatcher thread starts.
            callBack.onError(e);
        }
    }

    /**
     * Normalize the Mfcc coefficient array
     **/

    private static float[][] norm(List<float[]> mfccArray) {

        // Rows for frames never collected stay all zero, as do columns past the coefficient count,
        // so a short recording is zero-padded up to 160 frames.
        float[][] norm = new float[160][64];

        for (int i = 0; i < mfccArray.size(); i++) {

            float[] mfccFloat = mfccArray.get(i);
            float[] normalizedMFCC = new float[64];

            // Each frame is standardized on its own mean and deviation; for example, frame [1, 2,
            // 3] has mean 2 and deviation sqrt(2/3) ≈ 0.816, giving about [-1.22, 0, 1.22].
            float u = computeMean(mfccFloat);
            float sd = standardDeviation(mfccFloat, u);

            for (int j = 0; j < mfccFloat.length; j++) {

                // The 1e-12 floor keeps a constant frame (deviation 0) from dividing by zero; all
                // its values become 0.
                float temp = (mfccFloat[j] - u) / Math.max(sd, 1e-12f);

                normalizedMFCC[j] = temp;
            }
            norm[i] = normalizedMFCC;
        }
        return norm;
    }

    /**
     * calculate standard deviation
     */

    private static float standardDeviation(float[] mel, float m) {

        float sum = 0;

        for (int i = 0; i < mel.length; i++) {
            float temp = (mel[i] - m);
            sum += (temp * temp);
        }

        // Divides by n, not n - 1, so this is the population deviation.
        return (float) Math.sqrt(sum / mel.length);
    }

    /**
     * calculate mean of given values
     */

    private static float computeMean(float[] arr) {
        float sum = 0;

        for (int i = 0; i < arr.length; i++) {
            sum += arr[i];
        }

        // An empty array gives 0/0, which is NaN for floats.
        return sum / arr.length;
    }

    /**
     * generates object array of Mfcc float array
     */

    private static Object[] generateObject(float[][] mfcc) {

        // Wraps the 160 × 64 grid in a leading batch dimension and a trailing channel dimension,
        // each of size 1; the Object[] makes it input 0 for runForMultipleInputsOutputs.
        float[][][][] floatArray = new float[1][160][64][1];

        for (int i = 0; i < floatArray[0].length; i++) {
            for (int j = 0; j < floatArray[0][0].length; j++) {
                floatArray[0][i][j][0] = mfcc[i][j];
            }
        }

        return new Object[]{floatArray};
    }

    /**
     * Uses only row 0 of each array, over vector1's row length, so vector2 must be at least as
     * long. For example, (1, 0) and (1, 1) give 1 / (1 × √2) ≈ 0.707. If either row is all zero
     * the result is NaN, and NaN fails the threshold test in verifyFarmerVoice.
     */
    public static double computeCosineSimilarity(float[][] vector1, float[][] vector2) {

        float dotProduct = 0;
        float magnitude1 = 0;
        float magnitude2 = 0;

        for (int i = 0; i < vector1[0].length; i++) {
            dotProduct += vector1[0][i] * vector2[0][i];
            magnitude1 += Math.pow(vector1[0][i], 2);
            magnitude2 += Math.pow(vector2[0][i], 2);
        }

        return dotProduct / (Math.sqrt(magnitude1) * Math.sqrt(magnitude2));

    }

    /**
     * Euclidean distance between the first 512 values of row 0 in each array: identical embeddings
     * give 0, and larger values mean less alike. Both rows need at least 512 entries.
     */
    public static double getSimilarityScore(float[][] enrolled_embedding, float[][] embedding) {
        double sum = 0;

        for (int i = 0; i < 512; i++) {
            sum += (enrolled_embedding[0][i] - embedding[0][i]) * (enrolled_embedding[0][i] - embedding[0][i]);
        }

        return Math.sqrt(sum);
    }

    private static Interpreter getInterpreter(
            Context context, String modelName) throws IOException {

        // Once built, the interpreter is returned as is, so device and model name matter only on
        // the first call.
        if (interpreter != null) return interpreter;

        Interpreter.Options tfliteOptions = new Interpreter.Options();
        tfliteOptions.setNumThreads(NUM_LITE_THREADS);

        MappedByteBuffer tfliteModel;

        // Every branch maps the same external-storage model file; they differ only in the options
        // set before the interpreter is built.
        switch (device) {

            case CPU:
                tfliteModel = loadModelFile(modelName);
                break;

            case NNAPI:
                tfliteOptions.setUseNNAPI(true);
                tfliteModel = loadModelFile(modelName);
                break;

            case GPU:
                gpuDelegate = new GpuDelegate();
                tfliteOptions.addDelegate(gpuDelegate);
                tfliteModel = loadModelFile(modelName);
                break;

            default:
                tfliteModel = loadModelFile(modelName);
        }

        interpreter = (new Interpreter(tfliteModel, tfliteOptions));
        return interpreter;
    }

    private static MappedByteBuffer loadModelFile(Context context) throws IOException {

        // Maps only the asset's byte range, from its start offset for its declared length, because
        // an asset descriptor can point into a larger file.
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd("voicenet.tflite");
        FileInputStream inputStream = new FileInputStream(fileDescriptor.getFileDescriptor());
        FileChannel fileChannel = inputStream.getChannel();
        long startOffset = fileDescriptor.getStartOffset();
        long declaredLength = fileDescriptor.getDeclaredLength();
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);

    }

    private static MappedByteBuffer loadModelFile(String modelFileName) throws IOException {

        String path = Environment.getExternalStorageDirectory() + "/JALMEVIO/Models/" + modelFileName;

        File file = new File(path);
        FileInputStream inputStream = new FileInputStream(file);
        // A FileChannel mapping stays valid after its channel is closed, so closing the stream in
        // finally does not invalidate the returned buffer.
        try {
            FileChannel fileChannel = inputStream.getChannel();
            long startOffset = 0;
            long declaredLength = file.length();
            return fileChannel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength);
        } finally {
            inputStream.close();
        }


    }

    public static void verifyFarmerVoice(String audioFilePath1, String audioFilePath2, VoiceModelOptions options) {

        try {

            // A failure here, such as a missing model file, lands in the outer catch before any
            // audio is read.
            interpreter = getInterpreter(options.getContext(), options.getModelName());

            /* Output buffers for the embeddings of both audio files */
            final float[][] outputScores = new float[1][512];
            // Each buffer is registered as output 0, so runForMultipleInputsOutputs writes the
            // 512-value embedding straight into it.
            final Map<Integer, Object> outputMap = new HashMap<>();
            outputMap.put(0, outputScores);

            final float[][] outputScores1 = new float[1][512];
            final Map<Integer, Object> outputMap1 = new HashMap<>();
            outputMap1.put(0, outputScores1);

            try {

                // The first file is read from TempAudios (task 1) and the second from Audios (task
                // 2); the second read starts only after the first finishes, so the two dispatchers
                // never run together.
                getMFCC(1, audioFilePath1, new SpeechCallbacks.MfccCallBack() {

                    @Override
                    public void onGenerateMfccComplete(final Object[] inputBuffer) {

                        getMFCC(2, audioFilePath2, new SpeechCallbacks.MfccCallBack() {

                            @Override
                            public void onGenerateMfccComplete(Object[] inputBuffer1) {

                                // Runs on the second dispatcher thread; the shared interpreter
                                // handles the two inputs in turn, and the embeddings are compared
                                // only after both runs complete.
                                interpreter.runForMultipleInputsOutputs(inputBuffer, outputMap);
                                interpreter.runForMultipleInputsOutputs(inputBuffer1, outputMap1);
                                double likelihood = computeCosineSimilarity(outputScores, outputScores1);

                                if (options.getListener() != null) {

                                    // On this path onVerificationComplete comes before the match
                                    // or no-match call; the error paths report 0 and then call
                                    // onError.
                                    options.getListener().onVerificationComplete(likelihood);

                                    // A score exactly equal to the threshold counts as a match.
                                    if (likelihood >= options.getThreshold()) {
                                        options.getListener().onMatchFound(likelihood);
                                    } else {
                                        options.getListener().onMatchNotFound(likelihood);
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                if (options.getListener() != null) {
                                    options.getListener().onVerificationComplete(0);
                                    options.getListener().onError(throwable);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (options.getListener() != null) {
                            options.getListener().onVerificationComplete(0);
                            options.getListener().onError(throwable);
                        }
                    }
                });

            } catch (Exception e) {
                // Reached by exceptions thrown while starting the first read; failures inside the
                // callbacks are reported by their own onError.
                e.printStackTrace();
                if (options.getListener() != null) {
                    options.getListener().onVerificationComplete(0);
                    options.getListener().onError(e);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
            if (options.getListener() != null) {
                options.getListener().onVerificationComplete(0);
                options.getListener().onError(e);
            }
        }


    }

    /**
     * Chooses how getInterpreter sets up execution: plain CPU threads, the NNAPI flag, or a GPU
     * delegate.
     */
    enum Device {
        CPU, NNAPI, GPU
    }


}
