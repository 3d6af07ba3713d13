// Stand-in for nl.changer.audiowife.AudioWife: one shared audio player on the platform MediaPlayer,
// driven by the app's play and pause views, with a seek bar and run/total time texts kept in step.
package nl.changer.audiowife;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class AudioWife {
    private static AudioWife instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::updateProgress;
    private MediaPlayer player;
    private boolean ready;
    private View playView;
    private View pauseView;
    private SeekBar seekBar;
    private TextView runtimeView;
    private TextView totalTimeView;

    public static synchronized AudioWife getInstance() {
        if (instance == null) instance = new AudioWife();
        return instance;
    }

    /** Loads the audio at uri into a fresh player, dropping any earlier one. */
    public AudioWife init(Context context, Uri uri) {
        release();
        player = new MediaPlayer();
        try {
            player.setDataSource(context, uri);
            player.prepare();
            ready = true;
        } catch (Exception e) {
            Log.e("AudioWife", "Cannot open " + uri, e);
        }
        player.setOnCompletionListener(mp -> {
            handler.removeCallbacks(tick);
            updateProgress();
            showPlay(true);
        });
        updateProgress();
        return this;
    }

    public AudioWife setPlayView(View view) {
        playView = view;
        view.setOnClickListener(v -> play());
        showPlay(true);
        return this;
    }

    public AudioWife setPauseView(View view) {
        pauseView = view;
        view.setOnClickListener(v -> pause());
        showPlay(true);
        return this;
    }

    public AudioWife setSeekBar(SeekBar bar) {
        seekBar = bar;
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int progress, boolean fromUser) {
                if (fromUser && ready) {
                    player.seekTo(progress);
                    updateProgress();
                }
            }

            @Override public void onStartTrackingTouch(SeekBar s) { }

            @Override public void onStopTrackingTouch(SeekBar s) { }
        });
        updateProgress();
        return this;
    }

    public AudioWife setRuntimeView(TextView view) {
        runtimeView = view;
        updateProgress();
        return this;
    }

    public AudioWife setTotalTimeView(TextView view) {
        totalTimeView = view;
        updateProgress();
        return this;
    }

    private void play() {
        if (!ready) return;
        player.start();
        showPlay(false);
        handler.post(tick);
    }

    public void pause() {
        handler.removeCallbacks(tick);
        if (ready && player.isPlaying()) player.pause();
        showPlay(true);
    }

    public void release() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
        ready = false;
    }

    private void showPlay(boolean play) {
        if (playView != null) playView.setVisibility(play ? View.VISIBLE : View.GONE);
        if (pauseView != null) pauseView.setVisibility(play ? View.GONE : View.VISIBLE);
    }

    private void updateProgress() {
        if (!ready) return;
        int position = player.getCurrentPosition();
        int duration = Math.max(0, player.getDuration());
        if (seekBar != null) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }
        if (runtimeView != null) runtimeView.setText(time(position));
        if (totalTimeView != null) totalTimeView.setText(time(duration));
        if (player.isPlaying()) handler.postDelayed(tick, 200);
    }

    private static String time(int ms) {
        return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
    }
}
