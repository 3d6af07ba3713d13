/*
 * Reads one respondent's answer to a map question through basePresenter, turns it into a point
 * list in onCreate, and draws it once the map fragment delivers its map. The ids and the map type
 * come from intent extras, and points, filled before the map exists, is the only state the map
 * callback reads.
 */
package com.jalmevio.surveys.ui.mappreview;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.jalmevio.surveys.R;
import com.jalmevio.surveys.di.DaggerAppComponent;
import com.jalmevio.surveys.model.Response;
import com.jalmevio.surveys.ui.base.BaseActivity;
import com.jalmevio.surveys.utility.StaticVariables;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Shows the points saved for a map question of one respondent, read-only. The response is the
 * JSON array of "lat,lng" strings the map fragments write. map_type 1 marks the point, 2 draws the
 * path with markers at both ends, 3 draws the area closed back to its first point.
 */
public class MapPreviewActivity extends BaseActivity {

    /**
     * Missing extras give ids 0 and map type 1, a single marker.
     */
    int respondentId, questionId, mapType;
    ArrayList<LatLng> points = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_map_dialog_layout);
        DaggerAppComponent.create().inject(this);

        respondentId = getIntent().getIntExtra("respondent_id", 0);
        questionId = getIntent().getIntExtra("question_id", 0);
        mapType = getIntent().getIntExtra("map_type", 1);

        TextView cancel = findViewById(R.id.cancel);
        cancel.setOnClickListener(v -> finish());

        // A malformed entry or bad JSON ends parsing and is logged; points read before it stay in
        // the list, so an answer whose third entry is broken still shows its first two points.
        try {
            Response response = basePresenter.getResponse(respondentId, questionId);
            if (response != null && response.getReponseValue() != null) {
                JSONArray array = new JSONArray(response.getReponseValue());
                for (int i = 0; i < array.length(); i++) {
                    String[] latlng = array.getString(i).split(",");
                    points.add(new LatLng(Double.parseDouble(latlng[0]), Double.parseDouble(latlng[1])));
                }
            }
        } catch (Exception e) {
            StaticVariables.saveErrorLogs(e);
        }

        // Reuses a map fragment already in the container, such as one restored with the activity,
        // and adds a new one only when none is there.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapMainMap);
        if (mapFragment == null) {
            mapFragment = new SupportMapFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.mapMainMap, mapFragment).commitNow();
        }
        mapFragment.getMapAsync(this::showPoints);
    }

    private void showPoints(GoogleMap map) {
        // With no points the map is left untouched and the camera stays where it starts.
        if (points.isEmpty()) {
            return;
        }
        map.clear();
        if (mapType == 1) {
            map.addMarker(new MarkerOptions().position(points.get(0)).title(""));
        } else {
            PolylineOptions polylineOptions = new PolylineOptions().width(5).color(Color.GREEN).geodesic(true);
            for (LatLng point : points) {
                polylineOptions.add(point);
            }
            // Closing needs three points; with two the extra segment would only retrace the first
            // one.
            if (mapType == 3 && points.size() > 2) {
                polylineOptions.add(points.get(0));
            }
            // Markers go on the start and on the stored last point; for a closed area that is the
            // point before the closing one.
            map.addMarker(new MarkerOptions().position(points.get(0)).title(""));
            map.addMarker(new MarkerOptions().position(points.get(points.size() - 1)).title(""));
            map.addPolyline(polylineOptions);
        }
        // Zoom 17 sits closer than the 15 MapActivity uses when showing a whole survey.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(points.size() - 1), 17));
    }

    @Override
    protected void onPermissionGranted() {

    }

    @Override
    protected void finalizeQuestion() {

    }
}
