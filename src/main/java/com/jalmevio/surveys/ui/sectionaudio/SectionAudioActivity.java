/*
 * Runs one audio-answer screen of a survey. The respondent either records up to one minute of 48
 * kHz mono 16-bit WAV through WaveRecorder, or picks an audio file that is copied under
 * JALMEVIO/Audios. The result is played back and its bare file name is stored as the response.
 * outputFile is the shared state: playback, reset deletion, back navigation and saveResponse all
 * read it. setOldData loads any earlier answer so later saves update it instead of inserting.
 * onPause saves automatically until a save clears abruptDestroy, and the save broadcast registered
 * in onResume triggers the same save.
 */
package com.jalmevio.surveys.ui.sectionaudio;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.loader.content.CursorLoader;

import com.github.clans.fab.FloatingActionButton;
import com.github.squti.androidwaverecorder.WaveConfig;
import com.github.squti.androidwaverecorder.WaveRecorder;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.PlayerUtil;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SectionAudioActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Formats the millisecond durations and positions shown in the current and total labels.
     */
    PlayerUtil playerUtil = new PlayerUtil();

    /**
     * Holds a bare file name relative to JALMEVIO/Audios on external storage, and is empty when
     * there is no answer. It is set by setOldData or initializePlay and cleared by resetAudioView.
     */
    private String outputFile = "";
    /**
     * Toggled by record; the timer runnable and onDestroy check it to decide whether the recorder
     * must still be stopped.
     */
    boolean isRecording = false;
    WaveConfig waveConfig;

    boolean playAudio = false;
    boolean canPlay = false;
    int respondentId;
    int questionId;
    int surveyId;
    TextView questionNumber;
    TextView questionTitle;
    TextView doneBtn;
    Response oldResponse;
    Question question;

    FloatingActionButton addAudio;
    FloatingActionButton resetBtn;
    FloatingActionButton btSend;
    SaveDataBroadcast saveBroadcast;
    AppAliveBroadcast appAliveBroadcast;
    Toolbar toolbar;

    RelativeLayout recorderLayout;

    /**
     * startTime is the uptime when recording began; updateTimerThread derives the elapsed and
     * displayed time from it plus timeSwapBuff.
     */
    long startTime = 0;
    Handler handler = new Handler();
    long timeInMilliseconds = 0L;
    long timeSwapBuff = 0L;
    long updatedTime = 0L;
    TextView time;
    TextView current;
    TextView total;
    ImageView playerBtn;
    ImageView button;
    TextView limit;
    MediaPlayer player;


    /**
     * Once true, saveResponse updates the stored row by oldResponse's id rather than inserting,
     * and onBackPressed finishes without the dialog.
     */
    boolean hasOld = false;
    /**
     * Chooses which name initializePlay copies into outputFile: recordedFile after a recording,
     * audioIntentFile after a picked file.
     */
    boolean isRecorded = false;
    String recordedFile = "";
    /**
     * Name of the last successfully copied picked file; onActivityResult compares it before and
     * after the copy to detect success.
     */
    String audioIntentFile = "";
    private WaveRecorder waveRecorder;

    /**
     * Reposts itself with no delay, so the label refreshes on every pass of the main message queue
     * until the one-minute limit.
     */
    public Runnable updateTimerThread = new Runnable() {

        public void run() {

            timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

            updatedTime = timeSwapBuff + timeInMilliseconds;

            // Example: updatedTime 42350 gives secs 42 and mins 0, displayed as "0:42".
            int secs = (int) (updatedTime / 1000);
            int mins = secs / 60;
            secs = secs % 60;
            int milliseconds = (int) (updatedTime % 1000);
            time.setText(mins+":"+ String.format("%02d", secs));


            // Recording is limited to one minute
            if(mins == 1){
                handler.removeCallbacks(updateTimerThread);
                if (isRecording) {
                    isRecording = false;
                    stopRecording();

                    initializePlay();
                }
                return;
            }
            handler.postDelayed(this, 0);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instanceof check installs the global handler only once, instead of wrapping it again
        // on every creation.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        }
        setContentView(R.layout.section_activity_audio_layout);
        // Injection has to come before the basePresenter calls below, which read the question and
        // any old response.
        DaggerAppComponent.create().inject(this);
        tf = Typeface.createFromAsset(getAssets(),"font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        recorderLayout = findViewById(R.id.recorder_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        Drawable upArrow = getResources().getDrawable(R.drawable.abc_ic_ab_back_material);
        upArrow.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(upArrow);

        questionNumber = findViewById(R.id.question_number);
        questionTitle = findViewById(R.id.question);
        doneBtn = findViewById(R.id.done);

        questionNumber.setTypeface(tf,Typeface.BOLD);
        questionTitle.setTypeface(tf,Typeface.BOLD);
        doneBtn.setTypeface(tf);


        doneBtn.setOnClickListener(this);


        addAudio = findViewById(R.id.add_audio);
        addAudio.setOnClickListener(this);
        resetBtn = findViewById(R.id.reset);
        resetBtn.setOnClickListener(this);
        btSend = findViewById(R.id.bt_send);
        btSend.setOnClickListener(this);


        time = findViewById(R.id.time);
        current = findViewById(R.id.current);
        total = findViewById(R.id.total);
        limit = findViewById(R.id.limit);
        playerBtn = findViewById(R.id.player);
        playerBtn.setOnClickListener(this);
        button = findViewById(R.id.button);
        button.setOnClickListener(this);


        time.setTextColor(new ThemeSwitcher(this).setColorAccent());
        current.setTextColor(new ThemeSwitcher(this).setColorAccent());
        total.setTextColor(new ThemeSwitcher(this).setColorAccent());
        button.setBackgroundDrawable(new ThemeSwitcher(this).setCircleAccent());
        playerBtn.setBackgroundDrawable(new ThemeSwitcher(this).setCircleAccent());

        time.setTypeface(tf);
        current.setTypeface(tf);
        total.setTypeface(tf);
        limit.setTypeface(tf);

        player = new MediaPlayer();
        // Applied to each new WaveRecorder in startRecording.
        waveConfig = new WaveConfig(48000,AudioFormat.CHANNEL_IN_MONO,AudioFormat.ENCODING_PCM_16BIT);

        // Missing extras default to 0; setOldData and getQuestion rely on these ids, so they are
        // read first.
        respondentId = getIntent().getIntExtra("respondent_id",0);
        questionId = getIntent().getIntExtra("question_id",0);
        surveyId = getIntent().getIntExtra("survey_id", 0);
        question = basePresenter.getQuestion(questionId);
        setOldData();

        questionTitle.setText(question.getTitle());
        questionNumber.setText(question.getQuestionNumber()+"");
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up finishes straight away when a file is set, and asks via displayActionDialog when
            // there is none.
            if(!TextUtils.isEmpty(outputFile)){
                finish();
            } else{
                displayActionDialog();
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Marks leaving from now on as needing an automatic save in onPause; saveResponse clears
        // it.
        abruptDestroy = true;
        // The save receiver is registered while the field is null. unregisterBroadcast clears it,
        // so a later resume registers it again.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
            Log.d("Survey Broadcast", " Broadcast Registered [Audio]");
        }
        // A fresh receiver is registered on every resume and unregistered in onPause, keeping the
        // two calls paired.
        appAliveBroadcast = new AppAliveBroadcast();
        registerReceiver(appAliveBroadcast,new IntentFilter("com.jalmevio.surveys.APP_ALIVE_BROADCAST"));
    }

    @Override
    public void onDestroy() {
        if (isRecording) {
            isRecording = false;
            stopRecording();
        }
        // A null token removes every pending callback, both the timer and the progress updater,
        // before the player is released.
        handler.removeCallbacksAndMessages(null);
        player.release();
        if (saveBroadcast != null) {
            unregisterBroadcast();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Saves only if nothing has saved since the last resume. Unregistering the save
            // receiver nulls it, so the next onResume registers a new one.
            if(abruptDestroy){
                saveResponse();
                unregisterBroadcast();
            }

            if(player.isPlaying()){
                player.stop();
            }
            unregisterReceiver(appAliveBroadcast);
        } catch (Exception e) {
            Log.e("Survey Exception", "Error", e);
            StaticVariables.saveErrorLogs(e);
        }

        super.onPause();
    }


    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.add_audio) {
            Intent intent = new Intent();
            intent.setType("audio/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Request code 1 is the one onActivityResult checks for.
            startActivityForResult(intent, 1);
        } else if (id == R.id.bt_send) {
        }
        else if (id == R.id.reset) {
            resetAudioView();
        }
        else if (id == R.id.button) {
            // Only RECORD_AUDIO is checked, but the inherited rationale flow asks for all three
            // permissions; onPermissionGranted calls record when imageSource is 1.
            if (ActivityCompat.checkSelfPermission(SectionAudioActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, R.string.media_permission_title, R.string.media_permission_body);
                return;
            } else {
                record();
            }
        }
        else if (id == R.id.player) {
            playRecording();
        }
        else if (id == R.id.done) {
            finalizeQuestion();
        }
    }

    /**
     * Toggles: the first call starts recording and the timer, and the second stops them and
     * switches to playback.
     */
    private void record() {
        if (!isRecording) {

            isRecording = true;
            // A name is generated only when none exists, so a new recording after reset writes to
            // the same recordedFile. The format is getDeviceIMEI value + organisation id + "-" +
            // yyyy-MM-dd + "-" + epoch millis + ".wav".
            if(recordedFile.equals("")){
                JalmevioPreferenceManager jalmevioPreferenceManager = new JalmevioPreferenceManager(this);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" +(new Date()).getTime();
                recordedFile = StaticVariables.getDeviceIMEI(this) + jalmevioPreferenceManager.getInt("organisation_id", 0) + "-" + date + ".wav";
            }
            //record now
            startRecording();
            //Start timer

            startTime = SystemClock.uptimeMillis();
            handler.postDelayed(updateTimerThread, 0);

        } else {
            isRecording = false;
            stopRecording();

            initializePlay();

        }
    }

    @Override
    public void onBackPressed() {
        // Back asks via the dialog only for a new, not yet stored file; with no file, or when
        // editing an existing answer, it finishes.
        if(!TextUtils.isEmpty(outputFile) && !(hasOld)){
            displayActionDialog();
        }else{
            finish();
        }

    }

    public void initializePlay() {
        Handler startHandler = new Handler();
        // Posting defers the view changes until the current callback, such as the timer runnable,
        // returns.
        startHandler.post(() -> {
            button.setVisibility(View.GONE);
            playerBtn.setVisibility(View.VISIBLE);
            playerBtn.setImageResource(R.drawable.ic_play_white);
            playAudio = true;
            canPlay = true;

            // outputFile takes the name of whichever source produced the file last.
            if(isRecorded){
                outputFile = recordedFile;
            }else{
                outputFile = audioIntentFile;
            }


            addAudio.setVisibility(View.GONE);


        });
    }

    public void initializeOldAudio() {
        Handler startHandler = new Handler();
        // Same switch as initializePlay but leaves outputFile alone, since setOldData has already
        // set it to the stored name.
        startHandler.post(() -> {
            button.setVisibility(View.GONE);
            playerBtn.setVisibility(View.VISIBLE);
            playerBtn.setImageResource(R.drawable.ic_play_white);
            playAudio = true;
            canPlay = true;

            addAudio.setVisibility(View.GONE);


        });
    }

    /**
     * Deletes whatever file outputFile names under JALMEVIO/Audios, including a previously saved
     * answer's file. It then returns the screen to the record state and stops the timer.
     */
    public void resetAudioView(){
        File mFile = new File(Environment.getExternalStorageDirectory() +"/JALMEVIO/Audios/"+outputFile);
        if(mFile.exists()) {
            if(mFile.delete()) {
                System.out.println("file Deleted :" + mFile.getPath());
            }
        }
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
        // With outputFile empty, a later save stores an empty value and finalizeQuestion treats
        // the answer as missing.
        outputFile = "";

        if(player.isPlaying()){
            player.stop();
        }
        handler.removeCallbacks(updateTimerThread);
        time.setText(getResources().getString(R.string.default_time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        // A cancelled picker or another request code changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            Uri audioUri = resultData.getData();
            String selectedFilePath = getRealPathFromURI(audioUri);

            File file = new File(selectedFilePath);
            // The copy changes audioIntentFile only on success, and the generated name holds the
            // current millis. So an unchanged name means no path or a failed copy, which shows the
            // error toast.
            String previousFile = audioIntentFile;
            if (!selectedFilePath.isEmpty()) {
                moveAudioFile(file);
            }
            if (!selectedFilePath.isEmpty() && !audioIntentFile.equals(previousFile)) {
                // False, so initializePlay takes audioIntentFile rather than recordedFile.
                isRecorded = false;
                resetBtn.setVisibility(View.VISIBLE);
                initializePlay();
                Toast.makeText(this,audioIntentFile,Toast.LENGTH_LONG).show();
            }else{
                Toast.makeText(this,R.string.cannot_determine_selected_file,Toast.LENGTH_LONG).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, resultData);
    }

    // Recording

    public void startRecording(){
        time.setVisibility(View.VISIBLE);
        total.setVisibility(View.GONE);
        current.setVisibility(View.GONE);
        button.setImageResource(R.drawable.ic_stop);


        // Uses the same JALMEVIO/Audios prefix that playback and reset use with outputFile.
        String filePath = Environment.getExternalStorageDirectory() +"/JALMEVIO/Audios/"+recordedFile;


        // A new recorder is built for each recording and dropped in stopRecording.
        waveRecorder = new WaveRecorder(filePath);
        waveRecorder.setWaveConfig(waveConfig);
        waveRecorder.setNoiseSuppressorActive(true);
        waveRecorder.startRecording();
    }

    public void stopRecording(){
        resetBtn.setVisibility(View.VISIBLE);

        time.setVisibility(View.GONE);
        // Makes initializePlay take recordedFile as the answer.
        isRecorded = true;
        try {
            waveRecorder.stopRecording();
            waveRecorder = null;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }




    }

    // Play recording

    public void playRecording(){
       total.setVisibility(View.VISIBLE);
        current.setVisibility(View.VISIBLE);
        time.setVisibility(View.GONE);

        // Acts as a toggle. Stopping restores the duration and default time labels. Starting
        // resets, sets the source and prepares each time, so playback always restarts from the
        // beginning.
        if (player.isPlaying()){
            player.stop();
            playerBtn.setImageResource(R.drawable.ic_play_white);
            total.setText(""+playerUtil.milliSecondsToTimer(player.getDuration()));
            current.setText(getResources().getString(R.string.default_time));

        }else{
            // A used MediaPlayer has to go back to the idle state before setDataSource is allowed.
            player.reset();
            try {

                player.setDataSource(Environment.getExternalStorageDirectory() +"/JALMEVIO/Audios/"+outputFile);
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                StaticVariables.saveErrorLogs(e);
                // If prepare fails, playback never starts, but the labels have already switched to
                // current and total.
                return;
            }
            player.start();
            playerBtn.setImageResource(R.drawable.ic_stop);

            Runnable notification = () -> primarySeekBarProgressUpdater(current,total,player,handler);
            // Uses the shared handler, so onDestroy's removeCallbacksAndMessages also cancels the
            // progress loop.
            handler.postDelayed(notification,10);
        }
        // Restores the play icon when the file ends by itself.
        player.setOnCompletionListener(mp -> playerBtn.setImageResource(R.drawable.ic_play_white));
    }

    /**
     * While the player is playing, posts a runnable every 10 ms that first schedules the next
     * check, then updates the labels. The chain ends at the first check that finds the player
     * stopped.
     */
    public void primarySeekBarProgressUpdater(TextView current, TextView total, MediaPlayer mediaPlayer, Handler handler) {
        if (mediaPlayer.isPlaying()){
            Runnable notification = () -> {
                primarySeekBarProgressUpdater(current,total,mediaPlayer,handler);
                long duration = mediaPlayer.getDuration();
                long mCurrentPosition = mediaPlayer.getCurrentPosition();
                total.setText("" + playerUtil.milliSecondsToTimer(duration));
                current.setText("" + playerUtil.milliSecondsToTimer(mCurrentPosition));
            };
            handler.postDelayed(notification,10);
        }
    }

    public void setOldData(){
        try{
            oldResponse = basePresenter.getResponse(respondentId,questionId);
            // Only a non-null, non-empty stored value counts as an earlier answer; otherwise
            // hasOld stays false and a fresh recordedFile name is prepared.
            if(oldResponse != null && !oldResponse.getReponseValue().isEmpty() ) {

                hasOld = true;
                outputFile = oldResponse.getReponseValue();
                initializeOldAudio();
                resetBtn.setVisibility(View.VISIBLE);
            }else{
                JalmevioPreferenceManager jalmevioPreferenceManager = new JalmevioPreferenceManager(this);
                String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" +(new Date()).getTime();
                recordedFile = StaticVariables.getDeviceIMEI(this) + jalmevioPreferenceManager.getInt("organisation_id", 0) + "-" + date + ".wav";

            }
        }catch (Exception e){
            e.printStackTrace();
            // On failure the screen opens as if there were no earlier answer.
            StaticVariables.saveErrorLogs(e);
        }
    }

    /**
     * Stores the bare outputFile name. After an insert, the row is read back so that hasOld and
     * oldResponse make the next save an update. Clearing abruptDestroy stops onPause from saving
     * again.
     */
    public void saveResponse(){
        String filename = outputFile;
        if (hasOld){
            basePresenter.updateResponse(oldResponse.getId(),filename,null,0);
        }else{
            basePresenter.saveResponse(surveyId,respondentId, questionId,0,filename,question.getQuestionType(),0,0,question.getCompliance(),"",
                    0,0,"",1,0,"",0,0);
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }
        abruptDestroy = false;
    }

    public void unregisterBroadcast(){

        try {
            unregisterReceiver(saveBroadcast);
            // Nulling lets onResume register a new receiver; unregistering one that is not
            // registered throws, and that is logged.
            saveBroadcast = null;
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }

    }

    /**
     * Resolves the picked Uri through MediaStore's DATA column. It returns "" for a null cursor, a
     * missing column, no rows or an empty value, and the query runs on the calling thread.
     */
    public String getRealPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Audio.Media.DATA};
        CursorLoader loader = new CursorLoader(this, contentUri, proj, null, null, null);
        Cursor cursor = loader.loadInBackground();
        if (cursor == null)
            return "";

        int column_index =
                cursor.getColumnIndex(MediaStore.Audio.Media.DATA);
        String result = column_index < 0 || !cursor.moveToFirst() ? "" : cursor.getString(column_index);
        cursor.close();
        return TextUtils.isEmpty(result) ? "" : result;
    }

    /**
     * Copies the picked file into JALMEVIO/Audios under a freshly generated name that always ends
     * in .wav, whatever the source format. The source is left in place, and audioIntentFile
     * changes only if the copy succeeds.
     */
    public void moveAudioFile(File oldFile){

        JalmevioPreferenceManager jalmevioPreferenceManager = new JalmevioPreferenceManager(this); // Preference manager
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()) + "-" +(new Date()).getTime();
        String newFileName  = StaticVariables.getDeviceIMEI(this) + jalmevioPreferenceManager.getInt("organisation_id", 0) + "-" + date + ".wav";
        String newPath =  Environment.getExternalStorageDirectory() +"/JALMEVIO/Audios/"+ newFileName;

        File newFile = new File(newPath);
        try {
            org.apache.commons.io.FileUtils.copyFile(oldFile,newFile);
            audioIntentFile = newFileName;
        } catch (IOException e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);;
        }
    }


    @Override
    public void finalizeQuestion() {
        if (question.getMandatory() == 1 && outputFile.isEmpty()){

                Toast.makeText(this,getResources().getString(R.string.question_is_mandatory),Toast.LENGTH_LONG).show();

        }else if(question.getMandatory() == 2 && outputFile.isEmpty()) {
            saveResponse();
            if (basePresenter.getJustNote(questionId, respondentId) == null) {
                showJustificationNoteDialog(surveyId, respondentId, questionId);
            } else {
                finish();
            }
        } else{
            saveResponse();
            if (basePresenter.getJustNote(questionId, respondentId) != null){
                basePresenter.deleteJustNote(questionId, respondentId);
            }
            finish();
        }
    }

    @Override
    protected void onPermissionGranted() {
        // imageSource is inherited; only the value 1 resumes recording after the grant.
        if (imageSource == 1){
            record();
        }
    }


    /**
     * Saving on this broadcast also clears abruptDestroy, so onPause does not save a second time,
     * and unregistering lets onResume register again.
     */
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            saveResponse();
            unregisterBroadcast();
        }
    }

    /**
     * Answers each app-alive broadcast with an "alive" action broadcast marked as from
     * "MainActivityTab".
     */
    private class AppAliveBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent alive = new Intent("com.jalmevio.surveys.broadcast");
            alive.putExtra("action","alive");
            alive.putExtra("from","MainActivityTab");
            sendBroadcast(alive);
        }
    }
}
