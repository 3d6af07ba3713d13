/*
 * Shows reference responses as selectable rows, each with a name, up to four summary values and a
 * picture, and lets the user filter and pick them. The constructor opens the local Database and
 * loads the survey's display questions. getReferenceDisplayValues turns a respondent's stored
 * answers into a comma-joined string; getView splits and cleans that string for display, and
 * displayText turns it into the search text that CustomFilter matches. questionResponses holds
 * every item, filterdata holds the subset now shown, and the count, item and id methods read
 * filterdata. Selection lives both in each item's selected flag and in selectedList, and every
 * change is reported to contracts.onListItemClicked.
 */
package com.jalmevio.surveys.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Option;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.fragment.Contracts;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

public class ReferenceCheckboxAdapter extends BaseAdapter implements Filterable {

    /**
     * Full, unfiltered list. clearOtherSelections and CustomFilter both work over it, so positions
     * they use are positions in this list, not in filterdata.
     */
    ArrayList<ReferenceQuestionResponse> questionResponses = new ArrayList<>();
    CustomFilter customFilter = new CustomFilter();
    Context context;
    LayoutInflater inflater;

    Database db;
    int surveyId;
    ArrayList<Question> questions;
    JalmevioApplication application;
    Contracts contracts;
    /**
     * Each call of getReferenceDisplayValues appends its result here. The list therefore grows
     * with every bind and filter setup and can hold the same string many times.
     */
    ArrayList<String> objectList = new ArrayList<>();
    /**
     * A HashSet, so an item counts once however often it is added. getSelectedCount and
     * getSelectedResponses read from it.
     */
    Set<ReferenceQuestionResponse> selectedList = new HashSet<>();
    /**
     * In single-choice mode, the row layout tapped last. Its checkbox is unchecked before the next
     * pick.
     */
    View temptView;
    /**
     * In single-choice mode, the checkbox tapped directly last. It is unchecked the same way
     * before the next pick.
     */
    View temptViewCheck;
    boolean showOnlyVerified;
    private final boolean hasImageResponse = false;

    /**
     * Rows now shown. It starts as a copy of all responses and is replaced by publishResults after
     * each filter run.
     */
    ArrayList<ReferenceQuestionResponse> filterdata=new ArrayList<>();

    /**
     * A value of 0 means single choice, where a pick clears the others. Any other value lets
     * several rows stay checked.
     */
    int allowMultiple;

    public ReferenceCheckboxAdapter(ArrayList<ReferenceQuestionResponse> questionResponses, Context context, int surveyId, int allowMultiple,
                                    Contracts contracts, boolean showOnlyVerified) {
        this.questionResponses = questionResponses;
        this.filterdata=new ArrayList<>(questionResponses);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        db = new Database(context);
        db.open();
        this.surveyId = surveyId;
        // Display questions are read once here, and getReferenceDisplayValues indexes them as 0 to
        // 3.
        this.questions = db.getDisplayQuestions(surveyId);
        application = new JalmevioApplication();
        this.allowMultiple = allowMultiple;
        this.contracts = contracts;
        this.showOnlyVerified=showOnlyVerified;
    }


    @Override
    public int getCount() {
        return filterdata.size();
    }

    @Override
    public Object getItem(int position) {
        return filterdata.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the response's server id, not its position in filterdata.
        return filterdata.get(position).getServerId();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored. The listeners and
        // tracked views therefore never belong to a recycled row.
        View view = inflater.inflate(R.layout.load_response_item_layout, null);


        final ReferenceQuestionResponse item = (ReferenceQuestionResponse) getItem(position);
        final CheckBox checkBox = view.findViewById(R.id.cbCheckBoxRow);
        final RelativeLayout relativeLayout = view.findViewById(R.id.cbCheckBoxRowParent);

        TextView title=view.findViewById(R.id.title_response);
        TextView q1=view.findViewById(R.id.q1_response);
        TextView q2=view.findViewById(R.id.q2_response);
        TextView q3=view.findViewById(R.id.q3_response);
        TextView q4=view.findViewById(R.id.q4_response);
        RoundedImage userImage=view.findViewById(R.id.user_image);
        title.setVisibility(View.VISIBLE);

        TextView[] tvs = new TextView[]{q1,q2,q3,q4};
        String displayValues = getReferenceDisplayValues(item, item.getQuestionId());
        String farmerName=item.getResponseText();

        // The respondent record is fetched per bind and later decides which image loader is used
        // and whether a pick is allowed.
        ReferenceRespondent referenceRespondent=db.getReferenceRespondent(item.getRespondentId(),false);



        // The string is split on commas, so a single answer that itself contains a comma takes up
        // two slots.
        String[] values = displayValues.split(",");

        title.setText(farmerName);// farmer name
        for (int i = 0; i < values.length; i++) {
            // Only the first four values are shown, one in each of q1 to q4. A value that cleans
            // to empty leaves its slot unset, while later values keep their own index.
            if (i == 4) {
                break;
            }

            final String tempVal = cleanResponse(values[i]);
            if (!tempVal.isEmpty()) {


                userImage.setVisibility(View.VISIBLE);
                // For a text value, the picture comes from the respondent record. Context 1 loads
                // it through setImageWithPicasso, falling back to the first .jpg name found in
                // displayValues; other contexts use the local loader. A value naming a .jpg, .jpeg
                // or .png file is loaded as the picture instead and is not shown as text.
                if (!isImageString(tempVal)) {
                    if (referenceRespondent != null && referenceRespondent.getRespondentContext()==1) {


                        String imageName=referenceRespondent.getImageQuestionResponse();
                        if (imageName==null || imageName.isEmpty()) {
                            imageName = findImageName(displayValues);  //finding respondent image
                        }
                        application.setImageWithPicasso(imageName,userImage);
                    } else if (referenceRespondent != null) {
                        application.setLocalImageWithPicasso(referenceRespondent.getImageQuestionResponse(), userImage);
                    }


                    tvs[i].setText(tempVal.trim());
                    tvs[i].setVisibility(View.VISIBLE);

                }
                else {
                    Log.d("Survey ImageName", "**" + tempVal);

                    application.setLocalImageWithPicasso(tempVal, userImage);
                }
            }
        }


        // This is the text the filter searches, set on bind, or by getFilter for a row never
        // bound. For example, "Ann" with values "12, Maize" becomes "Ann  [12, Maize]".
        item.displaytext = displayText(item, displayValues);
        // A row that is not selectable gets a disabled checkbox and no listeners.
        if (item.isSelectable()) {

            checkBox.setEnabled(true);
            checkBox.setClickable(true);
            checkBox.setChecked(item.isSelected());
            // A flag that was already set is re-added on each bind, so selectedList includes items
            // selected before this adapter saw them.
            if (item.isSelected()) {
                selectedList.add(item);
            }

            // The listener is attached after the initial setChecked, so restoring the state does
            // not fire it. It copies isChecked into the item's flag.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {

                Log.d("Option ", item.getResponseText() + " " + isChecked);
                if (isChecked) selectedList.add(item);
                else selectedList.remove(item);
                item.setSelected(isChecked);
                contracts.onListItemClicked(position, item);
            });

            // Single choice: a row tap unchecks the previously tapped box, clears every other
            // selected item, and then toggles this box. The change listener then sets the flag and
            // notifies contracts.
            if (allowMultiple == 0) {

                checkBox.setButtonDrawable(context.getResources().getDrawable(R.drawable.custom_checkbox_button));
                relativeLayout.setOnClickListener(v -> {

                    // When showOnlyVerified is set, a respondent that is missing or has a verified
                    // status other than 1 gets the dialog, and nothing changes.
                    if (showOnlyVerified) {
                        if (referenceRespondent == null || referenceRespondent.getVerifiedStatus() != 1) {
                            showSlectionNotVerifiedDialog();
                            return;
                        }
                    }

                    if (temptView != null) {
                        CheckBox check = temptView.findViewById(R.id.cbCheckBoxRow);
                        if (check != null) check.setChecked(false);
                    }

                    if(temptViewCheck!=null){
                        ((CheckBox)temptViewCheck).setChecked(false);
                    }
                    clearOtherSelections(item);
                    temptView = v;
                    checkBox.setChecked(!checkBox.isChecked());


                });

                // The box has already toggled itself when this runs, so setting it to its own
                // state fires nothing further. The work here is clearing the earlier picks.
                checkBox.setOnClickListener(v -> {

                    if (showOnlyVerified) {
                        if (referenceRespondent == null || referenceRespondent.getVerifiedStatus() != 1) {
                            showSlectionNotVerifiedDialog();
                            return;
                        }
                    }

                    if(temptViewCheck!=null){
                        ((CheckBox)temptViewCheck).setChecked(false);
                    }
                    if (temptView != null) {
                        CheckBox check = temptView.findViewById(R.id.cbCheckBoxRow);
                        if (check != null) check.setChecked(false);
                    }
                    clearOtherSelections(item);
                    temptViewCheck = v;
                    checkBox.setChecked(checkBox.isChecked());

                });


            } else {
                // Multiple choice: a row tap only toggles the box. The change listener keeps the
                // flag, selectedList and contracts in step.
                relativeLayout.setOnClickListener(v -> {

                    if (showOnlyVerified) {
                        if (referenceRespondent == null || referenceRespondent.getVerifiedStatus() != 1) {
                            showSlectionNotVerifiedDialog();
                            return;
                        }
                    }

                    if (checkBox.isChecked()) {
                        selectedList.add(item);
                        checkBox.setChecked(false);
                    } else checkBox.setChecked(true);
                });

                checkBox.setOnClickListener(v -> {
                    if (showOnlyVerified) {
                        if (referenceRespondent == null || referenceRespondent.getVerifiedStatus() != 1) {
                            showSlectionNotVerifiedDialog();
                            return;
                        }
                    }

                    // The box has already toggled by now, so setChecked with the same state fires
                    // no second change.
                    if (checkBox.isChecked()) {
                        selectedList.add(item);
                        checkBox.setChecked(true);
                    } else checkBox.setChecked(false);
                });
            }
        } else {

            checkBox.setEnabled(false);
            checkBox.setClickable(false);
        }

        return view;
    }

    /**
     * Unselects every other selected item in the full list, not only the shown subset. Each one is
     * reported with its index in questionResponses, and the rows are then rebound so the visible
     * boxes match the flags. The comparison is by identity, so only the exact object passed in is
     * kept.
     */
    private void clearOtherSelections(ReferenceQuestionResponse keep) {
        for (int i = 0; i < questionResponses.size(); i++) {
            ReferenceQuestionResponse response = questionResponses.get(i);
            if (response != keep && response.isSelected()) {
                response.setSelected(false);
                selectedList.remove(response);
                contracts.onListItemClicked(i, response);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The dialog has only a dismiss button. The tap that triggered it has already been dropped by
     * the caller.
     */
    void showSlectionNotVerifiedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.unverified_respondent);
        builder.setMessage(R.string.unverified_respondent_body_message);
        builder.setPositiveButton(R.string.dismiss, (dialog, which) -> dialog.dismiss());
        builder.show();
    }

    /**
     * Strips square brackets and double quotes, so "[\"a.jpg\"]" becomes a.jpg. A null or empty
     * input returns "".
     */
    private String cleanResponse(String response) {
        String newResponse = "";
        if (TextUtils.isEmpty(response)) return newResponse;

        newResponse = response;
        newResponse = newResponse.replace("[", "");
        newResponse = newResponse.replace("]", "");
        newResponse = newResponse.replace("\"", "");

        // Location answers are recognised by "{latitude:" once spaces are removed. They return ""
        // so that no coordinates are shown.
        if (newResponse.replace(" ", "").contains("{latitude:")) {
            newResponse = "";
            return newResponse;
        }

        // A value containing "158" anywhere is passed to getFarmerName. There it is looked up as a
        // respondent id, and the value itself is kept if the lookup finds nothing.
        if (newResponse.contains("158")) {
            newResponse = getFarmerName(newResponse);
        }
        newResponse = getSingleOptionValue(newResponse);

        return newResponse;
    }

    /**
     * Returns the respondent's title-question answer. If there is no record or the title is empty,
     * the untrimmed input is returned.
     */
    String getFarmerName(String respondentId) {
        ReferenceRespondent referenceRespondent = db.getReferenceRespondent(respondentId.trim());
        if (referenceRespondent == null) {
            return respondentId;
        }
        return (referenceRespondent.getTitleQuestion() == null || referenceRespondent.getTitleQuestion().isEmpty()) ? respondentId : referenceRespondent.getTitleQuestion();
    }

    private boolean isImageString(String tempVal) {
        String newVal = tempVal.toLowerCase();
        return newVal.contains(".jpg") || newVal.contains(".jpeg") || newVal.contains(".png");
    }

    /**
     * Splits on "-". If there are exactly two parts and StaticVariables.isNumber accepts the
     * first, the second part is returned. For example, "3-Beans" gives Beans, while "a-b-c" has
     * three parts and is kept whole.
     */
    private String getSingleOptionValue(String response) {
        String[] options = response.split("-");
        if (options.length == 2 && StaticVariables.isNumber(options[0])) {
            return options[1];
        }
        return response;
    }

    public int getSelectedCount() {
        return selectedList.size();
    }

    /**
     * Returns a new list built from the set, so its order is not defined.
     */
    public ArrayList<ReferenceQuestionResponse> getSelectedResponses() {
        return new ArrayList<>(selectedList);
    }

    /**
     * For context 1 the respondent is looked up by respondent id; otherwise it is looked up by the
     * response's server id. Each of the four stored answers is added with ", " when it is
     * non-empty, but only if its question is not questionId. This keeps a row from repeating the
     * answer it is the reference for.
     */
    public String getReferenceDisplayValues(ReferenceQuestionResponse questionResponse, int questionId) {
        String displayValues = "";
        ReferenceRespondent referenceRespondent=db.getReferenceRespondentWithContext(questionResponse.getResponseContext()
                == 1 ? questionResponse.getRespondentId() : questionResponse.getServerId(), questionResponse.getResponseContext());

        if (referenceRespondent != null) {
            if (referenceRespondent.getQuestionOneResponse() != null && !TextUtils.isEmpty(referenceRespondent.getQuestionOneResponse())) {
                if (questions.get(0) != null && questions.get(0).getServerId() != questionId) {
                    displayValues += getFormattedResponseText(questions.get(0), referenceRespondent.getQuestionOneResponse()) + ", ";
                }
            }
            if (referenceRespondent.getQuestionTwoResponse() != null && !TextUtils.isEmpty(referenceRespondent.getQuestionTwoResponse())) {
                if (questions.get(1) != null && questions.get(1).getServerId() != questionId) {
                    displayValues += getFormattedResponseText(questions.get(1), referenceRespondent.getQuestionTwoResponse()) + ", ";
                }
            }
            if (referenceRespondent.getQuestionThreeResponse() != null && !TextUtils.isEmpty(referenceRespondent.getQuestionThreeResponse())) {
                if (questions.get(2) != null && questions.get(2).getServerId() != questionId) {
                    displayValues += getFormattedResponseText(questions.get(2), referenceRespondent.getQuestionThreeResponse()) + ", ";
                }
            }
            if (referenceRespondent.getQuestionFourResponse() != null && !TextUtils.isEmpty(referenceRespondent.getQuestionFourResponse())) {
                if (questions.get(3) != null && questions.get(3).getServerId() != questionId) {
                    displayValues += getFormattedResponseText(questions.get(3), referenceRespondent.getQuestionFourResponse());
                }
            }
        } else {
            // When there is no stored record, context 1 formats the respondent's response to every
            // display question. A missing response adds nothing.
            if (questionResponse.getResponseContext() == 1) {
                //All questions
                for (Question question : questions) {
                    Response response = db.getResponse(questionResponse.getRespondentId(), question.getServerId(), false);
                    displayValues += response == null ? "" : getFormattedResponseText(question, response.getReponseValue()) + ", ";
                }
            }
        }

        // Only the last character is removed, so "Maize, 12, " becomes "Maize, 12,". String.split
        // in getView then drops the trailing empty piece.
        if (displayValues.endsWith(", ") || displayValues.endsWith(",")) {
            displayValues = displayValues.substring(0, displayValues.length() - 1);
        }

        objectList.add(displayValues);
        return displayValues;
    }

    public ArrayList<String> getObjectList() {
        return objectList;
    }


    /**
     * For select-box, radio and checkbox questions, a numeric value is treated as an option id and
     * replaced with that option's title, or "" if no option matches. Non-numeric values such as
     * "1,2", and every other question type, pass through unchanged.
     */
    public String getFormattedResponseText(Question question, String value) {
        String formattedResponse = "";
        int questionType = question.getQuestionType();
        // option-based question types store option ids that map to titles
        if (questionType == StaticVariables.SELECT_BOX
                || questionType == StaticVariables.RADIOBUTTONS
                || questionType == StaticVariables.CHECKBOX)
        {
            if (!value.isEmpty()) {
                if (!isNumber(value)) {
                    formattedResponse = value;
                } else {
                    Option option = db.getOption(question.getServerId(), Integer.parseInt(value));
                    if (option != null) formattedResponse = option.getTitle();
                }
            }
        } else formattedResponse = value;


        return formattedResponse;
    }

    /**
     * Returns true only if parseInt succeeds, so "12" is true, while "1.5", "" and values beyond
     * the int range are false.
     */
    public boolean isNumber(String input) {
        try {
            Integer.parseInt(input);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds one display string per response, in the given order. Each string is also appended to
     * objectList.
     */
    public ArrayList<String> getDisplaysValueList(ArrayList<ReferenceQuestionResponse> questionResponses) {
        ArrayList<String> displays = new ArrayList<>();
        for (ReferenceQuestionResponse item : questionResponses) {
            String displayValues = getReferenceDisplayValues(item, item.getQuestionId());
            displays.add(displayValues);
        }
        return displays;
    }

    /**
     * With no display values, the search text is just the response text.
     */
    private static String displayText(ReferenceQuestionResponse item, String displayValues) {
        return displayValues.isEmpty() ? item.getResponseText() : item.getResponseText() + "  [" + displayValues + "]";
    }

    @Override
    public Filter getFilter() {
        // Rows never bound get their search text here, before a filter runs over them.
        for (ReferenceQuestionResponse response : questionResponses) {
            if (response.displaytext == null)
                response.displaytext = displayText(response, getReferenceDisplayValues(response, response.getQuestionId()));
        }
        return customFilter;
    }

    /**
     * Follows the Android Filter contract, so performFiltering runs off the UI thread and
     * publishResults runs on it.
     */
    private class CustomFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            Log.d("SCH", "afterTextChanged: " + constraint);
            ArrayList<ReferenceQuestionResponse> list= questionResponses;
            ArrayList<ReferenceQuestionResponse> tempReferenceData=new ArrayList();
            FilterResults filterResults = new FilterResults();
            // An empty constraint returns the full list object itself, not a copy, so filterdata
            // then shares that object with questionResponses.
            if (constraint.toString().isEmpty()) {
                filterResults.values = questionResponses;
                filterResults.count = questionResponses.size();
            } else {
                for (int i = 0, l = list.size(); i < l; i++) {
                    ReferenceQuestionResponse referenceQuestionResponse = list.get(i);

                    // Matching is case-insensitive and by substring. Items with a null
                    // displaytext never match.
                    if (referenceQuestionResponse.displaytext != null &&
                            referenceQuestionResponse.displaytext.toLowerCase().contains(constraint.toString().toLowerCase()))
                        tempReferenceData.add(referenceQuestionResponse);
                }
                filterResults.values = tempReferenceData;
                filterResults.count = tempReferenceData.size();
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // When there are matches, filterdata is swapped and the rows rebind. With no matches,
            // including an empty full list, filterdata becomes empty and the list is marked
            // invalidated.
            if (results.count > 0) {
                filterdata = (ArrayList<ReferenceQuestionResponse>) results.values;
                notifyDataSetChanged();

            } else {
                filterdata = new ArrayList<>();
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Returns the last comma-separated piece that contains ".jpg", untrimmed, so "Ann, photo.jpg"
     * gives " photo.jpg". A piece containing "[" is parsed as a JSON array and its first element
     * is taken; if parsing fails, the error is logged and the earlier name is kept. Only .jpg is
     * looked for here.
     */
    private String findImageName(String displayValues) {

        String imageFile = "";
        if (displayValues.contains(".jpg")) {
            String[] values = displayValues.split(",");
            for (int i = 0; i < values.length; i++) {
                if (values[i].contains(".jpg")) {
                    if (values[i].contains("[")) {
                        try {
                            JSONArray jsonArray = new JSONArray(values[i]);
                            imageFile = jsonArray.getString(0);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            StaticVariables.saveErrorLogs(ex);
                        }
                    } else {
                        imageFile = values[i];
                    }
                }
            }
        }
        return imageFile;
    }
}
