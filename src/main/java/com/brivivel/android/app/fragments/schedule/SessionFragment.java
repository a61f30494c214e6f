/*
 * Shows the details of one schedule session chosen by sessionId: title, time span, place,
 * description, track labels, speakers, documents, attached maps, a rating panel and a polls entry.
 * onViewCreated shows a progress state, subscribes to the application config, searches every
 * schedule feature for the session, fills each section and hides the ones with no data, then
 * switches to the content state. A match also records the owning feature's id and type, which the
 * rating panel binding reads both from that callback and from onResume. onResume separately loads
 * the session's polls and updates the polls panel and its badge. Subscriptions are registered with
 * addUntilDestroyView or addUntilPause, tying them to the view or to the resumed period.
 */
package com.brivivel.android.app.fragments.schedule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.adapters.guide.DocumentsAdapter$DocumentViewHolder;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter;
import com.brivivel.android.app.adapters.guide.SpeakersAdapter$SpeakerViewHolder;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.SpeakerDetailsFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.PollsListResponse;
import com.brivivel.android.app.model.config.AppStageConfig;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.model.features.items.Booth;
import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.model.features.items.Track;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollTimeLineItem;
import com.brivivel.android.app.providers.HoustonProvider;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.android.app.widget.RichTextView;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.android.app.widget.controller.RatingPanelController;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.functions.Func2;

import timber.log.Timber;

public class SessionFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * The view fields are package-private because SessionFragment$$ViewBinder, in the same
     * package, assigns them in bind and nulls them in unbind; they hold views only between those
     * two calls.
     */
    ProgressLayout mProgressLayout;
    FlowLayout mTracksFlowLayout;
    TextView mTitleTextView;
    TextView mTimeSpanTextView;
    TextView mPlaceTextView;
    RelativeLayout mPollsLayout;
    TextView mPollsNumberTextView;
    TextView mDescriptionCategoryTextView;
    TextView mSpeakersCategoryTextView;
    LinearLayout mSpeakersLayout;
    LinearLayout mHeaderContainer;
    View mRatingLayout;

    TextView mDocumentsCategoryTextView;
    LinearLayout mDocumentsLayout;
    FloatingActionMenu mMenuFab;
    RichTextView mDescriptionRichTextView;
    ObservableScrollView mScrollView;
    LinearLayout mMapsLayout;

    @Inject SocialProvider mSocialProvider;
    @Inject HoustonProvider mHoustonProvider;
    @Inject BookmarkController mBookmarkController;
    @Inject RatingPanelController mRatingPanelController;
    @Inject GuideActionFabController mGuideActionFabController;

    @Inject
    KeenHelper mKeenHelper;

    /**
     * Id and type of the schedule feature that contains the session; both stay null until the
     * config callback finds a match, and both are passed to the rating panel binding.
     */
    private String mFeatureId;
    private String mFeatureType;

    /**
     * Id that sessions, speakers and polls are matched against; a null value matches no session,
     * so the page would switch to an empty content state.
     */
    String sessionId;

    Session session;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_session;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.details);
    }

    @Override
    public void onViewCreated(View parentView, Bundle savedInstanceState) {
        super.onViewCreated(parentView, savedInstanceState);

        // The progress state stays up until the config callback has either filled the page or
        // found no matching session.
        mProgressLayout.switchState(ProgressLayout.State.PROGRESS);

        int appColor = getBaseActivity().getAppColor();
        final float[] hsv = new float[3];
        Color.colorToHSV(appColor, hsv);
        // Scales the HSV value (brightness) by 0.9, so the header is 10% darker than the app color
        // while hue and saturation stay the same; a value of 1.0 becomes 0.9.
        hsv[2] *= 0.9f;
        mHeaderContainer.setBackgroundColor(Color.HSVToColor(hsv));

        addUntilDestroyView(mHoustonProvider.getApplicationConfig()
                .subscribe(new Action1<AppStageConfig>() {
                    @Override
                    public void call(final AppStageConfig config) {
                        Session session = null;
                        // Stays an empty list unless the session is found, so bindBoothes receives
                        // an empty list rather than null.
                        List<Booth> attachedMaps = Collections.emptyList();

                        Iterable<ScheduleFeature> schedules =
                                config.data.getFeaturesByClass(ScheduleFeature.class);
                        // The search stops at the first session whose id matches; the breaks after
                        // the inner loops carry that stop out through the day and schedule loops,
                        // so a duplicate id in a later schedule is ignored and that schedule's
                        // feature id is never recorded.
                        for (ScheduleFeature s : schedules) {
                            for (Day day : s.days) {
                                for (Session sess : day.sessions) {
                                    if (sess.id.equals(sessionId)) {
                                        session = sess;
                                        mFeatureId = s.id;
                                        mFeatureType = s.type;
                                        attachedMaps = Utils.findAttachedMaps(sess.id, config);
                                        break;
                                    }
                                }
                                if (session != null) {
                                    break;
                                }
                            }
                            if (session != null) {
                                break;
                            }
                        }

                        // When no schedule holds the id, the progress state is replaced by the
                        // content state with none of the fields filled.
                        if (session == null) {
                            mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                            return;
                        }
                        final boolean hasSpeakers = session != null && hasSpeakers(config);
                        final boolean hasDocuments = hasDocuments(session);

                        // Runs after mFeatureId and mFeatureType were set above, so this binding
                        // receives the owning feature's id and type.
                        updateRatingPanel();

                        String mStartTime = Utils.formatLocalTime(getActivity(), session.startTime);
                        String mEndTime = Utils.formatLocalTime(getActivity(), session.endTime);

                        Utils.setValueOrHide(session.title, mTitleTextView);

                        // Joins the two formatted local times with a right arrow, giving text of
                        // the form "start → end".
                        Utils.setValueOrHide(String.format("%s \u2192 %s", mStartTime, mEndTime),
                                mTimeSpanTextView);

                        Utils.setValueOrHide(session.location, mPlaceTextView);

                        // A description that is null, empty or only whitespace hides both the
                        // description header and its text view.
                        if (!TextUtils.isEmpty(session.description) &&
                                !TextUtils.isEmpty(session.description.trim())) {
                            mDescriptionCategoryTextView.setVisibility(View.VISIBLE);
                            mDescriptionRichTextView.setVisibility(View.VISIBLE);
                            mDescriptionRichTextView.setText(session.description);
                        } else {
                            mDescriptionCategoryTextView.setVisibility(View.GONE);
                            mDescriptionRichTextView.setVisibility(View.GONE);
                        }

                        // create tracks labels
                        mTracksFlowLayout.removeAllViews();
                        // The flow layout was emptied just above, so labels are rebuilt from
                        // scratch on every config emission instead of piling up; a session without
                        // tracks hides the whole row.
                        if (!session.hasTracks()) {
                            mTracksFlowLayout.setVisibility(View.GONE);
                        } else {
                            mTracksFlowLayout.setVisibility(View.VISIBLE);
                            for (Track track : session.getTrackList(getBaseActivity())) {
                                TextView trackLabelView = new TextView(mTracksFlowLayout.getContext());

                                trackLabelView.setText(track.title);

                                int padding = getResources().getDimensionPixelSize(R.dimen.small_margin);
                                trackLabelView.setPadding(padding, 0, padding, 0);
                                trackLabelView.setCompoundDrawablePadding(padding);
                                // 0xCCFFFFFF is white with alpha 0xCC, about 80% opacity.
                                trackLabelView.setTextColor(0xCCFFFFFF);
                                trackLabelView.setGravity(Gravity.CENTER);

                                ShapeDrawable d = new ShapeDrawable(new OvalShape());

                                d.getPaint().setColor(track.parseColor());
                                d.getPaint().setAntiAlias(true);
                                // A ShapeDrawable has no intrinsic size of its own, so width and
                                // height are set to 10dp here;
                                // setCompoundDrawablesWithIntrinsicBounds sizes the dot from
                                // exactly these values.
                                d.setIntrinsicWidth(Utils.dipToPixels(mTracksFlowLayout.getContext(), 10));
                                d.setIntrinsicHeight(Utils.dipToPixels(mTracksFlowLayout.getContext(), 10));

                                trackLabelView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
                                mTracksFlowLayout.addView(trackLabelView);
                            }
                        }
                        // end track labels

                        mSpeakersCategoryTextView.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);
                        mSpeakersLayout.setVisibility(hasSpeakers ? View.VISIBLE : View.GONE);

                        // Speaker rows are built only when hasSpeakers found at least one speaker
                        // linked to this session; otherwise the speakers header and list stay
                        // hidden.
                        if (hasSpeakers) {
                            setupSpeakers(config);
                        }

                        mDocumentsCategoryTextView.setVisibility(hasDocuments ? View.VISIBLE : View.GONE);
                        mDocumentsLayout.setVisibility(hasDocuments ? View.VISIBLE : View.GONE);

                        if (hasDocuments) {
                            // setupDocuments sorts the list it is given in place, so session.files
                            // itself ends up reordered by name.
                            setupDocuments(session.files);
                        }

                        // Any fragment that bindBoothes passes back through this callback is
                        // opened inside a ModalActivity.
                        Utils.bindBoothes(session, attachedMaps, mMapsLayout, new Action1<BaseAppFragment>() {
                            @Override
                            public void call(BaseAppFragment fragment) {
                                startActivity(ModalActivity.intent(getBaseActivity(), fragment));
                            }
                        }, mKeenHelper);

                        // The bookmark and notes FAB binding is kept until the view is destroyed,
                        // like the config subscription that creates it.
                        addUntilDestroyView(mGuideActionFabController.bindBookmarkAndNotesButton(session, mMenuFab, getBaseActivity()));

                        // Reached only after every section above has been filled, so the content
                        // state does not appear over a partly built page.
                        mProgressLayout.switchState(ProgressLayout.State.CONTENT);
                    }
                }));

        // Set up once per view, independently of when or whether the config callback runs.
        Utils.hideFABOnScroll(mMenuFab, mScrollView);
    }

    private void setupDocuments(List<FileItem> files) {
        // Orders documents by lowercase file name, with "" given to nullSafe as the fallback key.
        Collections.sort(files, Utils.compareBy(new Func1<FileItem, String>() {
            @Override
            public String call(final FileItem file) {
                return Utils.nullSafe(new Func0<String>() {
                    @Override
                    public String call() {
                        return file.name.toLowerCase();
                    }
                }, "");
            }
        }));

        mDocumentsLayout.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // One holder serves every row: ButterKnife.bind repoints its fields at each new row before
        // bindDocumentView fills that row, which works because each row is fully bound before the
        // loop moves on to the next.
        DocumentsAdapter$DocumentViewHolder holder = new DocumentsAdapter$DocumentViewHolder();

        for (final FileItem item : files) {
            // Inflating with attachToRoot false applies mDocumentsLayout's layout params without
            // attaching the view; addView below attaches it.
            View documentView = inflater.inflate(R.layout.adapter_item_document, mDocumentsLayout, false);

            ButterKnife.bind(holder, documentView);

            DocumentsAdapter.bindDocumentView(holder, item, getActivity());

            documentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the file id through mKeenHelper first, then starts the download of
                    // that file.
                    mKeenHelper.reportFileView(item.id);
                    Utils.downloadFileItem(item, getActivity());
                }
            });

            mDocumentsLayout.addView(documentView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebinds the rating panel on every resume until the next pause; mFeatureId and
        // mFeatureType carry whatever the config callback last set, or null if it has not matched
        // yet.
        addUntilPause(mRatingPanelController.bind(mRatingLayout, sessionId, "session", mFeatureId, mFeatureType, getBaseActivity()));

        addUntilPause(mSocialProvider.pollsForSession(sessionId)
                .flatMap(new Func1<PollsListResponse, Observable<Pair<Boolean, Integer>>>() {
                    @Override
                    public Observable<Pair<Boolean, Integer>> call(PollsListResponse pollsListResponse) {
                        // publish with a selector lets the isEmpty branch and the count branch
                        // below share one subscription to the poll items instead of each
                        // subscribing to the list on its own.
                        return Observable.from(pollsListResponse.items).publish(new Func1<Observable<QuickPollTimeLineItem>, Observable<Pair<Boolean, Integer>>>() {
                            @Override
                            public Observable<Pair<Boolean, Integer>> call(Observable<QuickPollTimeLineItem> items) {
                                final Observable<QuickPollTimeLineItem> opened = items
                                        .filter(new Func1<QuickPollTimeLineItem, Boolean>() {
                                            @Override
                                            public Boolean call(QuickPollTimeLineItem quickPollTimeLineItem) {
                                                // A poll counts as opened when it is not hidden,
                                                // meaning it has no hidden object or that object's
                                                // status is false, and its status equals
                                                // STATUS_OPEN.
                                                return (quickPollTimeLineItem.entry.hidden == null ||
                                                        !quickPollTimeLineItem.entry.hidden.status) &&
                                                        QuickPollEntry.STATUS_OPEN.equals(quickPollTimeLineItem.entry.status);
                                            }
                                        });

                                // Zips two single-value results into a pair of (any opened poll,
                                // number of opened polls with voted 0). For example, three opened
                                // polls where one has voted 1 and two have voted 0 give (true, 2);
                                // no opened polls give (false, 0).
                                return Observable.zip(
                                        opened.isEmpty().map(RxUtils.not),
                                        opened.filter(new Func1<QuickPollTimeLineItem, Boolean>() {
                                            @Override
                                            public Boolean call(QuickPollTimeLineItem quickPollTimeLineItem) {
                                                return quickPollTimeLineItem.entry.voted == 0;
                                            }
                                        }).count(),
                                        new Func2<Boolean, Integer, Pair<Boolean, Integer>>() {
                                            @Override
                                            public Pair<Boolean, Integer> call(Boolean aBoolean, Integer integer) {
                                                return Pair.create(aBoolean, integer);
                                            }
                                        });
                            }
                        });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, Integer>>() {
                    @Override
                    public void call(Pair<Boolean, Integer> pollsInfo) {
                        // first says whether any opened poll exists; second is the count of opened
                        // polls whose voted value is 0.
                        final boolean hasPolls = pollsInfo.first;
                        final int opened = pollsInfo.second;

                        // Runs on the main thread through the observeOn above; with no opened
                        // polls the whole panel is hidden and the badge is left untouched.
                        mPollsLayout.setVisibility(hasPolls ? View.VISIBLE : View.GONE);

                        if (hasPolls) {
                            mPollsNumberTextView.setVisibility(opened > 0 ? View.VISIBLE : View.GONE);

                            if (opened > 0) {
                                String counterText;
                                // The badge is capped at five: a count of 6 shows "5+", while a
                                // count of 3 shows "3".
                                if (opened > 5) {
                                    counterText = "5+";
                                } else {
                                    counterText = "" + opened;
                                }
                                mPollsNumberTextView.setText(counterText);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // A failed load is only logged, so the polls panel keeps whatever
                        // visibility it had before.
                        Timber.e(e, "fail to load polls for session");
                    }
                }));
    }

    private void updateRatingPanel() {
        // Bound until the view is destroyed, in addition to the pause-scoped binding that onResume
        // makes.
        addUntilDestroyView(mRatingPanelController.bind(mRatingLayout, sessionId, "session", mFeatureId, mFeatureType, getBaseActivity()));
    }

    /**
     * Rebuilds the speaker list from every SpeakersFeature in the config, keeping speakers whose
     * scheduleSessions contain sessionId, with a null speakers list treated as empty. The stream
     * starts from an in-memory list on no scheduler, so all rows are added on the calling thread
     * before this method returns.
     */
    private void setupSpeakers(final AppStageConfig config) {
        // Clearing first keeps repeated calls, including the rebuild triggered by the bookmark
        // callback below, from duplicating rows.
        mSpeakersLayout.removeAllViews();

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        Observable.from(config.data.features)
                .ofType(SpeakersFeature.class)
                .flatMapIterable(new Func1<SpeakersFeature, Iterable<Speaker>>() {
                    @Override
                    public Iterable<Speaker> call(SpeakersFeature f) {
                        return Utils.emptyIfNull(f.speakers);
                    }
                })
                .filter(new Func1<Speaker, Boolean>() {
                    @Override
                    public Boolean call(final Speaker speaker) {
                        return speaker.scheduleSessions != null && speaker.scheduleSessions.contains(sessionId);
                    }
                })
                .subscribe(new Action1<Speaker>() {
                    @Override
                    public void call(final Speaker speaker) {
                        View speakerView = inflater.inflate(R.layout.adapter_item_speaker, mSpeakersLayout, false);
                        SpeakersAdapter$SpeakerViewHolder holder = new SpeakersAdapter$SpeakerViewHolder(speakerView);

                        SpeakersAdapter.bindSpeakerView(holder, speaker, getActivity(), mBookmarkController, new Action0() {
                            @Override
                            public void call() {
                                // A bookmark change rebuilds the whole speaker list from the same
                                // config, which replaces every row including this one.
                                setupSpeakers(config);
                            }
                        });

                        speakerView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reports the speaker detail view with this session as context,
                                // then switches to that speaker's details screen.
                                mKeenHelper.reportObjectDetails(speaker.featureId, speaker.type, speaker.id, sessionId, KeenHelper.SRC_OBJECT);
                                getBaseActivity().switchContent(SpeakerDetailsFragment.newInstance(speaker));
                            }
                        });

                        mSpeakersLayout.addView(speakerView);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Any error while building rows hides the speakers section; rows already
                        // added stay inside the hidden layout.
                        mSpeakersLayout.setVisibility(View.GONE);
                        mSpeakersCategoryTextView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Uses the same match as the filter in setupSpeakers, returning true at the first speaker
     * linked to sessionId and skipping features whose speakers list is null.
     */
    private boolean hasSpeakers(AppStageConfig config) {
        Iterable<SpeakersFeature> speakersFeatures =
                config.data.getFeaturesByClass(SpeakersFeature.class);
        for (SpeakersFeature sf : speakersFeatures) {
            if (sf.speakers == null) {
                continue;
            }
            for (Speaker speaker : sf.speakers) {
                if (speaker.scheduleSessions != null &&
                        speaker.scheduleSessions.contains(sessionId)) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasDocuments(Session session) {
        // A null file list and an empty one both count as having no documents.
        return session.files != null && !session.files.isEmpty();
    }


    protected void openPolls() {
        // Reached from the polls panel click set up in the view binder; the polls screen is built
        // from sessionId alone.
        getBaseActivity().switchContent(SessionPollsFragment.newInstance(sessionId));
    }

    protected void scrollToView(View view) {
        // Scrolls so the clicked header sits at the top; getTop is measured from the view's
        // parent, so the position lines up when that parent is the scroll view's direct content.
        mScrollView.smoothScrollTo(0, view.getTop());
    }

    @Override
    public void injectMembers(AppStageComponent stageComponent) {
        // The @Inject fields of this class are filled only by this call, so it must run before
        // onViewCreated and onResume use the providers and controllers.
        stageComponent.inject(this);
    }

}
