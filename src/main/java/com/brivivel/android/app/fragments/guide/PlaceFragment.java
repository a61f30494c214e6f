/*
 * Shows one map place and lets the user open it in a maps application. The place comes from the
 * builder's arguments, the views from the view binder, and the fab controller from
 * PlaceFragment_MembersInjector once injectMembers is called with the stage component.
 * onViewCreated needs all three: it fills the text views and binds the bookmark and notes menu for
 * the life of the view.
 */
package com.brivivel.android.app.fragments.guide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.android.app.model.features.items.Place;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.GuideActionFabController;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionMenu;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Details of one map place: name, group, address and description, a button that opens the place
 * in a maps application, and the bookmark and notes menu. The place field is set from the "place"
 * argument by PlaceFragmentBuilder.injectArguments.
 */
public class PlaceFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Must be set before onViewCreated, since it is read there and in openInMaps without a null
     * check.
     */
    Place place;

    /**
     * Set through injectMembers; onViewCreated uses it once per view to bind the floating menu.
     */
    @Inject
    GuideActionFabController guideActionFabController;

    TextView nameTextView;
    TextView groupTextView;
    ImageView mapPin;
    TextView addressTextView;
    TextView descriptionTextView;
    FloatingActionMenu menuFab;

    public static PlaceFragment newInstance(Place place) {
        return new PlaceFragmentBuilder(place).build();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_place;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        nameTextView.setText(place.name);

        // The group supplies both the pin icon and the group line.
        final Group group = place.getPlaceGroup(getActivity());
        mapPin.setImageResource(group.iconId);
        Utils.setValueOrHide(group.name, groupTextView);
        Utils.setValueOrHide(place.address, addressTextView);

        // A description made only of whitespace is hidden as well; any other description is
        // rendered as HTML.
        if (TextUtils.isEmpty(place.description) || TextUtils.isEmpty(place.description.trim())) {
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(Html.fromHtml(place.description));
        }

        // The binding is kept only until the view is destroyed, so a recreated view binds the menu
        // again.
        addUntilDestroyView(guideActionFabController.bindBookmarkAndNotesButton(place, menuFab, getBaseActivity()));
    }

    /**
     * Opens the place's position in a maps application, labelled with its name.
     */
    void openInMaps() {
        // Locale.US keeps a dot as the decimal separator: lat 52.5 and lng 13.4 give
        // "52.500000,13.400000". A comma locale would give "52,500000,13,400000" and break the
        // pair.
        final String position = String.format(Locale.US, "%f,%f", place.lat, place.lng);
        // The name is URL-encoded and wrapped in parentheses after the query, so "Main Hall"
        // becomes "(Main%20Hall)" as the pin's label; without a name there is no label.
        final String label = TextUtils.isEmpty(place.name) ? "" : "(" + Uri.encode(place.name) + ")";
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position + label));
        // Checking resolveActivity first avoids starting an intent no app can handle; a toast is
        // shown instead.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), R.string.no_maps_application, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public String getTitle(Context context) {
        // Falls back to a generic title when the place is not set yet or has no name.
        return place != null && !TextUtils.isEmpty(place.name) ? place.name : context.getString(R.string.details);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
