/*
 * Lists survey templates in a RecyclerView and marks each one as completed or not completed. The
 * activity passes a Repository and a PostEvaluationCallback at construction, then calls refill
 * with the templates. For each row it binds, onBindViewHolder asks the repository whether
 * responses exist for that template's survey id, and picks the label, colour and icon from the
 * answer. A tap on a row passes its template back through the callback.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PostEvaluationAdapter extends RecyclerView.Adapter<PostEvaluationAdapter.SurveyViewHolder> {

    PostEvaluationCallback callback;
    private Context context;
    /**
     * Owned by the adapter: refill copies entries into this list instead of keeping the caller's
     * list.
     */
    private List<SurveyTemplate> viewModels;
    Repository presenter;

    public PostEvaluationAdapter(Context context, Repository presenter, PostEvaluationCallback callback) {
        this.context = context;
        this.callback = callback;
        this.viewModels = new ArrayList<>();
        this.presenter = presenter;
    }


    @NonNull
    @Override
    public SurveyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_md_post_evalution_survey, parent, false);
        return new SurveyViewHolder(inflate);
    }

    /**
     * Clears and then copies, so a second call replaces the rows rather than appending to them. An
     * empty input leaves no rows, and notifyDataSetChanged redraws every row.
     */
    public void refill(List<SurveyTemplate> presenters) {
        viewModels.clear();
        viewModels.addAll(presenters);
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(@NonNull SurveyViewHolder holder, int position) {
        SurveyTemplate survey = viewModels.get(position);

        holder.surveyTitleTextView.setText(survey.getName());

        // The repository is queried on every bind, so a row shows fresh status each time it
        // scrolls into view or the data set changes.
        if (presenter.isResponsesAvailable(survey.getSurveyId())) {
            holder.isCompletedTextView.setText(R.string.completed);
            // Both branches set text, colour and icon because holders are recycled. A holder that
            // last showed one state must not keep that look when it is reused for the other state.
            holder.isCompletedTextView.setTextColor(holder.defaultCompletedTextColors);
            holder.statusImageView.setImageResource(R.drawable.ic_check_circle_solid);
        } else {
            holder.isCompletedTextView.setText(R.string.not_completed);
            holder.statusImageView.setImageDrawable(holder.defaultStatusDrawable);
            holder.isCompletedTextView.setTextColor(context.getResources().getColor(R.color.red));
        }

        // The listener is reset on every bind, so a recycled row reports the template now at its
        // position, not the one it showed before.
        holder.workshopRelativeLayout.setOnClickListener(v -> {
            callback.onSurveySelected(survey);
        });
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    public interface PostEvaluationCallback {

        void onSurveySelected(SurveyTemplate survey);

    }


    static class SurveyViewHolder extends RecyclerView.ViewHolder {
        TextView isCompletedTextView, surveyTitleTextView;
        CircleImageView statusImageView;
        RelativeLayout workshopRelativeLayout;
        View verticalLineView;
        ColorStateList defaultCompletedTextColors;
        Drawable defaultStatusDrawable;

        SurveyViewHolder(View v) {
            super(v);
            isCompletedTextView = v.findViewById(R.id.text_view_is_completed);
            surveyTitleTextView = v.findViewById(R.id.text_view_survey_title);
            statusImageView = v.findViewById(R.id.circle_image_status);
            // These are captured before any bind changes the views. They keep the layout's
            // original text colours and drawable, so the completed colour and the not-completed
            // icon can be put back later.
            defaultCompletedTextColors = isCompletedTextView.getTextColors();
            defaultStatusDrawable = statusImageView.getDrawable();
            workshopRelativeLayout = v.findViewById(R.id.linear_layout_workshop);

        }

    }
}
