/*
 * Loads the farm once in onCreate through the repository and FarmPresenter, then fills the header,
 * the size and the detail rows. It then attaches a map fragment whose async callback draws the
 * boundary. The boundary strings are parsed once into points, which showBoundary and centre both
 * read. map is null until the callback runs, so centre does nothing before then.
 */
package com.jalmevio.surveys.ui.farm;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityFarmBinding;
import com.jalmevio.surveys.databinding.ActivityFarmItemBinding;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Question;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Repository;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * One mapped farm: its name and picture, the date it was mapped, its size in acres, its other
 * answers as label and value rows, and its boundary on the map. The extras name the farm
 * ("respondent_id") and the map question ("map_question_id").
 */
public class FarmActivity extends BaseActivity {
    @Inject
    FarmPresenter presenter;

    @Inject
    Repository basePresenter;

    ActivityFarmBinding binding;
    ReferenceRespondent farm;
    int mapQuestionId;
    /**
     * Empty until onCreate parses the boundary, so a farm with no map answer draws and centres
     * nothing.
     */
    ArrayList<LatLng> points = new ArrayList<>();
    GoogleMap map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        DaggerAppComponent.create().inject(this);

        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Both extras default to 0 when they are absent.
        mapQuestionId = getIntent().getIntExtra("map_question_id", 0);
        Question mapQuestion = basePresenter.getQuestion(mapQuestionId);
        // Without the map question, farm stays null and the screen falls to the not-found state
        // below.
        if (mapQuestion != null)
            // The repository hands its two ints on as (respondent id, survey id).
            farm = basePresenter.getReferenceRespondent(getIntent().getIntExtra("respondent_id", 0), mapQuestion.getSurveyId());
        // Returns before the map fragment is added, so no map callback runs for a missing farm.
        if (farm == null) {
            binding.details.setVisibility(View.GONE);
            binding.name.setText(R.string.n_a);
            return;
        }

        String name = presenter.getFarmName(farm);
        getSupportActionBar().setTitle(name);
        binding.name.setText(name);
        String mapped = StaticVariables.getFormattedDateWithDayAndTimeString(farm.getCreatedDate(), false, false);
        binding.date.setText(mapped);
        binding.dateMapped.setText(mapped);
        // Context 1 loads the image answer with setImageWithPicasso; every other context uses
        // setLocalImageWithPicasso.
        if (farm.getRespondentContext() == 1)
            basePresenter.getJalmevioApplication().setImageWithPicasso(farm.getImageQuestionResponse(), binding.image);
        else
            basePresenter.getJalmevioApplication().setLocalImageWithPicasso(farm.getImageQuestionResponse(), binding.image);

        ArrayList<String> boundary = presenter.getFarmPoints(farm, mapQuestionId);
        points = FarmPresenter.toLatLngs(boundary);
        // Fewer than three points give 0, shown as 0.0 followed by the acres label.
        binding.farmSize.setText(presenter.getAcres(boundary) + " " + getString(R.string.acres));

        for (Question question : presenter.getDetailQuestions(mapQuestionId)) {
            String value = presenter.getFormattedAnswer(farm, question);
            // Inflated with attach set to true, so each row is appended to details in question
            // order; an empty answer shows a dash.
            ActivityFarmItemBinding row = ActivityFarmItemBinding.inflate(getLayoutInflater(), binding.details, true);
            row.label.setText(question.getTitle());
            row.value.setText(TextUtils.isEmpty(value) ? "-" : value);
        }

        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow attaches the fragment at once, before getMapAsync asks it for the map.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapMainMap, mapFragment).commitNow();
        mapFragment.getMapAsync(this::showBoundary);
        // Brings the whole farm back into view after the map was moved.
        binding.fab.setOnClickListener(v -> centre());
    }

    private void showBoundary(GoogleMap googleMap) {
        map = googleMap;
        map.clear();
        if (points.isEmpty())
            return;
        PolylineOptions line = new PolylineOptions().width(5).color(Color.GREEN).geodesic(true);
        for (LatLng point : points)
            line.add(point);
        // Repeats the first point to close the outline, so four corners become five vertices.
        line.add(points.get(0));
        map.addPolyline(line);
        map.addMarker(new MarkerOptions().position(points.get(0)).title(presenter.getFarmName(farm)));
        centre();
    }

    private void centre() {
        if (map == null || points.isEmpty())
            return;
        // The centre is the plain mean of the points: corners (0,0), (0,2), (2,2) and (2,0) give
        // (1,1), shown at zoom 17.
        double lat = 0, lng = 0;
        for (LatLng point : points) {
            lat += point.latitude;
            lng += point.longitude;
        }
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat / points.size(), lng / points.size()), 17));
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
