/*
 * Shows the questions one respondent has answered as question and response rows. The constructor
 * opens its own Database and then filters the given questions once with getQuestions. getView
 * repeats the same lookup for each row and turns the raw answer into display text chosen by
 * question type. Context 1 reads local responses; any other context reads reference responses for
 * that context.
 */
package com.jalmevio.surveys.ui.farmer;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

public class HandlerAdapter extends BaseAdapter {
    private static final String TAG = "HandlerAdapter";
    /**
     * Holds only questions that had a non-empty answer at construction time; later database
     * changes do not change which rows appear.
     */
    ArrayList<Question> questions;
    Context context;
    LayoutInflater inflater;
    Database db;
    int refRespondentId;
    int respondentContext;

    public HandlerAdapter(Context context, ArrayList<Question> questions, int respondent, int respondentContext) {
        // A separate Database instance owned by this adapter, opened before getQuestions queries
        // it.
        db = new Database(context);
        db.open();
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.refRespondentId = respondent;
        this.respondentContext = respondentContext;
        // Must stay last, because getQuestions reads db, refRespondentId and respondentContext,
        // which are only set above.
        this.questions = getQuestions(questions);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the question's own id, not its position.
        return questions.get(position).getId();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so rows are never recycled.
        convertView = inflater.inflate(R.layout.item_profile_questions_responses, null);
        Question question = (Question) getItem(position);
        Log.d(TAG, "getView: " + position);

        TextView questionText = (TextView) convertView.findViewById(R.id.question);
        TextView responseText = (TextView) convertView.findViewById(R.id.response);
        String response;
        // Kept when the stored answer is empty; if no response is found at all, neither text view
        // is set and the row shows the layout's defaults.
        String displayResponse = context.getResources().getString(R.string.no_response_provided);
        Response localResponse = null;
        ReferenceQuestionResponse referenceQuestionResponse = null;
        if (respondentContext == 1) {
            Log.d(TAG, "getView: " + question.getServerId() + "--" + refRespondentId);
            localResponse = db.getResponse(refRespondentId, question.getServerId(), false);
        } else {
            Log.d(TAG, "getView: " + question.getServerId() + "-" + refRespondentId);
            referenceQuestionResponse = db.getReferenceQuestionResponse(question.getServerId(), refRespondentId, respondentContext);
        }
        if (localResponse != null || referenceQuestionResponse != null) {
            if (localResponse != null) {
                Log.d(TAG, "getView: 1");
                response = localResponse.getReponseValue().trim();
            } else {
                Log.d(TAG, "getView: 2");
                response = referenceQuestionResponse.getResponseText();
            }
            if (!TextUtils.isEmpty(response)) {
                Log.d(TAG, "getView: ");
                // Image, signature, location and audio answers show a prompt in the primary colour
                // instead of the stored value.
                if (question.getQuestionType() == StaticVariables.IMAGE || question.getQuestionType() == StaticVariables.SIGNATURE) {
                    displayResponse = context.getResources().getString(R.string.click_to_view_image);
                    responseText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (question.getQuestionType() == StaticVariables.LONGLAT) {
                    displayResponse = context.getResources().getString(R.string.click_to_view_location);
                    responseText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (question.getQuestionType() == StaticVariables.AUDIO_RECORDING) {
                    displayResponse = context.getResources().getString(R.string.click_to_view_audio);
                    responseText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else if (question.getQuestionType() == StaticVariables.SELECT_BOX || question.getQuestionType() == StaticVariables.RADIOBUTTONS ||
                        question.getQuestionType() == StaticVariables.CHECKBOX) {
                    displayResponse = "";


                    // the response holds a list of option ids or free text values
                    String[] options = response.replace("[", "").replace("]", "").split(",");

                    for (int i = 0; i < options.length; i++) {
                        // Assumes getOption returns a non-null option for every numeric entry.
                        displayResponse += (StaticVariables.isNumber(options[i]) ? db.getOption(Integer.parseInt(options[i])).getTitle() : options[i]) + ", ";
                    }

                    if (!displayResponse.isEmpty()) {
                        // split always returns at least one element and each one is followed by ",
                        // ", so this branch always runs and removes the final separator; "A, B, "
                        // becomes "A, B".
                        displayResponse = displayResponse.substring(0, displayResponse.length() - 2);
                    }

                } else if (question.getQuestionType() == StaticVariables.FINGERPRINT) {
                    // Fingerprint answers show a fixed label and keep the default text colour.
                    displayResponse = context.getResources().getString(R.string.fingerprint);
                } else {
                    displayResponse = response;
                }
            }
            // Both texts are set only when a response was found.
            questionText.setText(question.getTitle());
            responseText.setText(displayResponse);
        }

        return convertView;
    }

    /**
     * Keeps the input order and drops any question whose stored answer is missing, null or empty.
     * It costs one query per question, and getView queries again for every row it draws.
     */
    private ArrayList<Question> getQuestions(ArrayList<Question> questions) {
        ArrayList<Question> answeredQuestions = new ArrayList<>();
        for (Question question : questions) {
            Response localResponse = null;
            ReferenceQuestionResponse referenceQuestionResponse = null;
            if (respondentContext == 1) {
                localResponse = db.getResponse(refRespondentId, question.getServerId(), false);
            } else {
                referenceQuestionResponse = db.getReferenceQuestionResponse(question.getServerId(), refRespondentId, respondentContext);
            }
            if (localResponse != null || referenceQuestionResponse != null) {
                // Local answers are trimmed, so a whitespace-only local answer is dropped;
                // reference text is not trimmed, so a whitespace-only reference answer is kept.
                String response = localResponse != null ? localResponse.getReponseValue().trim() : referenceQuestionResponse.getResponseText();
                if (TextUtils.isEmpty(response)) {
                    continue;
                }
            } else {
                continue;
            }


            answeredQuestions.add(question);
        }
        return answeredQuestions;
    }


}
