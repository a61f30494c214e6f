// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (play-services-maps): the maps
// library that fits this app is not served by any registry. newLatLngBounds works out the zoom a
// Web Mercator map needs to show the bounds in the given size, as the real map does.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    static final float MIN_ZOOM = 2.0F;
    static final float MAX_ZOOM = 21.0F;
    private static final double TILE_SIZE = 256.0D;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng latLng) {
        return new CameraUpdate(
                current -> new CameraPosition(latLng, current.zoom, current.tilt, current.bearing),
                "newLatLng(" + latLng + ")");
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(
                current -> new CameraPosition(latLng, clampZoom(zoom), current.tilt, current.bearing),
                "newLatLngZoom(" + latLng + ", " + zoom + ")");
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int width,
                                               final int height, final int padding) {
        final int innerWidth = width - 2 * padding;
        final int innerHeight = height - 2 * padding;
        if (innerWidth <= 0 || innerHeight <= 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int, int, int): "
                    + "View size is too small after padding is applied.");
        }
        return new CameraUpdate(
                current -> new CameraPosition(bounds.getCenter(),
                        zoomToFit(bounds, innerWidth, innerHeight), 0.0F, 0.0F),
                "newLatLngBounds(" + bounds + ", " + width + ", " + height + ", " + padding + ")");
    }

    static float zoomToFit(LatLngBounds bounds, int width, int height) {
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        if (lngSpan < 0) {
            lngSpan += 360.0D;
        }
        final double lngFraction = lngSpan / 360.0D;
        final double latFraction = (mercatorY(bounds.northeast.latitude)
                - mercatorY(bounds.southwest.latitude)) / (2.0D * Math.PI);
        final double lngZoom = lngFraction > 0 ? log2(width / TILE_SIZE / lngFraction) : MAX_ZOOM;
        final double latZoom = latFraction > 0 ? log2(height / TILE_SIZE / latFraction) : MAX_ZOOM;
        return clampZoom((float) Math.min(lngZoom, latZoom));
    }

    /**
     * Clamps to a fixed range of 2 to 21 whatever the map type or place, whereas the real map's
     * zoom limits depend on them.
     */
    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        final double clamped = Math.max(-85.05112878D, Math.min(85.05112878D, latitude));
        final double sin = Math.sin(Math.toRadians(clamped));
        return 0.5D * Math.log((1.0D + sin) / (1.0D - sin));
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2.0D);
    }
}
