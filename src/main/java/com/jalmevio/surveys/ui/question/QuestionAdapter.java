/*
 * Backs a list of questions. Each row shows the question number and its label, and its colours
 * reflect the question's state. Rows come straight from the list passed in, so changes to that
 * list show up on the next redraw.
 */
package com.jalmevio.surveys.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.utility.ThemeSwitcher;

import java.util.ArrayList;

/**
 * Font and inflater are set up once in the constructor and reused for every row.
 */
public class QuestionAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<Question> questionArrayList;
    Typeface tf;

    public QuestionAdapter(Context context, ArrayList<Question> questionArrayList) {
        this.context  = context;
        this.questionArrayList = questionArrayList;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
    }

    @Override
    public int getCount() {
        return this.questionArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.questionArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the question's own id rather than its position, so ids follow the question when the
        // list is reordered.
        return this.questionArrayList.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so no row view is recycled.
        convertView = inflater.inflate(R.layout.question_layout_item, null);// our own layout file

        Question question = (Question) getItem(position);
        TextView content = (TextView) convertView.findViewById(R.id.question);
        // Falls back to the title when the label is empty; for example, question number 3 with an
        // empty label and the title "Age" shows "3. Age".
        String label = question.getLabel().isEmpty() ? question.getTitle() :  question.getLabel();
        content.setText(question.getQuestionNumber() + ". " + label);
        content.setTypeface(tf);
        // The selector state takes priority, so a selected question shows the theme colour even if
        // it is also skipped.
        if (question.getShowSelector()) {
            content.setTextColor(Color.WHITE);
            ThemeSwitcher themeSwitcher = new ThemeSwitcher(context);
            content.setBackgroundColor(themeSwitcher.setColorPrimary());
        } else {
            if (question.isSkipped()) {
                content.setTextColor(Color.DKGRAY);
                content.setBackgroundColor(context.getResources().getColor(R.color.grey));

            } else {
                content.setTextColor(Color.parseColor("#3e3e3e"));
                content.setBackgroundColor(context.getResources().getColor(R.color.transparent));


            }

        }
        return convertView;
    }
}
