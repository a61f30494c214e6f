/*
 * Scans a barcode with the camera, verifies it for one event and hands the outcome back to the
 * hosting activity. newInstance stores the event id in the arguments, and onCreate reads it into
 * mEventId. onViewCreated registers the fragment as the scan handler. onResume hides the action
 * bar and starts the camera, and onPause shows the bar and stops it. Each decoded scan shows the
 * progress state and calls the social provider's verify method. On success it sets RESULT_OK with
 * status and attendee extras and finishes the activity, on failure it shows a message, and after
 * either outcome the content state and the camera come back.
 */
package com.brivivel.android.app.fragments.eventbrite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.google.zxing.Result;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import rx.android.schedulers.AndroidSchedulers;

public class BarcodeScannerFragment extends BaseAppFragment
        implements AppStageInjectable, ZXingScannerView.ResultHandler
{
    public static final String EVENT_ID = "eventId";

    public static BarcodeScannerFragment newInstance(String eventId) {
        BarcodeScannerFragment fragment = new BarcodeScannerFragment();

        fragment.setArguments(Utils.fromStringPair(EVENT_ID, eventId));

        return fragment;
    }

    // Bound by the generated view binder
    ZXingScannerView scannerView;
    ProgressLayout progressLayout;

    // Set by the generated members injector
    SocialProvider socialProvider;

    private String mEventId;

    public BarcodeScannerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only an instance made by newInstance has arguments here; with the bare constructor
        // getArguments returns null.
        mEventId = getArguments().getString(EVENT_ID);
    }

    @Override
    public boolean isBelowToolbar() {
        return true;
    }

    @Override
    public void handleResult(Result result) {
        String rawResult = result.getText();

        progressLayout.switchState(ProgressLayout.State.PROGRESS);

        // observeOn moves the success, error and finally callbacks to the main thread, where they
        // touch views and the activity.
        addUntilDestroyView(socialProvider.eventbriteVerifyBarcode(rawResult, mEventId)
                .observeOn(AndroidSchedulers.mainThread())
                .finallyDo(() -> {
                    // Restore the scanner once verification is over
                    progressLayout.switchState(ProgressLayout.State.CONTENT);
                    // The camera is started again only here, once verification has ended either
                    // way.
                    scannerView.startCamera();
                })
                .subscribe(r -> {
                    Intent data = new Intent();
                    data.putExtra("eventbrite_status", r.status);
                    data.putExtra("eventbrite_attendee", r.eventbriteAttendee);
                    getActivity().setResult(Activity.RESULT_OK, data);
                    getActivity().finish();
                }, e -> {
                    // On failure the activity stays open, so the restarted camera can take another
                    // scan.
                    Utils.userError(getActivity(), e, getString(R.string.ticket_not_found), "barcode verify error");
                })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scannerView.setResultHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        getBaseActivity().getSupportActionBar().hide();
        scannerView.startCamera();
    }

    @Override
    public void onPause() {
        // Undoes the work of onResume before the base class pauses.
        getBaseActivity().getSupportActionBar().show();
        scannerView.stopCamera();
        super.onPause();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_barcode_scanner;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
