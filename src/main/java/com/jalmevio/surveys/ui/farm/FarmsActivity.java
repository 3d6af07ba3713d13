/*
 * Reads a farmer's response id and a map question id from the launching intent, hosts a map
 * fragment, and once the map is ready asks the presenter for that farmer's farms and each farm's
 * stored points. The points are converted to map coordinates, drawn as green geodesic lines with a
 * marker, and the camera zooms to the first farm that had any points. The map callback depends on
 * the two intent fields that onCreate sets before requesting the map.
 */
package com.jalmevio.surveys.ui.farm;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.databinding.ActivityFarmsBinding;
import com.jalmevio.surveys.model.ReferenceRespondent;
import com.jalmevio.surveys.model.data.local.Database;
import com.jalmevio.surveys.ui.base.BaseActivity;

import java.util.ArrayList;

/**
 * Shows all the farms mapped for one farmer on a map: each boundary drawn closed, with a marker
 * named after the farm at its first point. Started from the farmer list's farm sheet with the
 * farmer's response id string and the map question.
 */
public class FarmsActivity extends BaseActivity {
    ActivityFarmsBinding binding;
    FarmPresenter presenter;
    String farmerResponseIdString;
    int mapQuestionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFarmsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        presenter = new FarmPresenter(new Database(this), this);

        farmerResponseIdString = getIntent().getStringExtra("farmer_response_id_string");
        // A missing extra gives question id 0, which is then passed to every presenter lookup.
        mapQuestionId = getIntent().getIntExtra("map_question_id", 0);

        SupportMapFragment mapFragment = new SupportMapFragment();
        // commitNow runs the transaction at once, so the fragment is attached before getMapAsync
        // is called on it.
        getSupportFragmentManager().beginTransaction().replace(R.id.mapMainMap, mapFragment).commitNow();
        mapFragment.getMapAsync(this::showFarms);
    }

    private void showFarms(GoogleMap map) {
        // Clears anything already drawn, so a repeated callback does not stack duplicate lines and
        // markers.
        map.clear();
        LatLng first = null;
        for (ReferenceRespondent farm : presenter.getFarms(farmerResponseIdString, mapQuestionId)) {
            ArrayList<LatLng> points = FarmPresenter.toLatLngs(presenter.getFarmPoints(farm, mapQuestionId));
            // A farm with no stored points gets neither a line nor a marker, and it cannot become
            // the camera target.
            if (points.isEmpty())
                continue;
            PolylineOptions boundary = new PolylineOptions().width(5).color(Color.GREEN).geodesic(true);
            for (LatLng point : points)
                boundary.add(point);
            // A polyline only joins consecutive points, so appending the first point draws the
            // closing edge: points A, B, C become A, B, C, A.
            boundary.add(points.get(0));
            map.addPolyline(boundary);
            map.addMarker(new MarkerOptions().position(points.get(0)).title(presenter.getFarmName(farm)));
            if (first == null)
                first = points.get(0);
        }
        // first stays null only when no farm had any points, and that case shows the message
        // instead of moving the camera.
        if (first != null)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(first, 15));
        else
            Toast.makeText(this, R.string.no_points_picked, Toast.LENGTH_LONG).show();
    }

    /**
     * Left empty because this screen only displays farms.
     */
    @Override
    protected void finalizeQuestion() {
    }

    @Override
    protected void onPermissionGranted() {
    }
}
