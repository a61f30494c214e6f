/*
 * Shows the user's visible notes newest first, optionally limited to notes tagged with one object,
 * and lets the user open, multi-select, share or hide them. The binder fills the view fields, then
 * onViewCreated subscribes to the briefcase stream and builds a new adapter on each emission.
 * Pull-to-refresh on either swipe layout runs a sync that stops both spinners. Selection state
 * lives in the adapter, while mActionMode and mShareActionProvider track whether the toolbar shows
 * the contextual menu. toggleMode switches between the two toolbar states and must run after the
 * adapter's selection has changed.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class NotesFragment extends BaseAppFragment {

    /**
     * Argument key under which newInstance stores the optional object id that getTaggableID reads
     * back.
     */
    private static final String PARAM_TAGGABLE_ID =
            "NotesFragment.PARAM_TAGGABLE_ID";

    /**
     * Package-private so the binder can assign these fields; they are nulled again on unbind.
     */
    StickyListHeadersListView listView;
    View emptyView;
    Toolbar toolbar;
    SwipeRefreshLayout swipeRefreshLayout1;
    SwipeRefreshLayout swipeRefreshLayout2;

    /**
     * Replaced on every briefcase emission and null until the first one, so the click and
     * selection handlers only work once the list has been shown.
     */
    private NotesAdapter mNotesAdapter;
    private ShareActionProvider mShareActionProvider;
    /**
     * True while the toolbar shows the selection menu; clicks then toggle selection instead of
     * opening a note.
     */
    private boolean mActionMode = false;

    public NotesFragment() {
    }

    public static NotesFragment newInstance() {
        return newInstance(null);
    }

    /**
     * A null id means show all notes; a non-null id limits the list to notes that carry an object
     * tag with that id.
     */
    public static NotesFragment newInstance(String taggableID) {
        Bundle args = new Bundle();
        args.putString(PARAM_TAGGABLE_ID, taggableID);
        NotesFragment fragment = new NotesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().setupTitle(this);
        setHasOptionsMenu(true);
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_notes;
    }

    public void onNewNoteClick() {
        getBaseActivity().switchContent(NewNoteFragment.newInstanceFromFeatureItem(getTaggableID()));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.notes);
    }

    @Override
    public boolean isNotificationMenuVisible() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only social apps make this toolbar the action bar; otherwise it stays standalone and has
        // no navigation icon.
        if (getBaseActivity().mAppMetadataHelper.isSocial()) {
            getBaseActivity().setSupportActionBar(toolbar);
        } else {
            // Remove navigation icon
            toolbar.setNavigationIcon(null);
        }
        getBaseActivity().setupTitle(this);
        resetToolbar();

        // materialize turns items, errors and completion into plain notifications, so this
        // onNext-only subscriber stops the spinners on any outcome and never receives an unhandled
        // error.
        SwipeRefreshLayout.OnRefreshListener refreshListener = () ->
                addUntilDestroyView(getBaseActivity().getBriefcaseHelper().sync()
                        .materialize()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(briefcases -> {
                            swipeRefreshLayout1.setRefreshing(false);
                            swipeRefreshLayout2.setRefreshing(false);
                        }));

        // Both layouts get the same colors and listener, so refresh acts the same on the list and
        // on the empty state.
        swipeRefreshLayout1.setColorSchemeResources(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        swipeRefreshLayout2.setColorSchemeResources(R.color.appearance_light_blue,
                R.color.appearance_green, R.color.appearance_yellow, R.color.appearance_red);
        swipeRefreshLayout1.setOnRefreshListener(refreshListener);
        swipeRefreshLayout2.setOnRefreshListener(refreshListener);


        // Each emitted briefcase list becomes one sorted note list: keep NoteBriefcase items, drop
        // hidden ones, apply the object-tag filter, then sort.
        addUntilDestroyView(getBaseActivity().getBriefcaseHelper()
                .getBriefcaseObservable()
                .flatMap(list -> Observable.from(list)
                        .ofType(NoteBriefcase.class)
                        .filter(briefcase -> briefcase.hidden != null && !briefcase.hidden.status)
                        .filter(briefcase -> {
                            // With no filter id every note passes; otherwise a note passes only if
                            // some tag has type "object-tag" and an object id equal to the filter
                            // id, and notes without tags fail.
                            if (getTaggableID() == null) {
                                return true;
                            } else if (briefcase.attrs.tags != null && !briefcase.attrs.tags.isEmpty()) {
                                for (NoteTag tag : briefcase.attrs.tags) {
                                    // The cast relies on every tag typed "object-tag" being an
                                    // ObjectTag.
                                    if (tag.getType().equals("object-tag")
                                            && ((ObjectTag)tag).object.getId().equals(getTaggableID())) {
                                        return true;
                                    }
                                }
                                return false;
                            } else {
                                return false;
                            }
                        })
                        .toSortedList((lhs, rhs) -> {
                            // Returning 1 when lhs is older puts larger timestamps first; for
                            // example, timestamps 5, 9, 7 sort to 9, 7, 5.
                            if (lhs.timestamp < rhs.timestamp) return 1;
                            else if (lhs.timestamp > rhs.timestamp) return -1;
                            return 0;
                        }))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(notes -> {
                    // The second swipe layout serves as the empty view, so pull-to-refresh still
                    // works when no note matches.
                    listView.setEmptyView(swipeRefreshLayout2);
                    mNotesAdapter = new NotesAdapter(getActivity(), notes);
                    mNotesAdapter.setHideBottomLine(getTaggableID() == null);

                    mNotesAdapter.setOnNoteClickListener(new NotesAdapter.OnNoteClickListener() {
                        @Override
                        public void onNoteClick(int position) {
                            NotesFragment.this.onNoteItemClick(position);
                        }

                        @Override
                        public void onNoteLongClick(int position) {
                            NotesFragment.this.onNoteItemLongClick(position);
                        }
                    });

                    // listView outlives each adapter built here, so the footer count check stops
                    // later emissions from adding a second footer.
                    if (getTaggableID() != null && listView.getFooterViewsCount() == 0) {
                        View root = getBaseActivity().getLayoutInflater()
                                .inflate(R.layout.footer_see_all_your_notes, null);
                        // The footer opens the unfiltered notes list.
                        root.setOnClickListener(v ->
                                getBaseActivity().switchContent(NotesFragment.newInstance()));
                        listView.addFooterView(root);
                    }

                    // A height of 0 gives the plain look; toggleMode sets a 1dp selection divider
                    // while selecting.
                    listView.setDividerHeight(0);
                    listView.setAdapter(mNotesAdapter);
                }));
    }

    @Override
    public void onDestroyView() {
        // Detaches the adapter before the base class tears the view down.
        listView.setAdapter(null);
        super.onDestroyView();
    }

    public void onNoteItemClick(int position) {
        if (!mActionMode) {
            // normal click
            getBaseActivity().switchContent(ViewNoteFragment.newInstance(
                    mNotesAdapter.getItem(position).id));
        } else {
            // selection
            onListItemSelect(position);
        }
    }

    public void onNoteItemLongClick(int position) {
        onListItemSelect(position);
    }

    /**
     * Enters selection mode when there is a selection and the mode is off, and leaves it on
     * forceExit or when the selection empties while in the mode. Example: a first long press gives
     * count 1 with the mode off, so it enters; a second pick gives count 2 with the mode on, so
     * nothing changes; deselecting both gives count 0 with the mode on, so it exits.
     */
    private void toggleMode(boolean forceExit) {
        boolean hasSelections = mNotesAdapter.getSelectedCount() > 0;
        if (hasSelections && !mActionMode) {
            listView.getWrappedList().setFooterDividersEnabled(true);
            listView.setDividerHeight(Utils.dipToPixels(getActivity(), 1));
            listView.setDivider(getResources().getDrawable(R.drawable.notes_selection_divider));
            toolbar.getMenu().clear();
            toolbar.inflateMenu(R.menu.notes_context);
            toolbar.setNavigationOnClickListener(view -> toggleMode(true));
            toolbar.setOnMenuItemClickListener(menuItem -> {
                boolean result = true;
                if (menuItem.getItemId() == R.id.menu_delete) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(R.string.confirm_deletion);
                    builder.setMessage(R.string.delete_notes_alert);
                    // Cancel calls toggleMode(false), which keeps selection mode because the
                    // selection still exists.
                    builder.setNegativeButton(android.R.string.cancel, (dialog, which)
                            -> toggleMode(false));
                    // Notes are hidden before leaving the mode, because leaving clears the
                    // adapter's selection that deleteNotes reads.
                    builder.setPositiveButton(R.string.delete, (dialog, which) -> {
                        deleteNotes();
                        toggleMode(true);
                    });
                    builder.show();
                } else if (menuItem.getItemId() == android.R.id.home) {
                    toggleMode(true);
                } else {
                    result = false;
                }
                return result;
            });
            // The share provider comes from the contextual menu; onListItemSelect refreshes its
            // intent on each selection change.
            MenuItem menuItem = toolbar.getMenu().findItem(R.id.menu_share);
            mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(menuItem);
            mActionMode = true;
        } else if (forceExit || !hasSelections && mActionMode) {
            getBaseActivity().invalidateOptionsMenu();
            resetToolbar();
            toolbar.getMenu().clear();
            mActionMode = false;
            // Clearing the adapter's selection means the next long press starts again from a count
            // of zero.
            mNotesAdapter.removeSelection();
            mShareActionProvider = null;
            listView.setDividerHeight(Utils.dipToPixels(getActivity(), 0));
            listView.setDivider(null);
        }
    }

    /**
     * Restores the default toolbar and title; called when the view is created and when selection
     * mode ends.
     */
    private void resetToolbar() {
        Utils.setupDefaultToolbar(getBaseActivity(), toolbar);
        toolbar.setTitle(getTitle(getBaseActivity()));
        if (!getBaseActivity().mAppMetadataHelper.isSocial()) {
            // Remove navigation icon
            toolbar.setNavigationIcon(null);
        }
    }

    private void onListItemSelect(int position) {
        // The selection is toggled first so that toggleMode sees the new count, and the title then
        // shows that count, for example 3.
        mNotesAdapter.toggleSelection(position);
        toggleMode(false);
        if (mActionMode) {
            toolbar.setTitle(getString(R.string.selected_items,
                    mNotesAdapter.getSelectedCount()));
            if (mShareActionProvider != null) {
                List<NoteBriefcase> briefcases = mNotesAdapter.getItems();
                SparseBooleanArray selectedBriefcases = mNotesAdapter.getSelectedIds();
                List<NoteBriefcase> selectedList = new ArrayList<>();
                // Position i in the adapter's item list is the selection key, so the selected
                // items are read by position from the current list.
                for (int i = 0; i < briefcases.size(); i++) {
                    if (selectedBriefcases.get(i)) {
                        selectedList.add(briefcases.get(i));
                    }
                }
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT,
                        Utils.buildNotesShareText(getActivity(), selectedList));
                mShareActionProvider.setShareIntent(sharingIntent);
            }
        }
    }

    /**
     * Deletion only hides notes: each selected note gets hidden.status set to true and is saved
     * locally, and the list filter excludes hidden notes.
     */
    private void deleteNotes() {
        List<NoteBriefcase> briefcases = mNotesAdapter.getItems();
        SparseBooleanArray selectedBriefcases = mNotesAdapter.getSelectedIds();
        for (int i = 0; i < briefcases.size(); i++) {
            if (selectedBriefcases.get(i)) {
                NoteBriefcase note = briefcases.get(i);
                note.hidden.status = true;
                getBaseActivity().getBriefcaseHelper().saveLocal(note);
            }
        }
    }

    /**
     * Returns the id stored by newInstance, or null for the unfiltered list.
     */
    public String getTaggableID() {
        return getArguments().getString(PARAM_TAGGABLE_ID);
    }
}
