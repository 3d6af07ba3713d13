/*
 * Shows a survey question that plays an audio file from external storage and stores a fixed
 * response for it. onCreateView reads the question and respondent ids from the arguments, loads
 * the question and any earlier response through the inherited basePresenter, tints the play and
 * pause icons, and binds the AudioWife player singleton to the play, pause, seek bar and time
 * views. A response is saved when proceed is clicked, when a save broadcast arrives while the
 * fragment is resumed, or in onPause when the inherited abruptDestroy flag is set and fromFlag is
 * false. The receiver is registered in onResume and unregistered in onPause, and the player is
 * released in onDestroy.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.io.File;

import nl.changer.audiowife.AudioWife;

public class AudioPlayerFragment extends BaseFragment implements View.OnClickListener {

    JalmevioApplication application;
    File jalmevioImages;
    Question question;
    Response oldResponse;
    ImageView play, pause;
    TextView runtime, totalTime;
    SeekBar seekBar;
    /**
     * True when a response already exists for this respondent and question, which makes
     * saveResponse update it instead of inserting a new one.
     */
    boolean hasOld = false;
    boolean fromPreview = false;
    int position, questionId, surveyId, respondentId;

    Button forward, back;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nq_audio_player_layout, container, false);

        // Injection has to run before basePresenter is used further down to load the question and
        // response.
        DaggerAppComponent.create().inject(this);
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        application = (JalmevioApplication) requireActivity().getApplication();

        jalmevioImages = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Images");

        forward = view.findViewById(R.id.nav_proceed_btn);
        back = view.findViewById(R.id.nav_cancel_btn);
        play = view.findViewById(R.id.play_button);
        pause = view.findViewById(R.id.pause_button);
        runtime = view.findViewById(R.id.runtime);
        totalTime = view.findViewById(R.id.total_time);
        seekBar = view.findViewById(R.id.media_seekbar);

        Drawable playDrawable = getResources().getDrawable(R.drawable.ic_play);
        Drawable pauseDrawable = getResources().getDrawable(R.drawable.ic_pause);

        // SRC_ATOP tints only the icon's opaque pixels, so the shape stays and takes the theme's
        // primary colour.
        playDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorPrimary(), PorterDuff.Mode.SRC_ATOP);
        pauseDrawable.setColorFilter(new ThemeSwitcher(requireActivity()).setColorPrimary(), PorterDuff.Mode.SRC_ATOP);
        play.setImageDrawable(playDrawable);
        pause.setImageDrawable(pauseDrawable);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        // getArguments() is assumed non-null here; missing position or respondent_id keys read as
        // 0, as do the other ids through their explicit defaults.
        position = getArguments().getInt("position");
        respondentId = (getArguments().getInt("respondent_id"));
        questionId = getArguments().getInt("question_id", 0);
        surveyId = getArguments().getInt("survey_id", 0);
        fromFlag = getArguments().getBoolean("flag", false);
        question = basePresenter.getQuestion(questionId);
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;
        fromPreview = getArguments().getBoolean("from_preview", false);

        // In preview mode the back button is hidden, leaving only proceed.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Only the write permission is checked, but when it is missing the rationale asks for
        // read, write and record-audio together; player setup below runs either way.
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            customPermissionRationale(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO}, R.string.media_permission_title, R.string.media_permission_body);
        }
        File audioFile = new File(Environment.getExternalStorageDirectory() + "/JALMEVIO/Audios/spiritleadme.mp3");
        Uri uri = Uri.fromFile(audioFile);

        // AudioWife is a shared singleton, so init rebinds it to this fragment's views; onDestroy
        // pauses and releases it.
        AudioWife.getInstance().init(requireActivity(), uri)
                .setPlayView(play)
                .setPauseView(pause)
                .setSeekBar(seekBar)
                .setRuntimeView(runtime)
                .setTotalTimeView(totalTime);

        return view;
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    public void onDestroy() {
        // Pausing and releasing can throw, so they are wrapped so that super.onDestroy() still
        // runs.
        try {
            AudioWife.getInstance().pause();
            AudioWife.getInstance().release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {
            // Saves on pause only when the screen is left without an explicit save.
            if (abruptDestroy && !fromFlag) {
                saveResponse();
            }
            unregisterBroadcast();
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null receiver means none is registered, which stops a second registration;
        // unregisterBroadcast sets it back to null.
        if (saveBroadcast == null) {
            saveBroadcast = new SaveDataBroadcast();
            requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
            Log.d("Survey Broadcast", " Broadcast Registered [Textbox]");
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.nav_cancel_btn) {
            requireActivity().onBackPressed();
            return;
        }

        // Proceed saves first, then broadcasts this position and whether the flow is preview or
        // question.
        if (id == R.id.nav_proceed_btn) {
            saveResponse();
            Intent questionBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
            questionBroadcast.putExtra("position", position);
            questionBroadcast.putExtra("type", fromPreview ? "preview" :"question");
            requireActivity().sendBroadcast(questionBroadcast);
        }
    }

    public void saveResponse() {

        // The stored comment is always "-", since this question takes no typed answer.
        String comment = "-";

        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), comment, null, 0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 1, comment,
                    question.getQuestionType(), 0, 0, question.getCompliance(), "", 0, 0, "", 1,
                    0, "", 0, 0);
        }
        // Re-reading after each save turns later saves into updates: the first proceed inserts,
        // hasOld becomes true, and a later onPause save updates the same row instead of adding a
        // duplicate.
        oldResponse = basePresenter.getResponse(respondentId, questionId);
        hasOld = oldResponse != null;
        // Clearing the flag stops onPause from saving again after this save.
        abruptDestroy = false;
    }

    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any type other than "unregister" triggers a save unless fromFlag is set;
            // abruptDestroy is cleared in both cases.
            if (!intent.getStringExtra("type").contentEquals("unregister")) {
                if (!fromFlag) {
                    saveResponse();
                }
            }
            abruptDestroy = false;
        }
    }
    SaveDataBroadcast saveBroadcast;

    public void unregisterBroadcast() {
        try {
            // unregisterReceiver throws when the receiver was never registered, so the error is
            // caught and logged and the field is still cleared, letting onResume register again.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [Image]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
        saveBroadcast = null;
    }
}
