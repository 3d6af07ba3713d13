/*
 * Opens the workshop screen. onCreate installs the app-wide crash handler, injects the Repository,
 * sets up a toolbar with an up arrow and places a WorkshopFragment in the content frame. The
 * menu's grid action closes this screen, and the archive action opens WorkshopArchive. The up
 * arrow starts MainActivityFirst and closes this screen.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.service.GlobalExceptionHandler;
import com.jalmevio.surveys.ui.fragment.general.workshop.WorkshopFragment;
import com.jalmevio.surveys.ui.mainactivityfirst.MainActivityFirst;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;

import javax.inject.Inject;

/**
 * Activity that hosts the workshop fragment.
 */
public class WorkshopActivity extends AppCompatActivity {

    JalmevioPreferenceManager preferenceManager;
    @Inject
    Repository repository;
    int workshopSurveyId;
    private final int WORKSHOP_SURVEY_TEMPLATE = 20;

    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checks the current default handler first, so recreating this activity does not install a
        // second GlobalExceptionHandler over the first.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof GlobalExceptionHandler))
            Thread.setDefaultUncaughtExceptionHandler(new GlobalExceptionHandler(this));
        setContentView(R.layout.activity_workshop);
        DaggerAppComponent.create().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Initialise the Fragment
        WorkshopFragment fr = new WorkshopFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace swaps out any fragment already in the frame, such as one restored after a
        // configuration change, rather than stacking the new one on top of it.
        fragmentTransaction.replace(R.id.content_frame, fr).commit();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.workshop_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_grid) {
            finish();
            return true;
        } else if (id == R.id.action_archive) {
            // This screen stays in the back stack while the archive is open. WorkshopArchive's up
            // arrow starts a new WorkshopActivity in turn.
            startActivity(new Intent(this, WorkshopArchive.class));
            return true;
        } else if (id == android.R.id.home) {
            // App icon or up icon in actionbar pressed.
            startActivity(new Intent(this, MainActivityFirst.class));
            finish();
            return true;
        }

        // Items not matched above go to the default handling.
        return super.onOptionsItemSelected(item);
    }


}
