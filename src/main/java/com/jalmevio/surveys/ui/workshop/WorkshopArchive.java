/*
 * Lists the workshops archived on this device, filters them by title and lets the user restore one
 * by long-pressing it. The list is loaded from the Repository by device id when the view is built
 * and again on every resume. Each time the list is shown, setupListViewData builds a new
 * WorkshopAdapter over the current workshops list. The search box filters from the full list kept
 * in tempWorkshops, and a confirmed restore reloads from the repository, which also resets that
 * backup. Long-press positions index into workshops, so that field must always be the list the
 * adapter shows.
 */
package com.jalmevio.surveys.ui.workshop;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.activity.adapter.WorkshopAdapter;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.CustomWorkshop;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.fragment.general.workshop.WorkshopFragment;
import com.jalmevio.surveys.utility.GlobalSharedPreference;
import com.jalmevio.surveys.utility.JalmevioPreferenceManager;
import com.jalmevio.surveys.utility.StaticVariables;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import java.util.ArrayList;

import javax.inject.Inject;

public class WorkshopArchive extends AppCompatActivity {

    /**
     * The list currently bound to the adapter, either the full archive or a filtered copy of it.
     */
    ArrayList<CustomWorkshop> workshops;
    ArrayList<CustomWorkshop> tempWorkshops;
    WorkshopAdapter workshopAdapter;
    JalmevioPreferenceManager preferenceManager;

    @Inject
    Repository basePresenter;

    Toolbar toolbar;
    DynamicListView listView;
    TextView noResultText;
    GlobalSharedPreference sharedPreference;
    View emptyLayout;
    EditText searchWorkshop;

    CoordinatorLayout parent;
    String TAG = WorkshopFragment.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workshop_archive);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        preferenceManager = new JalmevioPreferenceManager(this);
        // Must come before initView, which reads the archive through the injected repository.
        DaggerAppComponent.create().inject(this);
        sharedPreference = new GlobalSharedPreference(this);
        // Starts empty. Each full reload, or the first keystroke, points it at the full list so that
        // list can be brought back when the query is cleared.
        tempWorkshops = new ArrayList<>();
        initView();
    }

    public void initView() {

        listView = findViewById(R.id.listview);
        searchWorkshop = findViewById(R.id.search_txt);
        searchWorkshop.setHint(R.string.search_workshop);
        searchWorkshop.clearFocus();
        noResultText = findViewById(R.id.no_result_text);
        parent = findViewById(R.id.parent);
        emptyLayout = findViewById(R.id.nocontentlayout);
        // Entries are chosen by the device id. The size is read right away, so the repository has
        // to return a list here, not null.
        workshops = basePresenter.getWorkshopsArchive(StaticVariables.getDeviceIMEI(this));
        if (workshops.size() > 0) {
            setupListViewData();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        searchWorkshop.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                if (tempWorkshops.size() == 0) {
                    tempWorkshops = workshops;
                }
                String text = s.toString().toLowerCase();
                ArrayList<CustomWorkshop> customWorkshops = new ArrayList<>();

                // Filtering needs at least two typed characters and a backup of two or more
                // entries; otherwise the full backup is shown again. For example, with titles "Lab
                // Safety" and "Budget", typing "ab" shows only "Lab Safety", while typing just "a"
                // shows both.
                if (tempWorkshops != null && tempWorkshops.size() > 1 && text.length() > 1) {
                    for (CustomWorkshop workshop :
                            tempWorkshops) {
                        // This is a case-insensitive substring match and getTitle must be
                        // non-null. It runs over the backed-up full list, so a shorter query
                        // widens the results again.
                        if (workshop.getTitle().toLowerCase().contains(text)) {
                            customWorkshops.add(workshop);
                        }
                    }
                    if (customWorkshops.size() > 0) {
                        // workshops is pointed at a new list, so filtering never changes the
                        // backup held in tempWorkshops.
                        workshops = customWorkshops;
                        setupListViewData();
                        listView.setVisibility(View.VISIBLE);
                        noResultText.setVisibility(View.GONE);
                    } else {
                        // With no match, workshops keeps its previous value and only the visible
                        // views change.
                        listView.setVisibility(View.GONE);
                        noResultText.setVisibility(View.VISIBLE);
                    }
                } else {
                    workshops = tempWorkshops;
                    noResultText.setVisibility(View.GONE);
                    refreshListSoft();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void setupListViewData() {
        // A new adapter and listener are made on each call, so long-press positions always match
        // the list just bound.
        workshopAdapter = new WorkshopAdapter(workshops, this);
        listView.setAdapter(workshopAdapter);
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            showConfirmDialog(position);
            return true;
        });

    }

    private void showConfirmDialog(final int position) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(this);

        dialog.setTitle(getResources().getString(R.string.unarchive_title));
        dialog.setMessage(getResources().getString(R.string.unarchive_message));
        dialog.setPositiveButton(getResources().getString(R.string.ok), (dialogInterface, which) -> {

            try {
                CustomWorkshop workshop = workshops.get(position);
                // Restores by the response id string when one exists, and otherwise by the
                // respondent id, through the two overloads of updateRespondentAsNotAchived.
                if (TextUtils.isEmpty(workshop.getResponseIdString())) {
                    basePresenter.updateRespondentAsNotAchived(workshop.getRespondentId());
                } else {
                    basePresenter.updateRespondentAsNotAchived(workshop.getResponseIdString());
                }
                // Reloading drops the restored workshop from this archive view and resets the
                // search backup to the new full list.
                refreshListHard();
                // The OK action has an empty handler, so pressing it only dismisses the snackbar.
                Snackbar snackbar = Snackbar.make(parent, getResources().getString(R.string.workshop_restored), Snackbar.LENGTH_LONG)
                        .setAction(getResources().getString(R.string.ok), view -> {
                        });

                snackbar.setActionTextColor(getResources().getColor(R.color.setting_text));
                View sbView = snackbar.getView();
                sbView.setBackgroundColor(getResources().getColor(R.color.color_snack));
                // The snackbar's own text view is looked up so its colour can be set and all caps
                // turned off.
                TextView textView = sbView.findViewById(R.id.snackbar_text);
                textView.setTextColor(getResources().getColor(R.color.setting_text));
                textView.setAllCaps(false);
                snackbar.show();
            } catch (Exception e) {

            }

        });
        dialog.setNegativeButton(getResources().getString(R.string.cancel), (dialogInterface, which) -> {
        });
        dialog.show();

    }

    /**
     * Redisplays the current workshops list without a query, unless that list is null, in which
     * case it is first reloaded. An empty list shows the empty layout instead.
     */
    private void refreshListSoft() {
        if (workshops == null) {
            workshops = basePresenter.getWorkshopsArchive(StaticVariables.getDeviceIMEI(this));
        }
        if (workshops.size() > 0) {
            setupListViewData();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always reads the archive again and points the backup at that same list, so the next search
     * filters the fresh data.
     */
    private void refreshListHard() {
        workshops = basePresenter.getWorkshopsArchive(StaticVariables.getDeviceIMEI(this));
        tempWorkshops = workshops;
        if (workshops.size() > 0) {
            setupListViewData();
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the list is loaded twice on first display. On
        // later resumes it picks up changes made while the screen was in the background.
        refreshListHard();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // App icon in action bar clicked; goto parent activity.
            startActivity(new Intent(this, WorkshopActivity.class));
            finish();
        }
        // Every item is reported as handled, including items other than home.
        return true;
    }

}
