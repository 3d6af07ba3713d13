// Stand-in for Android Audio Recorder's recording screen
// (cafe.adriel.androidaudiorecorder.AudioRecorderActivity): records from the microphone into the
// given WAV file while shown; "Done" keeps the file and returns RESULT_OK, leaving any other way
// returns RESULT_CANCELED.
package cafe.adriel.androidaudiorecorder;

import android.app.Activity;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.squti.androidwaverecorder.WaveConfig;
import com.github.squti.androidwaverecorder.WaveRecorder;

public class AudioRecorderActivity extends Activity {
    static final String EXTRA_FILE_PATH = "filePath";
    static final String EXTRA_COLOR = "color";
    static final String EXTRA_CHANNEL = "channel";
    static final String EXTRA_SAMPLE_RATE = "sampleRate";

    private WaveRecorder recorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(getIntent().getIntExtra(EXTRA_COLOR, Color.DKGRAY));
        TextView status = new TextView(this);
        status.setText("Recording\u2026");
        status.setTextColor(Color.WHITE);
        status.setTextSize(24);
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            stop();
            setResult(RESULT_OK);
            finish();
        });
        layout.addView(status);
        layout.addView(done);
        setContentView(layout);

        recorder = new WaveRecorder(getIntent().getStringExtra(EXTRA_FILE_PATH));
        recorder.setWaveConfig(new WaveConfig(getIntent().getIntExtra(EXTRA_SAMPLE_RATE, 16000),
                getIntent().getIntExtra(EXTRA_CHANNEL, AudioFormat.CHANNEL_IN_MONO), AudioFormat.ENCODING_PCM_16BIT));
        // Recording begins as soon as the screen opens here, while the library's screen waits for
        // its record button unless auto-start was set.
        recorder.startRecording();
    }

    @Override
    protected void onDestroy() {
        stop();
        super.onDestroy();
    }

    private void stop() {
        if (recorder == null) return;
        recorder.stopRecording();
        recorder = null;
    }
}
