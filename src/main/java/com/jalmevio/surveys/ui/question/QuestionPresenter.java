/*
 * Links the question view to the local database and finds respondents from a scanned fingerprint
 * id. The view must be attached before results can be shown, because every view call is skipped
 * while myView is null.
 */
package com.jalmevio.surveys.ui.question;

import android.content.Context;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.LoadResponse;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.base.BaseView;

import java.util.ArrayList;

import javax.inject.Inject;

public class QuestionPresenter implements QuestionActivityContract.Presenter {
    Database db;
    QuestionActivityContract.MyView myView;
    Context context;
    JalmevioApplication jalmevioApplication;


    /**
     * Opens the database in the constructor, so each new presenter leaves its own connection open.
     */
    @Inject
    public QuestionPresenter(Database db,  Context context) {
        this.db = db;
        this.context = context;
        this.jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        this.db.open();
    }


    @Override
    public void detachView() {

    }

    @Override
    public void attachView(BaseView view) {
        this.myView = (QuestionActivityContract.MyView) view;
    }

    /**
     * Does a case-insensitive linear search and stops at the first match, passing that response
     * and its index to proceed. A null list or no match calls showFarmerNotFound instead. For
     * example, the id "ab12" matches "AB12" at index 2 and gives proceed(response, 2).
     */
    public void getReferenceRespondentFingerprint(String scannedFingerPrintResponseId, ArrayList<LoadResponse> responses) {

        if(responses == null){
            if(myView != null){
                myView.showFarmerNotFound();
            }
        }else{
            boolean isFound = false;
            // find an entry with a matching response id
            for(int i = 0; i < responses.size(); ++i){
                if(responses.get(i).getResponseIdString().equalsIgnoreCase(scannedFingerPrintResponseId)){
                    if(myView != null){
                        myView.proceed(responses.get(i),i);
                    }
                    isFound = true;
                    break;
                }
            }

            if(!isFound){

                if(myView != null){
                    myView.showFarmerNotFound();
                }
            }

        }
    }
}
