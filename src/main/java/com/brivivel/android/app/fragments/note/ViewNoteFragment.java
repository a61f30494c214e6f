/*
 * Shows one note whose id arrives through the fragment arguments. On view creation it subscribes
 * to the briefcase stream, picks the note briefcase with that id, and on the main thread fills the
 * date header, the tag chips and the note text. Sharing needs both the menu's share provider and
 * the loaded note, so setupShareIntent is called from onCreateOptionsMenu and from the note
 * callback, and it acts only once both exist. A separate one-shot subscription caches the attendee
 * list, which tag clicks use to open attendee profiles. Tag clicks route by tag type to the
 * timeline, to another event's main screen, or to an item details screen.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.format.DateUtils;
import android.text.style.StyleSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.adapters.NotesAdapter;
import com.brivivel.android.app.adapters.note.TagsAdapter;
import com.brivivel.android.app.dagger.annotations.AppId;
import com.brivivel.android.app.dagger.annotations.EventId;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.data.GuideItem;
import com.brivivel.android.app.fragments.TimeLineFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.briefcase.notes.EventTag;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.Taggable;
import com.brivivel.android.app.model.features.HasTaggableItems;
import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Truss;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.internal.util.UtilityFunctions;

import timber.log.Timber;

/**
 * Note details fragment
 */
public class ViewNoteFragment extends BaseAppFragment
        implements AppStageInjectable {
    /**
     * Argument key under which newInstance stores the note id; onViewCreated and onEditNoteClick
     * read it back.
     */
    private static final String PARAM_NOTE_ID = "ViewNoteFragment.PARAM_NOTE_ID";
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMMM, EEEE");

    static {
        DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Keeping the id in the arguments Bundle lets the fragment rebuild itself with the same note
     * after being recreated.
     */
    public static ViewNoteFragment newInstance(String noteId) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_NOTE_ID, noteId);
        ViewNoteFragment fragment = new ViewNoteFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Assigned by the view binder, which is why these fields are package-visible; they are valid
     * only between bind and unbind.
     */
    TextView dayView;
    TextView dayOfWeekView;
    FlowLayout tagsView;
    TextView noteTagView;
    View topLineView;
    View bottomLineView;

    /**
     * Injected; may be null, which the event-tag click handler treats as having no current event.
     */
    @EventId
    String eventId;
    @AppId
    String appId;
    /**
     * Pixel value used as the right and bottom padding around each tag chip.
     */
    int extraSmallMargin;

    /**
     * Null until the first matching note arrives; setupShareIntent does nothing while it is null.
     */
    private NoteBriefcase mNoteBriefcase;
    private ShareActionProvider mShareActionProvider;
    /**
     * Starts empty, so an attendee tag clicked before the attendee load finishes finds no match
     * and does nothing.
     */
    private List<Attendee> mAttendeeList = new ArrayList<>();

    ReactiveDataFacade reactiveDataFacade;
    KeenHelper keenHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call the fragment's onCreateOptionsMenu is never invoked and the share
        // action is never set up.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.notes_view, menu);
        // If the note has already loaded, the call below builds the intent right away; otherwise
        // the note callback builds it later.
        mShareActionProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_share));
        setupShareIntent();
    }

    private void setupShareIntent() {
        //post-pone configuration, we'll try to do it again when note will be available
        if (mNoteBriefcase == null || mShareActionProvider == null) {
            return;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The note is wrapped in a one-element list so the shared text helper that takes a list of
        // notes can format it.
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                Utils.buildNotesShareText(getActivity(), Arrays.asList(mNoteBriefcase)));

        mShareActionProvider.setShareIntent(shareIntent);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_view_note;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both divider lines stay hidden on this screen.
        bottomLineView.setVisibility(View.GONE);
        topLineView.setVisibility(View.GONE);

        final String noteId = getArguments().getString(PARAM_NOTE_ID);
        // flatMap runs again for every list the briefcase stream emits, so the note is re-rendered
        // on each update. first with a predicate signals an error when no note matches, which
        // reaches the error handler below and closes the fragment.
        Observable<NoteBriefcase> observable = getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                .flatMap(new Func1<List, Observable<NoteBriefcase>>() {
                    @Override public Observable<NoteBriefcase> call(List baseBriefcases) {
                        return Observable.from(baseBriefcases)
                                .ofType(NoteBriefcase.class)
                                .first(new Func1<NoteBriefcase, Boolean>() {
                                    @Override public Boolean call(NoteBriefcase briefcase) {
                                        return briefcase.id.equals(noteId);
                                    }
                                });
                    }
                });

        // first takes a single snapshot of attendees. Flattening with identity and then toList
        // collects its elements into one List, which is cast and stored for the tag clicks.
        addUntilDestroy(
                reactiveDataFacade.getAttendeeAllUpdates()
                        .first()
                        .flatMapIterable(UtilityFunctions.identity())
                        .toList()
                        .subscribe(new Action1<Object>() {
                            @Override
                            public void call(Object attendeeList) {
                                mAttendeeList = (List<Attendee>)attendeeList;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                Timber.e(e, "error");
                            }
                        })
        );

        // Tied to the view's lifetime because the callback writes into the bound views, which are
        // cleared on unbind.
        addUntilDestroyView(
                observable
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<NoteBriefcase>() {
                            @Override public void call(final NoteBriefcase briefcase) {
                                mNoteBriefcase = briefcase;

                                setupShareIntent();

                                Calendar calendar = Calendar.getInstance();
                                // The timestamp is in seconds, so it is scaled to milliseconds;
                                // the calendar uses the device's default time zone.
                                calendar.setTimeInMillis(briefcase.timestamp * 1000L);
                                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                                // Pads single-digit days, so the 5th shows as "05" and the 23rd
                                // stays "23".
                                if (day.length() == 1) {
                                    day = "0" + day;
                                }
                                dayView.setText(day);

                                // pushSpan and popSpan bracket the bold part, so only the month
                                // text and its comma are bold and the weekday and time stay plain.
                                Truss dayOfWeekSpannable = new Truss();
                                dayOfWeekSpannable.pushSpan(new StyleSpan(Typeface.BOLD));
                                dayOfWeekSpannable.append(NotesAdapter.MONTH_DATE_FORMAT.format(calendar.getTime()));
                                dayOfWeekSpannable.append(", ");
                                dayOfWeekSpannable.popSpan();

                                dayOfWeekSpannable.append(NotesAdapter.DAY_OF_WEEK_DATE_FORMAT.format(calendar.getTime()));
                                dayOfWeekSpannable.append(" ");
                                dayOfWeekSpannable.append(getString(R.string.at));
                                dayOfWeekSpannable.append(" ");
                                CharSequence time =
                                        DateUtils.formatDateTime(getActivity(), calendar.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME);
                                dayOfWeekSpannable.append(time);

                                dayOfWeekView.setText(dayOfWeekSpannable.build());

                                //tags
                                if (briefcase.attrs.tags != null && !briefcase.attrs.tags.isEmpty()) {
                                    // A single tag gets a default weight of 1 in the flow layout;
                                    // with two or more, each gets 0.
                                    if (briefcase.attrs.tags.size() == 1) {
                                        tagsView.setWeightDefault(1);
                                    } else {
                                        tagsView.setWeightDefault(0);
                                    }

                                    // Clearing first keeps chips from piling up when a later
                                    // emission re-runs this callback.
                                    tagsView.removeAllViews();
                                    tagsView.setVisibility(View.VISIBLE);

                                    for (final NoteTag tag : briefcase.attrs.tags) {
                                        TagsAdapter.TagViewHolder tagView = TagsAdapter.createTagHolder(getActivity(), null);

                                        tagView.rootContainer.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Tags are dispatched on their type string; a type
                                                // other than the two handled here makes the click do
                                                // nothing.
                                                if (tag.getType().equals("event-tag")) {
                                                    String eventId = ((EventTag)tag).event;
                                                    // With no current event, the tag's event opens in a
                                                    // new MainActivity and this screen stays. If it
                                                    // matches the current event, the timeline replaces
                                                    // this fragment. Any other event starts a new
                                                    // MainActivity and finishes the current activity.
                                                    if (ViewNoteFragment.this.eventId == null) {
                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                        BaseAppActivity.putArgs(intent, appId, eventId);
                                                        startActivity(intent);
                                                    } else if (ViewNoteFragment.this.eventId.equals(eventId)) {
                                                        getBaseActivity().switchContent(new TimeLineFragment(), true);
                                                    } else {
                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                        BaseAppActivity.putArgs(intent, appId, eventId);
                                                        startActivity(intent);

                                                        getBaseActivity().finish();
                                                    }

                                                } else if (tag.getType().equals("object-tag")) {
                                                    Taggable object = ((ObjectTag)tag).object;
                                                    String eventId = ((ObjectTag)tag).event;
                                                    if (object instanceof Attendee) {
                                                        // A profile opens only if the tagged attendee's id
                                                        // is in the cached list; a match switches content
                                                        // once and stops the search.
                                                        for (Attendee attendee : mAttendeeList) {
                                                            if (attendee.getId().equals(object.getId())) {
                                                                getBaseActivity().switchContent(
                                                                        new AttendeeProfileFragmentBuilder(object.getId()).build());
                                                                break;
                                                            }
                                                        }
                                                    } else {

                                                        // When no feature class is known for the tagged
                                                        // object, the click does nothing.
                                                        Class clazz = Utils.getFeauteClass(object);
                                                        if (clazz != null) {
                                                            // Waits synchronously for the first emission of the
                                                            // application config and asks it for every feature
                                                            // of that class.
                                                            List<Feature> features =
                                                                    getBaseActivity().getHoustonProvider().getApplicationConfig().toBlocking()
                                                                            .first().data.getFeaturesByClass(clazz);

                                                            Feature feature = null;
                                                            // Picks the first feature implementing
                                                            // HasTaggableItems whose items contain the object's
                                                            // id. The found flag ends the outer loop as soon as
                                                            // the inner loop hits a match.
                                                            for (Feature f : features) {
                                                                if (f instanceof HasTaggableItems) {
                                                                    List<Taggable> taggableList = ((HasTaggableItems)f).getTaggableItems();
                                                                    boolean found = false;
                                                                    for (Taggable taggable : taggableList) {
                                                                        if (taggable.getId().equals(object.getId())) {
                                                                            feature = f;
                                                                            found = true;
                                                                            break;
                                                                        }
                                                                    }
                                                                    if (found) {
                                                                        break;
                                                                    }
                                                                }
                                                            }

                                                            BaseAppFragment fragment;
                                                            // With no owning feature found, the details fragment
                                                            // is requested with a null feature name.
                                                            if (feature != null) {
                                                                fragment = Utils.getItemDetailsFragment(feature.name, object);
                                                            } else {
                                                                fragment = Utils.getItemDetailsFragment(null, object);
                                                            }

                                                            String tagEventId = eventId;
                                                            // An event id equal to the app id, or to the app id
                                                            // prefixed with "s_", marks an app-level tag. For
                                                            // app id "abc", both "abc" and "s_abc" give a null
                                                            // tag event id for the modal activity.
                                                            if (appId.equals(eventId) || ("s_" + appId).equals(eventId)) {
                                                                //it's app-level tag
                                                                tagEventId = null;
                                                            }

                                                            // When the helper returns no fragment, nothing opens
                                                            // and nothing is reported.
                                                            if (fragment != null) {
                                                                // The details view is reported to keenHelper only
                                                                // for guide items and places, with the notes screen
                                                                // as its source.
                                                                if (object instanceof GuideItem) {
                                                                    GuideItem guideItem = (GuideItem)object;
                                                                    keenHelper.reportObjectDetails(guideItem.getFeatureId(), guideItem.getType(),
                                                                            guideItem.getId(), null, KeenHelper.SRC_NOTES);
                                                                } else if (object instanceof Place) {
                                                                    Place place = (Place)object;
                                                                    keenHelper.reportObjectDetails(place.featureId, place.type,
                                                                            place.id, null, KeenHelper.SRC_NOTES);
                                                                }
                                                                startActivity(ModalEventActivity.intent(getActivity(), appId, tagEventId, fragment));
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                        // Fills the chip's content from the tag; the click
                                        // listener set above stays on the chip's root container.
                                        TagsAdapter.bindTagHolder(tagView, tag);

                                        // Each chip sits in its own FrameLayout, so the padding
                                        // creates spacing to the right and below each chip.
                                        FrameLayout tagPlaceholder = new FrameLayout(getActivity());
                                        tagPlaceholder.setPadding(0, 0, extraSmallMargin, extraSmallMargin);
                                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        tagPlaceholder.addView(tagView.rootContainer, params);

                                        tagsView.addView(tagPlaceholder, new ViewGroup.LayoutParams(
                                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    }
                                } else {
                                    // A null or empty tag list hides the tag area completely.
                                    tagsView.setVisibility(View.GONE);
                                }

                                noteTagView.setText(briefcase.attrs.text);
                            }
                        }, new Action1<Throwable>() {
                            // Any failure, including the case where no note has this id, is logged
                            // and the screen is closed.
                            @Override public void call(Throwable throwable) {
                                Timber.e(throwable, "View note error");
                                closeFragment();
                            }
                        })
        );
    }

    public void onEditNoteClick() {
        // Opens the editor for the same note id this screen was created with.
        getBaseActivity().switchContent(NewNoteFragment.newInstance(getArguments().getString(PARAM_NOTE_ID)));
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.note);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        // The component assigns the injected fields: event id, app id, data facade and keenHelper.
        component.inject(this);
    }
}
