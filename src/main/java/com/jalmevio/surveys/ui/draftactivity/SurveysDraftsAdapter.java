/*
 * Feeds saved survey drafts into a list view, showing each draft's name and creation date in one
 * shared font. Tapping a row looks up the draft's survey in the local Database and picks the
 * question screen from the survey's display type. It then starts that screen with the draft's ids
 * and finishes the hosting activity. Tapping the delete icon asks for confirmation, then removes
 * the respondent, response and draft rows for the draft's response id and sends a broadcast
 * announcing the deletion.
 */
package com.jalmevio.surveys.ui.draftactivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.jalmevio.surveys.utility.StaticVariables;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

public class SurveysDraftsAdapter extends BaseAdapter {
    Context context;
    ArrayList<Draft> draftArrayList;
    LayoutInflater inflater;
    Typeface tf;

    public SurveysDraftsAdapter(Context c,ArrayList<Draft> arrayList){
        context = c;
        draftArrayList = arrayList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The font is loaded once here and reused by every row, so getView does no asset reads.
        tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
    }

    @Override
    public int getCount() {
        return draftArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return draftArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the draft's response id, the same key that deleteDraft uses to remove the
        // draft's rows.
        return draftArrayList.get(position).getResponseId();
    }




    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // inflate the layout for each list row
        if (v == null) {
            // Rows are recycled: a layout is inflated only when no old view is passed in. Every
            // field and listener below is set again on each call, so a reused row never keeps the
            // previous draft's text or click targets.
            v = inflater.inflate(R.layout.question_menu_item, null);
        }
        final Draft draft = (Draft) getItem(position);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView date = (TextView) v.findViewById(R.id.date);
        ImageView delete = (ImageView) v.findViewById(R.id.delete);

        Drawable drawable = context.getResources().getDrawable(R.mipmap.ic_delete);
        drawable.setColorFilter(Color.parseColor("#dddddd"), PorterDuff.Mode.SRC_ATOP);
        title.setText(draft.getName());
        date.setText(draft.getDateCreated());

        title.setTypeface(tf);
        date.setTypeface(tf);

        // Each listener captures this position's draft, and it is replaced on every bind so a
        // recycled row acts on the draft it now shows.
        v.setOnClickListener(view -> showConfirmationDialog(draft));

        delete.setOnClickListener(view -> deleteDraft(draft));

        return v;
    }

    public void deleteDraft(final Draft draft) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context, new ThemeSwitcher(context).setAlertDialogTheme());
        dialog.setTitle(context.getResources().getString(R.string.delete_draft));
        dialog.setMessage(context.getResources().getString(R.string.verify_draft_delete));
        dialog.setCancelable(true);
        // All three deletes use the same response id and run between open and close on one
        // Database. The adapter never removes the item from draftArrayList itself, so the list
        // only changes if something reacts to the broadcast below.
        dialog.setPositiveButton(context.getResources().getString(R.string.yes), (dialogInterface, which) -> {
            Database database = new Database(context);
            database.open();
            database.deleteRespondent(draft.getResponseId());
            database.deleteResponses(draft.getResponseId());
            database.deleteDraft(draft.getResponseId());
            database.close();
            Toast.makeText(context, context.getResources().getString(R.string.draft_deleted), Toast.LENGTH_LONG).show();
            Intent intent = new Intent("com.jalmevio.surveys.DRAFT_DELETE_BROADCAST");
            context.sendBroadcast(intent);
        });
        dialog.setNegativeButton(context.getResources().getString(R.string.cancel), (dialogInterface, which) -> dialogInterface.dismiss());
        dialog.show();
    }

    public void showConfirmationDialog(final Draft draft) {
        Intent intent;
        // The cast requires the context to be an AppCompatActivity; any other context throws
        // ClassCastException here.
        AppCompatActivity activity = (AppCompatActivity)context;
        Database database = new Database(context);
        database.open();
        Survey survey = database.getSurvey(draft.getSurveyId());
        // Display type 1 opens QuestionActivity. Type 2 also opens QuestionActivity when the
        // survey's server id has no sections. Every other case opens SectionsQuestionActivity,
        // including type 2 with sections; for example, type 2 with three sections. Because &&
        // short-circuits, sections are queried only for type 2.
        if(survey.getAndroidDisplayType() == 1) {
            intent = new Intent(context, QuestionActivity.class);
        } else if (survey.getAndroidDisplayType() == 2 && database.getSections(survey.getServerId()).size() == 0){
            intent = new Intent(context, QuestionActivity.class);
        }else {
            intent = new Intent(context, SectionsQuestionActivity.class);}
        // The database is only needed to choose the screen, so it is closed before the extras are
        // filled from the draft.
        database.close();
        intent.putExtra("respondent_id", draft.getResponseId());
        // from_edit is 3 when the draft's temp value is nonzero and 2 when it is zero.
        intent.putExtra("from_edit", draft.getTemp() != 0 ? 3 : 2);
        intent.putExtra("last", draft.getLastQuestion());
        intent.putExtra("survey_id", draft.getSurveyId());
        activity.startActivity(intent);
        // Both shared static position counters are reset to 0 after the new screen is started and
        // before this activity finishes.
        StaticVariables.LAST_POSITION = 0;
        StaticVariables.LAST_SECTION_POSITION = 0;
        activity.finish();
    }
}
