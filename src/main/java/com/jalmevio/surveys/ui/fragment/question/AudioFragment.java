/*
 * Runs a survey question whose answer is an audio clip, either recorded on the device as a WAV
 * capped at one minute or picked with the system content chooser and copied into JALMEVIO/Audios
 * on external storage. Only the file's name goes into the stored response: setOldData restores a
 * saved name, and saveResponse inserts or updates the row through the injected basePresenter. A
 * save happens when the user proceeds, when a save broadcast arrives, or on pause while
 * abruptDestroy is still true, and each of these paths clears that flag so a later pause does not
 * save again. Recording time and playback progress are driven by runnables on one shared Handler,
 * which onDestroyView clears.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.github.clans.fab.FloatingActionButton;
import com.github.squti.androidwaverecorder.WaveConfig;
import com.github.squti.androidwaverecorder.WaveRecorder;
import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.PlayerUtil;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

/**
 * Question screen for an audio answer: record a WAV or pick an audio file, keep it under
 * JALMEVIO/Audios on external storage, and store only its file name as the response.
 */
public class AudioFragment extends BaseFragment implements View.OnClickListener {
    View rootView;
    FloatingActionButton addAudio, resetBtn, btSend;
    Question question;
    ImageView button, playerBtn;
    TextView time, current, total, limit;
    Button forward, back;
    MediaPlayer player;
    Drawable playImg, stopImg;
    PlayerUtil playerUtil = new PlayerUtil();

    private WaveRecorder waveRecorder;

    /**
     * File name relative to the JALMEVIO/Audios directory, not a full path. The proceed button
     * treats an empty value as no answer.
     */
    private String outputFile = "";
    /**
     * isRecording is the toggle that record() flips: true means the recorder and timer are
     * running, false means they are stopped.
     */
    boolean isRecording = false, playAudio = false, canPlay = false;
    long startTime = 0;
    Handler handler = new Handler();
    /**
     * timeSwapBuff stays 0 in this class, so updatedTime equals the plain elapsed time since
     * startTime.
     */
    long timeInMilliseconds = 0L, timeSwapBuff = 0L, updatedTime = 0L;

    int position, questionId, respondentId, surveyId;

    Response oldResponse;
    /**
     * hasOld decides between update and insert in saveResponse; fromPreview hides the back button
     * and makes navigation broadcasts carry type "preview" instead of "question".
     */
    boolean hasOld = false, fromPreview = false;
    SaveDataBroadcast saveBroadcast;
    RelativeLayout recorderLayout;

    WaveConfig waveConfig;
    boolean isRecorded = false ;
    /**
     * recordedFile names the WAV the recorder writes, and audioIntentFile names the copy of a
     * picked file; initializePlay copies one of them into outputFile depending on isRecorded.
     */
    String recordedFile = "", audioIntentFile = "";


    @Override
    public void onResume() {
        super.onResume();
        // Set before any save so that onPause persists the answer, unless a proceed or broadcast
        // save clears the flag first.
        abruptDestroy = true;
        setOldData();

        // The null check keeps one registration at a time; onPause unregisters and nulls
        // saveBroadcast so the next resume registers again.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            ContextCompat.registerReceiver(requireActivity(), saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"), ContextCompat.RECEIVER_NOT_EXPORTED);
            Log.d("Survey Broadcast", " Broadcast Registered [Audio]");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.nq_audio_layout, container, false);

        recorderLayout = rootView.findViewById(R.id.recorder_layout);

        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");

        // Injection must come before the basePresenter.getQuestion call below, which needs the
        // repository.
        DaggerAppComponent.create().inject(this);

        addAudio = rootView.findViewById(R.id.add_audio);
        addAudio.setOnClickListener(this);

        resetBtn = rootView.findViewById(R.id.reset);
        resetBtn.setOnClickListener(this);

        btSend = rootView.findViewById(R.id.bt_send);
        btSend.setOnClickListener(this);

        time = rootView.findViewById(R.id.time);
        current = rootView.findViewById(R.id.current);
        total = rootView.findViewById(R.id.total);
        limit = rootView.findViewById(R.id.limit);

        playerBtn = rootView.findViewById(R.id.player);
        playerBtn.setOnClickListener(this);

        forward = rootView.findViewById(R.id.nav_proceed_btn);
        back = rootView.findViewById(R.id.nav_cancel_btn);

        playImg = getResources().getDrawable(R.drawable.ic_play_white);
        stopImg = getResources().getDrawable(R.drawable.ic_stop);
        playImg.setColorFilter(requireActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        stopImg.setColorFilter(requireActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        back.setOnClickListener(this);
        forward.setOnClickListener(this);

        button = rootView.findViewById(R.id.button);
        button.setOnClickListener(this);

        time.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        current.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        total.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());

        button.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());
        playerBtn.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setCircleAccent());

        time.setTypeface(tf);
        current.setTypeface(tf);
        total.setTypeface(tf);
        limit.setTypeface(tf);


        player = new MediaPlayer();

        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        question = basePresenter.getQuestion(questionId);

        // Runs after respondentId and questionId are read from the arguments, because the response
        // lookup uses them.
        setOldData();

        // 48 kHz, 16-bit PCM, 2 channels
        waveConfig = new WaveConfig(48000, 16, 2);

        fromPreview = getArguments().getBoolean("from_preview", false);

        if (fromPreview)
            back.setVisibility(View.GONE);
        else
            back.setVisibility(View.VISIBLE);


        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // A recording still running when the view goes away is stopped through the same path as
        // the stop button, which also marks it recorded.
        if (isRecording) {
            isRecording = false;
            stopRecording();
        }
        // Drops both the recording timer and the playback progress runnables so they stop updating
        // views that are being torn down.
        handler.removeCallbacksAndMessages(null);
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        try {
            // abruptDestroy is still true here only if no other save has run since onResume.
            if (abruptDestroy) {
                saveResponse();
            }

            if (player.isPlaying()) {
                player.stop();
            }

            // Unregistered on every pause to pair with the registration in onResume.
            unregisterBroadcast();
            saveBroadcast = null;
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        super.onPause();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.add_audio) {
            Intent mediaIntent = new Intent();
            mediaIntent.setType("audio/*");
            mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 is the only one onActivityResult handles.
            startActivityForResult(mediaIntent, 1);
        } else if (v.getId() == R.id.bt_send) {

        } else if (v.getId() == R.id.reset) {
            resetAudioView();
        } else if (v.getId() == R.id.button) {
            // The check covers RECORD_AUDIO; when it is missing, the rationale requests it
            // together with both storage permissions, and onPermissionGranted continues
            // afterwards.
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, R.string.media_permission_title, R.string.media_permission_body);
            } else {
                record();
            }
        } else if (v.getId() == R.id.player) {
            playRecording();
        } else if (v.getId() == R.id.nav_cancel_btn) {
            requireActivity().onBackPressed();
        } else if (v.getId() == R.id.nav_proceed_btn) {

            // Mandatory value 1 with no file blocks navigation and only shows a toast.
            if (question.getMandatory() == 1 && outputFile.isEmpty()) {
                Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
            } else if (question.getMandatory() == 2 && outputFile.isEmpty()) {
                // Mandatory value 2 allows an empty answer: the empty response is saved, then a
                // justification note is required unless one already exists for this respondent and
                // question.
                saveResponse();

                if (basePresenter.getJustNote(questionId, respondentId) == null) {
                    showJustificationNoteDialog();
                } else {
                    Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    intent.putExtra("position", position);
                    intent.putExtra("type", fromPreview ? "preview" : "question");
                    requireActivity().sendBroadcast(intent);
                }
            } else {
                saveResponse();

                // With a file present, any justification note left over from an earlier empty
                // answer is removed.
                if (basePresenter.getJustNote(questionId, respondentId) != null)
                    basePresenter.deleteJustNote(questionId, respondentId);

                // Moves on by broadcasting the finished position and whether this is a preview.
                Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                intent.putExtra("position", position);
                intent.putExtra("type", fromPreview ? "preview" : "question");
                requireActivity().sendBroadcast(intent);
            }

        }
    }


    /**
     * Starting sets startTime only after the recorder starts and runs the timer at once; stopping
     * ends the recorder and swaps the mic button for the player.
     */
    private void record() {
        if (!isRecording) {
            isRecording = true;
            startRecording();
            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(updateTimerThread, 0);

        } else {
            isRecording = false;
            stopRecording();
            initializePlay();
        }
    }


    /**
     * The runnable is posted to a Handler built on the calling thread's looper, so the view
     * changes run after the current call returns. isRecorded chooses the answer: true takes
     * recordedFile, false takes audioIntentFile.
     */
    public void initializePlay() {

        Handler mainHandler = new Handler();
        Runnable myRunnable = () -> {
            button.setVisibility(View.GONE);
            playerBtn.setVisibility(View.VISIBLE);
            playerBtn.setImageDrawable(playImg);

            playAudio = true;
            canPlay = true;

            if(isRecorded)
                outputFile = recordedFile ;
            else
                outputFile = audioIntentFile ;

            addAudio.setVisibility(View.GONE);

        };
        mainHandler.post(myRunnable);
    }

    /**
     * Shows the player for a response restored by setOldData; unlike initializePlay it leaves
     * outputFile as already set.
     */
    public void initializeOldAudio() {

        Handler mainHandler = new Handler();
        Runnable myRunnable = () -> {
            button.setVisibility(View.GONE);
            playerBtn.setVisibility(View.VISIBLE);
            playerBtn.setImageDrawable(playImg);

            playAudio = true;
            canPlay = true;

            addAudio.setVisibility(View.GONE);

        };
        mainHandler.post(myRunnable);
    }


    /**
     * Deletes the current answer file, clears outputFile so the question counts as unanswered, and
     * returns views and flags to the record state. A file restored from an old response is deleted
     * as well, while the stored row keeps its name until the next save.
     */
    public void resetAudioView() {
        File fdelete = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + outputFile);
        if (fdelete.exists()) {
            if (fdelete.delete()) {
                System.out.println("file Deleted :" + fdelete.getPath());
            }
        }
        outputFile = "";
        recorderLayout.setVisibility(View.VISIBLE);
        btSend.setVisibility(View.GONE);
        addAudio.setVisibility(View.VISIBLE);
        resetBtn.setVisibility(View.GONE);
        playerBtn.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
        button.setImageResource(R.drawable.ic_mic);
        time.setVisibility(View.VISIBLE);
        total.setVisibility(View.GONE);
        current.setVisibility(View.GONE);

        isRecording = false;
        playAudio = false;
        canPlay = false;

        // Stops playback of the file that was just deleted.
        if (player.isPlaying())
            player.stop();

        handler.removeCallbacks(updateTimerThread);

        time.setText(requireActivity().getResources().getString(R.string.default_time));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Log.d("Survey Audio", "On Activity Results");
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {

                Uri selectedUri = intent.getData();
                // The chosen Uri is mapped to a filesystem path through MediaStore; a null path
                // ends handling with the answer unchanged.
                String realPath = getRealPathFromURI(selectedUri);
                if (realPath == null) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                File mediaFile = new File(realPath);
                Log.d("Survey full path", mediaFile.getAbsolutePath());

                // moveAudioFile assigns audioIntentFile only after a successful copy, so an
                // unchanged name is treated as a failed copy and nothing else changes.
                String previousFile = audioIntentFile;
                moveAudioFile(mediaFile);
                if (audioIntentFile.equals(previousFile)) {
                    super.onActivityResult(requestCode, resultCode, intent);
                    return;
                }
                // Cleared so initializePlay takes audioIntentFile rather than an earlier
                // recording.
                isRecorded = false ;

                resetBtn.setVisibility(View.VISIBLE);

                initializePlay();

                Toast.makeText(requireActivity(), audioIntentFile, Toast.LENGTH_LONG).show();

            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    public void startRecording() {
        time.setVisibility(View.VISIBLE);
        total.setVisibility(View.GONE);
        current.setVisibility(View.GONE);
        button.setImageDrawable(stopImg);

        // Writes to recordedFile, the name setOldData generates when no old answer exists.
        String filePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + recordedFile;

        waveRecorder = new WaveRecorder(filePath);

        waveRecorder.setWaveConfig(waveConfig);

        // Set noise suppressor option (optional)
        waveRecorder.setNoiseSuppressorActive(true);

        // Start recording
        waveRecorder.startRecording();

    }

    public void stopRecording() {

        resetBtn.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);

        // Set before stopping so initializePlay still uses recordedFile even if the stop call
        // below throws.
        isRecorded = true ;

        try {
            waveRecorder.stopRecording();
            waveRecorder = null;

        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Toggles playback of outputFile from the JALMEVIO/Audios folder.
     */
    public void playRecording() {
        total.setVisibility(View.VISIBLE);
        current.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);

        if (player.isPlaying()) {
            player.stop();
            playerBtn.setImageDrawable(playImg);
            // After a stop the total still shows the clip length, and current returns to the
            // default time string.
            total.setText("" + playerUtil.milliSecondsToTimer(player.getDuration()));
            current.setText(requireActivity().getResources().getString(R.string.default_time));
        } else {
            // reset returns the player to its idle state, which setDataSource needs after an
            // earlier stop or finished play.
            player.reset();

            try {
                player.setDataSource(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + outputFile);
                // prepare is synchronous; an IOException, such as for a missing file, is logged
                // and playback is not started.
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
                return;
            }

            player.start();

            playerBtn.setImageDrawable(stopImg);

            //update counter at some speed
            Runnable notification = () -> primarySeekBarProgressUpdater(current, total, player, handler);
            // First progress tick after 10 ms; primarySeekBarProgressUpdater keeps scheduling
            // itself from there.
            handler.postDelayed(notification, 10);
        }

        // Registered on every call, replacing the previous listener; when the clip ends, the
        // button shows play again.
        player.setOnCompletionListener(player -> playerBtn.setImageDrawable(playImg));
    }

    /**
     * Polls every 10 ms while the player is playing: each tick schedules the next one before
     * updating the texts, and the chain ends at the first check that finds playback stopped.
     */
    public void primarySeekBarProgressUpdater(TextView current, TextView total, MediaPlayer curMediaPlayer, Handler handler) {
        if (curMediaPlayer.isPlaying()) {

            Runnable notification = () -> {
                primarySeekBarProgressUpdater(current, total, curMediaPlayer, handler);

                long totalDuration = curMediaPlayer.getDuration();
                long currentDuration = curMediaPlayer.getCurrentPosition();

                total.setText("" + playerUtil.milliSecondsToTimer(totalDuration));
                current.setText("" + playerUtil.milliSecondsToTimer(currentDuration));

            };
            handler.postDelayed(notification, 10);
        }
    }


    // Updates the recording timer and stops the recording after one minute
    public Runnable updateTimerThread = new Runnable() {
        @Override
        public void run() {
            // For example, 59,999 ms elapsed gives secs 59 and mins 0 and shows 0:59; at 60,000 ms
            // mins becomes 1, 1:00 is shown and the recording is stopped as if the user had tapped
            // stop.
            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            time.setText("" + mins + ":" + String.format("%02d", secs));

            if (mins == 1) {
                handler.removeCallbacks(updateTimerThread);
                if (isRecording) {
                    isRecording = false;
                    stopRecording();
                    initializePlay();
                }
                return;
            }

            // A zero delay reposts the timer on every pass of the message loop rather than once
            // per second.
            handler.postDelayed(this, 0);
        }
    };


    /**
     * A saved response with a non-empty value is taken as the saved audio file name. Otherwise a
     * new recordedFile name is built as device id, organisation_id, "-", the yyyy-MM-dd date, "-",
     * the current epoch milliseconds and ".wav", so each call without an old answer produces a
     * different name. Exceptions are logged and leave the fields as they were.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);

            if (oldResponse != null && !oldResponse.getReponseValue().isEmpty()) {
                hasOld = true;
                outputFile = oldResponse.getReponseValue();
                initializeOldAudio();
                resetBtn.setVisibility(View.VISIBLE);
            } else {


                JalmevioPreferenceManager prefs = new JalmevioPreferenceManager(requireActivity());

                String date_time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

                String modified_name = date_time + "-" + new Date().getTime();

                recordedFile = StaticVariables.getDeviceIMEI(getContext()) + prefs.getInt("organisation_id", 0) + "-" + modified_name + ".wav";
            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Inserts a row when hasOld is false and otherwise updates the stored value with outputFile.
     * Reading the row back lets later saves in this session update it rather than insert another,
     * and clearing abruptDestroy stops onPause from saving again.
     */
    public void saveResponse() {
        if (hasOld)
            basePresenter.updateResponse(oldResponse.getId(), outputFile, null, 0);
        else
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, outputFile, question.getQuestionType(),
                    0, 0, question.getCompliance(), "", 0,
                    0, "", 1,
                    0, "", 0, 0);
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;

        abruptDestroy = false;
    }

    @Override
    protected void onPermissionGranted() {
        if (imageSource == 1) {
            record();
        } else {
            Intent mediaIntent = new Intent();
            mediaIntent.setType("audio/*");
            mediaIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(mediaIntent, 1);
        }
    }

    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Saves unless the broadcast's type extra is "unregister"; in both cases abruptDestroy
            // is cleared so the next pause does not save.
            if (!"unregister".equals(intent.getStringExtra("type")))
                saveResponse();

            abruptDestroy = false;
        }
    }

    public void unregisterBroadcast() {
        try {
            // An exception here, such as for a receiver that is not registered, is logged and
            // otherwise ignored.
            requireActivity().unregisterReceiver(saveBroadcast);
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }

    public String getRealPathFromURI(Uri contentUri) {
        // Reads the DATA column of the first row. Returns null if the provider does not expose
        // that column or has no row.
        String[] proj = {MediaStore.Audio.Media.DATA};
        Cursor cursor = requireActivity().managedQuery(contentUri, proj, null, null, null);
        if (cursor == null)
            return null;
        int column_index = cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        if (column_index < 0 || !cursor.moveToFirst())
            return null;
        return cursor.getString(column_index);
    }


    /**
     * Copies the chosen file into JALMEVIO/Audios under a name built the same way as recordedFile;
     * the source file stays where it is.
     */
    public void moveAudioFile(File src) {


        JalmevioPreferenceManager prefs = new JalmevioPreferenceManager(requireActivity());

        String date_time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        String modified_name = date_time + "-" + new Date().getTime();

        String fileName = StaticVariables.getDeviceIMEI(getContext()) + prefs.getInt("organisation_id", 0) + "-" + modified_name + ".wav";


        String filePath = Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/" + fileName;


        File dest = new File(filePath);

        try {
            // On failure audioIntentFile keeps its old value, which onActivityResult uses to
            // detect the error.
            FileUtils.copyFile(src, dest);
            audioIntentFile = fileName ;
        } catch (IOException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Collects the justification note required when a question with mandatory value 2 is left
     * without audio. Save with empty text shows an error on the input layout; otherwise it hides
     * the keyboard if the field has focus, stores the note and closes the dialog. Cancel only
     * closes it, leaving the user on this question.
     */
    public void showJustificationNoteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), new ThemeSwitcher(requireActivity()).setAlertDialogTheme());

        View v = requireActivity().getLayoutInflater().inflate(R.layout.justification_note_dialog, null);

        builder.setView(v);
        builder.setCancelable(true);
        dialog = builder.create();
        dialog.show();

        TextView header = v.findViewById(R.id.header);
        EditText answer = v.findViewById(R.id.reason);
        TextInputLayout answer_til = v.findViewById(R.id.answer_til);
        TextView description = v.findViewById(R.id.description);
        TextView note = v.findViewById(R.id.note);
        Button save = v.findViewById(R.id.save);
        TextView cancel = v.findViewById(R.id.cancel);


        cancel.setTextColor(new ThemeSwitcher(requireActivity()).setColorAccent());
        save.setBackgroundDrawable(new ThemeSwitcher(requireActivity()).setButtonColorAccent());

        header.setTypeface(tf, Typeface.BOLD);
        answer.setTypeface(tf);
        description.setTypeface(tf);
        save.setTypeface(tf);
        note.setTypeface(tf);
        cancel.setTypeface(tf);

        cancel.setOnClickListener(view -> dialog.dismiss());

        save.setOnClickListener(view -> {
            String text = answer.getText().toString();

            if (!text.isEmpty()) {

                if (answer.isFocused()) {
                    answer.clearFocus();
                    inputMethodManager.hideSoftInputFromWindow(answer.getWindowToken(), 0);
                }

                saveJustificationNote(text);

                dialog.dismiss();
            } else
                answer_til.setError(requireActivity().getResources().getString(R.string.just_note_error_msg));
        });

    }


    /**
     * Navigation to the next question happens only when the repository reports success; otherwise
     * nothing is shown and the user stays here.
     */
    public void saveJustificationNote(String justification) {
        boolean success;

        success = basePresenter.saveJustificationNote(surveyId, respondentId, questionId, justification,
                0, 0, 0);


        if (success) {
            Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.just_note_saved), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            intent.putExtra("position", position);
            intent.putExtra("type", fromPreview ? "preview" : "question");
            requireActivity().sendBroadcast(intent);
        }
    }

}
