/*
 * Keeps the user's own Attendee persisted under "attendee_me" and refreshes it through the social
 * provider. Each non-null result also has its id saved as "myAttendeeId" in the same
 * SharedPreferences. A JSON-RPC failure yields a null attendee, while other errors still reach
 * subscribers.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.AppStageScope;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.rpc.JsonRpcException;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;

@AppStageScope
public class MyAttendeeDataset extends ReactivePersistentDataset<Attendee, Void> {

    /**
     * Not set by the constructor, so it must be injected before fetchData runs.
     */
    protected SocialProvider socialProvider;

    private final SharedPreferences mSharedPreferences;

    public MyAttendeeDataset(SharedPreferences sharedPreferences,
                             ObjectMapper objectMapper,
                             Handler writeHandler) {
        super(
                "attendee_me",
                sharedPreferences,
                objectMapper.getTypeFactory().uncheckedSimpleType(Attendee.class),
                objectMapper,
                writeHandler);

        this.mSharedPreferences = sharedPreferences;
    }

    @Override
    protected Observable<Attendee> fetchData(Attendee attendee, Void changeAction) {
        // The cached attendee argument is ignored, so every refresh makes a full request.
        return socialProvider.attendeeMe()
                .doOnNext(response -> {
                    // The null check keeps a null response from reaching response.id. apply()
                    // writes asynchronously and does not block the stream.
                    if (response != null) {
                        mSharedPreferences.edit().putString("myAttendeeId", response.id).apply();
                    }
                }).onErrorResumeNext(throwable -> throwable instanceof JsonRpcException
                        ? Observable.just((Attendee) null)
                        : Observable.error(throwable));
    }
}
