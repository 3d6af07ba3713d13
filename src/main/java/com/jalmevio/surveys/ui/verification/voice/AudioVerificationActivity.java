/*
 * Records a short voice sample as a WAV file in the external JALMEVIO/TempAudios directory, then
 * passes its name and a stored reference audio name to SpeechUtils.verifyFarmerVoice. Tapping
 * record starts a WaveRecorder and a main-thread runnable that shows elapsed mm:ss and stops at 30
 * seconds. Stopping moves the progress indicator to the verifying stage and starts verification.
 * Results are handled by the listener built in the constructor and by the RemoteDataSource
 * onSuccess/onFailure callbacks. A match opens VoiceVerificationSuccessfulActivity when the
 * farmer's photo exists, otherwise it sets "voice_verified" and finishes.
 */
package com.jalmevio.surveys.ui.verification.voice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.github.squti.androidwaverecorder.WaveConfig;
import com.github.squti.androidwaverecorder.WaveRecorder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.http.ConnectionClosedException;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.VoiceModelOptions;
import com.jalmevio.surveys.model.data.remote.RemoteDataSource;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.SpeechCallbacks;
import com.jalmevio.surveys.utility.SpeechUtils;
import com.jalmevio.surveys.utility.StaticVariables;
import com.visualizer.amplitude.AudioRecordView;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeoutException;

public class AudioVerificationActivity extends BaseActivity implements View.OnClickListener, RemoteDataSource.RemoteDataSourceInterface {

	final int REQUEST_CODE_AUDIO_VERIFICATION = 600;
	/**
	 * Caps retries after ConnectionClosedException in onFailure: reqCount becomes 1 and 2 and
	 * retries, then at 3 gives up, so there are three attempts in total including the first.
	 */
	final int REQUEST_BACK_OFF = 3;

	Toolbar toolbar;

	RemoteDataSource remoteDataSource;
	ImageView imgProgress, imgStartRecord, imgStopRecord, imgCancelRecord, imgPlaceHolder;
	TextView txtInstructionText, txtProgressText, txtCallOutText, txtTimerText;

	boolean isRecording = false;
	/**
	 * Bare file name inside TempAudios; empty means not yet named. It is set once per activity, so
	 * a second take writes to the same path.
	 */
	String recordedFile = "";
	ProgressDialog progressDialog;

	JalmevioPreferenceManager prefManager;
	/**
	 * Value 1 (the default when the extra is missing) selects the Images directory for the photo
	 * check; any other value selects reference_Images.
	 */
	int audioContext;
	String oldAudioFileName = "";
	String farmerImage = "";
	AudioRecordView audioRecordView;
	VoiceModelOptions options;
	SpeechCallbacks.VoiceVerificationListener listener;
	WaveConfig waveConfig;
	private WaveRecorder waveRecorder;
	private long startTime = 0L;
	Handler handler = new Handler();
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Counts ConnectionClosedException failures for the current verification; stopRecording and
	 * the retry button reset it to 0.
	 */
	int reqCount = 0;
	public Runnable updateTimerThread = new Runnable() {
		@Override
		public void run() {
			// startTime is set just before the first post in initRecording, so 12,345 ms elapsed
			// gives totalSecs 12 and the label "00:12".
			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;
			updatedTime = timeSwapBuff + timeInMilliseconds;
			int totalSecs = (int) (updatedTime / 1000);
			int mins = totalSecs / 60;
			int secs = totalSecs % 60;
			txtTimerText.setText("" + String.format("%02d", mins) + ":" + String.format("%02d", secs));
			// Recordings are limited to 30 seconds
			if (totalSecs >= 30) {
				// Reaching 30 seconds starts verification through the same path as the stop
				// button; returning skips the repost below.
				stopRecording();
				return;
			}
			// A zero delay requeues the runnable right away, so the label refreshes whenever the
			// main looper reaches it, until the callback is removed in resetRecording.
			handler.postDelayed(this, 0);
		}
	};

	public AudioVerificationActivity() {
		// Built in the constructor so it exists before onCreate stores it in options. Each
		// callback switches to the UI thread before touching views or dialogs.
		listener = new SpeechCallbacks.VoiceVerificationListener() {
			@Override
			public void onVerificationComplete(double distance) {
				runOnUiThread(() -> {
					clearTempDir();
					hideProgress();
				});
			}

			@Override
			public void onMatchFound(double distance) {
				runOnUiThread(() -> {
					File photo;
					// Uses the same photo directory choice as onSuccess.
					if (audioContext == 1)
						photo = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + farmerImage);
					else
						photo = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/" + farmerImage);
					if (photo.exists()) {
						Intent intent = new Intent(AudioVerificationActivity.this,VoiceVerificationSuccessfulActivity.class);
						intent.putExtra("farmer_image", farmerImage);
						intent.putExtra("farmer_context", audioContext);
						startActivity(intent);
						finish();
					} else {
						// With no photo on disk, verification still counts as passed, but the
						// success screen is skipped.
						proceed(null);
					}
				});
			}

			@Override
			public void onMatchNotFound(double distance) {
				runOnUiThread(() -> {
					showMessage(getString(R.string.could_not_verify), getString(R.string.farmer_voice_verification_failed), false);
				});
			}

			@Override
			public void onError(Throwable ex) {
				// Errors close the progress dialog and show the failure message
				runOnUiThread(() -> {
					hideProgress();
					showMessage(getString(R.string.could_not_verify), getString(R.string.farmer_voice_verification_failed), false);
				});
				if (ex instanceof FileNotFoundException) {

				}
			}
		};
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home (up) closes the screen without recording any result.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.audio_record) {
			initRecording();
		} else if (view.getId() == R.id.audio_cancel) {
			cancelRecording();
		} else if (view.getId() == R.id.audio_stop) {
			stopRecording();
		}
	}

	@Override
	protected void onPermissionGranted() {
	}

	public void initRecording() {
		// Only the microphone permission gates recording, though storage permissions are requested
		// with it. onPermissionGranted is empty here, so the user must tap record again after
		// granting.
		if (ActivityCompat.checkSelfPermission(AudioVerificationActivity.this, android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
			customPermissionRationale(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE,
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.RECORD_AUDIO},
					R.string.media_permission_title,
					R.string.media_permission_body);
			return;
		}

		// Makes the record button a toggle: a second tap stops and verifies.
		if(isRecording){
			stopRecording();
			return;
		}
		setStageTwo();

		isRecording = true;
		// The name joins the device identifier, the organisation id (0 when unset), a yyyy-MM-dd
		// date, epoch millis and ".wav".
		if (recordedFile.equals("")) {
			JalmevioPreferenceManager prefManager = new JalmevioPreferenceManager(AudioVerificationActivity.this);
			String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
			String stamp = currentDate + "-" + new Date().getTime();
			recordedFile = StaticVariables.getDeviceIMEI(AudioVerificationActivity.this) + prefManager.getInt("organisation_id", 0) + "-" + stamp + ".wav";
		}
		startRecording();

		// The timer starts after the recorder has started.
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(updateTimerThread, 0);
		imgPlaceHolder.setVisibility(View.GONE);
		audioRecordView.recreate();
		// Must follow startRecording because it attaches to the newly created waveRecorder.
		initWaveForm();
	}

	public void startRecording() {
		// This directory is created in onCreate and emptied by clearTempDir.
		String filePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/TempAudios/" + recordedFile;
		waveRecorder = new WaveRecorder(filePath);
		waveRecorder.setNoiseSuppressorActive(true);
		waveRecorder.setWaveConfig(waveConfig);
		waveRecorder.startRecording();
	}

	public void stopRecording() {
		// Guards against a second verification, for example pressing stop after the 30-second
		// limit has already stopped recording.
		if (!isRecording) {
			Toast.makeText(this, R.string.you_are_not_recording, Toast.LENGTH_LONG).show();
			return;
		}
		isRecording = false;
		// The recorder is stopped before verification so the WAV file is complete. reqCount is
		// reset so each new recording gets the full retry allowance.
		resetRecording();
		setStageThree();
		reqCount = 0;
		initializeVerification();
	}

	@Override
	protected void finalizeQuestion() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audio_verification);

		prefManager = new JalmevioPreferenceManager(this);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);

		imgProgress = findViewById(R.id.img_progress_indicator);
		imgStartRecord = findViewById(R.id.audio_record);
		imgStopRecord = findViewById(R.id.audio_stop);
		imgCancelRecord = findViewById(R.id.audio_cancel);
		imgPlaceHolder = findViewById(R.id.place_holder_img);

		txtProgressText = findViewById(R.id.progress_text);
		txtInstructionText = findViewById(R.id.text_instruction);
		txtCallOutText = findViewById(R.id.callout_phrase);
		txtTimerText = findViewById(R.id.timer_text);

		audioRecordView = findViewById(R.id.audioRecordView);

		remoteDataSource = new RemoteDataSource(this);

		audioContext = getIntent().getIntExtra("audio_context", 1);
		// Name of the previously stored voice sample that the new recording is compared against.
		oldAudioFileName = getIntent().getStringExtra("audio_file");
		farmerImage = getIntent().getStringExtra("farmer_image");

		File file = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/TempAudios/");
		if (!file.exists()) {
			file.mkdirs();
		}

		// 48 kHz mono 16-bit PCM.
		waveConfig = new WaveConfig(48000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

		// Model file, 0.90 threshold and listener are handed to SpeechUtils through these options
		// in initializeVerification.
		options = new VoiceModelOptions()
				.setContext(this)
				.setModelName("voicenet.tflite")
				.setThreshold(0.90d)
				.setListener(listener);

		imgStartRecord.setOnClickListener(this);
		imgStopRecord.setOnClickListener(this);
		imgCancelRecord.setOnClickListener(this);
	}

	/**
	 * Cancel discards the take without verifying. The WAV file stays in TempAudios until
	 * clearTempDir runs.
	 */
	public void cancelRecording() {
		isRecording = false;
		txtTimerText.setText("00:00:00");
		resetRecording();

		imgPlaceHolder.setVisibility(View.VISIBLE);
		audioRecordView.recreate();
		setStageOne();
	}

	/**
	 * Exceptions are caught and logged, including the null waveRecorder when cancel is pressed
	 * before any recording started.
	 */
	private void resetRecording() {
		try {
			handler.removeCallbacks(updateTimerThread);
			waveRecorder.stopRecording();
		} catch (Exception e) {
			e.printStackTrace();
			StaticVariables.saveErrorLogs(e);
		}
	}

	void initWaveForm() {
		// Each amplitude sample is pushed to the waveform view. The callback's functional type
		// needs a return value, so it returns null.
		waveRecorder.setOnAmplitudeListener(amplitude -> {
			audioRecordView.update(amplitude);
			return null;
		});
	}

	@Override
	public void updateProgressDialogText() {

	}

	@Override
	public void onFailure(Exception ex, int reqCode, String tag) {
		hideProgress();
		ex.printStackTrace();
		StaticVariables.saveErrorLogs(ex);

		// A timeout offers a retry button; a closed connection retries silently up to
		// REQUEST_BACK_OFF; any other error fails and clears temp files.
		if (ex instanceof TimeoutException) {
			showMessage(getString(R.string.connection_interrupted),
					getString(R.string.voice_ver_connection_interupted_descr),
					true);
		} else if (ex instanceof ConnectionClosedException) {
			reqCount = reqCount + 1;
			if (reqCount < REQUEST_BACK_OFF) {
				initializeVerification();
			} else {
				showMessage(getString(R.string.could_not_verify), getString(R.string.farmer_voice_verification_failed), false);
				clearTempDir();
			}
		} else {
			showMessage(getString(R.string.could_not_verify), getString(R.string.farmer_voice_verification_failed), false);
			clearTempDir();
		}
	}

	void clearTempDir() {
		File temp = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/TempAudios/");
		if (temp.exists()) {
			String[] files = temp.list();
			if (files != null) {
				for (String file : files)
					new File(temp, file).delete();
			}
		}
	}

	@Override
	public void onSuccess(JsonObject data, int reqCode) {
		hideProgress();
		double score = 0.0d;
		Log.d("TAG", "onSuccess: " + data.toString());
		// "result" may be a number or an array whose first element is the score. A "thresh" of 0
		// falls back to 0.75. For example, result [0.8] with thresh 0 passes, but with thresh 0.85
		// it fails.
		JsonElement element = data.get("result");
		double threshold = data.get("thresh").getAsDouble();
		if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			score = array.get(0).getAsDouble();
		} else {
			score = element.getAsDouble();
		}

		// Temp audio is deleted whichever way the comparison turns out.
		clearTempDir();

		if (score < (threshold == 0.0d ? 0.75d : threshold)) {
			showMessage(getString(R.string.could_not_verify), getString(R.string.farmer_voice_verification_failed), false);
		} else {
			File photo;
			if (audioContext == 1)
				photo = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + farmerImage);
			else
				photo = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/" + farmerImage);
			if (photo.exists()) {
				Intent intent = new Intent(AudioVerificationActivity.this, VoiceVerificationSuccessfulActivity.class);
				intent.putExtra("farmer_image", farmerImage);
				intent.putExtra("farmer_context", audioContext);
				startActivity(intent);
				finish();
			} else {
				proceed(null);
			}
		}
	}

	@Override
	public void onFileDownloadSuccess(String fileName, int reqCode) {

	}

	@Override
	public void onRequestComplete(Exception ex, Object result, int reqCode) {

	}

	/**
	 * Takes a View so it can also serve as a layout click handler. It marks the farmer as
	 * voice-verified in preferences.
	 */
	public void proceed(View view) {
		prefManager.put("voice_verified", true);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops an active recorder before deleting its file with the rest of TempAudios.
		if (isRecording) {
			resetRecording();
		}

		clearTempDir();
	}

	public void showProgress() {
		// A new dialog is created on each call. Only the latest one is kept, so hideProgress can
		// dismiss only that one.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.verifying_farmer_please_wait));
		// Not cancelable, so the user cannot dismiss it while verification is running.
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	private void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	private void showMessage(String title, String message, boolean showRetry) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		if (showRetry) {
			// Retry reruns verification on the same recorded file with a fresh retry count.
			builder.setPositiveButton(R.string.retry_verification, (dialogInterface, i) -> {
				dialogInterface.dismiss();
				reqCount = 0;
				initializeVerification();
			});
		} else {
			builder.setPositiveButton(R.string.dismiss, (dialogInterface, i) -> {
				dialogInterface.dismiss();
			});
		}
		builder.show();
	}

	/**
	 * Stages one to three move the progress label from start to centre to end alongside the
	 * matching indicator image.
	 */
	private void setStageOne() {
		txtProgressText.setText(R.string.ready);
		txtProgressText.setGravity(Gravity.START);
		imgProgress.setImageResource(R.drawable.ic_ver_prog_stage_one);
	}

	private void setStageTwo() {
		txtProgressText.setText(R.string.record_voice);
		txtProgressText.setGravity(Gravity.CENTER);
		imgProgress.setImageResource(R.drawable.ic_ver_prog_stage_two);
	}

	private void setStageThree() {
		txtProgressText.setText(R.string.verifying);
		txtProgressText.setGravity(Gravity.END);
		imgProgress.setImageResource(R.drawable.ic_ver_prog_stage_three);
	}

	private void initializeVerification() {
		showProgress();
		// Compares the new recording against the stored reference sample; results come back
		// through options' listener.
		SpeechUtils.verifyFarmerVoice(recordedFile, oldAudioFileName, options);
	}
}
