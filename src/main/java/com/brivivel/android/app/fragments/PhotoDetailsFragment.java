/*
 * Full-screen pager over a fixed list of photo posts, with the author's badge laid over it and a
 * tap that toggles the overlay. onCreate reads the post ids from the arguments, creates one
 * BehaviorSubject per post and fetches each post through requestUpdateFor. The adapter then binds
 * each page to its subject. The owner of the first post fetch to succeed completes attendeeId,
 * which drives the badge contents and its click-through to the profile. The selected position
 * lives in mSelectedItem, survives state saves and is refetched on resume. controlsStateSubject
 * sends each toggle to the badge and to every open page.
 */
package com.brivivel.android.app.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimeLineDisplayGroup;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.AsyncSubject;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class PhotoDetailsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Bundle key for the selected position across state saves. The creation arguments use the
     * separate "selected" key.
     */
    public static final String SELECTED_ITEM = "selected_item";

    private String[] photoPostIds;
    private PagerAdapter mAdapter;

    ViewPager viewPager;

    ImageView badgeAvatarImageView;

    TextView badgeNameTextView;

    TextView badgeCompanyTextView;

    TextView badgePositionTextView;

    View badgeLayout;

    View badgeBookmarksButton;

    View badgeContainer;

    int avatarSize;

    @Inject KeenHelper keenHelper;
    @Inject SocialProvider socialProvider;
    @Inject ReactiveDataFacade dataFacade;
    @Inject FlowUtils flowUtils;
    @Inject LocalTimelineManager timelineManager;

    /**
     * It is seeded in onCreate, so it always holds a value and toBlocking().first() returns
     * immediately instead of waiting.
     */
    BehaviorSubject<Integer> mSelectedItem;

    /**
     * Indexes match photoPostIds. Each subject replays the latest fetched details to subscribers
     * that arrive later, such as pages created after the fetch.
     */
    List<BehaviorSubject<TimelineDetails>> mDetailsObservables;

    /**
     * An AsyncSubject emits only on completion and then replays that single value to every
     * subscriber. Both badge subscriptions in onViewCreated therefore receive it, even if the
     * fetch finished before the view existed.
     */
    private final AsyncSubject<String> attendeeId = AsyncSubject.create();

    /**
     * Stays null until the current user's attendee arrives. Until then, the ownership check in
     * showItemMenu never matches.
     */
    String mMyAttendeeId = null;

    /**
     * Holds pairs of a target alpha and whether the controls were visible before the toggle. It
     * has no value until the first tap.
     */
    BehaviorSubject<Pair<Float, Boolean>> controlsStateSubject = BehaviorSubject.create();

    public static PhotoDetailsFragment newInstance(TimeLineDisplayGroup timeLineDisplayGroup, int selected) {
        // Ids are copied in entry order, so selected is an index into the group's entries.
        final String[] ids = new String[timeLineDisplayGroup.entry.size()];
        for (int i = 0; i < timeLineDisplayGroup.entry.size(); i++) {
            ids[i] = timeLineDisplayGroup.entry.get(i).id;
        }
        return newInstance(ids, selected);
    }

    public static PhotoDetailsFragment newInstance(final String[] ids, final int selected) {
        final Bundle arguments = new Bundle();
        arguments.putInt("selected", selected);
        arguments.putStringArray("photoPostIds", ids);
        final PhotoDetailsFragment fragment = new PhotoDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_photo_details;
    }

    @Override
    public boolean hideSystemToolbar() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addUntilDestroy(dataFacade.getMyAttendeeUpdates().subscribe(new Action1<Attendee>() {
            @Override
            public void call(final Attendee attendee) {
                if (attendee != null) {
                    mMyAttendeeId = attendee.id;
                }
            }
        }));
        photoPostIds = getArguments().getStringArray("photoPostIds");

        final int selected;
        // A saved position takes precedence over the argument, so recreating the fragment keeps
        // the page that was last shown.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getInt(SELECTED_ITEM);
        } else {
            selected = getArguments().getInt("selected");
        }
        mSelectedItem = BehaviorSubject.create(selected);

        final int size = photoPostIds.length;
        mDetailsObservables = new ArrayList<>(size);
        // Every post is fetched up front, but only the selected one reports a view event. For
        // example, 5 ids with selected 2 start 5 fetches, and only position 2 calls keenHelper.
        for (int i = 0; i < size; ++i) {
            mDetailsObservables.add(BehaviorSubject.<TimelineDetails>create());
            requestUpdateFor(i, selected == i);
        }
        mAdapter = new PhotoDetailsFragment$DetailsPhotoPager(this);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_ITEM, mSelectedItem.toBlocking().first());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume refetches the current page without reporting a view event.
        requestUpdateFor(mSelectedItem.toBlocking().first(), false);
    }

    @Override
    public void onDestroyView() {
        // Pages still alive never reach destroyItem, so their subscriptions end here.
        RxUtils.unsubscribeChildTags(viewPager);
        super.onDestroyView();
    }

    void toggleControls() {
        // The comparison to exactly 1.0 means any alpha below full, including one caught
        // mid-animation, counts as hidden, and the toggle then shows the controls.
        final boolean visible = badgeLayout.getAlpha() == 1.0f;
        final float alpha = visible ? 0 : 1.0f;
        controlsStateSubject.onNext(Pair.create(alpha, visible));
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        badgeBookmarksButton.setVisibility(View.GONE);
        badgeLayout.setBackgroundResource(0);

        // With two pages kept alive on each side, up to five pages hold live subscriptions at
        // once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override public void onPageSelected(int position) {
                mSelectedItem.onNext(position);
            }
        });
        viewPager.setCurrentItem(mSelectedItem.toBlocking().first());

        // If looking up the attendee fails, the badge falls back to the owner in the currently
        // selected post's details, and first() takes only that one value.
        addUntilDestroyView(attendeeId
                        .flatMap(new Func1<String, Observable<Attendee>>() {
                            @Override
                            public Observable<Attendee> call(final String id) {
                                return dataFacade.getAttendeeUpdates(id);
                            }
                        })
                        .onErrorResumeNext(new Func1<Throwable, Observable<Attendee>>() {
                            @Override
                            public Observable<Attendee> call(final Throwable throwable) {
                                Timber.e(throwable, "failed to update attendees, fallback to owner details from first item");
                                return mSelectedItem
                                        .flatMap(new Func1<Integer, Observable<TimelineDetails>>() {
                                            @Override
                                            public Observable<TimelineDetails> call(final Integer position) {
                                                return mDetailsObservables.get(position);
                                            }
                                        })
                                        .map(new Func1<TimelineDetails, Attendee>() {
                                            @Override
                                            public Attendee call(final TimelineDetails timelineDetails) {
                                                return timelineDetails.owner;
                                            }
                                        })
                                        .first();
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Attendee>() {
                            @Override
                            public void call(final Attendee attendee) {
                                final BadgeAttributes attrs = attendee.badge.attrs;

                                final int white = Color.WHITE;
                                badgeNameTextView.setTextColor(white);
                                badgeCompanyTextView.setTextColor(white);
                                badgePositionTextView.setTextColor(white);

                                Utils.setValueOrHide(attrs.name, badgeNameTextView);
                                Utils.setValueOrHide(attrs.company, badgeCompanyTextView);
                                Utils.setValueOrHide(attrs.position, badgePositionTextView);
                                AvatarUtils.loadAvatarForAttendee(getActivity(), attendee, badgeAvatarImageView, avatarSize);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(final Throwable throwable) {
                                Timber.e("can not show profile attrs");
                            }
                        })
        );

        // This is a separate subscription, so the badge still opens the profile even if loading
        // the attendee's badge attributes fails.
        addUntilDestroyView(attendeeId
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<String>() {
                            @Override
                            public void call(final String attendeeId) {
                                badgeLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(final View v) {
                                        getBaseActivity().switchContent(
                                                new AttendeeProfileFragmentBuilder(attendeeId).build()
                                        );
                                    }
                                });
                            }
                        })
        );

        // This mirrors each page's footer animation on the badge, so both use the same alpha and
        // direction.
        addUntilDestroyView(controlsStateSubject.asObservable()
                .subscribe(new Action1<Pair<Float, Boolean>>() {
                    @Override
                    public void call(final Pair<Float, Boolean> shouldHide) {
                        Utils.runHidingAnimation(badgeLayout, shouldHide.first, shouldHide.second);
                    }
                }));
    }

    /**
     * Failures are logged and then replaced with an empty stream, so the position's subject gets
     * no new value and its page keeps what it had. The subscription lives until the fragment is
     * destroyed, not just until its view is.
     */
    void requestUpdateFor(final int position, final boolean shouldReportEvent) {
        final String id = photoPostIds[position];
        addUntilDestroy(socialProvider.fetchTimelinePhotoThread(id)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(final Throwable throwable) {
                        Timber.e(throwable, "Failed to fetch photo details");
                    }
                })
                .onErrorResumeNext(Observable.<TimelineDetails>empty())
                .subscribe(new Action1<TimelineDetails>() {
                    @Override
                    public void call(final TimelineDetails details) {
                        // the subject completes here, so only the first loaded owner is kept for the badge
                        attendeeId.onNext(details.owner.id);
                        attendeeId.onCompleted();

                        // Only the initial fetch of the selected post passes true; resume and the
                        // menu refetches pass false.
                        if (shouldReportEvent) {
                            keenHelper.reportViewContentScreenOf(details.owner.id, id);
                        }

                        // Emitting here binds again any page currently showing this position, and
                        // a page created later picks the value up.
                        mDetailsObservables.get(position).onNext(details);
                    }
                }));
    }

    @Override
    public void injectMembers(final AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
