// Stand-in for Google Maps' com.google.android.gms.maps.model.Polyline: a line on the map;
// remove() takes it off.
package com.google.android.gms.maps.model;

public final class Polyline {
    private final PolylineOptions options;
    private final Runnable onRemove;

    public Polyline(PolylineOptions options, Runnable onRemove) {
        this.options = new PolylineOptions().width(options.getWidth()).color(options.getColor());
        for (LatLng point : options.getPoints()) this.options.add(point);
        this.onRemove = onRemove;
    }

    public PolylineOptions getOptions() {
        return options;
    }

    public void remove() {
        onRemove.run();
    }
}
