/*
 * Shows the post-training evaluation surveys for the workshop whose facilitator and title are
 * stored in preferences. onCreate sets up the toolbar and injects the Repository through Dagger.
 * It then builds PostEvaluationAdapter with that repository and a click callback, and fills the
 * adapter with the post-training templates. Tapping a row passes that template's survey id to
 * startSurvey, and the up arrow goes back.
 */
package com.jalmevio.surveys.ui.workshop;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.SurveyTemplate;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

public class PostEvaluationActivity extends BaseActivity {

    Toolbar toolbar;
    String workshopTitle;
    String facilitatorName;
    RecyclerView postEvaluationWorkshopsRecyclerView;
    TextView textFacilitatorName, textWorkshopTitle;
    int workshopId;

    @Inject
    Repository repository;
    /**
     * The adapter reads completion state from the injected repository, so it must be built only
     * after injection has run.
     */
    PostEvaluationAdapter postEvaluationAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_evaluation);
        // Injection has to come before the adapter is built and the templates are read, because
        // both steps use repository.
        DaggerAppComponent.create().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.workshop_details);
        }

        preferenceManager = new JalmevioPreferenceManager(this);

        postEvaluationWorkshopsRecyclerView = findViewById(R.id.recycler_view_post_eval_workshops);
        textFacilitatorName = findViewById(R.id.text_view_facilitator_name);
        textWorkshopTitle = findViewById(R.id.text_view_workshop_title);
        // The callback gets the template of the tapped row and starts that survey by its survey
        // id.
        postEvaluationAdapter = new PostEvaluationAdapter(PostEvaluationActivity.this,repository, template -> {
            startSurvey(template.getSurveyId(),false, true,null,false);
        });
        postEvaluationWorkshopsRecyclerView.setLayoutManager(new LinearLayoutManager(PostEvaluationActivity.this));
        postEvaluationWorkshopsRecyclerView.setAdapter(postEvaluationAdapter);

        // Missing keys fall back to "-" for the two texts and 0 for the id, so the header still
        // shows something when no workshop was stored.
        facilitatorName = preferenceManager.getString("current_selected_workshop_facilitator_name","-");
        workshopTitle = preferenceManager.getString("current_selected_workshop_name","-");
        workshopId = preferenceManager.getInt("current_workshop_survey_id",0);
        textFacilitatorName.setText(facilitatorName);
        textWorkshopTitle.setText(workshopTitle);
        // Templates are read synchronously on the main thread for the post-training template. refill
        // replaces any rows already shown.
        ArrayList<SurveyTemplate> templates = repository.getTemplates(StaticVariables.SURVEY_TEMPLATE_POST_TRAINING);
        postEvaluationAdapter.refill(templates);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like the back button and returns to whichever screen opened this one,
        // rather than starting a new activity.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        // Any other item is reported as not handled.
        return false;
    }

    @Override
    protected
    void finalizeQuestion() {

    }

    @Override
    protected
    void onPermissionGranted() {

    }
}
