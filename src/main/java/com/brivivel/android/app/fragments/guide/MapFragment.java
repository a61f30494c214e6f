/*
 * Draws the places of one map feature as markers on a Google map and opens a place's detail screen
 * when its marker is tapped. onCreate adds a SupportMapFragment child, and onMapReady pushes the
 * map into a BehaviorSubject. onViewCreated combines that subject with the feature's place list
 * from the app config, so each new map or config emission clears the map and redraws the markers
 * and camera.
 */
package com.brivivel.android.app.fragments.guide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;
import android.view.Display;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.List;

import rx.Observable;

import timber.log.Timber;

/**
 * Map fragment showing locations of points of interest
 */
public class MapFragment extends BaseAppFragment implements OnMapReadyCallback {

    /**
     * Id of the feature looked up in the app config; it must name a MapFeature, otherwise the
     * stream fails with "Feature not found" or a ClassCastException.
     */
    String featureId;

    /**
     * The subject keeps its latest map for new subscribers, so the view's subscription still
     * receives a map that became ready before onViewCreated ran.
     */
    private rx.subjects.BehaviorSubject<GoogleMap> googleMapSubject;

    {
        googleMapSubject = rx.subjects.BehaviorSubject.create();
    }

    @Override protected int getLayoutResId() {
        return R.layout.fragment_map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The map fragment is added only on first creation; after a restore the child fragment
        // manager brings the existing one back, and adding another would put a second map in the
        // container.
        if (savedInstanceState == null) {
            // create map
            SupportMapFragment mapFragment = new SupportMapFragment();
            mapFragment.getMapAsync(this);
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fragment_map_root_container, mapFragment).commit();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            // restored map fragment: register the map callback again
            SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.fragment_map_root_container);
            // The restored map fragment is a new instance, so this fragment registers itself again
            // to get onMapReady.
            mapFragment.getMapAsync(this);
        }

        Observable<List<Place>> placesObservable =
                getBaseActivity().getHoustonProvider().getApplicationConfig()
                        .map(config -> {
                            MapFeature mapFeature =
                                    (MapFeature) config.data.getFeatureById(featureId);
                            if (mapFeature == null) {
                                throw new IllegalStateException("Feature not found");
                            }
                            return mapFeature;
                        })
                        .map(mapFeature -> mapFeature.places);
        // monitor map and places changes
        final KeenHelper keenHelper = getBaseActivity().getKeenHelper();
        // combineLatest emits once both sources have a value and again on each later emission of
        // either; errors from the config stream, such as a missing feature, go to the second
        // lambda and end the subscription.
        addUntilDestroyView(rx.Observable.combineLatest(
                googleMapSubject,
                placesObservable,
                Pair::create)
                .subscribe((googleMapListPair) -> {
                    final GoogleMap map = googleMapListPair.first;
                    final List<Place> places = googleMapListPair.second;

                    // Taps are matched back to places by marker title, which is the LatLng string
                    // set when the marker was added; if two places share coordinates, the first in
                    // the list wins. Returning true consumes the tap, and false leaves the map's
                    // default handling.
                    map.setOnMarkerClickListener(marker -> {
                        for (Place place : places) {
                            if (new LatLng(place.lat, place.lng).toString().equals(marker.getTitle())) {
                                keenHelper.reportObjectDetails(place.featureId, place.type,
                                        place.id, place.featureId, KeenHelper.SRC_FEATURE);
                                getBaseActivity().switchContent(PlaceFragment.newInstance(place));
                                return true;
                            }
                        }
                        return false;
                    });
                    // set map bounds
                    Display display = getActivity().getWindowManager().getDefaultDisplay();
                    @SuppressWarnings("deprecation")
                    int displayWidth = display.getWidth();
                    int displayHeight = display.getHeight();
                    LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                    for (Place place : places) {
                        boundsBuilder.include(new LatLng(place.lat, place.lng));
                    }

                    // Failures while drawing are logged here, so they do not reach the error
                    // handler, which would end the subscription.
                    try {
                        // clear map
                        map.clear();
                        // set markers
                        for (Place place : places) {
                            LatLng latLng = new LatLng(place.lat, place.lng);
                            map.addMarker(new MarkerOptions()
                                    .position(latLng)
                                    .title(latLng.toString())
                                    .icon(BitmapDescriptorFactory.fromResource(place.getGroupIcon(getBaseActivity()))));
                        }

                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            // LatLngBounds.Builder.build throws when no point was included, so
                            // bounds are used only for two or more places, fitted to the display
                            // height minus 80 dp (4 × 20) with 100 px padding. A single place is
                            // centred at zoom 13, and an empty list leaves the camera as it is.
                            if (places.size() > 1) {
                                // set map bounds
                                map.moveCamera(
                                        CameraUpdateFactory.newLatLngBounds(
                                                boundsBuilder.build(),
                                                displayWidth,
                                                displayHeight - Utils.dipToPixels(activity, 4 * 20),
                                                100)
                                );
                            } else if (places.size() == 1) {
                                // set map camera at place
                                map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(places.get(0).lat, places.get(0).lng),
                                        13.0F)
                                );
                            }
                        }
                    } catch (Exception e) {
                        Timber.e(e, "ERROR");
                    }
                }, throwable -> Timber.e(throwable, "ERROR")));
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Each ready map goes to the subject, which triggers a redraw once places are known.
        googleMapSubject.onNext(map);
    }
}
