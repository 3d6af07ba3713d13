// Stand-in for Google Maps' com.google.android.gms.maps.GoogleMap (a renderer, not rebuilt): keeps
// the markers, polylines, camera and settings the app gives it and draws the markers and lines,
// projected with Web Mercator around the camera, on a plain background without map tiles.
package com.google.android.gms.maps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0);
    private boolean myLocationEnabled;
    private boolean buildingsEnabled;
    private boolean trafficEnabled;

    GoogleMap(Context context) {
        view = new MapView(context);
    }

    View getView() {
        return view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Needs a location permission, as the real map does. */
    public void setMyLocationEnabled(boolean enabled) {
        Context context = view.getContext();
        if (enabled && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("my location requires ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
        }
        // Only stored: this stub draws no my-location dot or button, unlike the real map.
        myLocationEnabled = enabled;
    }

    /**
     * Buildings and traffic flags are only stored; this stub never draws either layer, unlike the
     * real map.
     */
    public void setBuildingsEnabled(boolean enabled) {
        buildingsEnabled = enabled;
    }

    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** Moves the camera at once; the callback hears that the move finished. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        camera = update.change.apply(camera);
        view.invalidate();
        if (callback != null) callback.onFinish();
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        view.invalidate();
        return new Marker(options);
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline[] line = new Polyline[1];
        line[0] = new Polyline(options, () -> {
            polylines.remove(line[0]);
            view.invalidate();
        });
        polylines.add(line[0]);
        view.invalidate();
        return line[0];
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    /**
     * Handles no touches, so the camera moves only through animateCamera, unlike the real map's
     * pan and zoom gestures.
     */
    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.rgb(232, 236, 228));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            for (Polyline polyline : polylines) {
                PolylineOptions line = polyline.getOptions();
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                float[] previous = null;
                for (LatLng point : line.getPoints()) {
                    float[] p = toScreen(point);
                    if (previous != null) canvas.drawLine(previous[0], previous[1], p[0], p[1], paint);
                    previous = p;
                }
            }
            paint.setStyle(Paint.Style.FILL);
            // Every marker is drawn as the same blue dot; any icon set in its options is not
            // drawn, unlike the real map.
            paint.setColor(Color.BLUE);
            float radius = 8 * getResources().getDisplayMetrics().density;
            for (MarkerOptions marker : markers) {
                float[] p = toScreen(marker.getPosition());
                canvas.drawCircle(p[0], p[1], radius, paint);
            }
        }

        /** Web Mercator pixels at the camera's zoom, centred on the camera target. */
        private float[] toScreen(LatLng point) {
            // Bearing is ignored here, so the drawing never rotates, unlike the real map.
            double worldSize = 256 * Math.pow(2, camera.zoom) * getResources().getDisplayMetrics().density;
            double[] p = mercator(point, worldSize);
            double[] c = mercator(camera.target, worldSize);
            return new float[]{(float) (getWidth() / 2.0 + p[0] - c[0]), (float) (getHeight() / 2.0 + p[1] - c[1])};
        }

        private double[] mercator(LatLng point, double worldSize) {
            double sin = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, point.latitude))));
            return new double[]{(point.longitude + 180) / 360 * worldSize,
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize};
        }
    }
}
