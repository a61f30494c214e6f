/*
 * Runs one chat conversation, showing messages from the dataset merged with local placeholders
 * still being sent, and sending new text through the social provider. setData must come before
 * chatUpdates or send, because the opponent id, own badge and context come from it; the providers
 * are injected separately. A send adds a placeholder and pushes fakeUpdates, so the combined
 * stream emits again. When the server answers, the placeholder takes the returned id, and it is
 * dropped once the dataset delivers a message with that id. updateRequests emits -1 whenever a
 * send result or retry needs a redraw.
 */
package com.brivivel.android.app.providers;

import android.content.Context;

import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.model.exceptions.ExplainedException;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.providers.datasets.ChatReactiveDataset;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.conf4t1583.R;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.internal.util.UtilityFunctions;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

public class ChatController {

    private Context ctx;
    private Badge mMyBadge;
    private String mOponentBadgeId;
    /**
     * Defaults to a stream of true, which sendMessage reads as messaging disabled.
     */
    private Observable<Boolean> mIsMessagesDisabled = Observable.just(true);

    SocialProvider socialProvider;
    ChatReactiveDataset chatReactiveDataset;

    /**
     * Set from the first message of each non-empty dataset emission and passed to
     * chatReactiveDataset.update after a successful send.
     */
    private String lastRealMessageId;

    private List<FakeMessage> fakes = new ArrayList<>();
    /**
     * Carries no data; each emission only makes combineLatest rebuild the merged list. The initial
     * value lets combineLatest emit as soon as the dataset does.
     */
    private BehaviorSubject<Void> fakeUpdates = BehaviorSubject.create((Void) null);

    public PublishSubject<Integer> updateRequests = PublishSubject.create();

    public void setData(Context ctx, Badge myBadge, String oponentBadgeId, Observable<Boolean> isMessagesDisabled) {
        this.ctx = ctx;
        mMyBadge = myBadge;
        mOponentBadgeId = oponentBadgeId;
        mIsMessagesDisabled = isMessagesDisabled;
    }

    public Observable<List<Message>> chatUpdates() {
        return Observable.combineLatest(
                chatReactiveDataset
                        .getConversationUpdates(mOponentBadgeId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(messages -> {
                            if (messages.size() > 0) {
                                lastRealMessageId = messages.get(0).id;
                            }
                        }),
                fakeUpdates,
                (messages, fakeUpdate) -> {
                    // remove fakes if needed
                    for (Message message : messages) {
                        // A fake matches only after sendMessage has given it the server id. The
                        // break stops after the first removal, so the index loop never reads past
                        // a shifted list.
                        for (int i = 0; i < fakes.size(); ++i) {
                            FakeMessage fake = fakes.get(i);
                            if (message.id.equals(fake.id)) {
                                fakes.remove(i);
                                break;
                            }
                        }
                    }

                    // Sorted by createdAt descending, newest first: a fake created at 5 comes
                    // before a real message at 3. The result is an Observable, which the identity
                    // flatMap flattens into the emitted list.
                    return Observable.merge(
                            Observable.from(messages),
                            Observable.from(fakes))
                            .toSortedList((m1, m2) -> m2.entry.createdAt.compareTo(m1.entry.createdAt));

                }).flatMap(UtilityFunctions.identity());
    }

    public void send(String message) {
        // The placeholder is shown before the network call starts.
        final FakeMessage fake = new FakeMessage(this, message, mMyBadge);
        fakes.add(fake);
        fakeUpdates.onNext(null);

        sendMessage(fake);
    }

    public void cancel(FakeMessage fake) {
        fakes.remove(fake);
        fakeUpdates.onNext(null);
    }

    private void sendMessage(FakeMessage fake) {
        // Reads the latest disabled flag at send time. When it is true, the send fails with an
        // ExplainedException and chatSend is not called.
        Observable.just(fake)
                .withLatestFrom(mIsMessagesDisabled, (fakeMessage, isDisabled) -> isDisabled)
                .flatMap(isDisabled -> isDisabled ?
                        Observable.error(new ExplainedException(ctx.getString(
                                R.string.messaging_disabled_error_message))) :
                        socialProvider.chatSend(mMyBadge.id, mOponentBadgeId, fake.entry.text))
                .observeOn(AndroidSchedulers.mainThread())
                .map(response -> {
                    // The first element of the response is taken as the server id of the new
                    // message.
                    fake.id = response[0];

                    // the fake now carries the server id, so the real message can replace it
                    fakeUpdates.onNext(null);
                    return response[0];
                })
                .lift(RxUtils.explainRpcErrors("Recipient disabled messaging.", ctx.getString(R.string.recepient_disabled_messaging)))
                .subscribe(msg -> {
                    // After success the UI is asked to redraw, and the dataset is updated from the
                    // last known real message so the real copy can replace the fake.
                    updateRequests.onNext(-1);
                    chatReactiveDataset.update(null, lastRealMessageId, -1);
                }, e -> {
                    // A failed fake stays in the list marked error, so isFailed reports it and
                    // retry or cancel can act on it. Status changes do not push fakeUpdates;
                    // updateRequests signals the redraw.
                    fake.status = MessageStatus.error;
                    updateRequests.onNext(-1);
                    Utils.userError(ctx, e, ctx.getString(R.string.cant_send_message_error), "send message error");
                });
    }

    public void retry(FakeMessage message) {
        // Resends the same placeholder object, so it keeps its place in the list and its
        // createdAt.
        message.status = ChatController.MessageStatus.sending;
        updateRequests.onNext(-1);
        sendMessage(message);
    }

    /**
     * Requests 30 messages anchored at beforeId and ignores the emitted values. finallyDo runs
     * complete on both success and error.
     */
    public void loadOlder(String beforeId, Action0 complete) {
        chatReactiveDataset
                .update(beforeId, null, 30)
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(complete)
                .subscribe(RxUtils.nop());
    }

    enum MessageStatus {error, sending}

    public static class FakeMessage extends Message {
        public MessageStatus status;

        public FakeMessage(ChatController controller, String text, Badge myBadge) {
            entry = new Message.Entry();

            entry.text = text;
            entry.conversation = controller.mOponentBadgeId;
            entry.createdAt = DateTime.now().toDate();
            entry.from = myBadge;
            entry.fromBadge = myBadge; // the chat list tells my bubbles by fromBadge

            // The prefix plus a random UUID gives each placeholder its own id until sendMessage
            // overwrites it with the server id.
            id = "fake" + UUID.randomUUID().toString();
            status = MessageStatus.sending;
        }
    }

    /**
     * True only for placeholders whose last send failed; plain dataset messages never count as
     * failed.
     */
    public static boolean isFailed(Message item) {
        return item instanceof FakeMessage && ((FakeMessage) item).status == ChatController.MessageStatus.error;
    }
}
