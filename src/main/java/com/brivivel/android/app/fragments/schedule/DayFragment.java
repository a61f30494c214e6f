/*
 * Shows one day's sessions from a schedule feature as a list ordered by start time, or a
 * no-content view when the day has none. DayFragmentBuilder.injectArguments fills the ids from the
 * fragment arguments. The injected reminder controller must already be set when onCreate builds
 * the adapter around it. Each new view subscribes to the application config, picks the day, sorts
 * its sessions and hands them to the adapter. Scroll directions from every view feed one subject
 * that lasts as long as the fragment and is exposed through getScrollObservable.
 */
package com.brivivel.android.app.fragments.schedule;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.brivivel.android.app.adapters.guide.schedule.BaseSessionsAdapter;
import com.brivivel.android.app.adapters.guide.schedule.SessionsRecyclerAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.utils.ScrollableContainer;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.SessionReminderController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import java.util.Collections;
import java.util.List;

import org.threeten.bp.chrono.ChronoLocalDateTime;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

public class DayFragment extends BaseAppFragment implements ScrollableContainer, AppStageInjectable {

    /**
     * Created once per fragment in onCreate and attached to each new recycler view in
     * onViewCreated.
     */
    private SessionsRecyclerAdapter mSessionsAdapter;

    /**
     * Set by DayFragment_MembersInjector, passed to the adapter in onCreate and refreshed in
     * onResume.
     */
    SessionReminderController sessionReminderController;

    KeenHelper keenHelper;

    /**
     * Outlives individual views: each view's scroll listener feeds it, and onDestroy completes it.
     */
    private final PublishSubject<Direction> scrollSubject = PublishSubject.create();

    /**
     * Set and cleared by DayFragment$$ViewBinder, so these are only usable between binding and
     * unbinding.
     */
    ObservableRecyclerView recyclerView;
    View noContentView;

    String dayId;
    int position;
    String featureId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_day;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSessionsAdapter = new SessionsRecyclerAdapter(getActivity(), sessionReminderController);
        mSessionsAdapter.setSessionClickListener(new BaseSessionsAdapter.SessionClickListener() {
            @Override
            public void onSessionClicked(Session session, int position) {
                // Reports the clicked session with featureId passed in two argument slots, then
                // opens its detail fragment seeded with the session object already held.
                keenHelper.reportObjectDetails(
                        featureId, session.type, session.id, featureId, KeenHelper.SRC_FEATURE
                );
                final SessionFragmentBuilder builder = new SessionFragmentBuilder(session.id);
                final SessionFragment fragment = builder
                        .initialSession(session).build();

                getBaseActivity().switchContent(fragment);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mapping function below captures these locals rather than reading the fields on each
        // config emission.
        final String featureId = this.featureId;
        final String dayId = this.dayId;


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mSessionsAdapter);
        recyclerView.addItemDecoration(
                new TwoWayDividerDecoration(
                        getResources().getDrawable(R.drawable.divider_guide_section_header),
                        getResources().getDrawable(R.drawable.divider_session_list),
                        1
                )
        );

        // Each config emission rebuilds the day's list and pushes it to the adapter; the
        // subscription is handed to addUntilDestroyView.
        addUntilDestroyView(getBaseActivity().getHoustonProvider()
                .getApplicationConfig()
                .map(new Func1<AppStageConfig, List<Session>>() {
                    @Override
                    public List<Session> call(AppStageConfig appStageConfig) {
                        // the last day with a matching id wins
                        Day dayToLoad = null;
                        // Requires featureId to name a ScheduleFeature in the config, or this cast
                        // throws.
                        ScheduleFeature feature = (ScheduleFeature)appStageConfig.data.getFeatureById(featureId);
                        for (Day day : feature.days) {
                            if(day.id.equals(dayId)) {
                                dayToLoad = day;
                            }
                        }
                        List<Session> itemsToShow = dayToLoad.getItems();
                        // Collections.sort is stable, so after the second sort start time is the
                        // main order and priority only breaks ties: two sessions at 10:00 keep the
                        // order the priority sort gave them, while a 9:00 session moves ahead of
                        // both.
                        Collections.sort(itemsToShow, new DataUtils.PriorityComparator());
                        Collections.sort(itemsToShow, Utils.compareBy(new Func1<Session, ChronoLocalDateTime>() {
                            @Override
                            public ChronoLocalDateTime call(Session o) {
                                return o.startTime;
                            }
                        }));
                        return  itemsToShow;
                    }
                })
                .subscribe(new Action1<List<Session>>() {
                    @Override
                    public void call(List<Session> items) {
                        // Null and empty lists both show the no-content view; the adapter is given
                        // the list either way.
                        if(items == null || items.isEmpty()) {
                            noContentView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            noContentView.setVisibility(View.GONE);
                        }

                        mSessionsAdapter.setItems(items);
                    }
                }));

        // Forwards this view's scroll directions into scrollSubject, so getScrollObservable
        // subscribers keep getting events after the view is recreated.
        Utils.bindScrollListener(scrollSubject::onNext, recyclerView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Completes the stream behind getScrollObservable, so its subscribers finish when the
        // fragment goes away. A view made again for this fragment still reports its scroll.
        scrollSubject.onCompleted();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the controller first, then rebinds every row so they reflect its updated
        // state.
        sessionReminderController.updateSessions();
        mSessionsAdapter.notifyDataSetChanged();
    }

    @Override
    public Observable<Direction> getScrollObservable() {
        return scrollSubject.asObservable();
    }

    @Override
    public Scrollable getScrollable() {
        // Null before the view is bound and after DayFragment$$ViewBinder unbinds it.
        return recyclerView;
    }


    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
