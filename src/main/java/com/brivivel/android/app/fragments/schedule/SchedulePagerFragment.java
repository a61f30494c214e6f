/*
 * Shows a schedule feature as a swipeable row of day pages with date tabs, an empty-state view and
 * a floating button that opens the personal schedule. Once the view exists, it subscribes to the
 * app config, sorts the feature's days and hands them to the adapter. The adapter's observer then
 * toggles the content, the empty view and the filter menu item. The fragment also sets a timezone
 * subtitle and picks the starting page: saved state first, else the page last viewed earlier the
 * same day, else the nearest day not before today. While resumed, it follows the visible page's
 * scroll direction to hide or show the button.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.ScheduleFilteredListFragmentBuilder;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.ScrollableContainer;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.SchedulePagerTabStripView;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalDateTime;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.chrono.ChronoLocalDate;
import org.threeten.bp.temporal.ChronoUnit;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

public class SchedulePagerFragment
        extends BaseAppFragment
        implements AppStageInjectable, SchedulePagerTabStripView.DateTitleAdapter {


    /**
     * Bundle key for the selected page index, written in onSaveInstanceState and read back when
     * the view is recreated.
     */
    public static final String SELECTED_PAGE = "selected_page";

    String featureId;

    String title;

    View contentView;
    View noContentView;
    ViewPager viewPager;
    SchedulePagerTabStripView tabs;
    FloatingActionButton fab;

    SharedPreferences sharedPreferences;

    /**
     * Both preference keys carry the feature id, so each schedule feature remembers its own last
     * page and visit day.
     */
    String lastDayOfVisitKey;
    String lastVisitedDayKey;
    /**
     * Day of year when the fragment was created, compared with the stored visit day to decide
     * whether to restore the last page.
     */
    int todayDatOfYear;
    SchedulePagerFragment$SchedulePagerAdapter mAdapter;
    /**
     * Starts at true and replays its latest value, so the filter item gets the right visibility
     * even when the menu is built after the day list arrives.
     */
    private final BehaviorSubject<Boolean> mFilterVisibilitySubject = BehaviorSubject.create(true);

    @Override
    protected int getLayoutResId() {
        return R.layout.schedule_pager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The adapter starts empty; the days arrive later from the config subscription in
        // onViewCreated.
        mAdapter = new SchedulePagerFragment$SchedulePagerAdapter(getChildFragmentManager(), featureId, Collections.<Day>emptyList());
        // The observer touches bound views, which works because setDays is first called from
        // onViewCreated, after binding.
        mAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // An empty day list shows the empty view and hides the filter item; one or more
                // days show the pager and the filter.
                if (mAdapter.getCount() > 0) {
                    // content
                    contentView.setVisibility(View.VISIBLE);
                    noContentView.setVisibility(View.GONE);
                    setFilterVisible(true);
                } else {
                    // no content
                    contentView.setVisibility(View.GONE);
                    noContentView.setVisibility(View.VISIBLE);
                    setFilterVisible(false);
                }
            }
        });

        lastDayOfVisitKey = "LAST_DAY_I_LOOKED_AT_" + featureId;
        lastVisitedDayKey = "LAST_VISITED_DAT_AT_" + featureId;
        // This uses the device's default zone, so it matches the value that onPageSelected stores
        // and the two sides of the comparison agree.
        todayDatOfYear = LocalDate.now().getDayOfYear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabs.setDateTitleAdapter(this);
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.normal_margin));
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);

        int appColor = getBaseActivity().getAppColor();
        fab.setColorNormal(appColor);
        fab.setColorPressed(Utils.darkerColor(appColor));

        viewPager.setAdapter(mAdapter);
        tabs.setViewPager(viewPager);
        final String currentFeatureId = featureId;
        // setCurrentItem calls below also pass through here when they change the page, and each
        // selection stores today's day of year with the page index.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                Timber.d("saving");
                sharedPreferences
                        .edit()
                        .putInt(lastDayOfVisitKey, todayDatOfYear)
                        .putInt(lastVisitedDayKey, position)
                        .apply();
                // A newly selected page starts with the button shown, whatever the previous page's
                // scrolling left it at.
                showFAB(true);
            }
        });

        // Copied to a final local so the anonymous subscriber can read it; it is null only when
        // the fragment starts without saved state.
        final Bundle savedState = savedInstanceState;

        addUntilDestroyView(getBaseActivity().getHoustonProvider()
                .getApplicationConfig()
                .subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(AppStageConfig applicationConfig) {
                        // The feature with this id must be a ScheduleFeature, or this cast throws.
                        final ScheduleFeature scheduleFeature = (ScheduleFeature) applicationConfig.data.getFeatureById(currentFeatureId);
                        final List<Day> days = new ArrayList<>(scheduleFeature.days);
                        // Sorting by date puts the latest day at the last index, which the page
                        // choice below relies on.
                        Collections.sort(days, Utils.compareBy(new Func1<Day, ChronoLocalDate>() {
                            @Override
                            public ChronoLocalDate call(Day day) {
                                return day.date;
                            }
                        }));
                        mAdapter.setDays(days);

                        // set the timezone subtitle
                        String configTimezone = Utils.nullSafe(new Func0<String>() {
                            @Override
                            public String call() {
                                return scheduleFeature.settings.timeZone;
                            }
                        });

                        // A missing timezone setting falls back to UTC.
                        final ZoneId eventTimezone = configTimezone == null
                                ? ZoneId.of("UTC")
                                : ZoneId.of(configTimezone);
                        final ZoneId deviceTimeZone = ZoneId.systemDefault();
                        final LocalDateTime now = LocalDateTime.now();

                        final ZoneOffset eventOffset = now.atZone(eventTimezone).getOffset();
                        final ZoneOffset deviceOffset = now
                                .atZone(deviceTimeZone)
                                .getOffset();

                        // The subtitle appears only when the two current offsets differ. For
                        // example, an event zone at +02:00 viewed on a device at +00:00 shows the
                        // zone id with "+02:00".
                        if (!deviceOffset.equals(eventOffset)) {
                            final String subtitle = getString(R.string.timzeone_s,
                                    eventTimezone.getId(),
                                    eventOffset.getTotalSeconds() == 0
                                            ? ""
                                            : eventOffset.getId());
                            getBaseActivity().getToolbar().setSubtitle(subtitle);
                        }

                        if (savedState == null) {
                            // The default -1 can never match a day of year, which starts at 1, so
                            // a first visit goes to the date-based choice.
                            final int lastVisitDayOfYear = sharedPreferences.getInt(lastDayOfVisitKey, -1);
                            if (lastVisitDayOfYear == todayDatOfYear) {
                                Timber.d("today is the same day, loading last opened schedule day");
                                final int lastOpenDay = sharedPreferences.getInt(lastVisitedDayKey, -1);
                                Timber.d("last visited day is %d", lastOpenDay);
                                // The bound check skips a stored page that no longer exists
                                // because the schedule has shrunk.
                                if (lastOpenDay != -1 && lastOpenDay < mAdapter.getCount()) {
                                    viewPager.setCurrentItem(lastOpenDay, false);
                                }
                            } else {
                                final LocalDate currentDate = LocalDate.now(eventTimezone);
                                // Only when today falls before the last day can some day be on or
                                // after today. Otherwise the last page is shown, or page 0 when
                                // there are no days.
                                if (days.size() > 0 && currentDate.isBefore(days.get(days.size() - 1).date)) {
                                    // pick the closest day that is not before the current date
                                    int desiredPage = 0;
                                    int position = 0;
                                    int minDistance = Integer.MAX_VALUE;
                                    for (Day day : days) {
                                        final LocalDate date = day.date;
                                        int currentDistance = (int) Math.abs(ChronoUnit.DAYS.between(currentDate, date));
                                        if (currentDistance < minDistance) {
                                            // Past days never win, even when they are closer than
                                            // every future day.
                                            if (date.compareTo(currentDate) >= 0) {
                                                desiredPage = position;
                                                minDistance = currentDistance;
                                            }
                                        }
                                        position++;
                                    }
                                    viewPager.setCurrentItem(desiredPage);
                                } else {
                                    viewPager.setCurrentItem(days.size() > 0 ? days.size() - 1 : 0);
                                }
                            }
                        } else {
                            // getInt yields 0 when the key is missing, and the bound check guards
                            // against a schedule that shrank after the state was saved.
                            int savedPage = savedState.getInt(SELECTED_PAGE);
                            if (savedPage < mAdapter.getCount()) {
                                viewPager.setCurrentItem(savedPage, false);
                            }
                        }
                    }
                }));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(SELECTED_PAGE, viewPager.getCurrentItem());
    }

    @Override
    public void onResume() {
        super.onResume();

        // switchMap follows only the current primary page's scroll events and drops the previous
        // page's stream when the primary page changes. Null pages are filtered out first.
        addUntilPause(mAdapter.getPrimaryItemObservable()
                .filter(RxUtils.notNull)
                .switchMap(new Func1<ScrollableContainer, Observable<ScrollableContainer.Direction>>() {
                    @Override
                    public Observable<ScrollableContainer.Direction> call(ScrollableContainer scrollableContainer) {
                        return scrollableContainer.getScrollObservable();
                    }
                })
                .subscribe(new Action1<ScrollableContainer.Direction>() {
                    @Override
                    public void call(ScrollableContainer.Direction direction) {
                        // Scrolling up hides the button; any other direction shows it.
                        showFAB(!ScrollableContainer.Direction.UP.equals(direction));
                    }
                }));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the timezone subtitle set in onViewCreated so it does not stay on the activity's
        // toolbar.
        getBaseActivity().getToolbar().setSubtitle(null);
    }

    final void showFAB(boolean shouldShow) {
        if (shouldShow) {
            fab.show(true);
        } else {
            fab.hide(true);
        }
    }

    final void setFilterVisible(boolean visible) {
        mFilterVisibilitySubject.onNext(visible);
    }

    @Override
    public LocalDate getPageDate(int page) {
        // page must be a valid index into the adapter's current day list.
        return mAdapter.days.get(page).date;
    }

    @Override
    public void injectMembers(AppStageComponent injector) {
        injector.inject(this);
    }

    protected void showMySchedule() {
        getBaseActivity().switchContent(MyScheduleFragment.newInstance(featureId));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search_filter, menu);
        final MenuItem filter = menu.findItem(R.id.menu_filter);
        // The replayed latest value sets the new item's visibility as soon as the menu is created.
        addUntilDestroyView(mFilterVisibilitySubject
                .asObservable()
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean visible) {
                        filter.setVisible(visible);
                    }
                }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_filter:
                getBaseActivity().switchContent(new ScheduleFilteredListFragmentBuilder(featureId).build());
                break;
        }
        // The filter item opens the filtered list, and the method still returns the superclass
        // result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getTitle(Context context) {
        // Reads the title argument that the builder stored.
        return Utils.nullSafe(new Func0<String>() {
            @Override
            public String call() {
                return getArguments().getString("title");
            }
        });
    }
}
