/*
 * Keeps FeedbackSettings persisted under "feedback_settings". Every refresh loads them from
 * BuilderClient for the injected app stage id. Both fields are filled by member injection after
 * the constructor, so fetchData must not run before injection.
 */
package com.brivivel.android.app.providers.datasets;

import android.content.SharedPreferences;
import android.os.Handler;

import com.brivivel.android.app.dagger.annotations.AppStageId;
import com.brivivel.android.app.model.requestademo.FeedbackSettings;
import com.brivivel.android.app.rest.BuilderClient;
import com.fasterxml.jackson.databind.ObjectMapper;

import rx.Observable;

import timber.log.Timber;

public class FeedbackSettingsReactiveDataset extends ReactivePersistentDataset<FeedbackSettings, Void> {

    public static final String KEY_FEEDBACK_SETTINGS = "feedback_settings";

    /**
     * Set by FeedbackSettingsReactiveDataset_MembersInjector and not by the constructor, so it is
     * null until injectMembers runs.
     */
    protected BuilderClient builderClient;

    /**
     * Also injected after construction and passed as is to feedbackSettings.
     */
    @AppStageId protected String appStageId;

    public FeedbackSettingsReactiveDataset(SharedPreferences sharedPreferences,
                                           ObjectMapper objectMapper,
                                           Handler writeHandler) {
        // The Jackson type for the stored value is FeedbackSettings itself, not a collection.
        super(KEY_FEEDBACK_SETTINGS,
                sharedPreferences,
                objectMapper.getTypeFactory().uncheckedSimpleType(FeedbackSettings.class),
                objectMapper,
                writeHandler);
    }

    @Override
    protected Observable<FeedbackSettings> fetchData(
            FeedbackSettings existingValue, Void updateAction) {
        // Every update refetches for appStageId. On any failure the error is logged and the
        // existing value (or a default-constructed FeedbackSettings if none) is produced in place of an error.
        return builderClient.feedbackSettings(appStageId)
                .onErrorReturn(throwable -> {
                    Timber.e(throwable, "failed to update feedback settings");
                    return existingValue != null ? existingValue : new FeedbackSettings();
                });
    }
}
