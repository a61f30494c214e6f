/*
 * Lets the user type a tag for a note, or edit an existing one, and offers matching items as
 * ready-made tags. The arguments written by newInstance carry the tags already on the note, as
 * titles and as ids, plus an optional title; a non-null title switches the screen to edit mode.
 * Each text change drives an Rx chain that searches events, attendees and the item features of the
 * app config, then shows the results as one list with section headers. Pressing done on the
 * keyboard, the menu action and tapping a suggestion all end in handleDoneClick, which hands the
 * tag to the target fragment and closes this screen. The target fragment is cast to
 * NewNoteFragment on every one of those paths.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.adapters.EventCardAdapter;
import com.brivivel.android.app.adapters.base.AbstractCustomViewAdapter;
import com.brivivel.android.app.adapters.guide.ExhibitorsAdapter;
import com.brivivel.android.app.adapters.guide.PlacesAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SponsorsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.briefcase.notes.TextTag;
import com.brivivel.android.app.model.features.HasItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.model.features.items.Exhibitor;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Sponsor;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.conf4t1583.R;
import com.commonsware.cwac.merge.MergeAdapter;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class AddTagFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Bundle keys for the arguments newInstance writes; an absent or null title under the title
     * key means add mode, and any value means edit mode.
     */
    private static final String PARAM_TAG_TITLE = "AddTagFragment.PARAM_TAG_TITLE";
    private static final String PARAM_EXISTING_TAGS = "AddTagFragment.PARAM_EXISTING_TAGS";
    private static final String PARAM_EXISTING_TAGS_IDS = "AddTagFragment.PARAM_EXISTING_TAGS_IDS";

    // Bound in AddTagFragment$$ViewBinder
    EditText tagEditText;
    /**
     * Package-private so the generated binder in the same package can assign them; they are null
     * before binding and again after unbind.
     */
    ListView suggestionsList;
    View emptyView;
    TextView emptyTextView;

    /**
     * Filled through injectMembers; search reads events and attendees through dataFacade, and the
     * controllers are handed to the suggestion adapters.
     */
    @Inject ReactiveDataFacade dataFacade;
    @Inject BookmarkController bookmarkController;
    @Inject SessionReminderController sessionReminderController;

    /**
     * Event id passed to Utils.getItemAsTag when a clicked suggestion is turned into a tag.
     */
    @BriefcaseEventId
    @Inject String briefcaseEventId;

    /**
     * Used only to post the delayed keyboard request, and onPause removes all of its pending
     * callbacks.
     */
    private Handler mHandler = new Handler();

    /**
     * Titles and ids of tags already on the note, replaced by the argument lists in onViewCreated;
     * titles stop duplicate text tags, and ids keep already tagged items out of the suggestions.
     */
    private List<String> mExistingTags = new ArrayList<String>();
    private List<String> mExistingTagsIDS = new ArrayList<String>();

    /**
     * Add-mode factory that passes a null title.
     */
    public static AddTagFragment newInstance(ArrayList<String> existingTagsIds, ArrayList<String> existingTags) {
        return newInstance(existingTagsIds, existingTags, null);
    }

    /**
     * Puts both lists and the title into the arguments, so they travel with the fragment when the
     * framework re-creates it; a non-null title opens the screen in edit mode with that text
     * prefilled.
     */
    public static AddTagFragment newInstance(ArrayList<String> existingTagsIds, ArrayList<String> existingTags, String title) {
        Bundle args = new Bundle();
        args.putStringArrayList(PARAM_EXISTING_TAGS_IDS, existingTagsIds);
        args.putStringArrayList(PARAM_EXISTING_TAGS, existingTags);
        args.putString(PARAM_TAG_TITLE, title);
        AddTagFragment fragment = new AddTagFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor the framework needs to re-create the fragment; all state
     * arrives through the arguments.
     */
    public AddTagFragment() { }

    /**
     * The screen title follows the mode: add when there is no initial title, edit otherwise.
     */
    @Override
    public String getTitle(Context ctx) {
        if(getInitialTagTitle() == null) {
            return ctx.getString(R.string.add_tag);
        } else {
            return ctx.getString(R.string.edit_tag);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onPrepareOptionsMenu for the
        // confirm action.
        setHasOptionsMenu(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_add_note_tag;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds a single action with item id 1; onPrepareOptionsMenu and onOptionsItemSelected find
        // it by that same id.
        menu.add(0, 1, 0, R.string.add_note)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Skipped while the edit text is unbound, that is, before binding or after unbind.
        if (tagEditText != null) {
            Drawable d;
            if(getInitialTagTitle() == null) {
                d = getResources().getDrawable(R.drawable.ic_action_add_note_tag);
            } else {
                d = getResources().getDrawable(R.drawable.ic_action_edit_tag);
            }
            // Dims the icon to alpha 77 out of 255, about 30 percent, while the trimmed text is
            // empty and shows it fully otherwise; the text-change stream invalidates the menu on
            // each edit, so the dimming follows the typing.
            if (TextUtils.isEmpty(tagEditText.getText().toString().trim())) {
                d.setAlpha(77);
            } else {
                d.setAlpha(255);
            }
            menu.findItem(1).setIcon(d);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1:
                // Empty text in add mode does nothing; empty text in edit mode removes the
                // original tag from the target and closes, so clearing the field deletes the tag.
                if (TextUtils.isEmpty(tagEditText.getText().toString().trim())) {
                    if(getInitialTagTitle() != null) {
                        NewNoteFragment target = (NewNoteFragment) getTargetFragment();
                        target.removeTag(getInitialTagTitle());
                        closeFragment();
                    }
                } else {
                    // Non-empty text becomes a trimmed text tag and takes the same path as
                    // pressing done on the keyboard.
                    handleDoneClick(new TextTag(tagEditText.getText().toString().trim()));
                }
                break;
            default:
                // Any other item, such as home or up, is left to the base fragment.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Single exit for every way of choosing a tag; a null tag does nothing and leaves the screen
     * open. In edit mode the original title is replaced through editTag with no duplicate check.
     * In add mode a text tag whose title is already in mExistingTags is dropped, while any other
     * tag type is always added, its id having been filtered out of the suggestions already. For
     * example, with existing titles ["lunch"], typing " lunch " trims to "lunch", so nothing is
     * added, but the screen still closes.
     */
    private void handleDoneClick(NoteTag tag) {
        if (tag != null) {
            if(getInitialTagTitle() != null) {
                ((NewNoteFragment) getTargetFragment()).editTag(getInitialTagTitle(), tag);
            } else {
                if (tag.getType().equals("text-tag")) {
                    if (!mExistingTags.contains(tag.getTitle())) {
                        ((NewNoteFragment) getTargetFragment()).handleAddTag(tag);
                    }
                } else {
                    ((NewNoteFragment) getTargetFragment()).handleAddTag(tag);
                }
            }
            closeFragment();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebuilds the menu now that tagEditText is bound, since onPrepareOptionsMenu skips its
        // work while the field is null.
        getBaseActivity().supportInvalidateOptionsMenu();

        // The list shows emptyView whenever its adapter is null or empty; the subscriber below
        // picks the message in emptyTextView for each of those two cases.
        suggestionsList.setEmptyView(emptyView);

        // Overwrites the empty default lists with the ones newInstance stored in the arguments.
        mExistingTags = getArguments().getStringArrayList(PARAM_EXISTING_TAGS);
        mExistingTagsIDS = getArguments().getStringArrayList(PARAM_EXISTING_TAGS_IDS);

        // Focuses the field and asks for the soft keyboard after 50 ms rather than at once; the
        // null checks skip this if the view was unbound or the activity detached in the meantime,
        // and onPause cancels a run that is still pending.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tagEditText != null && getBaseActivity() != null) {
                    tagEditText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(tagEditText, 0);
                }
            }
        }, 50);

        // Labels the keyboard action Done; the listener below treats that action, or an Enter key
        // event, as confirmation.
        tagEditText.setImeActionLabel(getString(R.string.done), EditorInfo.IME_ACTION_DONE);
        tagEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = true;
                // Confirmation with non-empty trimmed text creates a text tag; empty text is still
                // consumed by returning true but does nothing, and any other action returns false
                // so the default handling runs.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(tagEditText.getText().toString().trim())) {
                        handleDoneClick(new TextTag(tagEditText.getText().toString().trim()));
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });

        // A null item first, then the typed text
        addUntilDestroyView(Observable.just((Object) null)
                .concatWith(RxTextView
                        .textChanges(tagEditText)
                        .doOnNext(text -> getBaseActivity().supportInvalidateOptionsMenu())
                        .map(CharSequence::toString))
                .switchMap(text ->
                        TextUtils.isEmpty((String) text)
                                ? Observable.just((Object) null)
                                : search(((String) text).toLowerCase()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // switchMap above drops a pending search as soon as newer text
                            // arrives, so only the latest query's result gets here; the leading
                            // null shows the prompt before any typing, empty text maps back to
                            // null, and the query is lowercased first. Each value here is
                            // therefore either null, meaning no query, or the MergeAdapter built
                            // by search.
                            MergeAdapter adapter = (MergeAdapter) result;
                            if (adapter == null) {
                                emptyTextView.setText(R.string.start_typing_to_see_suggestions);
                            } else if (adapter.isEmpty()) {
                                final String emptyTextViewText = getString(R.string.add_tag_no_suggestions);
                                final SpannableStringBuilder ssb = new SpannableStringBuilder(emptyTextViewText);
                                int drawableResId;
                                if(getInitialTagTitle() == null) {
                                    drawableResId = R.drawable.ic_add_tag_empty_add;
                                } else {
                                    drawableResId = R.drawable.ic_add_tag_empty_edit;
                                }
                                ImageSpan is =
                                        new ImageSpan(getActivity(), drawableResId);
                                // The no-suggestions string is expected to contain a '+', and the
                                // icon span covers exactly that one character, from its index to
                                // the index plus one.
                                ssb.setSpan(is, emptyTextViewText.indexOf("+"),
                                        emptyTextViewText.indexOf("+") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                emptyTextView.setText(ssb);
                            }
                            // Set even when null, so clearing the text empties the list and brings
                            // back the prompt through the empty view.
                            suggestionsList.setAdapter(adapter);
                        },
                        e -> Utils.userError(getActivity(), e, getString(R.string.error), "Fail")));

        // Edit mode prefills the original title with the cursor at its end; the subscription
        // already exists, so this change runs a search and the old title's suggestions appear at
        // once.
        if(getInitialTagTitle() != null) {
            tagEditText.setText(getInitialTagTitle());
            tagEditText.setSelection(getInitialTagTitle().length());
        }
    }

    @Override
    protected boolean shouldHideKeyboardOnPause() {
        return false;
    }

    /**
     * Builds one MergeAdapter of suggestions for a query the caller has already lowercased. Three
     * sources run in order: checked-in events sorted by start date, attendees, then items of the
     * app config's features. Each source yields pairs of a header title and an adapter, and items
     * whose ids are in mExistingTagsIDS are left out of every source. Sources that finish without
     * a pair add nothing, and pairs whose adapters turn out empty are skipped when the merge is
     * assembled.
     */
    public Observable<MergeAdapter> search(final String query) {
        Timber.d("search: " + query);

        final BaseAppActivity activity = getBaseActivity();

        // first() takes a single config snapshot, so this source completes and concat can finish;
        // the feature work then runs on the computation scheduler.
        Observable<Pair<String, AbstractCustomViewAdapter>> configObservable = getBaseActivity().getHoustonProvider()
                .getApplicationConfig().first()
                .observeOn(Schedulers.computation())
                .flatMap(config -> {

                            // Sorts a copy, or an empty list when the config has no features, so
                            // the config's own list is never reordered.
                            final List<Feature> configFeatures;
                            if (config.data.features != null) {
                                configFeatures = new ArrayList<>(config.data.features);
                            } else {
                                configFeatures = new ArrayList<>();
                            }

                            List<String> sortedFeatureTypes =
                                    Arrays.asList(
                                            "feature-people",
                                            "feature-schedule",
                                            "feature-speakers",
                                            "feature-sponsors",
                                            "feature-staff",
                                            "feature-companies",
                                            "feature-exhibitors",
                                            "feature-about",
                                            "feature-maps",
                                            "feature-news");

                            // Listed types first in list order, all others last
                            Collections.sort(configFeatures,
                                    Utils.compareBy(f -> {
                                        // Rank is the position in the list above, and unknown
                                        // types get Integer.MAX_VALUE so they sort after all
                                        // listed ones; for example "feature-schedule" ranks 1 and
                                        // "feature-news" 9. Collections.sort is stable, so unknown
                                        // types keep their config order among themselves.
                                        int i = sortedFeatureTypes.indexOf(f.type);
                                        return i == -1 ? Integer.MAX_VALUE : i;
                                    })
                            );

                            // Only features that expose items reach the branches below; each known
                            // feature type gets its own adapter factory, and any other type yields
                            // nothing.
                            return Observable.from(configFeatures)
                                    .filter(feature -> feature instanceof HasItems)
                                    .flatMap(feature -> {
                                        Observable<Pair<String, AbstractCustomViewAdapter>> adaptersObservable;

                                        // Speakers, sponsors, exhibitors and places use the
                                        // feature itself as the item source; each factory wraps
                                        // its adapter in an AdapterAdapter and sends clicks to
                                        // handleObjectClick.
                                        if (feature instanceof SpeakersFeature) {
                                            final SpeakersFeature speakersFeature = (SpeakersFeature) feature;
                                            adaptersObservable = getAdaptersForFeature(
                                                    feature,
                                                    speakersFeature,
                                                    spkrs -> {
                                                        final SpeakersAdapter adapter = new SpeakersAdapter(activity, bookmarkController, spkrs);
                                                        adapter.setOnItemClickListener(object -> handleObjectClick(object));
                                                        return new AdapterAdapter<Speaker>(activity, adapter);
                                                    },
                                                    query);
                                        } else if (feature instanceof SponsorsFeature) {
                                            final SponsorsFeature sponsorsFeature = (SponsorsFeature) feature;
                                            adaptersObservable = getAdaptersForFeature(
                                                    feature,
                                                    sponsorsFeature,
                                                    spnsrs -> {
                                                        final SponsorsAdapter adapter = new SponsorsAdapter(activity, bookmarkController, spnsrs);
                                                        adapter.setOnItemClickListener(object -> handleObjectClick(object));
                                                        return new AdapterAdapter<Sponsor>(activity, adapter);
                                                    },
                                                    query);
                                        } else if (feature instanceof ExhibitorsFeature) {
                                            final ExhibitorsFeature exhFeature = (ExhibitorsFeature) feature;
                                            adaptersObservable = getAdaptersForFeature(
                                                    feature,
                                                    exhFeature,
                                                    exhbtrs -> {
                                                        final ExhibitorsAdapter adapter = new ExhibitorsAdapter(activity, bookmarkController, exhbtrs);
                                                        adapter.setOnItemClickListener(object -> handleObjectClick(object));
                                                        return new AdapterAdapter<Exhibitor>(activity, adapter);
                                                    },
                                                    query);
                                        } else if (feature instanceof MapFeature) {
                                            final MapFeature mapFeature = (MapFeature) feature;
                                            adaptersObservable = getAdaptersForFeature(
                                                    feature,
                                                    mapFeature,
                                                    plcs -> {
                                                        final PlacesAdapter adapter = new PlacesAdapter(activity, bookmarkController, plcs);
                                                        adapter.setOnItemClickListener(object -> handleObjectClick(object));
                                                        return new AdapterAdapter<Place>(activity, adapter);
                                                    },
                                                    query);
                                        } else if (feature instanceof ScheduleFeature) {
                                            // The schedule offers only its bookmarkable sessions
                                            // through an inline HasItems, shown without section
                                            // headers in a PersonalScheduleAdapter.
                                            final ScheduleFeature scheduleFeature = (ScheduleFeature) feature;
                                            adaptersObservable = getAdaptersForFeature(
                                                    feature,
                                                    new HasItems<Session>() {
                                                        @Override
                                                        public List<Session> getItems() {
                                                            return scheduleFeature.getBookmarkableItems();
                                                        }
                                                    },
                                                    sessions -> {
                                                        final PersonalScheduleAdapter adapter =
                                                                new PersonalScheduleAdapter(activity, sessionReminderController);
                                                        adapter.setShowHeaders(false);
                                                        adapter.setSessionClickListener(new BaseSessionsAdapter.SessionClickListener() {
                                                            @Override
                                                            public void onSessionClicked(Session session, int sessionIndex) {
                                                                handleObjectClick(session);
                                                            }
                                                        });
                                                        adapter.setItems(sessions);
                                                        return new AdapterAdapter<Session>(activity, adapter);
                                                    },
                                                    query);
                                        } else {
                                        adaptersObservable = Observable.empty();
                                    }
                                    return adaptersObservable;
                                })
                                .filter(RxUtils.notNull);
                    }
                );

        // Takes one snapshot of event tuples, flattens it, and keeps tuples whose first element
        // has a non-null attendee that is checked in, that match the query and whose id is not
        // tagged yet; the rest are sorted by the second element's start date, earliest first.
        // toSortedList emits a list even when nothing passes, so an events pair is always produced
        // and only the empty check below can drop it.
        Observable<Pair<String, AbstractCustomViewAdapter>> eventsObservable =
                dataFacade.getEventTuplesListUpdates().first()
                        .flatMapIterable(UtilityFunctions.identity())
                        .filter(input -> input.first.attendee != null && input.first.attendee.checkedIn)
                        .filter(eventTuple -> Utils.match(query, eventTuple))
                        .filter(eventTuple -> !mExistingTagsIDS.contains(eventTuple.first.id))
                        .toSortedList((input, input2) -> input.second.startDate.compareTo(
                                input2.second.startDate))
                        .map(events -> {
                            // Events use EventCardAdapter directly, and its clicks pass the
                            // EventCardTuple on to handleObjectClick.
                            final EventCardAdapter adapter = new EventCardAdapter(activity, events);
                            adapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(Object object) {
                                    ReactiveDataFacade.EventCardTuple eventCardTuple = (ReactiveDataFacade.EventCardTuple) object;
                                    handleObjectClick(eventCardTuple);
                                }
                            });
                            return Pair.create(activity.getString(R.string.events), adapter);
                        });

        // Same single-snapshot pattern for attendees, filtered by query and existing tag ids but
        // not sorted, so they keep the order the facade gives.
        Observable<Pair<String, AbstractCustomViewAdapter>> attendeesObservable =
                dataFacade.getAttendeeAllUpdates().first()
                        .flatMapIterable(UtilityFunctions.identity())
                        .filter(attendee -> Utils.match(query, attendee))
                        .filter(attendee -> !mExistingTagsIDS.contains(attendee.id))
                        .toList()
                        .map(attendees -> {
                            final AttendeeAdapter adapter = new AttendeeAdapter(getBaseActivity(), bookmarkController, attendees);
                            adapter.setOnItemClickListener(attendee -> handleObjectClick(attendee));
                            return Pair.create(getBaseActivity().getString(R.string.people),
                                    (AbstractCustomViewAdapter) new AdapterAdapter<>(getActivity(), adapter));
                        });


        // Created once and used for every section header inside the final map.
        final LayoutInflater inflater = LayoutInflater.from(getBaseActivity());

        // concat subscribes to each source only after the previous one completes, which fixes the
        // section order as events, people, then features; toList gathers every pair into one
        // emission.
        return Observable.concat(eventsObservable, attendeesObservable, configObservable)
                .toList()
                .map(pairs -> {
                            // Rows come from the merged adapters, then the bookmark button, or
                            // failing that the bookmark layout, is made invisible and disabled, so
                            // rows keep their layout but cannot be bookmarked from this screen.
                            MergeAdapter mergeAdapter = new MergeAdapter() {
                                @Override
                                public View getView(int position, View convertView, ViewGroup parent) {
                                    View v = super.getView(position, convertView, parent);
                                    // Hide bookmark controls in suggestions
                                    if (v != null) {
                                        View bookmarkButton = v.findViewById(R.id.bookmark_button);
                                        if (bookmarkButton != null) {
                                            bookmarkButton.setVisibility(View.INVISIBLE);
                                            bookmarkButton.setEnabled(false);
                                        } else {
                                            View layout = v.findViewById(R.id.bookmark_layout);
                                            if (layout != null) {
                                                layout.setVisibility(View.INVISIBLE);
                                                layout.setEnabled(false);
                                            }
                                        }
                                    }
                                    return v;
                                }
                            };
                            // Empty sections are skipped, so no header ever appears without rows;
                            // each remaining section gets a header row followed by its adapter.
                            for (Pair<String, AbstractCustomViewAdapter> pair : pairs) {
                                if (!pair.second.isEmpty()) {
                                    View header = inflater.inflate(R.layout.adapter_item_category_header, null, false);
                                    TextView titleTextView = (TextView) header.findViewById(R.id.text_view);
                                    titleTextView.setText(pair.first);
                                    // AbsListView layout params because the header is inflated
                                    // with no parent and goes straight into the ListView as a row.
                                    titleTextView.setLayoutParams(new AbsListView.LayoutParams(
                                            AbsListView.LayoutParams.MATCH_PARENT,
                                            AbsListView.LayoutParams.WRAP_CONTENT));
                                    mergeAdapter.addView(header);

                                    // Sets the click listener once more, so every section, events
                                    // and attendees included, ends in handleObjectClick.
                                    pair.second.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(Object object) {
                                            handleObjectClick(object);
                                        }
                                    });
                                    mergeAdapter.addAdapter(pair.second);
                                }
                            }
                            return mergeAdapter;
                        }
                );
    }

    private <I extends SearchableItem & Taggable> Observable<Pair<String, AbstractCustomViewAdapter>> getAdaptersForFeature(
            Feature feature,
            HasItems<I> itemsHolder,
            Func1<List<I>, AbstractCustomViewAdapter> adapterFactory,
            String query) {
        final String title = feature.name;
        final List<I> items = itemsHolder.getItems();
        return items == null
                ? Observable.<Pair<String, AbstractCustomViewAdapter>>empty()
                : Observable.from(items)
                .filter(item -> Utils.match(query, item))
                .filter(item -> !mExistingTagsIDS.contains(item.getId()))
                .toList()
                .map(list -> {
                    AbstractCustomViewAdapter adapter = adapterFactory.call(list);
                    adapter.setOnItemClickListener(new AbstractCustomViewAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(Object object) {
                            handleObjectClick(object);
                        }
                    });
                    return Pair.<String, AbstractCustomViewAdapter>create(title, adapter);
                });
    }

    /**
     * Turns any clicked suggestion into a tag for the briefcase event and finishes through
     * handleDoneClick; a null result from getItemAsTag leaves the screen open.
     */
    private void handleObjectClick(final Object object) {
        handleDoneClick(Utils.getItemAsTag(briefcaseEventId, object));
    }

    /**
     * Read from the arguments on each call; null means add mode, and this value picks the title,
     * menu icon, empty-state icon and what handleDoneClick does.
     */
    public String getInitialTagTitle() {
        return getArguments().getString(PARAM_TAG_TITLE);
    }

    @Override
    public void onPause() {
        // Drops the pending keyboard request so it cannot run after pause.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void injectMembers(AppStageComponent stageComponent) {
        // Has the stage component fill this fragment's @Inject fields.
        stageComponent.inject(this);
    }
}
