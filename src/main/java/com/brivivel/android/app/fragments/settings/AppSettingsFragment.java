/*
 * Settings screen fragment that inflates its own layout and, on first creation, places a social
 * panel and a general settings panel into two child containers. Its title is the localized
 * settings string.
 */
package com.brivivel.android.app.fragments.settings;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.conf4t1583.R;

public class AppSettingsFragment extends BaseAppFragment {
    public static AppSettingsFragment newInstance() {
        return new AppSettingsFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_app_settings;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Children are added only when there is no saved state, because after recreation the child
        // fragment manager restores them itself and adding them again would stack duplicates in
        // the same containers.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            final Bundle args = getArguments();
            final BadgePanelFragment badgePanelFragment = new BadgePanelFragment();
            badgePanelFragment.setArguments(args);
            ft.add(R.id.social_panel_container, SocialPanelFragment.newInstance());
            ft.add(R.id.general_settings_panel, GeneralSettingsFragment.newInstance(null));
            ft.commit();
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.settings);
    }
}
