// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (play-services-maps): the maps
// library that fits this app is not served by any registry. It names the drawable resource of a
// marker icon; the stand-in map draws no icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The drawable resource id (stand-in only). */
    public int getResourceId() {
        return resourceId;
    }

    @Override
    public String toString() {
        return "BitmapDescriptor{resourceId=" + resourceId + "}";
    }
}
