/*
 * Shows one fragment full screen: the intent helpers record the fragment's class name and
 * arguments together with the app and event ids, and onCreate rebuilds that fragment into the
 * content frame. It uses its own extra keys, which differ from those BaseMainActivity uses for the
 * same data.
 */
package com.brivivel.android.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseFragment;
import com.brivivel.conf4t1583.R;

public class FullScreenActivity extends BaseAppActivity {

    public static Intent intent(Context context,
                                String appId, String eventId,
                                BaseFragment fragment) {
        Intent intent = new Intent(context, FullScreenActivity.class);
        BaseAppActivity.putArgs(intent, appId, eventId);
        intent
                .putExtra("fragmentName", fragment.getClass().getName())
                .putExtra("fragmentArgs", fragment.getArguments());
        return intent;
    }

    public static Intent intent(BaseAppActivity baseAppActivity, BaseFragment fragment) {
        // Takes the app and event ids from the calling activity.
        return intent(baseAppActivity,
                baseAppActivity.appId, baseAppActivity.eventId,
                fragment);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);

        // On recreation the fragment manager restores the fragment added earlier, so adding only
        // when there is no saved state avoids a second copy.
        if(savedInstanceState == null) {
            BaseFragment fragment = (BaseFragment) Fragment.instantiate(
                        this,
                        getIntent().getStringExtra("fragmentName"),
                        getIntent().getBundleExtra("fragmentArgs")
                );

            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.content_frame, fragment)
                    .commit();
        }

    }

    @Override
    protected void initStageComponent(AppStageComponent appStageComponent) {
        // Injects this activity's fields from the stage graph passed in.
        appStageComponent.inject(this);
    }

}
