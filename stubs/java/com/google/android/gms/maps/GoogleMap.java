// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps): the maps library that
// fits this app is not served by any registry, and no map is rendered here. The map keeps its
// markers and camera so that a run can see them (getMarkers(), getCameraPosition(),
// getLastCameraUpdate()), and performMarkerClick(marker) stands for a tap on a marker.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Marker> markers = new ArrayList<>();
    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0.0D, 0.0D), CameraUpdateFactory.MIN_ZOOM);
    private CameraUpdate lastCameraUpdate;
    private OnMarkerClickListener onMarkerClickListener;
    private int nextMarkerId = 0;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        final Marker marker;
        synchronized (markers) {
            marker = new Marker("m" + nextMarkerId++, options, removed -> {
                synchronized (markers) {
                    markers.remove(removed);
                }
            });
            markers.add(marker);
        }
        return marker;
    }

    public void clear() {
        synchronized (markers) {
            markers.clear();
        }
    }

    public void moveCamera(CameraUpdate update) {
        if (update == null) {
            throw new NullPointerException("CameraUpdate must not be null");
        }
        cameraPosition = update.applyTo(cameraPosition);
        lastCameraUpdate = update;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    // ---- stand-in only ----

    /** The markers now on the map, in the order they were added. */
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return Collections.unmodifiableList(new ArrayList<>(markers));
        }
    }

    /** The last update given to moveCamera, or null. */
    public CameraUpdate getLastCameraUpdate() {
        return lastCameraUpdate;
    }

    /**
     * A tap on the marker: the click listener decides; when it does not consume the tap the map
     * centres on the marker, as the real map's default does.
     */
    public boolean performMarkerClick(Marker marker) {
        final boolean consumed = onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(marker);
        if (!consumed) {
            moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
        }
        return consumed;
    }
}
