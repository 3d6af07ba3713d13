/*
 * Binds each saved respondent record to a list row showing a title and a date, and opens that
 * response for editing when the row is tapped. onBindViewHolder gets the title through getTitle,
 * which looks the answer up in the Repository. It also turns the stored date text into a LocalDate
 * through preFormatDate before formatting it. The tap handler passes the row's survey and
 * respondent ids to previewSavedResponse, which picks the question activity from the survey's
 * display type. The Repository is created once per adapter from the given context and shared by
 * getTitle and previewSavedResponse.
 */
package com.jalmevio.surveys.ui.responses;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.RespondentItem;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.question.QuestionActivity;
import com.jalmevio.surveys.ui.sectionquestion.SectionsQuestionActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.Calendar;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class ResponseAdapter extends RecyclerView.Adapter<ResponseAdapter.ResponseViewHolder> {
    private final Context context;
    private final List<RespondentItem> surveyList;
    Repository basePresenter;
    DateTimeFormatter formatter;
    /**
     * Scratch value that each bind overwrites, so it only means something during the current
     * onBindViewHolder call.
     */
    LocalDate localDate;

    public ResponseAdapter(Context context, List<RespondentItem> surveyList) {
        this.context = context;
        this.surveyList = surveyList;
        basePresenter = new Repository(context);
        // The leading space separates the day text from the month, so 2023-05-07 formats as " May,
        // 2023" in an English locale.
        formatter = DateTimeFormatter.ofPattern(" MMM, yyyy");
    }

    @Override
    public ResponseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.response_item_layout, parent, false);
        return new ResponseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResponseViewHolder holder, int position) {
        RespondentItem item = surveyList.get(position);
        holder.titleTextView.setText(getTitle(item.getTitleResponse()));
        // preFormatDate turns the stored text into yyyy-MM-dd form, or falls back to January 1st
        // of the current year.
        localDate = LocalDate.parse(preFormatDate(item.getDate()));
        holder.dateTextView.setText(String.format(context.getString(R.string.workshop_date), StaticVariables.getOrdinal(localDate.getDayOfMonth()) + localDate.format(formatter)));
        // The lambda captures this row's item, so a recycled holder gets a new listener with the
        // new ids on every bind.
        holder.responseLayout.setOnClickListener(v -> previewSavedResponse(item.getSurveyId(), item.getRespondentId()));
    }

    /**
     * Only the text before the first comma is the lookup key, e.g. "12,Other" looks up "12". A
     * null answer shows "N/A", and a key with no match shows the whole raw answer.
     */
    String getTitle(String titleResponse) {
        if (titleResponse == null) return "N/A";
        ReferenceRespondent repondent = basePresenter.getReferenceRespondent(titleResponse.split(",")[0]);
        return repondent == null ? titleResponse : repondent.getTitleQuestion();
    }

    @Override
    public long getItemId(int i) {
        return surveyList.get(i).getId();
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    class ResponseViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout responseLayout;
        private final TextView titleTextView, dateTextView;

        ResponseViewHolder(View v) {
            super(v);
            responseLayout = v.findViewById(R.id.relative_layout_response);
            titleTextView = v.findViewById(R.id.text_view_title);
            dateTextView = v.findViewById(R.id.text_view_date);
        }
    }

    /**
     * Normalizes text like "2023-5-7 10:30" to "2023-05-07": the part after the first space is
     * dropped and one-digit pieces get a leading zero. It returns the current year's "-01-01"
     * fallback for null input, for a date part that does not split into exactly three pieces, and
     * for any non-numeric or empty piece (as in "2023--07").
     */
    public String preFormatDate(String dateFormated) {
        String[] parts = null;
        String dt = Calendar.getInstance().get(Calendar.YEAR) + "-01-01";
        if (dateFormated != null) {
            String[] dateParts = dateFormated.split(" ");
            parts = dateParts[0].split("-");
        } else return dt;
        if (parts.length != 3)
            return dt;
        StringBuilder fecha = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            String e = parts[i];
            try {
                Integer.parseInt(e);
                e = e.length() > 1 ? e : "0" + e;
                // The last piece gets a trailing space instead of a dash, and the final trim
                // removes it.
                if (i == parts.length - 1)
                    fecha.append(e).append(" ").append("");
                else fecha.append(e).append("-");
            } catch (Exception exception) {
                return dt;
            }
        }
        return fecha.toString().trim().isEmpty() ? dt : fecha.toString().trim();
    }

    /**
     * Opens the saved response for editing in the activity matching the survey's display type.
     */
    public void previewSavedResponse(int surveyId, int respondentId) {
        Intent intent;
        Survey survey = basePresenter.getSurvey(surveyId);
        // Display type 1, or type 2 with no sections stored for the survey's server id, opens the
        // flat QuestionActivity. Type 2 with sections, and every other type value, opens
        // SectionsQuestionActivity.
        if (survey.getAndroidDisplayType() == 1) {
            intent = new Intent(context, QuestionActivity.class);
        } else if (survey.getAndroidDisplayType() == 2 && basePresenter.getSections(survey.getServerId()).size() == 0) {
            intent = new Intent(context, QuestionActivity.class);
        } else {
            intent = new Intent(context, SectionsQuestionActivity.class);
        }
        intent.putExtra("respondent_id", respondentId);
        intent.putExtra("from_edit", 1);
        intent.putExtra("survey_id", surveyId);
        // Lets startActivity work even when the context passed to the adapter is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
