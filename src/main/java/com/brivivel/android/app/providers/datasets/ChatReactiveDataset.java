/*
 * Keeps the chat message list persisted under the key "chat_4" and refreshes it by paging the
 * social provider's chat fetch through an ItemStreamer. A JSON-RPC failure is turned into an empty
 * response, while any other error still reaches subscribers. fetchData receives the current list
 * and a LoadAction and hands both to the streamer. getConversationUpdates joins the cached list
 * with chat-clear briefcases to give one conversation's messages after its last clear.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.model.briefcase.ChatClearBriefcase;
import com.brivivel.android.app.model.chat.ChatMessagesResponse;
import com.brivivel.android.app.model.chat.Message;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ItemStreamer;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.internal.util.UtilityFunctions;

@AppStageScope
public class ChatReactiveDataset extends ReactivePersistentDataset<List<Message>, ItemStreamer.LoadAction> {

    /**
     * Built once in the constructor around the chat fetch, so the paging rules in fetchData come
     * from this streamer alone.
     */
    private final ItemStreamer<Message, ChatMessagesResponse> mItemStreamer;
    /**
     * Lazy, so the briefcase helper is only resolved when getConversationUpdates first calls
     * get().
     */
    private final Lazy<BriefcaseHelper> mBriefcaseHelperLazy;

    public ChatReactiveDataset(@ForApplication SharedPreferences sharedPreferences,
                               ObjectMapper mapper,
                               Handler writeHandler,
                               SocialProvider socialProvider,
                               Lazy<BriefcaseHelper> briefcaseHelperLazy) {
        // Jackson reads the stored JSON back as an ArrayList of Message, which matches the
        // List<Message> value type.
        super(
                "chat_4",
                sharedPreferences,
                mapper.getTypeFactory().constructCollectionType(ArrayList.class, Message.class),
                mapper,
                writeHandler);

        this.mBriefcaseHelperLazy = briefcaseHelperLazy;

        // The cursor comes from the streamer. onErrorResumeNext turns a JsonRpcException into
        // ChatMessagesResponse.empty(), so an RPC-level failure looks like a page with no
        // messages.
        mItemStreamer = ItemStreamer.createStreamer(cursor -> socialProvider
                .chatFetch(cursor)
                .onErrorResumeNext(throwable -> throwable instanceof JsonRpcException
                        ? Observable.just(ChatMessagesResponse.empty())
                        : Observable.error(throwable)));
    }

    @Override
    protected Observable<List<Message>> fetchData(List<Message> current, ItemStreamer.LoadAction action) {
        return mItemStreamer.applyAction(current, action);
    }

    // Messages of the conversation with the given badge that are newer than its last chat clear
    public Observable<List<Message>> getConversationUpdates(String badgeId) {
        // For each briefcase emission, every ChatClearBriefcase for this badge yields its version,
        // or "0" if none matches. combineLatest pairs the latest version with the latest
        // badge-filtered messages. The comparison is on strings, so with version "m5" a message id
        // "m6" is kept and "m5" is dropped. The combiner returns an Observable of a list, which
        // flatMap(identity) flattens.
        return Observable.combineLatest(
                mBriefcaseHelperLazy.get()
                        .getBriefcaseObservable()
                        .flatMap(briefcases -> Observable
                                .from(briefcases)
                                .ofType(ChatClearBriefcase.class)
                                .filter(b -> b.getBadgeId().equals(badgeId))
                                .map(b -> b.attrs.version)
                                .defaultIfEmpty("0")
                        ),
                getUpdates().map(messages -> Observable.from(messages)
                        .filter(message -> message.entry.fromBadge.id.equals(badgeId)
                                || message.entry.toBadge.id.equals(badgeId))),
                (lastClearedMessageId, messagesObs) -> messagesObs.filter(message ->
                        lastClearedMessageId.compareTo(message.id) < 0).toList())
                .flatMap(UtilityFunctions.identity());
    }

    /**
     * Packs the three arguments into a LoadAction and passes it to the inherited update, whose
     * action type is the one fetchData accepts.
     */
    public Observable<List<Message>> update(String identifier, String eventId, int messageCount) {
        return this.update(new ItemStreamer.LoadAction(identifier, eventId, messageCount));
    }
}
