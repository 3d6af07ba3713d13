/*
 * Feeds an expandable list in which each group is a top-level question. The children of TABLE or
 * MATRIX questions are their table questions, read from the database by the group's server id.
 * There is no cache: counting children, fetching a child and drawing a group each open a database,
 * run the query and close it again. The childDataSource field holds whichever query ran last and
 * is shared between getChild and getChildrenCount.
 */
package com.jalmevio.surveys.ui.questionlist;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

public class QuestionListAdapter extends BaseExpandableListAdapter {
    ArrayList<Question> parentDataSource;
    /**
     * Overwritten on every query, so its contents belong to the most recently asked group.
     */
    ArrayList<Question> childDataSource;
    LayoutInflater inflater;
    Context context;
    Typeface tf;

    public QuestionListAdapter(Context context, ArrayList<Question> dataSource) {
        this.context = context;
        this.parentDataSource = dataSource;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.tf = Typeface.createFromAsset(context.getAssets(), "font/inter_regular.ttf");
    }

    @Override
    public Object getGroup(int groupPosition) {
        return parentDataSource.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        Database db = new Database(context);
        childDataSource = db.open().getTableQuestions(parentDataSource.get(groupPosition).getServerId());
        db.close();
        return childDataSource.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return parentDataSource.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (parentDataSource.get(groupPosition).getQuestionType() == StaticVariables.TABLE ||
                parentDataSource.get(groupPosition).getQuestionType() == StaticVariables.MATRIX) {
            Database db = new Database(context);
            childDataSource = db.open().getTableQuestions(parentDataSource.get(groupPosition).getServerId());
            db.close();
        } else {
            return 0;
        }
        return childDataSource.size();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when there is one; only a null convertView is inflated.
        if (convertView ==null) {
            convertView = inflater.inflate(R.layout.activity_questions_list_item, null);// our own layout file
        }

        Question question = (Question) getGroup(groupPosition);
        TextView question_number = (TextView) convertView.findViewById(R.id.question_number);
        TextView content = (TextView) convertView.findViewById(R.id.question);
        TextView question_type = (TextView) convertView.findViewById(R.id.question_type);
        TextView group_indicator = (TextView) convertView.findViewById(R.id.group_indicator);
        question_number.setText(question.getQuestionNumber() + ".");
        content.setText(question.getTitle());
        question_type.setText(StaticVariables.getQuestionType(question.getQuestionType()));
        // The "view more" indicator is shown only for a TABLE or MATRIX question that has at least
        // one table question. An empty table is drawn like any other question.
        if (parentDataSource.get(groupPosition).getQuestionType() == StaticVariables.TABLE ||
                parentDataSource.get(groupPosition).getQuestionType() == StaticVariables.MATRIX) {
            Database db = new Database(context);
            ArrayList<Question> questions = db.open()
                    .getTableQuestions(parentDataSource
                            .get(groupPosition).getServerId());
            db.close();

            if(questions.size() > 0){
                group_indicator.setVisibility(View.VISIBLE);
            }else{
                group_indicator.setVisibility(View.GONE);
            }

        }else{
            group_indicator.setVisibility(View.GONE);
        }

        question_number.setTypeface(tf);
        content.setTypeface(tf);
        question_type.setTypeface(tf);
        // The indicator alone is drawn in italic.
        group_indicator.setTypeface(tf, Typeface.ITALIC);


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView ==null) {
            convertView = inflater.inflate(R.layout.activity_questions_list_child_item, null);// our own layout file
        }

        Question question = (Question) getChild(groupPosition, childPosition);
        TextView question_number = (TextView) convertView.findViewById(R.id.question_number);
        TextView content = (TextView) convertView.findViewById(R.id.question);
        TextView question_type = (TextView) convertView.findViewById(R.id.question_type);
        question_number.setText(question.getQuestionNumber() + ".");
        content.setText(question.getTitle());
        question_type.setText(StaticVariables.getQuestionType(question.getQuestionType()));

        question_number.setTypeface(tf);
        content.setTypeface(tf);
        question_type.setTypeface(tf);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
