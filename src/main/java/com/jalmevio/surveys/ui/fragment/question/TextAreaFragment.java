/*
 * Shows one free-text survey question, fills its EditText with a stored, computed, aggregated,
 * copied or previous-survey value, and saves the typed answer through the injected repository held
 * in basePresenter. A fromFlag argument switches between two modes: normal responses, and flagged
 * responses, where the previously given answer is also shown. Advancing with the forward or
 * proceed button, or with the keyboard's Done action, checks the mandatory level, saves, handles
 * justification notes and then sends a QUESTIONS_BROADCAST carrying the position. onResume reloads
 * the value, arms abruptDestroy and registers a save-request receiver. onPause saves if nothing
 * has saved since resume, then unregisters the receiver.
 */
package com.jalmevio.surveys.ui.fragment.question;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.FlaggedResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Respondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.fragment.BaseFragment;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class TextAreaFragment extends BaseFragment implements View.OnClickListener {

    EditText answer;
    SaveDataBroadcast saveBroadcast;
    Question question;
    /**
     * Filled from the fragment arguments in onCreateView; position is sent back unchanged in every
     * QUESTIONS_BROADCAST.
     */
    int surveyId,questionId, respondentId,position;
    TextView answerProvidedLabel,answerProvided;
    FlaggedResponse oldFlaggedResponse;
    ScrollView answerProvidedLayout;

    ImageButton forward, back;
    Button initiatePayment,navCancelBtn;
    TextInputLayout erroText;
    /**
     * oldResponse is the stored row for this respondent and question; hasOld decides whether
     * saveResponse updates that row or inserts a new one.
     */
    Response oldResponse;
    boolean hasOld =false;
    /**
     * Read from the arguments only after setOldData or setOldFlaggedData has run, so it is false
     * during that first load.
     */
    boolean fromPreview = false;
    /**
     * Used as the initial text only when copyReferencedTitle is nonzero and no stored response
     * exists.
     */
    String titleValue ="";

    @Override
    protected void onPermissionGranted() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View questionView = inflater.inflate(R.layout.nq_textarea_layout, container, false);

        // Injection must happen before basePresenter is used to load the question further down.
        DaggerAppComponent.create().inject(this);
        // tf, inputMethodManager, fromFlag and abruptDestroy are not declared here, so they are
        // inherited from BaseFragment.
        tf = Typeface.createFromAsset(requireActivity().getAssets(), "font/inter_regular.ttf");
        inputMethodManager = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        erroText = questionView.findViewById(R.id.ettextBoxAnswer_til);
        answer = questionView.findViewById(R.id.ettextBoxAnswer);
        showKeyboard(answer);
        forward = questionView.findViewById(R.id.forward);
        back = questionView.findViewById(R.id.back);
        initiatePayment = questionView.findViewById(R.id.nav_proceed_btn);
        navCancelBtn = questionView.findViewById(R.id.nav_cancel_btn);
        answerProvidedLayout = questionView.findViewById(R.id.answer_provided_layout);
        answerProvidedLabel = questionView.findViewById(R.id.answer_provided_label);
        answerProvided = questionView.findViewById(R.id.answer_provided);

        answerProvided.setText("");
        // The answer-provided panel stays hidden unless flag mode makes it visible below.
        answerProvidedLayout.setVisibility(View.GONE);

        answerProvidedLabel.setTypeface(tf, Typeface.BOLD);
        answerProvided.setTypeface(tf);

        Drawable fwd = getResources().getDrawable(R.drawable.chevron_back);
        Drawable bk = getResources().getDrawable(R.drawable.chevron_back);

        // SRC_ATOP tints only the drawn pixels of the icon with the theme accent and keeps its
        // transparent areas.
        fwd.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);
        bk.setColorFilter(new ThemeSwitcher(requireActivity()).setColorAccent(), PorterDuff.Mode.SRC_ATOP);

        forward.setImageDrawable(fwd);
        back.setImageDrawable(bk);

        forward.setOnClickListener(this);
        back.setOnClickListener(this);
        initiatePayment.setOnClickListener(this);
        navCancelBtn.setOnClickListener(this);

        // Done runs the same validation and save branches as the forward button; the lambda reads
        // question, which is assigned later in this method but before any key event can arrive.
        answer.setOnEditorActionListener((v, actionId, event) -> {

            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Mandatory level 1 blocks a blank answer: only a toast is shown and nothing is
                // saved. Text such as "   " trims to length 0 and counts as blank.
                if (question.getMandatory() == 1 && answer.getText().toString().trim().length()<1) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                }else if(question.getMandatory() == 2 && answer.getText().toString().trim().length()<1){
                    if (fromFlag) {
                        saveFlaggedData();
                        // Flag mode checks the server-side note store, and normal mode checks the
                        // local one.
                        if (basePresenter.getServerJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId,respondentId, questionId,position,fromPreview);
                        } else {
                            // means note already exist
                            Intent textBroadcast;
                            textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            textBroadcast.putExtra("position", position);
                            // The host tells normal question flow apart from preview flow through
                            // this type value.
                            textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                            requireActivity().sendBroadcast(textBroadcast);
                            dismissKeyboard(answer);
                        }
                    } else {
                        saveResponse();
                        if (basePresenter.getJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId,respondentId, questionId,position,fromPreview);
                        } else {
                            Intent textBroadcast;
                            textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            textBroadcast.putExtra("position", position);
                            textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                            requireActivity().sendBroadcast(textBroadcast);
                            dismissKeyboard(answer);
                        }
                    }
                }else{
                    if (fromFlag) {
                        saveFlaggedData();
                        basePresenter.deleteServerJustNote(questionId,respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId,respondentId);
                    }
                    Intent textBroadcast;
                    textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    textBroadcast.putExtra("position", position);
                    textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                    requireActivity().sendBroadcast(textBroadcast);
                    dismissKeyboard(answer);
                }

                // Returning true consumes Done; any other editor action returns false so default
                // handling proceeds.
                return true;
            }
            return false;
        });


        position = getArguments().getInt("position");
        respondentId = getArguments().getInt("respondent_id");
        surveyId = getArguments().getInt("survey_id");
        // A missing question_id falls back to 0.
        questionId = getArguments().getInt("question_id",0);
        titleValue = getArguments().getString("title_value");
        fromFlag = getArguments().getBoolean("flag",false);
        // The question must be loaded before setOldData or setOldFlaggedData, because both read
        // its fields.
        question = basePresenter.getQuestion(questionId);

        if (fromFlag) {
            answerProvidedLayout.setVisibility(View.VISIBLE);
            // In flag mode the answer field gets the flagged value and the panel gets the earlier
            // answer.
            setOldFlaggedData();
        } else {
            answerProvidedLayout.setVisibility(View.GONE);
            setOldData();
        }

        fromPreview = getArguments().getBoolean("from_preview",false);
        // The back button is hidden when the question is opened from preview.
        back.setVisibility(fromPreview ? View.GONE : View.VISIBLE);

        // Calculated, aggregated and copied-title questions get their value from elsewhere, so any
        // one of these three conditions disables editing.
        if(!question.getCalculationOperator().isEmpty()){
            disableEditText(answer);
        }

        if(question.getAggregateTypeId() !=0){
            disableEditText(answer);
        }

        if(question.getCopyReferencedTitle() != 0){
            disableEditText(answer);
        }

        return questionView;
    }
    //  ============================= Save and fetching data in Fragment ============================
    public void saveResponse() {

        // The trimmed text is what gets stored, so surrounding spaces are never persisted.
        String answerValue = answer.getText().toString().trim();

        // hasOld is set by setOldData when a stored response exists, or after the first insert. The
        // existing row is then updated, not duplicated.
        if (hasOld) {
            basePresenter.updateResponse(oldResponse.getId(), answerValue,null,0);
        } else {
            basePresenter.saveResponse(surveyId, respondentId, questionId, 0, answerValue,question.getQuestionType(), 0,0,question.getCompliance(),"",0,0,"",1,0,"",0,0);
            // After an insert the row is read back, so the next save updates it. If that lookup
            // returns null, hasOld stays false and the next save inserts again.
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            hasOld = oldResponse != null;
        }

        Log.d("Survey Question Ref", "saveReferenceQuestionResponse " + question.getReferenced());


        // The reference response is written on both the insert path and the update path.
        basePresenter.saveReferenceQuestionResponse( answerValue, question, respondentId, surveyId, questionId);

        // Clearing abruptDestroy stops onPause from saving again until onResume sets it back to
        // true.
        abruptDestroy = false;
        dismissKeyboard(answer);
    }

    /**
     * The type of the source question selects which values feed getTableAggregateValue. Radio
     * buttons pass an extra argument of 1; checkbox values are looked up by this question; every
     * other type uses table values keyed by the source question's server id.
     */
    private void setAggregateValue() {
        Question aggregateQuestion = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
        if (aggregateQuestion.getQuestionType()==StaticVariables.RADIOBUTTONS){
            answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(aggregateQuestion.getServerId(), respondentId),requireActivity(),1));
        } else if (aggregateQuestion.getQuestionType()==StaticVariables.CHECKBOX) {
            answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getCheckBoxValues(question, respondentId),requireActivity()));
        } else {
            answer.setText(StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), basePresenter.getTableValues(aggregateQuestion.getServerId(), respondentId),requireActivity()));
        }
    }

    /**
     * With a stored response, calculated and aggregated questions are still recomputed from other
     * answers, and only plain questions show the stored text. Without one, the sources are tried
     * in order: calculation, aggregate, copied title, then the last completed respondent's answer.
     */
    public void setOldData() {
        try {
            oldResponse = basePresenter.getResponse(respondentId, questionId);
            if (oldResponse != null) {
                hasOld = true;

                if(!question.getCalculationOperator().isEmpty()){
                    // A calculation needs at least two comma-separated entries. "12,N5" splits
                    // into 2 and is computed; "12" splits into 1 and leaves the field unchanged.
                    if(question.getCalculationQuestionIds().split(",").length >=2){
                        answer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(),getCalculationValues()));
                    }
                }else if(question.getAggregateTypeId() !=0){
                    setAggregateValue();
                } else{
                    answer.setText(oldResponse.getReponseValue());
                }
            }else{
                if(!question.getCalculationOperator().isEmpty()){
                    if(question.getCalculationQuestionIds().split(",").length >=2){
                        answer.setText(StaticVariables.getCalculationValue(question.getCalculationOperator(),getCalculationValues()));
                    }
                }else if(question.getAggregateTypeId() !=0){
                    setAggregateValue();
                }else if(question.getCopyReferencedTitle() != 0){
                    answer.setText(titleValue);
                }else if(question.getCopylastResponseValue() != 0){
                    Respondent lastCompletedSurveyRespondent = basePresenter.getLastCompletedSurveyRespondent(surveyId);

                    // If the survey has no completed respondent, the field is left unchanged.
                    if(lastCompletedSurveyRespondent == null) return;

                    Response lastQuestionResponse = basePresenter.getLastResponse(questionId, lastCompletedSurveyRespondent.getId());
                    if(lastQuestionResponse == null){
                        // The field is cleared when the last completed respondent never answered
                        // this question.
                        answer.setText("");
                    } else {
                        answer.setText(lastQuestionResponse.getReponseValue());
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            StaticVariables.saveErrorLogs(e);
        }
    }

    public void setOldFlaggedData() {
        // The flagged response is looked up by the question's server id, not by the local
        // questionId. When none exists, both fields keep their current text.
        oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId,question.getServerId());
        if (oldFlaggedResponse != null) {
            answer.setText(oldFlaggedResponse.getResponseValue());
            answerProvided.setText(oldFlaggedResponse.getOldResponseValue());
        }
    }

    public void saveFlaggedData() {
        String answerValue = answer.getText().toString().trim();

        // The first save inserts and then reads the row back by server id; later saves update by
        // the stored response id.
        if (oldFlaggedResponse == null) {
            basePresenter.saveFlaggedResponse(surveyId, respondentId, questionId, 0, answerValue,question.getQuestionType());
            oldFlaggedResponse = basePresenter.getFlaggedResponse(respondentId, surveyId, question.getServerId());
        } else {
            basePresenter.updateFlaggedQuestionResponse( answerValue, questionId, oldFlaggedResponse.getResponseId());
        }
        abruptDestroy = false;
        dismissKeyboard(answer);
    }
    //    ===================================================Ends here==================================================================
    //====================================Life cycle================================
    @Override
    public void onPause() {
        try {
            if(abruptDestroy){
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }
            unregisterBroadcast();

        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            Log.e("Survey Exception", "Error", e);
        }
        dismissKeyboard(answer);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This arms the autosave for the next onPause; any save or broadcast clears it again.
        abruptDestroy = true;
        // Reloading on every resume recomputes derived values from the answers currently stored.
        if (fromFlag) {
            setOldFlaggedData();
        } else {
            setOldData();
        }

        // A new receiver is registered on each resume and is paired with the unregister call in
        // onPause.
        saveBroadcast = new SaveDataBroadcast();
        requireActivity().registerReceiver(saveBroadcast, new IntentFilter("com.jalmevio.surveys.IN_FRAGMENT_SAVE_RECEIVER_BROADCAST"));
        Log.d("Survey Broadcast", " Broadcast Registered [TextBox]");
        showKeyboard(answer);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    public void unregisterBroadcast() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; here that is logged, not rethrown.
            requireActivity().unregisterReceiver(saveBroadcast);
            Log.d("Survey Broadcast", " Broadcast Unregistered [TextBox]");
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
            e.printStackTrace();
        }
    }
    //===============Methods============
    public ArrayList<String> getCalculationValues(){
        ArrayList<String> values= new ArrayList<>();
        for(String s:question.getCalculationQuestionIds().split(",")){
            if(s.startsWith("N")){
                values.add(s.replace("N","").trim());
            }else{
                Response response = basePresenter.getResponse(respondentId, Integer.parseInt(s));
                values.add(response != null? response.getReponseValue():"");
            }
        }
        return values;
    }
    /**
     * Acts only for questions with referenced == 1. It inserts a row tied to the respondent's
     * parent respondent id, or updates the existing row, using the untrimmed text.
     */
    public void saveReferenceQuestionResponse() {
        if (question.getReferenced() == 1) {

            ReferenceQuestionResponse referenceQuestionResponse = basePresenter.getReferenceQuestionResponse( questionId, respondentId);

            if (referenceQuestionResponse == null) {
                Respondent respondent = basePresenter.getRespondent( respondentId);
                basePresenter.saveReferenceQuestionResponses(surveyId, respondentId,respondent.getParentRespondentId(), questionId,question.getQuestionType(),answer.getText().toString(),"");
            } else {
                basePresenter.updateReferenceQuestionResponse( referenceQuestionResponse.getId(), answer.getText().toString());
            }
        }
    }
    //  ===============================Click event============================
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forward:
            case R.id.nav_proceed_btn:
                // The same three mandatory branches as the Done handler apply here.
                if (question.getMandatory() == 1 && answer.getText().toString().trim().length()<1) {
                    Toast.makeText(requireActivity(), requireActivity().getResources().getString(R.string.question_is_mandatory), Toast.LENGTH_LONG).show();
                }else if(question.getMandatory() == 2 && answer.getText().toString().trim().length()<1){
                    if (fromFlag) {
                        saveFlaggedData();
                        if (basePresenter.getServerJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId,respondentId, questionId,position,fromPreview);
                        } else {
                            // means note already exist
                            Intent textBroadcast;
                            textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            textBroadcast.putExtra("position", position);
                            textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                            requireActivity().sendBroadcast(textBroadcast);
                            dismissKeyboard(answer);
                        }
                    } else {
                        saveResponse();
                        if (basePresenter.getJustNote(questionId,respondentId) == null) {
                            showJustificationNoteDialog(surveyId,respondentId, questionId,position,fromPreview);
                        } else {
                            Intent textBroadcast;
                            textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                            textBroadcast.putExtra("position", position);
                            textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                            requireActivity().sendBroadcast(textBroadcast);
                        }
                    }
                }else{
                    if (fromFlag) {
                        saveFlaggedData();
                        basePresenter.deleteServerJustNote(questionId,respondentId);
                    } else {
                        saveResponse();
                        basePresenter.deleteJustNote(questionId,respondentId);
                    }
                    Intent textBroadcast;
                    textBroadcast = new Intent("com.jalmevio.surveys.QUESTIONS_BROADCAST");
                    textBroadcast.putExtra("position", position);
                    textBroadcast.putExtra("type", !fromPreview? "question":"preview");
                    requireActivity().sendBroadcast(textBroadcast);
                }
                break;
            case R.id.back:
            case R.id.nav_cancel_btn:
                // Back and cancel both hand control to the activity's back handling without saving
                // here; onPause then autosaves if abruptDestroy is still set.
                requireActivity().onBackPressed();
                break;
        }
    }
    //====================================Broadcast===========================================
    private class SaveDataBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("Survey Broadcast", " Broadcast received [TextBox]");

            if(!intent.getStringExtra("type").contentEquals("unregister")){
                if (fromFlag) {
                    saveFlaggedData();
                } else {
                    saveResponse();
                }
            }

            abruptDestroy = false;
        }
    }
}
