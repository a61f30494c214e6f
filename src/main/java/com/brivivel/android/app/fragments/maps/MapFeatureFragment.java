/*
 * Shows one map feature either as a map or as a list page in map_feature_container, switched by a
 * toolbar item, and opens the group-filtered places list from the filter item. The showsList flag
 * drives the page, the mode item's title and the saved state. onCreate restores the flag,
 * onViewCreated adds a page only when the child manager holds none, and showPage swaps the page,
 * sets the flag and rebuilds the menu. mapFeatureId and title are declared as fragment arguments
 * with @Arg.
 */
package com.brivivel.android.app.fragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.MapFragmentBuilder;
import com.brivivel.android.app.fragments.guide.MapListFragmentBuilder;
import com.brivivel.android.app.fragments.guide.filter.MapsFilteredListFragmentBuilder;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

/**
 * The screen of one map feature: its places on a map or in a grouped list, switched from the
 * toolbar, with a filter that opens the places filtered by group. The shown mode survives
 * recreation.
 */
public class MapFeatureFragment extends BaseAppFragment {

    /**
     * Bundle key for showsList, prefixed with the class name to keep it distinct in the shared
     * state Bundle.
     */
    private static final String STATE_SHOWS_LIST = "MapFeatureFragment.STATE_SHOWS_LIST";

    @Arg String mapFeatureId;

    @Arg String title;

    /**
     * False means the map page is shown.
     */
    private boolean showsList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_map_feature;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        getBaseActivity().setupTitle(this);
        // Without saved state this is false, so a fresh screen opens on the map.
        showsList = savedInstanceState != null && savedInstanceState.getBoolean(STATE_SHOWS_LIST);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the page that was shown.
        if (getChildFragmentManager().findFragmentById(R.id.map_feature_container) == null) {
            showPage(showsList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_SHOWS_LIST, showsList);
    }

    private void showPage(boolean list) {
        // The list page comes from a static factory and the map page from a builder instance; both
        // take only the feature id.
        Fragment page = list
                ? MapListFragmentBuilder.newMapListFragment(mapFeatureId)
                : new MapFragmentBuilder(mapFeatureId).build();
        // replace drops whatever page is in the container, so toggling never stacks pages, and
        // since nothing goes to the back stack, Back does not undo a toggle.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.map_feature_container, page)
                .commit();
        showsList = list;
        // Rebuilds the menu so onPrepareOptionsMenu can retitle the mode item for the new flag.
        getBaseActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.map_feature, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem mode = menu.findItem(R.id.menu_map_mode);
        // If the inflated menu has no mode item, nothing is retitled.
        if (mode != null) {
            // The title names the other mode: while the list shows, the item offers the map, and
            // the reverse.
            mode.setTitle(showsList ? R.string.show_as_map : R.string.show_as_list);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_map_mode:
                showPage(!showsList);
                return true;
            case R.id.menu_filter:
                // The filtered list replaces this whole screen in the activity, not the child
                // container, and gets the same feature id.
                getBaseActivity().switchContent(new MapsFilteredListFragmentBuilder(mapFeatureId).build());
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public String getTitle(Context context) {
        return title;
    }
}
