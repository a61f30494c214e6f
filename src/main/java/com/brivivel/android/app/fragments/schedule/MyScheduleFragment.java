/*
 * Shows the sessions from one schedule feature that the user has saved to a personal schedule,
 * with an empty-state view when none match. The feature id comes from the arguments bundle through
 * the builder's injectArguments, and the reminder controller is set by injection. onCreate builds
 * the adapter with that controller. onViewCreated wires the recycler view and subscribes to the
 * user's visible schedule briefcases combined with the application config. Each emission rebuilds
 * the matching session list, sorts it and hands it to the adapter on the main thread, and tapping
 * a session opens a session fragment for it.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.PersonalScheduleAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.OperatorToObservableSet;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.BottomItemDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.Collections;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.internal.util.UtilityFunctions;
import rx.schedulers.Schedulers;

public class MyScheduleFragment extends BaseAppFragment implements AppStageInjectable {

    public static MyScheduleFragment newInstance(String featureId) {
        return new MyScheduleFragmentBuilder(featureId).build();
    }

    /**
     * Filled by MyScheduleFragmentBuilder.injectArguments from the "featureId" argument; it
     * selects the ScheduleFeature in the config payload.
     */
    String featureId;

    private PersonalScheduleAdapter adapter;
    RecyclerView recyclerView;
    View emptyView;

    /**
     * Must be injected before onCreate, which passes it to the adapter, and before onViewCreated,
     * which calls updateSessions on it.
     */
    SessionReminderController sessionReminderController;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_schedule;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is created here rather than in onViewCreated, so the same instance and its
        // click listener are reattached if the view is rebuilt; a click opens a session fragment
        // keyed by the session id and seeded with the clicked session, ignoring viewType.
        adapter = new PersonalScheduleAdapter(getActivity(), sessionReminderController);
        adapter.setSessionClickListener((session, viewType) -> {
            getBaseActivity().switchContent(new SessionFragmentBuilder(session.id)
                            .initialSession(session)
                            .build()
            );
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        sessionReminderController.updateSessions();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Drawable divider = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(divider));

        recyclerView.setAdapter(adapter);

        // Copied into a local so the lambdas below capture this value. The first source collects
        // the item ids of non-hidden ScheduleBriefcase entries with OperatorToObservableSet. The
        // second source is the config, observed on the computation scheduler. combineLatest reruns
        // the combiner whenever either emits, and since the combiner returns an Observable of the
        // list, flatMap(identity) flattens it. For example, ids {a, c} and days holding sessions
        // a, b and c give [a, c], while null days give an empty list. The feature found by
        // featureId is cast to ScheduleFeature, so it must be one.
        String featureId = this.featureId;

        // assemble data for adapter
        addSubscription(Observable.combineLatest(getBaseActivity().getBriefcaseHelper().getBriefcaseObservable()
                                .flatMap(briefcases -> Observable
                                        .from(briefcases)
                                        .ofType(ScheduleBriefcase.class)
                                        .filter(scheduleBriefcase -> !scheduleBriefcase.isBriefcaseHidden())
                                        .map(scheduleBriefcase -> scheduleBriefcase.getItemId())
                                        .lift(OperatorToObservableSet.instance())
                                ),
                        getBaseActivity().getHoustonProvider().getApplicationConfig()
                                .observeOn(Schedulers.computation()),
                        (personalScheduleItemIds, guidePayload) ->
                                Observable
                                        .from(Utils.emptyIfNull(
                                                        ((ScheduleFeature) guidePayload.data.getFeatureById(featureId)).days
                                                )
                                        )
                                        .flatMapIterable(scheduleDay -> scheduleDay.sessions)
                                        .filter(session -> personalScheduleItemIds.contains(session.id))
                                        .toList()
                )
                .flatMap(UtilityFunctions.identity())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sessions -> {
                    // An empty result hides the list, shows the empty view and clears the adapter
                    // so earlier sessions do not stay visible.
                    if (sessions.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        adapter.setItems(Collections.emptyList());
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // The list built by toList is sorted in place on the main thread, after
                        // observeOn.
                        Collections.sort(sessions, ScheduleFeature.SESSION_TIME_SORT_COMPARATOR);
                        adapter.setItems(sessions);
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Replaces the toolbar navigation icon with the clear icon each time the fragment resumes.
        getBaseActivity().getToolbar().setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.my_schedule);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
