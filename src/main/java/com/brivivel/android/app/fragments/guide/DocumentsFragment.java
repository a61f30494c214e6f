/*
 * Lists downloadable files: newInstance stores the files as a parcelable list in the arguments,
 * onViewCreated sorts them by name and hands them to a DocumentsAdapter, and a tap downloads the
 * file at that position.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.brivivel.android.app.adapters.guide.DocumentsAdapter;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.features.items.FileItem;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DocumentsFragment extends BaseAppFragment {

    private static final String PARAM_FILES = "SpeakersInSessionFragment.PARAM_FILES";

    protected ListView listView;

    public static DocumentsFragment newInstance(List<FileItem> files) {
        Bundle args = new Bundle();

        // Copied into an ArrayList because the Bundle only stores that type; a null list throws
        // here.
        ArrayList<FileItem> filesParcel = new ArrayList<>(files);

        args.putParcelableArrayList(PARAM_FILES, filesParcel);

        DocumentsFragment fragment = new DocumentsFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_with_dividers;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        List<FileItem> items = getArguments().getParcelableArrayList(PARAM_FILES);

        if (items != null) {
            // Case-insensitive by lower-casing, with "" given to Utils.nullSafe as the fallback
            // key; for example "Agenda.pdf" sorts before "map.pdf".
            Collections.sort(items, Utils.compareBy(item ->
                Utils.nullSafe(() -> item.name.toLowerCase(), "")
            ));
        }

        DocumentsAdapter adapter = new DocumentsAdapter(getActivity(), items);
        // Clears the padding and sets a white background with a matching cache hint, so scrolling
        // draws the same color.
        listView.setPadding(0,0,0,0);
        listView.setBackgroundColor(Color.WHITE);
        listView.setCacheColorHint(Color.WHITE);
        listView.setAdapter(adapter);
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's item at the tapped position is cast to the FileItem to download; any other
        // item type would throw a ClassCastException.
        Utils.downloadFileItem((FileItem) parent.getAdapter().getItem(position), getBaseActivity());
    }
}
