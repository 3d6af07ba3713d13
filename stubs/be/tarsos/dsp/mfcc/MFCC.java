// Stand-in for TarsosDSP's be.tarsos.dsp.mfcc.MFCC: computes the mel-frequency cepstral
// coefficients of each frame: Hamming window, FFT magnitude spectrum, 30 triangular mel filters
// from 133.33 Hz to half the sample rate, natural log of each filter's energy, then a DCT-II
// giving 30 coefficients.
package be.tarsos.dsp.mfcc;

import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.AudioProcessor;

public class MFCC implements AudioProcessor {
    private static final int COEFFICIENTS = 30;
    private static final int FILTERS = 30;
    private static final float LOWER_FREQUENCY = 133.3334f;

    private final int fftSize;
    private final float[] window;
    private final float[][] filterBank;
    private float[] mfcc = new float[COEFFICIENTS];

    public MFCC(int samplesPerFrame, float sampleRate) {
        int n = 1;
        while (n < samplesPerFrame) n <<= 1;
        fftSize = n;
        window = new float[samplesPerFrame];
        for (int i = 0; i < samplesPerFrame; i++) {
            window[i] = (float) (0.54 - 0.46 * Math.cos(2 * Math.PI * i / Math.max(1, samplesPerFrame - 1)));
        }
        filterBank = melFilters(sampleRate);
    }

    /** The coefficients of the last frame processed. */
    public float[] getMFCC() {
        return mfcc;
    }

    @Override
    public boolean process(AudioEvent audioEvent) {
        float[] samples = audioEvent.getFloatBuffer();
        double[] re = new double[fftSize];
        double[] im = new double[fftSize];
        for (int i = 0; i < Math.min(samples.length, window.length); i++) re[i] = samples[i] * window[i];
        fft(re, im);
        double[] logEnergy = new double[FILTERS];
        for (int m = 0; m < FILTERS; m++) {
            double energy = 0;
            for (int k = 0; k < filterBank[m].length; k++) {
                if (filterBank[m][k] != 0) energy += filterBank[m][k] * Math.hypot(re[k], im[k]);
            }
            logEnergy[m] = Math.log(Math.max(energy, 1e-10));
        }
        float[] coefficients = new float[COEFFICIENTS];
        for (int c = 0; c < COEFFICIENTS; c++) {
            double sum = 0;
            for (int m = 0; m < FILTERS; m++) sum += logEnergy[m] * Math.cos(Math.PI * c * (m + 0.5) / FILTERS);
            coefficients[c] = (float) sum;
        }
        mfcc = coefficients;
        return true;
    }

    @Override
    public void processingFinished() {
    }

    /** Triangular filters over the spectrum bins, with centres evenly spaced on the mel scale. */
    private float[][] melFilters(float sampleRate) {
        int bins = fftSize / 2 + 1;
        double lowMel = toMel(LOWER_FREQUENCY);
        double highMel = toMel(sampleRate / 2);
        double[] edges = new double[FILTERS + 2];
        for (int i = 0; i < edges.length; i++) {
            edges[i] = fromMel(lowMel + (highMel - lowMel) * i / (FILTERS + 1)) * fftSize / sampleRate;
        }
        float[][] bank = new float[FILTERS][bins];
        for (int m = 0; m < FILTERS; m++) {
            double left = edges[m], centre = edges[m + 1], right = edges[m + 2];
            for (int k = 0; k < bins; k++) {
                if (k > left && k <= centre) bank[m][k] = (float) ((k - left) / (centre - left));
                else if (k > centre && k < right) bank[m][k] = (float) ((right - k) / (right - centre));
            }
        }
        return bank;
    }

    private static double toMel(double hz) {
        return 2595 * Math.log10(1 + hz / 700);
    }

    private static double fromMel(double mel) {
        return 700 * (Math.pow(10, mel / 2595) - 1);
    }

    /** In-place iterative radix-2 FFT; the length is a power of two. */
    private static void fft(double[] re, double[] im) {
        int n = re.length;
        for (int i = 1, j = 0; i < n; i++) {
            int bit = n >> 1;
            for (; (j & bit) != 0; bit >>= 1) j ^= bit;
            j ^= bit;
            if (i < j) {
                double t = re[i]; re[i] = re[j]; re[j] = t;
                t = im[i]; im[i] = im[j]; im[j] = t;
            }
        }
        for (int len = 2; len <= n; len <<= 1) {
            double angle = -2 * Math.PI / len;
            for (int i = 0; i < n; i += len) {
                for (int k = 0; k < len / 2; k++) {
                    double wr = Math.cos(angle * k), wi = Math.sin(angle * k);
                    int a = i + k, b = i + k + len / 2;
                    double xr = re[b] * wr - im[b] * wi, xi = re[b] * wi + im[b] * wr;
                    re[b] = re[a] - xr; im[b] = im[a] - xi;
                    re[a] += xr; im[a] += xi;
                }
            }
        }
    }
}
