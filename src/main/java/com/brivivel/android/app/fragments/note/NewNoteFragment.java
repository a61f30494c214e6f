/*
 * Holds the note's text and tags in mText and mTags, which outlive the view. onCreate fills them
 * once: from saved state, from the stored note when editing, or by looking up the item a new note
 * is tagged with. The view mirrors them, with a text watcher copying edits back and showTags
 * redrawing the tags after every change. Saved state keeps the tags as a JSON string. Saving
 * builds a NoteBriefcase, hands it to the briefcase helper's saveLocal and closes the screen.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppMetadataHelper;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.JsonUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apmem.tools.layouts.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

/**
 * Writes a new note or edits one: its text and its tags. A new note may start tagged with the
 * guide item or attendee it was opened from. Tags are added and edited in AddTagFragment, which
 * reports back through handleAddTag, editTag and removeTag. Saving stores the note in the
 * briefcase, which also sends it to the server.
 */
public class NewNoteFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * A note id argument means editing; an item id means a new note to tag with that item. Each
     * factory sets only one of the two.
     */
    private static final String PARAM_NOTE_ID = "NewNoteFragment.PARAM_NOTE_ID";
    private static final String PARAM_ITEM_ID = "NewNoteFragment.PARAM_ITEM_ID";
    /**
     * Keys for the unsaved text and the tags as JSON; onCreate treats the presence of STATE_TAGS
     * as the sign that state was saved.
     */
    private static final String STATE_TEXT = "NewNoteFragment.STATE_TEXT";
    private static final String STATE_TAGS = "NewNoteFragment.STATE_TAGS";

    // Bound in NewNoteFragment$$ViewBinder
    EditText noteEditText;
    FlowLayout tagsView;
    /**
     * Pixel padding set by the view binder, used for the gaps between tags.
     */
    int extraSmallMargin;

    @Inject @EventId String eventId;
    /**
     * Passed to Utils.getItemAsTag when the item a note opens from becomes its first tag.
     */
    @Inject @BriefcaseEventId String briefcaseEventId;
    @Inject AppMetadataHelper appMetadataHelper;
    @Inject ReactiveDataFacade dataFacade;

    /**
     * The note being written. Kept while the screen is in the back stack under AddTagFragment, so
     * tags reported back are not lost.
     */
    private String mText;
    /**
     * Null until onCreate first runs and never null after it, which every tag method relies on.
     */
    private List<NoteTag> mTags;

    /**
     * Edits the note with this id.
     */
    public static NewNoteFragment newInstance(String noteId) {
        Bundle args = new Bundle();
        args.putString(PARAM_NOTE_ID, noteId);
        NewNoteFragment fragment = new NewNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A new note, tagged with the guide item or attendee of this id; a null id starts it untagged.
     */
    public static NewNoteFragment newInstanceFromFeatureItem(String itemId) {
        Bundle args = new Bundle();
        args.putString(PARAM_ITEM_ID, itemId);
        NewNoteFragment fragment = new NewNoteFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android needs this public no-argument constructor to recreate the fragment; both factories
     * use it too.
     */
    public NewNoteFragment() { }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_note;
    }

    @Override
    public String getTitle(Context context) {
        // A note id argument picks the edit title; otherwise the title is for a new note.
        return context.getString(getNoteId() == null ? R.string.new_note : R.string.edit_note);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // When onCreate runs on an instance that already holds tags, they are kept and nothing is
        // reloaded over them.
        if (mTags != null) {
            return;
        }
        mTags = new ArrayList<>();
        // Saved state is checked before the stored note and the item, so a recreated screen keeps
        // unsaved edits.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_TAGS)) {
            mText = savedInstanceState.getString(STATE_TEXT);
            mTags.addAll(readTags(savedInstanceState.getString(STATE_TAGS)));
        } else if (getNoteId() != null) {
            // Linear search over all stored notes. If none matches, the screen opens empty, and
            // saving still builds the note with this id.
            for (NoteBriefcase note : getBaseActivity().getBriefcaseHelper().getBriefcasesByType(NoteBriefcase.class)) {
                if (getNoteId().equals(note.id) && note.attrs != null) {
                    mText = note.attrs.text;
                    if (note.attrs.tags != null) {
                        mTags.addAll(note.attrs.tags);
                    }
                    break;
                }
            }
        } else if (getItemId() != null) {
            // Runs asynchronously: the tag arrives later on the main thread through handleAddTag,
            // which skips it if a tag with the same title is already there. The subscription is
            // passed to addUntilDestroy.
            addUntilDestroy(findItem(getItemId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(item -> {
                        // getItemAsTag may return null; the note then stays untagged.
                        NoteTag tag = Utils.getItemAsTag(briefcaseEventId, item);
                        if (tag != null) {
                            handleAddTag(tag);
                        }
                    }, e -> Timber.e(e, "can not find the item %s to tag the note with", getItemId())));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The text is set before the watcher is added, so restoring it does not pass through
        // afterTextChanged; the cursor goes to the end.
        if (mText != null) {
            noteEditText.setText(mText);
            noteEditText.setSelection(mText.length());
        }
        noteEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit is copied to mText, so saveNote and onSaveInstanceState read the field
                // and not the view.
                mText = s.toString();
            }
        });
        showTags();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mText may be null here; getString then returns null on restore, and the note starts
        // empty.
        outState.putString(STATE_TEXT, mText);
        outState.putString(STATE_TAGS, writeTags(mTags));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.new_note, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_save_note) {
            saveNote();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens AddTagFragment to add a tag; the note's tags are left out of its suggestions.
     */
    void onAddTagClick() {
        // Passes the ids and titles already on the note.
        openTagEditor(AddTagFragment.newInstance(getTagObjectIds(), getTagTitles()));
    }

    /**
     * Adds the tag unless the note already has one with the same title.
     */
    public void handleAddTag(NoteTag tag) {
        // Duplicates are judged by title alone, so a different item whose tag has the same title
        // is not added either.
        if (indexOfTag(tag.getTitle()) == -1) {
            mTags.add(tag);
        }
        showTags();
    }

    /**
     * Puts the tag in place of the one with the old title (or adds it when there is none).
     */
    public void editTag(String oldTitle, NoteTag tag) {
        // If no tag has the old title any more, the edited tag is appended instead of being lost.
        int index = indexOfTag(oldTitle);
        if (index == -1) {
            mTags.add(tag);
        } else {
            // Replacing in place keeps the tag's position in the flow layout.
            mTags.set(index, tag);
        }
        showTags();
    }

    /**
     * Takes the tags with this title off the note.
     */
    public void removeTag(String title) {
        // Removing through the iterator lets the loop drop every tag with that title without
        // skipping elements.
        for (Iterator<NoteTag> it = mTags.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().getTitle(), title)) {
                it.remove();
            }
        }
        showTags();
    }

    private void saveNote() {
        // Example: text of only spaces with no tags trims to "" and is refused with a toast; the
        // same text with one tag saves a note with empty text.
        String text = mText == null ? "" : mText.trim();
        if (text.isEmpty() && mTags.isEmpty()) {
            Toast.makeText(getActivity(), R.string.note_is_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Editing passes the existing id to NoteBriefcase; a new note uses the constructor without
        // one.
        NoteBriefcase note = getNoteId() == null
                ? new NoteBriefcase(text, mTags)
                : new NoteBriefcase(getNoteId(), text, mTags);
        // If saveLocal throws, the error is shown and the screen stays open with its text and
        // tags.
        try {
            getBaseActivity().getBriefcaseHelper().saveLocal(note);
        } catch (RuntimeException e) {
            Utils.userError(getActivity(), e, getString(R.string.can_not_save_note), "note save error");
            return;
        }
        // The keyboard is hidden before closing, while noteEditText still exists.
        Utils.hideKeyboard(getActivity(), noteEditText);
        closeFragment();
    }

    /**
     * Shows the tags in the flow layout; a tap on one opens it for editing. Does nothing while the
     * screen has no view.
     */
    private void showTags() {
        // Tags may arrive from the item lookup or from AddTagFragment while there is no view; they
        // stay in mTags, and onViewCreated draws them.
        if (tagsView == null) {
            return;
        }
        tagsView.removeAllViews();
        for (final NoteTag tag : mTags) {
            // Each tag gets a new holder, whose root is wrapped in a FrameLayout whose right and
            // bottom padding makes the gap to the next tag.
            TagsAdapter.TagViewHolder holder = TagsAdapter.createTagHolder(getActivity(), null);
            TagsAdapter.bindTagHolder(holder, tag);
            // The id and title lists are built when the tag is tapped, so they match the note's
            // tags at that moment.
            holder.rootContainer.setOnClickListener(v -> openTagEditor(
                    AddTagFragment.newInstance(getTagObjectIds(), getTagTitles(), tag.getTitle())));
            FrameLayout placeholder = new FrameLayout(getActivity());
            placeholder.setPadding(0, 0, extraSmallMargin, extraSmallMargin);
            placeholder.addView(holder.rootContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            tagsView.addView(placeholder, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * AddTagFragment reports to this fragment as its target, so it opens in this activity, over
     * this screen, and goes back to it when done.
     */
    private void openTagEditor(AddTagFragment addTagFragment) {
        addTagFragment.setTargetFragment(this, 0);
        getBaseActivity().switchInnerFragment(addTagFragment);
    }

    private int indexOfTag(String title) {
        // Returns the first match; TextUtils.equals treats two nulls as equal, so a null title
        // matches a tag without one.
        for (int i = 0; i < mTags.size(); i++) {
            if (TextUtils.equals(mTags.get(i).getTitle(), title)) {
                return i;
            }
        }
        return -1;
    }

    private ArrayList<String> getTagTitles() {
        ArrayList<String> titles = new ArrayList<>();
        for (NoteTag tag : mTags) {
            titles.add(tag.getTitle());
        }
        return titles;
    }

    /**
     * Ids of the items and events the note is tagged with.
     */
    private ArrayList<String> getTagObjectIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (NoteTag tag : mTags) {
            // An ObjectTag without its object, and any other kind of tag, adds nothing, so this
            // list can be shorter than mTags.
            if (tag instanceof ObjectTag && ((ObjectTag) tag).object != null) {
                ids.add(((ObjectTag) tag).object.getId());
            } else if (tag instanceof EventTag) {
                ids.add(((EventTag) tag).event);
            }
        }
        return ids;
    }

    /**
     * The guide item (from the config's taggable features) or, in social apps, the attendee with
     * this id; completes empty when there is none.
     */
    private Observable<Object> findItem(final String itemId) {
        // Takes one config snapshot with first and flattens every feature that has taggable items
        // into one stream of items.
        Observable<Object> guideItems = getBaseActivity().getHoustonProvider().getApplicationConfig()
                .first()
                .flatMapIterable(config -> Utils.emptyIfNull(config.data.features))
                .ofType(HasTaggableItems.class)
                .flatMapIterable(feature -> Utils.emptyIfNull(feature.getTaggableItems()))
                .filter(item -> item != null && itemId.equals(item.getId()))
                .cast(Object.class);
        // Attendees are searched only in social apps; otherwise this part is empty.
        Observable<Object> attendees = appMetadataHelper.isSocial()
                ? dataFacade.getAttendeeAllUpdates()
                        .first()
                        .flatMapIterable(list -> list)
                        .filter(attendee -> attendee != null && itemId.equals(attendee.getId()))
                        .cast(Object.class)
                : Observable.empty();
        // concat starts on the attendees only after the guide items complete, and take(1) stops at
        // the first match, so a guide item wins over an attendee with the same id.
        return Observable.concat(guideItems, attendees).take(1);
    }

    private static String writeTags(List<NoteTag> tags) {
        try {
            ObjectMapper mapper = JsonUtils.buildObjectMapper();
            // Writing with the explicit list-of-NoteTag type makes Jackson handle each element as
            // a NoteTag, the same type readTags asks for.
            return mapper.writerFor(mapper.getTypeFactory().constructCollectionType(ArrayList.class, NoteTag.class))
                    .writeValueAsString(tags);
        } catch (Exception e) {
            Timber.e(e, "can not keep the note's tags");
            // On failure the tags are stored as an empty JSON list, so a restore gives no tags
            // instead of failing.
            return "[]";
        }
    }

    private static List<NoteTag> readTags(String json) {
        try {
            ObjectMapper mapper = JsonUtils.buildObjectMapper();
            List<NoteTag> tags = mapper.readValue(json,
                    mapper.getTypeFactory().constructCollectionType(ArrayList.class, NoteTag.class));
            return Utils.filterNotNull(tags);
        } catch (Exception e) {
            Timber.e(e, "can not restore the note's tags");
            // On failure the note comes back untagged instead of onCreate failing.
            return new ArrayList<>();
        }
    }

    private String getNoteId() {
        // Without arguments this is null, so the fragment acts as a new note.
        return getArguments() == null ? null : getArguments().getString(PARAM_NOTE_ID);
    }

    private String getItemId() {
        return getArguments() == null ? null : getArguments().getString(PARAM_ITEM_ID);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
