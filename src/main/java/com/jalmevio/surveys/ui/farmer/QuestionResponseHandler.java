/*
 * Fills the profile ListView with a survey's profile display questions. A Database is opened, read
 * and closed within the call, and the loaded list is then wrapped, with the respondent id and
 * context, in a HandlerAdapter.
 */
package com.jalmevio.surveys.ui.farmer;

import android.content.Context;
import android.widget.ListView;

import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.data.local.Database;

import java.util.ArrayList;

public class QuestionResponseHandler {
    public void initListView(ListView userProfileList, Context context, int respondentId, int respondentContext,int surveyId) {
        Database database = new Database(context);
        database.open();
        ArrayList<Question> questionArray = database.getDisplayQuestionsForProfile(surveyId);
        database.close();
        HandlerAdapter handlerAdapter = new HandlerAdapter(context,questionArray,respondentId,respondentContext);
        userProfileList.setAdapter(handlerAdapter);
    }
}
