/*
 * Builds the map screen for one survey: onCreate loads the survey's map questions through the
 * presenter, attaches a map fragment and waits for the map, and showQuestion then draws every
 * stored answer to the question at index current. The map and the question list are shared between
 * the floating button's handler and the map callback, and drawing happens only once both exist.
 */
package com.jalmevio.surveys.ui.mapactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.MapGeneralLayoutBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.model.Survey;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Shows on one map every answer stored for a survey's map question: a marker for a point, a line
 * for a path and a closed outline for an area (the question's location type 1, 2 or 3). With
 * several map questions ("questions_count") the button steps to the next one.
 */
public class MapActivity extends BaseActivity {
    @Inject
    MapActivityPresenter presenter;

    MapGeneralLayoutBinding binding;
    int surveyId;
    ArrayList<Question> questions = new ArrayList<>();
    /**
     * Index into questions of the question being drawn; starts at 0 and is moved only by the
     * floating button.
     */
    int current;
    /**
     * Null until getMapAsync delivers the map; showQuestion returns early before then.
     */
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MapGeneralLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DaggerAppComponent.create().inject(this);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        surveyId = getIntent().getIntExtra("survey_id", 0);
        Survey survey = basePresenter.getSurvey(surveyId);
        getSupportActionBar().setTitle(survey != null ? survey.getTitle() : getString(R.string.map));
        questions = presenter.getMapQuestions(surveyId);
        // The button shows when there is more than one question to cycle through; the
        // "questions_count" extra overrides the loaded count, so with no extra and three map
        // questions it is visible, with one it is gone.
        binding.fab.setVisibility(getIntent().getIntExtra("questions_count", questions.size()) > 1 ? View.VISIBLE : View.GONE);
        binding.fab.setOnClickListener(v -> {
            // Wraps back to the first question: with three questions, index 2 advances to 0.
            current = (current + 1) % questions.size();
            showQuestion();
        });

        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow attaches the fragment synchronously, so getMapAsync below works on an added
        // fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapMainMap, mapFragment).commitNow();
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            showQuestion();
        });
    }

    private void showQuestion() {
        // The spinner is hidden before the early return, so it goes away once the map is ready
        // even when there are no questions.
        binding.progressBarIndeterminate.setVisibility(View.GONE);
        if (map == null || questions.isEmpty())
            return;
        map.clear();
        Question question = questions.get(current);
        binding.toolbar.setSubtitle(question.getTitle());
        LatLng last = null;
        for (Response response : presenter.getMapResponses(surveyId, question)) {
            ArrayList<LatLng> points = presenter.getPoints(response);
            if (points.isEmpty())
                continue;
            if (question.getLocationType() == 1) {
                map.addMarker(new MarkerOptions().position(points.get(0)).title(""));
            } else {
                PolylineOptions line = new PolylineOptions().width(5).color(Color.GREEN).geodesic(true);
                for (LatLng point : points)
                    line.add(point);
                // An area with more than two points gets its first point appended again to close
                // the outline; with two points it stays a single segment.
                if (question.getLocationType() == 3 && points.size() > 2)
                    line.add(points.get(0));
                map.addPolyline(line);
                map.addMarker(new MarkerOptions().position(points.get(0)).title(""));
            }
            // The camera goes to the last point of the last answer that had any; if no answer
            // yielded points a toast reports it instead.
            last = points.get(points.size() - 1);
        }
        if (last != null)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(last, 15));
        else
            Toast.makeText(this, R.string.no_points_picked, Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void finalizeQuestion() {
    }

    @Override
    protected void onPermissionGranted() {
    }
}
