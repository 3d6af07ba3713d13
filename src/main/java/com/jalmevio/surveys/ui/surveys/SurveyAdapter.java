/*
 * Backs a filterable list of surveys, showing each survey's title, description and pinned state.
 * It keeps the full list and a filtered list; getCount, getItem and getItemId read only the
 * filtered one. SurveyFilter rebuilds that filtered list from the full list and swaps it in. A row
 * tap or "begin" starts the survey through LocationPermissionRequestActivity, and "pin" calls back
 * into the host. "Summary" opens a bottom sheet of response counts with links to questions,
 * responses, map, gallery and drafts. The context must be an AppCompatActivity because navigation
 * casts it.
 */
package com.jalmevio.surveys.ui.surveys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import com.deishelon.roundedbottomsheet.RoundedBottomSheetDialog;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.draftactivity.DraftsActivity;
import com.jalmevio.surveys.ui.gallery.GalleryActivity;
import com.jalmevio.surveys.ui.mapactivity.MapActivity;
import com.jalmevio.surveys.ui.questionlist.QuestionsListActivity;
import com.jalmevio.surveys.ui.responses.ResponsesActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;
import java.util.List;

public class SurveyAdapter extends BaseAdapter implements Filterable {
    private static final String TAG = "SurveyAdapter";
    Context context;
    /**
     * Both fields start as the same list object. Filtering replaces only filteredSurveyArrayList
     * with a new list, so surveyArrayList keeps every survey.
     */
    ArrayList<Survey> surveyArrayList, filteredSurveyArrayList;
    LayoutInflater inflater;
    Typeface tf;
    /**
     * One filter instance, created in the constructor and returned by every getFilter call.
     */
    private final SurveyFilter mFilter;
    /**
     * May be null; the pin menu item then does nothing but still reports the click as handled.
     */
    SurveyAdapterCallback surveyAdapterCallback;

    public SurveyAdapter(Context context, ArrayList<Survey> results,
                         SurveyAdapterCallback callback) {
        this.context = context;
        this.surveyArrayList = results;
        // Sharing the reference means the whole list is shown until a filter result is published.
        filteredSurveyArrayList = results;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
        mFilter = new SurveyFilter();
        surveyAdapterCallback = callback;
    }

    @Override
    public int getCount() {
        // The list view sees only filtered rows, so positions below index into the filtered list.
        return this.filteredSurveyArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredSurveyArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids use the survey's local id, while navigation elsewhere uses getServerId.
        return filteredSurveyArrayList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row, and the listeners below capture this position's survey.
        View vi = inflater.inflate(R.layout.survey_list_item, null);

        Survey result = (Survey) getItem(position);

        TextView title = vi.findViewById(R.id.title);
        TextView content = vi.findViewById(R.id.content);
        RelativeLayout relResponse = vi.findViewById(R.id.relative_layout_response);
        ImageView options = vi.findViewById(R.id.options);
        ImageView pin = vi.findViewById(R.id.pin);

        // The pin icon is visible by default and hidden for unpinned surveys.
        if (!result.isPinned())
            pin.setVisibility(View.GONE);

        title.setText(result.getTitle());
        content.setText(result.getDescription());

        // An empty description is replaced with the localized "no description" text.
        if (content.getText().toString().contentEquals(""))
            content.setText(context.getResources().getString(R.string.no_description));

        // Captured once so the click lambdas keep this row's ids.
        int serverId = result.getServerId();
        int referenceId = result.getReferenceSurveyId();

        // Tapping the response area does the same as the "begin" menu item.
        relResponse.setOnClickListener(view -> startSurvey(serverId, referenceId, result));

        options.setOnClickListener(view -> {
            PopupMenu popupMenu = new PopupMenu(context, view);
            popupMenu.getMenuInflater().inflate(R.menu.surveys_options, popupMenu.getMenu());

            // Update the pinned string
            if (result.isPinned())
                popupMenu.getMenu().findItem(R.id.pin_survey).setTitle(R.string.unpin_survey);

            // Returns true for the three handled items; any other item returns false so the popup
            // can pass it on.
            popupMenu.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == R.id.summary) {
                    click(referenceId, serverId, result);
                    Log.d(TAG, "onContextItemSelected: " + result.getServerId());
                    return true;
                } else if (itemId == R.id.begin) {
                    startSurvey(serverId, referenceId, result);
                    return true;
                } else if (itemId == R.id.pin_survey) {
                    // Pinning toggles by the current state, and the host gets the server id.
                    if (surveyAdapterCallback != null) {
                        if (result.isPinned())
                            surveyAdapterCallback.unPinnedSurvey(result.getServerId());
                        else
                            surveyAdapterCallback.pinSurvey(result.getServerId());
                    }
                    return true;
                }

                return false;
            });

            popupMenu.show();
        });

        return vi;
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    /**
     * Starts the permission screen on the "regular" route; surveyId is the server id passed from
     * getView.
     */
    void startSurvey(int surveyId, int referenceSurveyId, Survey result) {
        AppCompatActivity activity = (AppCompatActivity) context;
        Intent intent = new Intent(context, LocationPermissionRequestActivity.class);
        intent.putExtra("survey_id", surveyId);
        intent.putExtra("from", "regular");
        intent.putExtra("reference_survey_id", referenceSurveyId);
        activity.startActivity(intent);
    }

    /**
     * Shows the summary bottom sheet for one survey and wires its navigation rows.
     */
    void click(int referenceSurveyId, int surveyId, Survey result) {

        // Resets the shared StaticVariables.LAST_POSITION to 0 each time the summary opens.
        StaticVariables.LAST_POSITION = 0;
        View sheetView = inflater.inflate(R.layout.statistics_dialog_layout, null);
        RoundedBottomSheetDialog mBottomSheetDialog = new RoundedBottomSheetDialog(context);

        mBottomSheetDialog.setContentView(sheetView);
        TextView totalResponses = sheetView.findViewById(R.id.total_responses);
        TextView sentResponses = sheetView.findViewById(R.id.sent_responses);
        TextView unsentResponses = sheetView.findViewById(R.id.unsent_responses);
        TextView lastUpdate = sheetView.findViewById(R.id.last_update);
        TextView unsentImages = sheetView.findViewById(R.id.unsent_images);
        TextView unsentAudios = sheetView.findViewById(R.id.unsent_audio);
        TextView totalDownloaded = sheetView.findViewById(R.id.downloaded_responses);
        RelativeLayout mapLayout = sheetView.findViewById(R.id.map_layout);
        RelativeLayout galleryLayout = sheetView.findViewById(R.id.gallery_layout);
        RelativeLayout responsesLayout = sheetView.findViewById(R.id.responses_layout);
        RelativeLayout questionsLayout = sheetView.findViewById(R.id.questions_layout);
        RelativeLayout draftLayout = sheetView.findViewById(R.id.draft_layout);

        ImageView close = sheetView.findViewById(R.id.close);

        // The database is opened only to read the counts and closed before the sheet is shown.
        Database db = new Database(context);
        db.open();

        // Respondent counts are keyed by result.getServerId(), and media counts by the surveyId
        // argument; getView passes the server id for both.
        int surveyRespondents = db.getSurveyRespondentCount(result.getServerId());
        int syncedSurveyRespondents = db.getSyncedSurveyRespondentCount(result.getServerId());
        int surveyImages = db.getSurveyImageResponses(surveyId, true).size();
        int surveyAudios = db.getSurveyAudioResponses(surveyId).size();
        int surveyDownloaded = db.getDownloadedResponsesCount(surveyId);

        db.close();

        totalResponses.setText(surveyRespondents + "");
        sentResponses.setText(syncedSurveyRespondents + "");
        // Unsent is derived from the other two counts: for example, 12 respondents with 9 synced
        // shows 3 unsent.
        unsentResponses.setText((surveyRespondents - syncedSurveyRespondents) + "");
        unsentAudios.setText(surveyAudios + "");
        unsentImages.setText(surveyImages + "");
        totalDownloaded.setText(surveyDownloaded + "");
        lastUpdate.setText(StaticVariables.getFormatedDate(result.getUpdatedAt()));

        close.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
        });

        // Each navigation row dismisses the sheet first, then starts its screen with the survey's
        // server id.
        questionsLayout.setOnClickListener(v -> {

                    mBottomSheetDialog.dismiss();
                    AppCompatActivity activity = (AppCompatActivity) context;
                    Intent intent = new Intent(context, QuestionsListActivity.class);
                    intent.putExtra("survey_id", result.getServerId());
                    activity.startActivity(intent);
                }
        );

        responsesLayout.setOnClickListener(v -> {
                    mBottomSheetDialog.dismiss();
                    AppCompatActivity activity = (AppCompatActivity) context;
                    Intent intent = new Intent(context, ResponsesActivity.class);
                    intent.putExtra("survey_id", result.getServerId());
                    activity.startActivity(intent);
                }
        );

        // Opens the map only when the survey has map questions; opens its own database connection
        // because the one above is already closed.
        mapLayout.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            AppCompatActivity activity = (AppCompatActivity) context;
            Database db1 = new Database(context);
            db1.open();
            // 19, 20 and 21 are the map question types (boundary, path, point)
            int questionCount = db1.getQuestionsCount(19, result.getServerId()) + db1.getQuestionsCount(20, result.getServerId())
                    + db1.getQuestionsCount(21, result.getServerId());

            // For example, 2 boundary, 0 path and 1 point questions give 3, which is passed on as
            // questions_count; a total of 0 shows a toast instead.
            if (questionCount > 0) {
                Intent intent = new Intent(context, MapActivity.class);
                intent.putExtra("survey_id", result.getServerId());
                intent.putExtra("questions_count", questionCount);
                activity.startActivity(intent);
            } else
                Toast.makeText(context, " " + context.getResources().getString(R.string.no_map_questions), Toast.LENGTH_LONG).show();
            // Closed after either branch, so the connection does not outlive the click.
            db1.close();
        });

        galleryLayout.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            AppCompatActivity activity = (AppCompatActivity) context;
            Database db1 = new Database(context);
            db1.open();
            // 17 is the image question type
            int questionCount = db1.getQuestionsCount(17, result.getServerId());
            if (questionCount > 0) {
                Intent intent = new Intent(context, GalleryActivity.class);
                intent.putExtra("survey_id", result.getServerId());
                intent.putExtra("questions_count", questionCount);
                activity.startActivity(intent);
            } else
                Toast.makeText(context, " " + context.getResources().getString(R.string.no_image_questions), Toast.LENGTH_LONG).show();
            db1.close();
        });

        // Drafts also get the reference survey id, under ref_survey_id.
        draftLayout.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            AppCompatActivity activity = (AppCompatActivity) context;
            Intent intent = new Intent(context, DraftsActivity.class);
            intent.putExtra("survey_id", result.getServerId());
            intent.putExtra("ref_survey_id", referenceSurveyId);
            activity.startActivity(intent);
        });

        mBottomSheetDialog.show();

    }

    /**
     * Matches surveys whose title contains the typed text, ignoring case.
     */
    private class SurveyFilter extends Filter {
        protected FilterResults performFiltering(CharSequence prefix) {
            // Search filter
            String filterString = prefix.toString().toLowerCase();
            FilterResults results = new FilterResults();

            // Always searches the full list, so both narrowing and widening the query work; an
            // empty query matches every title.
            final List<Survey> list = surveyArrayList;

            int count = list.size();
            // Sized for the worst case, where every survey matches.
            final ArrayList<Survey> nlist = new ArrayList<>(count);

            for (int i = 0; i < count; i++) {
                if (list.get(i).getTitle().toLowerCase()
                        .contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();
            return results;
        }

        /**
         * Runs on the UI thread after performFiltering, which runs on a worker thread. The cast
         * holds because performFiltering always stores an ArrayList in results.values.
         */
        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            filteredSurveyArrayList = (ArrayList<Survey>) results.values;
            notifyDataSetChanged();
        }

    }

    /**
     * Implemented by the host to change a survey's pinned state; both methods receive the survey's
     * server id.
     */
    public interface SurveyAdapterCallback {
        void pinSurvey(int surveyId);

        void unPinnedSurvey(int surveyId);
    }
}
