/*
 * Turns a list of FlaggedRespondent into rows showing the survey title, a title-question label and
 * the flag comment. Tapping a row opens FlaggedQuestionsActivity for that respondent. The sync
 * button asks for confirmation and sends a sync_flag broadcast to DataSyncBroadcastReceiver only
 * when the respondent has no unedited flagged responses. Survey titles come from a Database opened
 * and closed for each row, while labels come from a Repository created once with the adapter.
 */
package com.jalmevio.surveys.ui.flagactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.broadcast.DataSyncBroadcastReceiver;
import com.jalmevio.surveys.model.FlaggedRespondent;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.flaggedquestion.FlaggedQuestionsActivity;
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class FlaggedResponsesAdapter extends BaseAdapter {

    ArrayList<FlaggedRespondent> flaggedRespondents;
    Context context;
    LayoutInflater inflater;
    Repository repository;

    public FlaggedResponsesAdapter(ArrayList<FlaggedRespondent> flaggedRespondents, Context context) {
        this.flaggedRespondents = flaggedRespondents;
        this.context = context;
        this.repository = new Repository(context);
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return flaggedRespondents.size();
    }

    @Override
    public Object getItem(int position) {
        return flaggedRespondents.get(position);
    }

    /**
     * Uses the respondent's own id, so ids follow the data rather than the row position.
     */
    @Override
    public long getItemId(int position) {
        return flaggedRespondents.get(position).getId();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v=view;
        // A recycled row view is reused as it is, and only a missing one is inflated.
        if(view==null)
            v = inflater.inflate(R.layout.flag_list_item, null);
        final FlaggedRespondent item =  (FlaggedRespondent)getItem(position);
        TextView survey_title,  title_question, comment;
        ImageButton sync;
        // Each bind opens its own connection just for the survey title lookup and closes it once
        // the title is set.
        Database db = new Database(context);
        db.open();
        survey_title = (TextView) v.findViewById(R.id.survey_title);
        title_question = (TextView) v.findViewById(R.id.title_question);
        comment = (TextView) v.findViewById(R.id.comment);
        sync = (ImageButton) v.findViewById(R.id.sync);
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.ic_sync);
        // Tints the row's sync icon with a fixed colour; a fresh drawable is fetched for every
        // row.
        mDrawable.setColorFilter(Color.parseColor("#dddddd"), PorterDuff.Mode.SRC_ATOP);
        sync.setImageDrawable(mDrawable);
        survey_title.setText(db.getSurvey(item.getSurveyId()).getTitle());
        db.close();
        String titleQuestion = getTitle(item.getTitleQuestionAnswer());
        // getTitle returns "N/A" when there is no usable label, and the row then hides its title
        // line.
        if(titleQuestion.equals("N/A")) {
            title_question.setVisibility(View.GONE);
        }else {
            title_question.setVisibility(View.VISIBLE);
            title_question.setText(titleQuestion);
        }
        comment.setText(item.getComment());

        // Passes the respondent and survey ids with from_edit set to 1 to the edit screen.
        v.setOnClickListener(clickedView -> {
            Intent reqIntent = new Intent(context , FlaggedQuestionsActivity.class);
            reqIntent.putExtra("respondent_id", item.getServerRespondentId());
            reqIntent.putExtra("from_edit", 1);
            reqIntent.putExtra("survey_id", item.getSurveyId());
            context.startActivity(reqIntent);
        });

        sync.setOnClickListener(clickedView -> showSyncDialog(item));

        return v;
    }

    public  void showSyncDialog(final FlaggedRespondent item) {
        PreferenceManager.getDefaultSharedPreferences(context);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context,new ThemeSwitcher(context).setAlertDialogTheme());
        alertDialog.setTitle(context.getResources().getString(R.string.action));
        alertDialog.setMessage(context.getResources().getString(R.string.verify_flag_data_sync));

        alertDialog.setPositiveButton(context.getResources().getString(R.string.yes),
                (dialog, which) -> {
                    Database db = new Database(context);
                    db.open();
                    // Syncing goes ahead only when the lookup of unedited flagged responses for
                    // this respondent and survey comes back empty; otherwise a long toast asks the
                    // user to fix those responses first.
                    if(db.getUnEditedFlaggedResponses(item.getServerRespondentId(),item.getSurveyId()).size() == 0) {
                        // Resets the shared static position to 0 before asking for the sync.
                        StaticVariables.LAST_POSITION = 0;
                        // An explicit intent aimed at DataSyncBroadcastReceiver, carrying the
                        // sync_flag action and the survey and respondent ids.
                        context.sendBroadcast(new Intent(context, DataSyncBroadcastReceiver.class).setAction("com.jalmevio.surveys.broadcast").putExtra("action", "sync_flag")
                                .putExtra("survey_id", item.getSurveyId()).putExtra("respondent_id", item.getServerRespondentId()));
                    }else {
                        Toast.makeText(context, context.getResources().getString(R.string.please_attend_to_invalid_responses), Toast.LENGTH_LONG).show();
                    }
                    db.close();
                });

        alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel),
                (dialog, which) -> dialog.dismiss());

        alertDialog.show();
    }


    /**
     * Maps a stored answer to a display label: null or empty gives "N/A", and a matching reference
     * respondent supplies its title question.
     */
    String getTitle(String questionId) {
        if(questionId == null || questionId.isEmpty()) {
            return "N/A";
        }else {
            // The reference respondent is looked up by the first comma-separated part only
            String firstPart = questionId.split(",")[0];
            ReferenceRespondent sr = repository.getReferenceRespondent(firstPart);
            if(sr == null) {
                // With no reference match, "Q5" has no "." and is returned unchanged, while
                // "1.2-3" has both "." and "-" and gives "N/A". Any string containing "-16" also
                // gives "N/A".
                if((!questionId.contains(".") || !questionId.contains("-")) && !questionId.contains("-16")) {
                    return questionId;
                }else {
                    return "N/A";
                }
            }else {
                return sr.getTitleQuestion();
            }
        }

    }
}
