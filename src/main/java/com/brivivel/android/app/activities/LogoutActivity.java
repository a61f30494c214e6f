/*
 * Performs logout without any UI. onCreate clears the injected app-wide preferences, then the
 * per-event preference file for each id in the "eventsList" extra, plus the file keyed with a null
 * event. It then resets the application's graphs, finishes, and starts MainActivity with CLEAR_TOP
 * and the app id.
 */
package com.brivivel.android.app.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.brivivel.android.app.BrivivelApplication;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.annotations.ForApplication;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.utils.Utils;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class LogoutActivity extends BaseAppActivity {

    @Inject @ForApplication SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing extras or a missing list give an empty list, so only the null-event file is
        // cleared.
        final List<String> eventsList = Utils.nullSafe(() -> getIntent().getExtras().getStringArrayList("eventsList"), Collections.emptyList());
        sharedPreferences.edit().clear().apply();
        for (String eventId : eventsList) {
            clearEventData(eventId);
        }
        // String.format renders null as "null", so this clears the file whose event part is the
        // text "null".
        clearEventData(null);
        BrivivelApplication.getApp(this).resetGraphs();
        // finish() only marks the activity; it still runs the lines below before closing.
        finish();
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        putArgs(intent, appId, null);
        startActivity(intent);
    }

    @Override
    protected void initStageComponent(AppStageComponent stageComponent) {
        stageComponent.inject(this);
    }

    @Override
    public Toolbar getToolbar() {
        // Returns a fresh, detached Toolbar because this activity sets no layout.
        return new Toolbar(this);
    }

    /**
     * One preference file per app and event. apply() writes to disk asynchronously.
     */
    private void clearEventData(String eventId) {
        // Builds the name from appId and eventId, so appId "a1" with eventId "e7" gives
        // "storate_a1_e7".
        getSharedPreferences(String.format("storate_%s_%s", appId, eventId), MODE_PRIVATE)
                .edit()
                .clear()
                .apply();
    }
}
