// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): the maps library that
// fits this app is not served by any registry. A marker placed on the stand-in GoogleMap.
package com.google.android.gms.maps.model;

public final class Marker {

    /** Told when the marker is removed (stand-in only). */
    public interface RemoveListener {
        void onRemove(Marker marker);
    }

    private final String id;
    private final LatLng position;
    private final String title;
    private final BitmapDescriptor icon;
    private final RemoveListener removeListener;

    public Marker(String id, MarkerOptions options, RemoveListener removeListener) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.id = id;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.removeListener = removeListener;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /** The icon given in the options (stand-in only). */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void remove() {
        if (removeListener != null) {
            removeListener.onRemove(this);
        }
    }

    @Override
    public String toString() {
        return "Marker{" + id + ", " + position + ", title=" + title + "}";
    }
}
