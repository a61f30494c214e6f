/*
 * Shows an about screen with the app id and version, plus three contact actions: open the demo
 * request screen in the current activity, compose an email, or open the dialer. onCreateView
 * inflates the layout and binds it, which fills the view fields and wires the three click handlers
 * below. onViewCreated then reads appIdView, so it depends on that binding having run first.
 */
package com.brivivel.android.app.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.ui.Source;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class PoweredByBrivivelFragment extends BaseAppFragment {

    TextView appIdView;
    protected View requestADemoButton;
    protected View contactUsEmailContainer;
    protected View contactUsCallContainer;

    public static PoweredByBrivivelFragment newInstance() {
        return new PoweredByBrivivelFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_powered_by_brivivel, container, false);
        // Must happen here, before onViewCreated, which uses appIdView.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        appIdView.setText(String.format("App ID: %s   Version: %s", getBaseActivity().appId, "v2.6.6.2"));
    }

    public void onRequestADemoClick() {
        // Replaces the shown content with a new demo request fragment; Source.FRAGMENT and false
        // are interpreted by switchContent.
        getBaseActivity().switchContent(RequestADemoFragment.newInstance(),
                Source.FRAGMENT, false);
    }

    public void onContactUsViaEmailClick() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The message/rfc822 type keeps the chooser to apps that handle email messages.
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@company.example"});
        try {
            // The chooser lets the user pick an app each time; if no app can take the intent,
            // startActivity throws ActivityNotFoundException and the catch shows an alert instead.
            startActivity(Intent.createChooser(emailIntent,
                    getString(R.string.send_email)));
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(),
                    getString(R.string.there_are_no_email_client_installed));
        }

    }

    public void onContactUsViaCallClick() {
        // ACTION_DIAL only opens the dialer with the number filled in, so the user still has to
        // press call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:1-555-010-0100"));
        try {
            startActivity(callIntent);
        } catch (ActivityNotFoundException e) {
            Utils.showAlert(getActivity(), getString(R.string.cant_find_app_to_call));
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.about_this_app);
    }
}
