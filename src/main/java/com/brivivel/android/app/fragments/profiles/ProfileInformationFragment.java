/*
 * Shows an attendee's name, position, company and avatar on a profile header page, and opens a
 * chat with that attendee when the message view is tapped. The attendee comes from the parent
 * fragment, which must implement AttendeeProfileHost. The same attendee stream is subscribed
 * twice: once to fill the views on the main thread, and once to turn message clicks into chat
 * navigation. The host's isMe stream decides whether the message view is shown. Every subscription
 * goes through addSubscription, and injectMembers must have supplied flowUtils and
 * reactiveDataFacade before a click is handled.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.ChatFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;
import com.jakewharton.rxbinding.view.RxView;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ProfileInformationFragment extends BaseAppFragment implements AppStageInjectable {

    @Bind(R.id.photo_image_view)
    ImageView avatarImageView;

    @Bind(R.id.name_text_view)
    TextView nameTextView;

    @Bind(R.id.position_text_view)
    TextView positionTextView;

    @Bind(R.id.company_text_view)
    TextView companyTextView;

    @Bind(R.id.message_text_view)
    TextView messageTextView;

    @Inject
    FlowUtils flowUtils;

    @Inject
    ReactiveDataFacade reactiveDataFacade;

    /**
     * Pixel size handed to the avatar loader; it is filled in during view binding from
     * R.dimen.header_avatar_size, not by injection.
     */
    int avatarSize;

    public ProfileInformationFragment() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_profile_header_page_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast is unchecked, so a parent that is not an AttendeeProfileHost fails here, and a
        // missing parent fails on the next line.
        final AttendeeProfileHost profileHost = (AttendeeProfileHost)getParentFragment();
        final Observable<Attendee> attendeeReceiver = profileHost.getAttendeeObservable();
        // observeOn moves view updates to the main thread because the attendee may arrive on
        // another thread; errors are only logged, leaving the views as they were.
        addSubscription(attendeeReceiver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    final BadgeAttributes attrs = attendee.badge.attrs;
                    Utils.setValueOrHide(attrs.name, nameTextView);
                    Utils.setValueOrHide(attrs.position, positionTextView);
                    Utils.setValueOrHide(attrs.company, companyTextView);
                    AvatarUtils.loadAvatarForAttendee(getActivity(), attendee, avatarImageView, avatarSize);
                }, throwable -> {
                    Timber.e(throwable, "can not load attendee");
                }));

        //hide chat button for current me
        addSubscription(profileHost.isMe()
                .map(RxUtils.not)
                .subscribe(RxView.visibility(messageTextView)));

        // For each attendee emitted, flatMap starts listening to clicks on the message view and
        // maps every click to that attendee, so the handler below receives the profile being shown
        // rather than a click event.
        addSubscription(attendeeReceiver
            .flatMap(attendee -> {

                return RxView.clicks(messageTextView)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .map(ignore -> {
                            return attendee;
                        });
            })
            .subscribe(attendee -> {
                addSubscription(flowUtils.loginedAction(() -> {

                    // first() takes the current user's attendee once and then ends; if the stream
                    // completes without emitting, the error branch logs instead of opening the
                    // chat. The chat is built from the current user's badge id and the viewed
                    // attendee's badge.
                    addSubscription(reactiveDataFacade.getMyAttendeeUpdates()
                            .first()
                            .map(myAttendee -> {
                                return ChatFragment.newInstance(myAttendee.badge.id, attendee.badge);
                            })
                            .subscribe(fragment -> getBaseActivity().switchContent(fragment), throwable -> {
                                Timber.e(throwable, "Can not open chat");
                            }));


                }, getBaseActivity()));
            }, throwable -> {
                Timber.e(throwable, "chat message click handler error");
            }));
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
