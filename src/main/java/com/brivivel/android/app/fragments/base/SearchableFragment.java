/*
 * Adds a search action to the options menu and publishes its state as Rx streams: query text,
 * close events and menu visibility. onCreate sets the first visibility value, and
 * onCreateOptionsMenu wires the SearchView listeners into the subjects. Subscribers of searchObs
 * get the current query at once and then every change, with null meaning no query.
 */
package com.brivivel.android.app.fragments.base;

import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SearchView.SearchAutoComplete;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.brivivel.conf4t1583.R;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Use this fragment if you want to handle Search.
 */
public abstract class SearchableFragment extends BaseAppFragment {

    /**
     * Starts with null, so a new subscriber gets an immediate "no query" value before any typing.
     */
    protected final BehaviorSubject<String> searchQuerySubject = BehaviorSubject.create((String)null);

    public final Observable<String> searchObs = searchQuerySubject
            .asObservable()
            .onBackpressureBuffer();

    /**
     * Emits on each close of the search view or collapse of its menu item; being a PublishSubject,
     * it replays nothing to late subscribers.
     */
    private final PublishSubject<Void> mSearchClosedSubject = PublishSubject.create();
    public final Observable<Void> mSearchClosedObservable = mSearchClosedSubject.asObservable().onBackpressureBuffer();

    /**
     * Has no initial value. onCreate pushes one before the menu subscribes, and the
     * BehaviorSubject hands that latest value to the later subscription.
     */
    private final BehaviorSubject<Boolean> mSearchVisibilitySubject = BehaviorSubject.create();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setSearchVisible(isSearchEnabled());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Removes any search item already in the menu, so rebuilding the options menu does not add
        // a second one.
        if (menu.findItem(R.id.action_search) != null) {
            menu.removeItem(R.id.action_search);
        }
        inflater.inflate(R.menu.search, menu);
        final MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        if (getActivity() != null) {
            final SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
            final SearchableFragment fragment = this;
            // Submitting only consumes the event, since filtering already follows each text
            // change. Empty text is sent as null and any other text is lowercased.
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    Log.d("Search", "onQueryTextChange: " + newText);

                    fragment.searchQuerySubject.onNext(
                            TextUtils.isEmpty(newText) ? null : newText.toLowerCase()
                    );

                    return true;
                }
            });

            searchView.setOnCloseListener(() -> {
                menuClosed();
                return true;
            });

            // Collapsing the action view also counts as closing search, so both this path and the
            // close listener call menuClosed.
            MenuItemCompat.setOnActionExpandListener(searchMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    fragment.menuClosed();
                    return true;
                }
            });

            // hack to get white text color for hint
            SearchAutoComplete searchEdit = (SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
            searchEdit.setHintTextColor(0xCCFFFFFF);

            // Stops the SearchView from restoring its own saved text, so it stays in step with the
            // query reset below.
            searchView.setSaveFromParentEnabled(false);

            addUntilDestroyView(
                    mSearchVisibilitySubject
                    .asObservable()
                    .subscribe(searchMenuItem::setVisible)
            );

            // Resets the query each time the menu is built, because the new SearchView starts
            // empty.
            searchQuerySubject.onNext((String) null);
        } else {
            // hide menu, we are not on screen
            searchMenuItem.setVisible(false);
        }
    }

    /**
     * Emits the close event before clearing the query, so close subscribers are notified before
     * the list goes back to unfiltered.
     */
    final void menuClosed() {
        mSearchClosedSubject.onNext((Void) null);
        searchQuerySubject.onNext((String) null);
    }

    protected boolean isSearchEnabled() {
        return true;
    }

    protected void setSearchVisible(boolean visible) {
        // Search shows only when it is both enabled and requested. A subclass that returns false
        // from isSearchEnabled keeps it hidden whatever value is passed.
        mSearchVisibilitySubject.onNext(isSearchEnabled() && visible);
    }
}
