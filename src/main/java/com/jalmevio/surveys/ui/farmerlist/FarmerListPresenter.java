/*
 * Presenter for the farmer list screen: it looks up a reference respondent by response id and
 * tells the attached view either to proceed with that respondent or that no farmer was found. It
 * also decides whether the respondent's photo comes from a response stored in the database or from
 * a local file. attachView must run before either method, since both report through the view it
 * stores.
 */
package com.jalmevio.surveys.ui.farmerlist;

import android.content.Context;
import android.util.Log;

import com.jalmevio.surveys.JalmevioApplication;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.NonComplaince;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.base.BaseView;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

public class FarmerListPresenter implements FarmerListContract.Presenter {

    FarmerListContract.MyView myView;
    Database db;
    Context context;
    JalmevioApplication jalmevioApplication;
    ArrayList<NonComplaince> nonComplainceArrayList;

    /**
     * Opens the database at construction, so every later query through db assumes it is already
     * open.
     */
    @Inject
    public FarmerListPresenter(Database dataSource, Context context) {
        this.db = dataSource;
        this.context = context;
        jalmevioApplication = DaggerAppComponent.create().getMDApplication();
        nonComplainceArrayList = new ArrayList<>();
        db.open();
    }


    @Override
    public void attachView(BaseView view) {
        // The cast requires the view to implement FarmerListContract.MyView; any other BaseView
        // throws ClassCastException.
        myView = (FarmerListContract.MyView) view;
    }

    public void getReferenceRespondentFingerprint(String qauditId, ArrayList<ReferenceRespondent> referenceRespondentArrayList) {

        boolean qauditFound = false;
        for (ReferenceRespondent r : referenceRespondentArrayList
                ) {
            // Matching ignores case, and only the first match is passed to proceed; an empty list
            // ends in showFarmerNotFound.
            if (r.getResponseIdString().equalsIgnoreCase(qauditId)) {

                qauditFound = true;
                myView.proceed(r);
                break;
            }
        }
        if (!qauditFound) {
            myView.showFarmerNotFound();
        }


    }

    public void setImage(ReferenceRespondent r) {
        // A respondent context of 1 takes the server image path; any other value shows the local
        // image named by getImageQuestionResponse.
        if (r.getRespondentContext() == 1) {
            Log.d("Survey ImageName", " >> " + r.getImageQuestionResponse());
            int faceQuestionId = db.getQuestionTemplate(2).getQuestionId();

            Response response = db.getResponse(r.getRespondentId(), faceQuestionId, false);
            if (response != null) {
                String res = response.getReponseValue();
                // A value holding "[" is read as a JSON array and its first entry is used; if
                // parsing fails, the error is logged and the raw value is shown unchanged.
                if (res.contains("[")) {
                    try {
                        JSONArray array = new JSONArray(res);
                        res = array.getString(0);
                    } catch (Exception e) {
                        StaticVariables.saveErrorLogs(e);

                    }
                }
                myView.setServerImage(res);
            } else
                myView.setServerImage(r.getImageQuestionResponse());
        } else {
            Log.d("Survey ImageName", "<< " + r.getImageQuestionResponse());
            myView.setLocalImage(r.getImageQuestionResponse());
        }

    }

    @Override
    public void detachView() {

    }
}
