/*
 * Binds a list of flagged surveys to rows showing each survey's name, description and
 * flagged-response count, and sends a row tap to one of two screens. The constructor opens one
 * Database, and every click handler reuses it to check whether the survey's questions and
 * responses are already stored. If either check returns 0, the tap opens DataSavingActivity with
 * the id wrapped in an int array and a "from" value of "flags"; otherwise it opens FlagActivity
 * with the plain int id. The Context must be an AppCompatActivity, because the click handler casts
 * it to start the screen.
 */
package com.jalmevio.surveys.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.model.FlaggedSurvey;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.flagactivity.FlagActivity;
import com.jalmevio.surveys.ui.surveys.DataSavingActivity;

import java.util.ArrayList;

public class FlagAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference, so row count and contents follow that list.
	 */
	ArrayList<FlaggedSurvey> arraylist;
	LayoutInflater inflater;
	Context context;
	Database db;
	public FlagAdapter(Context context, ArrayList<FlaggedSurvey> arraylist) {
		this.context = context;
		this.arraylist = arraylist;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Opened once here and kept for the adapter's lifetime, since every row's click handler
		// queries it.
		db = new Database(this.context);
		db.open();
		
	}

	/** Returns number of flagged surveys in list */
	@Override
	public int getCount() {
		return arraylist.size();
	}

	/** Returns flagged survey in that position */
	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	/** Returns id of the flagged survey */
	@Override
	public long getItemId(int position) {
		// The id is the survey id rather than the position, so two rows for the same survey report
		// the same id.
		return arraylist.get(position).getSurveyId();
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		// Each call inflates a new row, so the click listener set below belongs to that row alone.
		View view = inflater.inflate(R.layout.flagged_survey_list_item, null);
		
		final FlaggedSurvey survey = (FlaggedSurvey) getItem(position);
		
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView subTitle = (TextView) view.findViewById(R.id.content);
		TextView date = (TextView) view.findViewById(R.id.date);
		TextView count = (TextView) view.findViewById(R.id.count);
		
		title.setText(survey.getSurveyName());
		subTitle.setText(survey.getSurveyDescription());
		// Date is hidden and count shown; a flagged count of 3 reads "3 Response(s)".
		date.setVisibility(View.GONE);
		count.setVisibility(View.VISIBLE);
		count.setText(survey.getFlaggedCount()+" Response(s)");
		
		// An empty description collapses the subtitle so the row leaves no blank gap.
		if (subTitle.getText().toString().contentEquals(""))
			subTitle.setVisibility(View.GONE);
		else
			subTitle.setVisibility(View.VISIBLE);
		
		int surveyId = survey.getSurveyId();
		
		view.setOnClickListener((click) -> {
			
            // Both checks run at tap time, so data saved after the row was bound is seen.
            int saved = db.isQuestionsSaved(surveyId);
			int resp_saved = db.getIsResponsesSaved(surveyId);
			// A Context that is not an AppCompatActivity makes this cast throw ClassCastException.
			AppCompatActivity activity = (AppCompatActivity) context;
			Intent intent;
			if(saved == 0 || resp_saved== 0) {
				// open data loading screen
				intent = new Intent(context, DataSavingActivity.class);
				// Under the same "survey_id" key this screen gets an int array while FlagActivity
				// gets a plain int, so each receiver must read the matching type.
				intent.putExtra("survey_id", new int[]{surveyId});
				intent.putExtra("from", "flags");
			}else {
				// open main screen
				intent = new Intent(context, FlagActivity.class);
				intent.putExtra("survey_id", surveyId);
			}

			activity.startActivity(intent);
		});
		
		return view;
	}

}
