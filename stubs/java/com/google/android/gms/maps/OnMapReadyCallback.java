// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps): the maps
// library that fits this app is not served by any registry.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
