/*
 * Lists saved drafts with their name, survey title and creation date. Tapping a row reopens the
 * draft for editing, and tapping its delete icon removes it after confirmation. Opening reads the
 * draft's survey from the local Database to choose QuestionActivity or SectionsQuestionActivity,
 * then starts it with the respondent id, an edit mode, the last question and the survey id.
 * Deleting removes the respondent, its responses and the draft record, then sends a draft-delete
 * broadcast.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Draft;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class DraftAdapter extends BaseAdapter {
    Context context;

    LayoutInflater inflater;

    Typeface tf;

    ArrayList<Draft> draftArrayList;

    public DraftAdapter(Context context, ArrayList<Draft> draftArrayList) {
        this.context = context;
        this.draftArrayList = draftArrayList;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tf = Typeface.createFromAsset(context.getAssets(), "font/lato_regular.ttf");
    }

    @Override
    public int getCount() {
        return draftArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return draftArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The response id doubles as the row id and is also the key deleteDraft uses for all three
        // deletions.
        return draftArrayList.get(i).getResponseId();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.drafts_item_layout, null);
        }

        final Draft draft = (Draft) getItem(i);

        RelativeLayout parentLayout = (RelativeLayout) view.findViewById(R.id.parent);
        ImageView delete = (ImageView) view.findViewById(R.id.delete);

        Drawable deleteDrawable = context.getResources().getDrawable(R.mipmap.ic_delete);
        deleteDrawable.setColorFilter(Color.parseColor("#dddddd"), PorterDuff.Mode.SRC_ATOP);

        TextView title = (TextView) view.findViewById(R.id.title);
        TextView surveyTitle = (TextView) view.findViewById(R.id.survey_title);
        TextView date = (TextView) view.findViewById(R.id.date);

        Log.d("Survey Drafts", "Name : " + draft.getName());
        Log.d("Survey Drafts", "SurveyAdapter : " + draft.getSurveyTitle());
        Log.d("Survey Drafts", "Response Id : " + draft.getResponseId());
        Log.d("Survey Drafts", "SurveyAdapter Id : " + draft.getSurveyId());
        Log.d("Survey Drafts", "Id : " + draft.getDraftId());
        Log.d("Drafts", "______________________________________");
        title.setText(draft.getName());
        surveyTitle.setText(draft.getSurveyTitle());
        date.setText(draft.getDateCreated());

        title.setTypeface(tf);
        surveyTitle.setTypeface(tf);
        date.setTypeface(tf);

        // Each tap opens its own Database handle and closes it before starting the activity.
        parentLayout.setOnClickListener(v -> {
            AppCompatActivity activity = (AppCompatActivity) context;
            Database db = new Database(context);
            db.open();
            Survey survey = db.getSurvey(draft.getSurveyId());
            Intent intent;
            // Display type 1 always uses QuestionActivity. Type 2 uses SectionsQuestionActivity
            // only when the survey has at least one section; with 0 sections it falls back to
            // QuestionActivity. Every other type goes to SectionsQuestionActivity.
            if (survey.getAndroidDisplayType() == 1) {
                intent = new Intent(context, QuestionActivity.class);
            } else if (survey.getAndroidDisplayType() == 2) {
                intent = db.getSections(survey.getServerId()).size() == 0 ? new Intent(context, QuestionActivity.class) : new Intent(context, SectionsQuestionActivity.class);
            } else {
                intent = new Intent(context, SectionsQuestionActivity.class);
            }

            intent.putExtra("respondent_id", draft.getResponseId());
            // A nonzero temp value sends edit mode 3 and zero sends 2; for example, temp 1 gives
            // 3.
            intent.putExtra("from_edit", draft.getTemp() != 0 ? 3 : 2);
            intent.putExtra("last", draft.getLastQuestion());
            intent.putExtra("survey_id", draft.getSurveyId());

            // Closed after the last database read, getSections above, and before the new activity
            // starts.
            db.close();

            activity.startActivity(intent);
        });

        // The lambda captures the draft bound now, so on a recycled row the delete icon acts on
        // the draft currently shown.
        delete.setOnClickListener(v -> deleteDraft(draft));

        return view;
    }

    public void deleteDraft(final Draft draft) {
        PreferenceManager.getDefaultSharedPreferences(context);

        // The dialog theme comes from ThemeSwitcher. Being cancelable, the dialog can be dismissed
        // with the back key, and nothing is deleted.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, new ThemeSwitcher(context).setAlertDialogTheme());
        builder.setTitle(context.getResources().getString(R.string.delete_draft));
        builder.setMessage(context.getResources().getString(R.string.verify_draft_delete));
        builder.setCancelable(true);

        // All three deletions use the response id and run in this order within one open and close.
        // The adapter's own list is not changed here; the broadcast below is the only signal sent
        // out.
        builder.setPositiveButton(context.getResources().getString(R.string.yes), (dialogInterface, i) -> {
            Database db = new Database(context);
            db.open();
            db.deleteRespondent(draft.getResponseId());
            db.deleteResponses(draft.getResponseId());
            db.deleteDraft(draft.getResponseId());
            db.close();

            Toast.makeText(context, context.getResources().getString(R.string.draft_deleted), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("com.jalmevio.surveys.DRAFT_DELETE_BROADCAST");
            context.sendBroadcast(intent);
        });

        builder.setNegativeButton(context.getResources().getString(R.string.cancel), (dialogInterface, i) -> dialogInterface.dismiss());

        builder.show();
    }

}
