/*
 * Shows stored survey responses as selectable rows and tracks which are selected. From the first
 * item's survey id, the constructor reads the title question id, reference question responses and
 * reference respondents once; getView uses them through getValue to show a readable value in place
 * of a reference id. Selection lives both in each LoadResponse's selected flag and in
 * selectedResponses, and the checkbox listeners, refreshList and the bind step keep the two in
 * step, with refreshList clearing all others in single-select mode. Tapping a row whose answer
 * holds coordinates opens a bottom sheet that offers navigation. getSelectedResponses and
 * getSelectedCount pass the selection to the caller.
 */
package com.jalmevio.surveys.activity.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jackandphantom.circularimageview.RoundedImage;
import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.ReferenceQuestionResponse;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.farmermodules.ProfileSurveysAdapter;
import com.jalmevio.surveys.utility.StaticVariables;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadResponseAdapter extends ArrayAdapter<LoadResponse> {
    /**
     * Caches a row's views and is stored as the row's tag, so a recycled row skips the
     * findViewById lookups.
     */
    static class ViewHolder {
        protected TextView titleResponse;
        protected TextView questionOneResponse;
        protected TextView questionTwoResponse;
        protected TextView questionThreeResponse;
        protected TextView questionFourResponse;
        protected TextView nameInitials;
        protected ImageView emptyImage;
        protected CheckBox checkbox;
        protected RoundedImage roundedImage;
        protected RelativeLayout cbCheckBoxRowParent;
    }

    private final Activity context;
    private final List<LoadResponse> list;
    Repository repository;
    Database db;
    /**
     * Stays 0 when the list is empty, and getValue then matches question id 0.
     */
    int titleQuestionId = 0;
    /**
     * Loaded only when the list is non-empty, as is referenceRespondents; otherwise both stay
     * null.
     */
    ArrayList<ReferenceQuestionResponse> questionResponses;
    ArrayList<ReferenceRespondent> referenceRespondents;
    /**
     * Set by getReferenceRespondent to the matched index, or -1 when nothing matches.
     */
    int lastIndex = -1;
    /**
     * Holds the index randomImage returned last, so two calls in a row never give the same
     * drawable.
     */
    int randomNumber;
    Random random;
    JalmevioApplication application;
    HashMap<Integer, String> selectedItems;
    ArrayList<LoadResponse> selectedResponses;
    /**
     * allowMultiple false means single-select; showOnlyVerified true blocks a new selection of an
     * unverified response.
     */
    boolean allowMultiple, showOnlyVerified;
    private CheckBox prevCheck;
    public LoadResponseAdapter(Activity context, List<LoadResponse> list, boolean allowMultiple, boolean showOnlyVerified) {
        super(context, R.layout.load_response_item_layout, list);
        this.context = context;
        this.list = list;
        application = new JalmevioApplication();
        this.allowMultiple = allowMultiple;
        this.showOnlyVerified = showOnlyVerified;
        selectedItems = new HashMap<>();
        selectedResponses = new ArrayList<>();
        // Rows that come selected count from the start, drawn or not (e.g. below the screen).
        for (LoadResponse item : list) if (item.isSelected()) selectedResponses.add(item);
        repository = new Repository(context);
        random = new Random();
        if (!list.isEmpty()) {
            db = new Database(context);
            db.open();
            // Reference data come from the first item's survey only and are used for every row.
            int surveyId = list.get(0).getSurveyId();
            titleQuestionId = db.geSurveyTitleQuestionId(surveyId);
            questionResponses = db.getSurveyReferenceQuestionResponse(surveyId);
            referenceRespondents = db.getReferenceResponses();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        // A new row gets its holder and listeners once; each listener reads the current item from
        // the checkbox tag, so it follows whatever item the recycled row is bound to.
        if (view == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            view = inflater.inflate(R.layout.load_response_item_layout, null);
            // Create a ViewHolder
            final ViewHolder holder = new ViewHolder();
            viewHolder = holder;
            viewHolder.titleResponse = view.findViewById(R.id.title_response);
            viewHolder.nameInitials = view.findViewById(R.id.name_initials);
            viewHolder.emptyImage = view.findViewById(R.id.image_placeholder);
            viewHolder.checkbox = view.findViewById(R.id.cbCheckBoxRow);
            viewHolder.roundedImage = view.findViewById(R.id.user_image);
            viewHolder.questionOneResponse = view.findViewById(R.id.q1_response);
            viewHolder.questionTwoResponse = view.findViewById(R.id.q2_response);
            viewHolder.questionThreeResponse = view.findViewById(R.id.q3_response);
            viewHolder.questionFourResponse = view.findViewById(R.id.q4_response);
            viewHolder.cbCheckBoxRowParent = view.findViewById(R.id.cbCheckBoxRowParent);
            viewHolder.checkbox.setButtonDrawable(context.getResources().getDrawable(R.drawable.custom_checkbox_button));
            // On check select
            viewHolder.checkbox.setOnCheckedChangeListener((bView, checked) -> {
                LoadResponse loadResponse = (LoadResponse) holder.checkbox.getTag();
                loadResponse.setSelected(bView.isChecked());
                if(bView.isChecked()){
                    if(!selectedResponses.contains(loadResponse)) {
                        selectedResponses.add(loadResponse);
                    }
                } else {
                    selectedResponses.remove(loadResponse);
                }
            });
            // On item selected
            viewHolder.cbCheckBoxRowParent.setOnClickListener((selectedView)-> {
                LoadResponse loadResponse = (LoadResponse) holder.checkbox.getTag();
                // In single-select mode, every other item is deselected before this one is
                // checked.
                if(showOnlyVerified && !loadResponse.isSelected() && !loadResponse.isVerified()){
                    showSelectionNotVerifiedDialog();
                } else {
                    if(!allowMultiple)
                        refreshList(loadResponse);
                    // setChecked(true) fires the change listener, which sets the flag and adds the
                    // item to selectedResponses.
                    holder.checkbox.setChecked(true);
                    // May open the coordinate sheet if one of the item's answers is a JSON array.
                    onItemSelected(loadResponse);
                }
            });
            // On item checkbox checked
            viewHolder.checkbox.setOnClickListener((selectedView)-> {
                LoadResponse loadResponse = (LoadResponse) holder.checkbox.getTag();
                // The box has already toggled itself, so a checked box is a new selection.
                if(showOnlyVerified && holder.checkbox.isChecked() && !loadResponse.isVerified()) {
                    // This fires the change listener, which clears the flag and removes the item,
                    // undoing the toggle.
                    holder.checkbox.setChecked(false);
                    showSelectionNotVerifiedDialog();
                } else if(!allowMultiple)
                    refreshList(loadResponse);
            });
            view.setTag(viewHolder);
            // The tag is set before the views are filled, so the setChecked calls during binding
            // update this position's item.
            viewHolder.checkbox.setTag(list.get(position));
        } else {
            viewHolder = (ViewHolder) view.getTag();
            viewHolder.checkbox.setTag(list.get(position));
        }
        // Retrieve title and responses from the item
        viewHolder = (ViewHolder) view.getTag();
        String q1Response = list.get(position).getQuestionOneResponse();
        String q2Response = list.get(position).getQuestionTwoResponse();
        String q3Response = list.get(position).getQuestionThreeResponse();
        String q4Response = list.get(position).getQuestionFourResponse();
        String titleQuestionResponse = list.get(position).getTitleQuestionResponse();
        // "-" means no title found yet; the first shown answer below fills it.
        String title = "-";
        /**
         * Title response is hidden when null or empty,
         * otherwise resolved through getValue when it looks like a reference id
         */
        if (titleQuestionResponse == null || (titleQuestionResponse.trim().isEmpty())) {
            viewHolder.titleResponse.setVisibility(View.GONE);
        } else {
            String titleResponse = "";
            // && binds before ||, so this reads (has "-" and ".") or has "-16" or has ".16";
            // "A-1.2" goes through getValue, while "hello" is shown as is.
            if(titleQuestionResponse.contains("-") && titleQuestionResponse.contains(".")|| titleQuestionResponse.contains("-16") ||
                    titleQuestionResponse.contains(".16"))
                titleResponse = getValue(titleQuestionResponse);
            else
                titleResponse = titleQuestionResponse;
            viewHolder.titleResponse.setText(titleResponse);
            viewHolder.titleResponse.setVisibility(View.VISIBLE);
            title = titleQuestionResponse;
        }
        /**
         * Response 1 is shown when not empty, not the title and not a coordinate array
         */
        if (q1Response != null && !q1Response.trim().isEmpty() && !q1Response.equals(titleQuestionResponse)
                && !q1Response.contains("[{") && !q1Response.contains("[")) {
            // A numeric answer becomes its option title first, and the reference lookup then runs
            // on that result.
            q1Response = checkOption(q1Response);
            String resp = "";
            if(q1Response.contains("-") && q1Response.contains(".")|| q1Response.contains("-16") || q1Response.contains(".16"))
                resp = getValue(q1Response);
            else
                resp = q1Response;
            viewHolder.questionOneResponse.setText(resp);
            viewHolder.questionOneResponse.setVisibility(View.VISIBLE);
            // The title takes the value after checkOption, not the text shown after getValue.
            if(title.equals("-"))
                title = q1Response;
        } else {
            viewHolder.questionOneResponse.setVisibility(View.GONE);
        }
        /**
         * Response 2 is shown when not empty, not the title and not a coordinate array
         */
        if (q2Response != null && !q2Response.trim().isEmpty() && !q2Response.equals(titleQuestionResponse)
                && !q2Response.contains("[{") && !q2Response.contains("[")) {
            q2Response = checkOption(q2Response);
            String resp = "";
            if(q2Response.contains("-") && q2Response.contains(".")|| q2Response.contains("-16") || q2Response.contains(".16"))
                resp = getValue(q2Response);
            else
                resp = q2Response;
            viewHolder.questionTwoResponse.setText(resp);
            viewHolder.questionTwoResponse.setVisibility(View.VISIBLE);
            if(title.equals("-"))
                title = q2Response;
        } else {
            viewHolder.questionTwoResponse.setVisibility(View.GONE);
        }
        /**
         * Response 3 is shown when not empty, not the title and not a coordinate array
         */
        if (q3Response != null && !q3Response.trim().isEmpty() && !q3Response.equals(titleQuestionResponse)
                && !q3Response.contains("[{") && !q3Response.contains("[")) {
            q3Response = checkOption(q3Response);
            String resp = "";
            if(q3Response.contains("-") && q3Response.contains(".")|| q3Response.contains("-16") || q3Response.contains(".16"))
                resp = getValue(q3Response);
            else
                resp = q3Response;
            viewHolder.questionThreeResponse.setText(resp);
            viewHolder.questionThreeResponse.setVisibility(View.VISIBLE);
            if(title.equals("-"))
                title = q3Response;
        } else {
            viewHolder.questionThreeResponse.setVisibility(View.GONE);
        }
        /**
         * Response 4 is shown when not empty, not the title and not a coordinate array
         */
        if (q4Response != null && !q4Response.trim().isEmpty() && !q4Response.equals(titleQuestionResponse)
                && !q4Response.contains("[{") && !q4Response.contains("[")) {
            q4Response = checkOption(q4Response);
            String resp = "";
            if(q4Response.contains("-") && q4Response.contains(".")|| q4Response.contains("-16") || q4Response.contains(".16"))
                resp = getValue(q4Response);
            else
                resp = q4Response;
            viewHolder.questionFourResponse.setText(resp);
            viewHolder.questionFourResponse.setVisibility(View.VISIBLE);
            if(title.equals("-"))
                title = q4Response;
        } else {
            viewHolder.questionFourResponse.setVisibility(View.GONE);
        }
        /**
         * Set selected true if response is selected
         */
        if (list.get(position).isSelected()) {
            viewHolder.checkbox.setChecked(true);
            // This runs on every bind of a selected row, so the response is added only once.
            if (!selectedResponses.contains(list.get(position)))
                selectedResponses.add(list.get(position));
        } else {
            viewHolder.checkbox.setChecked(false);
        }
        /**
         * The following code segment fetches an image if it exists
         */
        String imageName = repository.getObjectResponseValue(list.get(position).getImageName(),list.get(position).getSurveyId(),
                list.get(position).getRespondentId(), list.get(position).getRespondentContext(), 2);
        // Initials and the empty placeholder are hidden in both branches; a missing file shows the
        // gallery icon instead.
        if (!imageAvailable(imageName)) {
            viewHolder.roundedImage.setVisibility(View.VISIBLE);
            viewHolder.nameInitials.setVisibility(View.GONE);
            viewHolder.emptyImage.setVisibility(View.GONE);
            viewHolder.roundedImage.setImageResource(android.R.drawable.ic_menu_gallery);
            list.get(position).getRespondentContext();
        } else {
            viewHolder.roundedImage.setVisibility(View.VISIBLE);
            viewHolder.nameInitials.setVisibility(View.GONE);
            viewHolder.emptyImage.setVisibility(View.GONE);
            // Respondent context 1 loads through setImageWithPicasso, and any other value through
            // setLocalImageWithPicasso.
            if(list.get(position).getRespondentContext() == 1) {
                application.setImageWithPicasso(imageName, viewHolder.roundedImage);
            } else {
                application.setLocalImageWithPicasso(imageName, viewHolder.roundedImage);
            }
        }
        // Return Response Item
        return view;
    }
    /**
     * Checks the title answer, then answers one to four, and opens the sheet only for the first
     * that holds "["; if none does, nothing happens.
     */
    public void onItemSelected(LoadResponse currentResponse) {
        // Check Title Question
        if (currentResponse.getTitleQuestionResponse() != null &&
                (currentResponse.getTitleQuestionResponse().contains("[{") || currentResponse.getTitleQuestionResponse().contains("["))) {
            showNavigationOptions(currentResponse.getTitleQuestionResponse());
        } else if (currentResponse.getQuestionOneResponse() != null &&
                (currentResponse.getQuestionOneResponse().contains("[{") || currentResponse.getQuestionOneResponse().contains("["))) {
            showNavigationOptions(currentResponse.getQuestionOneResponse());
        } else if (currentResponse.getQuestionTwoResponse() != null &&
                (currentResponse.getQuestionTwoResponse().contains("[{") || currentResponse.getQuestionTwoResponse().contains("["))) {
            showNavigationOptions(currentResponse.getQuestionTwoResponse());
        } else if (currentResponse.getQuestionThreeResponse() != null &&
                (currentResponse.getQuestionThreeResponse().contains("[{") || currentResponse.getQuestionThreeResponse().contains("["))) {
            showNavigationOptions(currentResponse.getQuestionThreeResponse());
        } else if (currentResponse.getQuestionFourResponse() != null &&
                (currentResponse.getQuestionFourResponse().contains("[{") || currentResponse.getQuestionFourResponse().contains("["))) {
            showNavigationOptions(currentResponse.getQuestionFourResponse());
        }
    }
    /**
     * Reads two shapes, using only the first element: objects with "latitude" and "longitude"
     * keys, or "lat,lng" strings, where ["10.5,20.25"] gives latitude "10.5" and longitude
     * "20.25".
     */
    public void showNavigationOptions(String answer) {
        try {
            JSONArray answerArray = new JSONArray(answer);
            // An empty array returns without showing a sheet.
            if (answerArray.length() == 0)
                return;
            String latitude, longitude;
            if (answer.contains("[{")) {
                JSONObject jsonObject = answerArray.getJSONObject(0);
                longitude = jsonObject.getString("longitude");
                latitude = jsonObject.getString("latitude");
            } else {
                longitude = answerArray.getString(0).split(",")[1];
                latitude = answerArray.getString(0).split(",")[0];
            }
            // Survey objects serve as the two options for ProfileSurveysAdapter: id 1 navigates
            // and id 2 stays on the page.
            ArrayList<Survey> surveys = new ArrayList<>();
            Survey mapNav = new Survey();
            mapNav.setServerId(1);
            mapNav.setId(1);
            mapNav.setTitle("Navigate to Coordinates");
            mapNav.setDescription("Opens in Google Maps");
            Survey mapNot = new Survey();
            mapNot.setServerId(2);
            mapNot.setId(2);
            mapNot.setTitle("Stay on Page");
            mapNot.setDescription("Just make the selection and remain on this page");
            surveys.add(mapNav);
            surveys.add(mapNot);
            LayoutInflater inflater = context.getLayoutInflater();
            View surveyDialog = inflater.inflate(R.layout.dialog_select_profile_survey, null);
            RoundedBottomSheetDialog dialog = new RoundedBottomSheetDialog(context);
            dialog.setContentView(surveyDialog);
            ListView surveyList = (ListView) surveyDialog.findViewById(R.id.lvSurvey_listMain);
            ImageView ivClose = (ImageView) surveyDialog.findViewById(R.id.close);
            TextView tvTitle = (TextView) surveyDialog.findViewById(R.id.header_text);
            TextView tvDescription = (TextView) surveyDialog.findViewById(R.id.description);
            surveyList.setAdapter(new ProfileSurveysAdapter(context, surveys));
            tvTitle.setText(R.string.choose_an_option);
            tvDescription.setText(R.string.coordinate_detected_message);
            String finalLatitude = latitude;
            String finalLongitude = longitude;
            surveyList.setOnItemClickListener((adapterView, view, i, id) -> {
                dialog.dismiss();
                // Navigation runs only when the clicked item's id is 1; any other choice just
                // closes the sheet.
                if (id == 1) initGoogleMapsNavigation(finalLatitude, finalLongitude);
            });
            ivClose.setOnClickListener((view) -> {
                dialog.dismiss();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Restricted to the maps app package; when no activity resolves, a toast is shown instead of
     * starting the intent.
     */
    void initGoogleMapsNavigation(String lat, String lng) {
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lng);
        // Create a Uri from an intent string. Use the result to create an Intent.
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // Make the Intent explicit by setting the Google Maps package
        mapIntent.setPackage("com.google.android.apps.maps");
        // Attempt to start an activity that can handle the Intent
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        } else {
            Toast.makeText(context, "Unable to launch Google Maps", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Lookup order: a reference question response for the title question whose respondent id
     * string equals the value, then a reference respondent with that response id, else the value
     * unchanged.
     */
    String getValue(String respondentId) {
        for (ReferenceQuestionResponse response : questionResponses) {
            if (response.getQuestionId() == titleQuestionId && response.getRespondentIdString().equals(respondentId)) {
                return response.getResponseText();
            }
        }
        ReferenceRespondent res = getReferenceRespondent(respondentId);
        if(res != null) {
            return res.getTitleQuestion();
        } else {
            return respondentId;
        }
    }
    /**
     * Linear search returning the first match and recording its index in lastIndex.
     */
    ReferenceRespondent getReferenceRespondent(String responseId) {
        lastIndex = -1;
        int index = 0;
        for (ReferenceRespondent response : referenceRespondents) {
            if (response.getResponseIdString().equals(responseId)) {
                lastIndex = index;
                return response;
            } else {
                index++;
            }
        }
        return null;
    }
    /**
     * Rebuilds the selection to exactly the given item, matched by equals, then rebinds visible
     * rows so their checkboxes match the new flags.
     */
    private void refreshList(LoadResponse response) {
        selectedResponses.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(response)) {
                list.get(i).setSelected(true);
                selectedResponses.add(list.get(i));
            } else {
                list.get(i).setSelected(false);
                selectedResponses.remove(list.get(i));
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Picks an index from 0 to 5 that differs from the last pick; randomNumber starts at 0, so the
     * first call never returns the first drawable.
     */
    private int randomImage() {
        int[] list = {R.drawable.ic_ellipse_0, R.drawable.ic_ellipse_1, R.drawable.ic_ellipse_2,
                R.drawable.ic_ellipse_3, R.drawable.ic_ellipse_4, R.drawable.ic_ellipse_5};
        int i = random.nextInt(6);
        while (i == randomNumber) {
            i = random.nextInt(6);
        }
        randomNumber = i;
        return list[i];
    }
    /**
     * "ana" gives "A"; null or empty gives "".
     */
    private String getNameInitials(String title) {
        if (title != null && !title.isEmpty()) {
            return title.substring(0, 1).toUpperCase();
        }
        return "";
    }
    /**
     *  Returns true if the image exists in the images
     *  or in the reference images directory
     */
    private boolean imageAvailable(String imageName) {
        if (imageName == null || imageName.isEmpty()) {
            return false;
        }
        // An image counts as available if it exists in either folder under external storage. A
        // photo answer stored as a JSON array names its first file.
        imageName = JalmevioApplication.firstImageName(imageName);
        String fileName = Environment.getExternalStorageDirectory() + "/JALMEVIO/Images/" + imageName;
        String refFile = Environment.getExternalStorageDirectory() + "/JALMEVIO/reference_Images/" + imageName;
        File imgFile = new File(fileName);
        File imgRef = new File(refFile);
        return imgFile.exists() || imgRef.exists();
    }
    /**
     * Trimmed numeric text such as " 12 " is looked up as option "12"; a "-" result means no
     * option, so the original text is kept.
     */
    private String checkOption(String title) {
        if (StaticVariables.isNumber(title.trim())) {
            String t = repository.getOptionTitle(title.trim());
            if (!t.equals("-")) {
                return t;
            }
        }
        return title;
    }
    public ArrayList<LoadResponse> getSelectedResponses() {
        // A copy, in the order of first selection.
        LinkedHashSet<LoadResponse> loadResponses = new LinkedHashSet<>(selectedResponses);
        return new ArrayList<>(loadResponses);
    }
    public int getSelectedCount() {
        // Counts the raw list, which the add paths guard with contains, except the constructor
        // loop.
        return selectedResponses.size();
    }
    /**
     * Show proper info dialog on respondent unverified status
     */
    private void showSelectionNotVerifiedDialog() {
        // The dialog only informs; the selection is left as it was before the tap.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.unverified_respondent);
        builder.setMessage(R.string.unverified_respondent_body_message);
        builder.setPositiveButton(R.string.dismiss, (d, l) -> {
            d.dismiss();
        });
        builder.show();
    }
}
