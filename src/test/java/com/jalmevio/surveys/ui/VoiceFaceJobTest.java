/*
 * Runs the voice verification screen, the MFCC feature builder and the model download screen under
 * Robolectric, and checks what they leave in files under external storage, dialogs, toasts and
 * shared preferences. setUp gives each test the application and the JALMEVIO folder, which every
 * file check resolves against. mfccInput writes seeded random bytes into TempAudios and returns
 * the feature array that SpeechUtils.getMFCC hands to its callback. row re-reads the first row of
 * the download list on each call. The download test depends on its order of steps: first a server
 * that does not answer, then mobile-data consent, then a live TestServer, then loading the saved
 * model for verification.
 */
package com.jalmevio.surveys.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.TestServer;
import com.jalmevio.surveys.Touch;
import com.jalmevio.surveys.databinding.ItemLargeFileDownloadBinding;
import com.jalmevio.surveys.model.VoiceModelOptions;
import com.jalmevio.surveys.ui.ml.ModelDownloadActivity;
import com.jalmevio.surveys.ui.verification.voice.AudioVerificationActivity;
import com.jalmevio.surveys.utility.SpeechCallbacks;
import com.jalmevio.surveys.utility.SpeechUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

/** Voice verification, the voice model download and the face checks, through the app's code. */
@RunWith(RobolectricTestRunner.class)
public class VoiceFaceJobTest {
    private Application app;
    /**
     * Root under external storage holding TempAudios and Models; recordings and the downloaded
     * model are looked up here.
     */
    private File jalmevio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        jalmevio = new File(Environment.getExternalStorageDirectory(), "JALMEVIO");
    }

    @Test
    public void recordedVoiceWithoutAModelRuntimeEndsVerificationWithAMessage() throws Exception {
        // RECORD_AUDIO is granted before the screen is built, so the record tap below can produce
        // a file instead of stopping at a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // As FarmerListActivity.performVoiceVerification starts it.
        AudioVerificationActivity activity = Robolectric.buildActivity(AudioVerificationActivity.class,
                new Intent(app, AudioVerificationActivity.class)
                        .putExtra("audio_context", 1).putExtra("farmer_image", "farmer.jpg")).setup().get();
        Touch.tap(activity.findViewById(R.id.audio_record));
        // A short real-time pause before listing TempAudios; the check expects exactly one file,
        // ending in .wav, once recording has started.
        Thread.sleep(300);
        File[] recording = new File(jalmevio, "TempAudios").listFiles();
        assertEquals(1, recording.length);
        assertTrue(recording[0].getName().endsWith(".wav"));

        Touch.tap(activity.findViewById(R.id.audio_stop));
        // Waits until the newest dialog is no longer a ProgressDialog, then checks that no
        // ProgressDialog shown during the run is still showing, so the could_not_verify alert
        // replaced the spinner.
        assertTrue(TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)));
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).noneMatch(Dialog::isShowing));
        assertEquals(app.getString(R.string.could_not_verify), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle());
        // The progress label still reads verifying after the failure; it is not reset.
        assertEquals(app.getString(R.string.verifying), ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
        // The recording is deleted even though verification failed, leaving TempAudios empty.
        assertEquals(0, new File(jalmevio, "TempAudios").list().length);
        assertFalse(activity.isFinishing());
        // With no voice_verified key written, the default false is returned, so this also holds if
        // the key was never stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("voice_verified", false));
    }

    @Test
    public void stopWithoutRecordingOnlyWarns() {
        // Built with no extras, and stop is tapped before record.
        AudioVerificationActivity activity = Robolectric.buildActivity(AudioVerificationActivity.class).setup().get();
        Touch.tap(activity.findViewById(R.id.audio_stop));
        assertEquals(app.getString(R.string.you_are_not_recording), ShadowToast.getTextOfLatestToast());
        // Only the not-recording toast is shown; no dialog has been opened.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** Writes raw noise into TempAudios and returns the model input SpeechUtils builds from it. */
    private float[][][][] mfccInput(int samples) throws Exception {
        File temp = new File(jalmevio, "TempAudios");
        temp.mkdirs();
        // The buffer holds samples * 4 bytes with no WAV header; seed 7 makes the bytes the same
        // on every run.
        byte[] bytes = new byte[samples * 4];
        new Random(7).nextBytes(bytes);
        try (FileOutputStream out = new FileOutputStream(new File(temp, "clip.wav"))) {
            out.write(bytes);
        }
        AtomicReference<Object[]> result = new AtomicReference<>();
        // On success the array holds the model input in slot 0. On error an empty array is stored,
        // so the wait below still ends and the cast at the return throws
        // ArrayIndexOutOfBoundsException.
        SpeechUtils.getMFCC(1, "clip.wav", new SpeechCallbacks.MfccCallBack() {
            @Override
            public void onGenerateMfccComplete(Object[] featureVectors) {
                result.set(featureVectors);
            }

            @Override
            public void onError(Throwable e) {
                result.set(new Object[0]);
            }
        });
        assertTrue(TestServer.await(() -> result.get() != null));
        return (float[][][][]) result.get()[0];
    }

    @Test
    public void mfccInputIsCutAndPaddedTo160FramesWithoutCoefficientZero() throws Exception {
        float[][][][] shortClip = mfccInput(2048 + 512 * 9);
        // The array is indexed [batch][frame][slot][channel]: 160 frames of 64 slots. Slots 0 to
        // 28 carry coefficients, so slot 29 is zero. Frame 20 of this short clip is zero padding.
        assertEquals(160, shortClip[0].length);
        assertEquals(64, shortClip[0][0].length);
        assertNotEquals(0f, shortClip[0][0][0][0], 0f);
        assertEquals(0f, shortClip[0][0][29][0], 0f);
        assertEquals(0f, shortClip[0][20][0][0], 0f);
        // each kept frame is normalised over its own 29 coefficients: mean 0 and spread 1
        float sum = 0, squares = 0;
        for (int j = 0; j < 29; j++) {
            sum += shortClip[0][0][j][0];
            squares += shortClip[0][0][j][0] * shortClip[0][0][j][0];
        }
        // Mean within 1e-4 of 0. Because the mean is about 0, the mean of squares equals the
        // variance, so a value near 1 checks the unit spread.
        assertEquals(0f, sum / 29, 1e-4f);
        assertEquals(1f, squares / 29, 1e-3f);

        // A clip of 2048 + 512 * 300 samples is cut to 160 frames, and the last kept frame, 159,
        // still holds data rather than padding.
        float[][][][] longClip = mfccInput(2048 + 512 * 300);
        assertEquals(160, longClip[0].length);
        assertNotEquals(0f, longClip[0][159][0][0], 0f);

        AtomicReference<Throwable> error = new AtomicReference<>();
        SpeechUtils.getMFCC(2, "absent.wav", new SpeechCallbacks.MfccCallBack() {
            @Override
            public void onGenerateMfccComplete(Object[] featureVectors) {
            }

            @Override
            public void onError(Throwable e) {
                error.set(e);
            }
        });
        // This is checked with no wait, so onError must run before getMFCC returns when the file
        // is missing.
        assertTrue(error.get() instanceof IOException);
    }

    /**
     * Binds the first visible child of the download list each time it is called, so it reads the
     * row as it is currently laid out rather than a stale binding.
     */
    private static ItemLargeFileDownloadBinding row(ModelDownloadActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        return ItemLargeFileDownloadBinding.bind(list.getChildAt(0));
    }

    @Test
    public void voiceModelDownloadWaitsForMobileDataConsentThenFeedsTheModelRuntime() throws Exception {
        new TestServer().stop(); // the configured server does not answer yet
        // The active network is reported as connected mobile data, so the screen applies its
        // mobile-data consent rule.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // As MainActivityFirst.goToModelDownloads starts it.
        ModelDownloadActivity activity = Robolectric.buildActivity(ModelDownloadActivity.class).setup().get();
        assertEquals("voicenet.tflite", row(activity).titleTextView.getText().toString());
        Touch.tap(row(activity).actionButton);
        // Without consent the tap only shows the network_error toast, and the row status stays
        // empty, so no download has started.
        assertEquals(app.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals("", row(activity).statusTextView.getText().toString());

        // The switch gives consent. The next tap starts a download, which fails against the silent
        // server, writes network_error into the row and turns the button into Retry.
        Touch.tap(activity.findViewById(R.id.networkSwitch));
        Touch.tap(row(activity).actionButton);
        assertTrue(TestServer.await(() -> row(activity).statusTextView.getText().toString()
                .equals(app.getString(R.string.network_error))));
        assertEquals(app.getString(R.string.retry), row(activity).actionButton.getText().toString());
        File model = new File(jalmevio, "Models/voicenet.tflite");
        assertFalse(model.exists());
        // A failed download leaves neither the model nor its .part file behind.
        assertFalse(new File(model.getPath() + ".part").exists());

        TestServer server = new TestServer();
        try {
            Touch.tap(row(activity).actionButton);
            assertTrue(TestServer.await(() -> row(activity).statusTextView.getText().toString()
                    .equals(app.getString(R.string.completed))));
            // Once completed, the button is disabled, and the saved bytes equal the file the
            // server serves from stubs/server/data/models.
            assertFalse(row(activity).actionButton.isEnabled());
            assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/models/voicenet.tflite")), Files.readAllBytes(model.toPath()));
        } finally {
            // The server is stopped in finally, so a failed assertion does not leave it running
            // for later tests.
            server.stop();
        }
        // Verification loads the downloaded model into the TF Lite stand-in, which has no runtime to run it.
        AtomicReference<Throwable> error = new AtomicReference<>();
        SpeechUtils.verifyFarmerVoice("a.wav", "b.wav", new VoiceModelOptions().setContext(app).setModelName("voicenet.tflite")
                .setListener(new SpeechCallbacks.VoiceVerificationListener() {
                    public void onVerificationComplete(double confidence) {
                    }

                    public void onMatchFound(double confidence) {
                    }

                    public void onMatchNotFound(double confidence) {
                    }

                    public void onError(Throwable e) {
                        error.set(e);
                    }
                }));
        // The error is checked right after the call, so onError is expected before
        // verifyFarmerVoice returns.
        assertTrue(error.get() instanceof UnsupportedOperationException);
    }
}
