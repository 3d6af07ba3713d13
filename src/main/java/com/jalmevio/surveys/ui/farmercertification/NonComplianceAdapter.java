/*
 * Lists certification questions and shows each one's stored answer for a single respondent as
 * readable text. getView inflates a row per question and fills in the number, title and answer,
 * with the recommendation fixed at "-". getResponseValue chooses the formatting by question type,
 * reading responses, options and other-option text through a Repository built on the adapter's own
 * Database. For some text-box questions it also recomputes an aggregate or copied value and writes
 * it back to the stored response, so showing a row can change stored data.
 */
package com.jalmevio.surveys.ui.farmercertification;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.OtherResponse;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import org.json.JSONArray;

public class NonComplianceAdapter extends BaseAdapter {


    Context context;
    LayoutInflater inflater;
    JalmevioApplication application;
    ArrayList<Question> questions;
    int respondentId;
    Typeface tf;
    JalmevioPreferenceManager preferenceManager;
    Database db;
    /**
     * All lookups and write-backs go through this repository, built with a null third argument and
     * the adapter's own preference manager.
     */
    private Repository basePresenter;
    private ReferenceRespondent referenceRespondentA;

    /**
     * Creates its own Database and Repository rather than sharing the caller's, and loads the font
     * from assets when the adapter is built.
     */
    public NonComplianceAdapter(Context context, ArrayList<Question> questions, JalmevioApplication application, int respondentId) {
        this.context = context;
        this.questions = questions;
        this.application = application;
        this.respondentId = respondentId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        preferenceManager = new JalmevioPreferenceManager(context);
        db = new Database(context);
        basePresenter = new Repository(db, context, null, preferenceManager);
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so the response
        // lookups below run again each time a row is shown.
        View view = inflater.inflate(R.layout.farmer_certification_points_list_item, null);
        Question question = (Question) getItem(position);
        TextView questionTitle = view.findViewById(R.id.question);
        TextView questionNumber = view.findViewById(R.id.question_no);
        TextView answer = view.findViewById(R.id.answer_text);
        TextView recommendation = view.findViewById(R.id.recommendation_text);

        // The question string resource is a format pattern that receives the question number.
        questionNumber.setText(String.format(context.getResources().getString(R.string.question), question.getQuestionNumber()));
        questionTitle.setText(question.getTitle());
        // For text-box aggregate and copy questions, this call also updates the stored response.
        String response = getResponseValue(respondentId, question);
        answer.setText(response);
        recommendation.setText("-");

        return view;
    }

    /**
     * Maps module numbers 1 to 4 to their icons. Any other number falls back to the profile icon,
     * the same as module 1.
     */
    public Drawable getModuleDrawable(int module) {
        Drawable icon;

        switch (module) {
            case 1: {
                icon = context.getResources().getDrawable(R.drawable.profile);
                return icon;
            }
            case 2: {
                icon = context.getResources().getDrawable(R.drawable.certification);
                return icon;
            }
            case 3: {
                icon = context.getResources().getDrawable(R.drawable.traceabilty);
                return icon;
            }

            case 4: {
                icon = context.getResources().getDrawable(R.drawable.farmer_education);
                return icon;
            }

            default:
                icon = context.getResources().getDrawable(R.drawable.profile);

        }
        return icon;
    }


    public ReferenceRespondent getReferenceRespondent() {
        return referenceRespondentA;
    }

    public void setReferenceRespondent(ReferenceRespondent referenceRespondent) {
        this.referenceRespondentA = referenceRespondent;
    }

    /**
     * Returns display text for the respondent's answer. Every missing response, and any type not
     * handled below, gives the no-answer string.
     */
    private String getResponseValue(int respondentID, Question question) {

        switch (question.getQuestionType()) {
            case StaticVariables.CHECKBOX: {
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                if (response == null) {
                    return context.getResources().getString(R.string.no_answer_provided);
                }

                // Option lines are appended to an initially empty value, and the no-answer text is
                // shown if none were added. For "[3,5]" the result is "- " plus option 3's title,
                // then "- " plus option 5's title.
                String table = "";
                try {
                    if (!response.getReponseValue().isEmpty()) {
                        // The stored value is parsed as a JSON array of option ids. If parsing or
                        // a lookup throws, the catch logs it and the lines built before the
                        // failure are still returned.
                        JSONArray tableData = new JSONArray(response.getReponseValue());
                        for (int row = 0; row < tableData.length(); row++) {
                            Option option = basePresenter.getOption(question.getServerId(), tableData.getInt(row));
                            table = table + "- " + option.getTitle() + " \n";
                            // Options flagged as other also show the respondent's typed text, in
                            // parentheses on its own line, when it was stored.
                            if (option.getOther() == 1) {
                                OtherResponse otherResponse = basePresenter.getOtherOptionResponse(question.getServerId(),
                                        respondentID, option.getServerId());
                                if (otherResponse != null) {
                                    table = table + "( " + otherResponse.getResponseValue() + " ) \n";
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    Log.e("Survey " , "Error" ,e);
                    StaticVariables.saveErrorLogs(e);
                }
                return table.isEmpty() ? context.getResources().getString(R.string.no_answer_provided) : table;

            }
            case StaticVariables.RADIOBUTTONS: {
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                String optionsResponse = context.getResources().getString(R.string.no_answer_provided);
                if (response == null)
                    return optionsResponse;
                // Only a non-empty value that the repository accepts as a number is looked up.
                // Otherwise, or if no option comes back, the no-answer text stays.
                if (!response.getReponseValue().isEmpty() && basePresenter.isNumber(response.getReponseValue())) {
                    int optionID = Integer.parseInt(response.getReponseValue());
                    Option option = basePresenter.getOption(optionID);

                    if (option != null) {
                        optionsResponse = option.getTitle();
                        if (option.getOther() == 1) {
                            OtherResponse otherResponse = basePresenter.getOtherOptionResponse(question.getServerId(),
                                    respondentID, option.getServerId());
                            if (otherResponse != null) {
                                optionsResponse = optionsResponse + " \n( " + otherResponse.getResponseValue() + " )";
                            }
                        }
                    }
                }
                return optionsResponse;
            }
            case StaticVariables.SELECT_BOX: {
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                String optionsResponse = context.getResources().getString(R.string.no_answer_provided);
                if (response == null)
                    return optionsResponse;

                // Handled exactly like radio buttons: one option id, with any other text added on
                // a new line.
                if (!response.getReponseValue().isEmpty() && basePresenter.isNumber(response.getReponseValue())) {
                    int optionID = Integer.parseInt(response.getReponseValue());
                    Option option = basePresenter.getOption(optionID);

                    if (option != null) {
                        optionsResponse = option.getTitle();
                        if (option.getOther() == 1) {
                            OtherResponse otherResponse = basePresenter.getOtherOptionResponse(question.getServerId(),
                                    respondentID, option.getServerId());
                            if (otherResponse != null) {
                                optionsResponse = optionsResponse + " \n( " + otherResponse.getResponseValue() + " )";
                            }
                        }
                    }
                }
                return optionsResponse;
            }
            case StaticVariables.DATE_TIME_PICKER:
            case StaticVariables.DATE_PICKER: {
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                if (response == null) {
                    return context.getResources().getString(R.string.no_answer_provided);
                }
                String date = context.getResources().getString(R.string.no_answer_provided);
                // A yyyy-MM-dd style value split on dashes is reversed to dd-MM-yyyy. A value
                // without exactly three parts keeps the no-answer text unless the isDob state
                // below replaces it.
                String s[] = response.getReponseValue().split("-");
                if (s.length == 3) {
                    date = s[2] + "-" + s[1] + "-" + s[0];
                }
                int dobQuestionState = question.getIsDob();
                // isDob 2 also accepts a single part and shows it as it is, such as a year alone.
                // States 3 to 6 show the raw stored value, and any other state keeps the result
                // above.
                switch (dobQuestionState) {
                    case 2:
                        if (s.length == 1) {
                            date = s[0];
                        } else if (s.length == 3) {
                            date = s[2] + "-" + s[1] + "-" + s[0];
                        }
                        break;
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        date = response.getReponseValue();
                        break;
                }
                return date;
            }

            case StaticVariables.TEXTAREA:
            case StaticVariables.INTEGER:
            case StaticVariables.DECIMAL:
            case StaticVariables.PHONE_NUMBER:
            case StaticVariables.TIMESAMPLE:
            case StaticVariables.MONTH_PICKER:
            case StaticVariables.DAY_OF_WEEK:
            case StaticVariables.BARCODE:
            case StaticVariables.QR_CODE: {
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                if (response == null) {
                    return context.getResources().getString(R.string.no_answer_provided);
                }
                // These types are shown exactly as stored, without formatting.
                return response.getReponseValue();
            }

            case StaticVariables.LOAD_SURVEY_RESPONSES:
            case StaticVariables.TEXTBOX:
            case StaticVariables.UNIQUE_RESPONSE_ID: {
                String responseFromQuestionTable = context.getResources().getString(R.string.no_answer_provided);
                Response response = basePresenter.getResponse(respondentID, question.getServerId());
                if (response == null) {
                    return responseFromQuestionTable;
                }
                //----------------Calculation------------------------
                if (!question.getCalculationOperator().isEmpty()) {
                    String[] questionIDs = question.getCalculationQuestionIds().split(",");
                    if (questionIDs.length >= 2) {
                        ArrayList<String> values = basePresenter.getCalculationValues(question, respondentID);
                        responseFromQuestionTable = StaticVariables.getCalculationValue(question.getCalculationOperator(), values);
                    }
                } else if (question.getAggregateTypeId() != 0) {

                    Question questionAggregate = basePresenter.getTrimmedQuestion(question.getAggregateQuestionId());
                    responseFromQuestionTable = "";
                    if (questionAggregate != null) {

                        //-----------Aggregate------------------------
                        if (questionAggregate.getQuestionType() == StaticVariables.CHECKBOX) {
                            // Checkbox and any unlisted type use checkbox values; radio buttons
                            // use table values with the extra argument 1.
                            double[] checkBoxValues = basePresenter.getCheckBoxValues(question, respondentID);
                            responseFromQuestionTable = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), checkBoxValues, context);
                        } else if (questionAggregate.getQuestionType() == StaticVariables.TEXTBOX) {
                            Response aggregateResponse = basePresenter.getResponse(respondentID, question.getAggregateQuestionId());
                            // Counts comma-separated parts, e.g. "a,b,c" gives "3". A missing or
                            // empty value gives "0".
                            String aggregateValue = aggregateResponse == null ? "" : aggregateResponse.getReponseValue();
                            String newValue = aggregateValue.isEmpty() ? "0" : String.valueOf(aggregateValue.split(",").length);
                            responseFromQuestionTable = newValue;
                        } else if (questionAggregate.getQuestionType() == StaticVariables.RADIOBUTTONS) {
                            double[] tableValues = basePresenter.getTableValues(question.getAggregateQuestionId(), respondentID);
                            responseFromQuestionTable = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), tableValues, context, 1);
                        } else {
                            double[] checkBoxValues = basePresenter.getCheckBoxValues(question, respondentID);
                            responseFromQuestionTable = StaticVariables.getTableAggregateValue(question.getAggregateTypeId(), checkBoxValues, context);
                        }
                    }
                    Log.e("NewValue", responseFromQuestionTable + " Qwerty");
                    basePresenter.updateResponse(response.getId(), responseFromQuestionTable, null, 0);
                } else if (question.getCopyReferencedQuestionId() != 0) {
                    responseFromQuestionTable = basePresenter.getCopiedResponseValue(question, respondentID);
                    basePresenter.updateResponse(response.getId(), responseFromQuestionTable, null, 0);
                } else {
                    // For LOAD_SURVEY_RESPONSES the stored value is a key to a reference
                    // respondent, which is shown by its title question.
                    if (question.getQuestionType() == StaticVariables.LOAD_SURVEY_RESPONSES) {
                        ReferenceRespondent referenceRespondent = basePresenter.getReferenceRespondent(response.getReponseValue());
                        responseFromQuestionTable = referenceRespondent.getTitleQuestion();
                    } else {
                        responseFromQuestionTable = response.getReponseValue();
                    }
                }
                return responseFromQuestionTable;
            }

            default: {
                return context.getResources().getString(R.string.no_answer_provided);
            }

        }
    }

}
