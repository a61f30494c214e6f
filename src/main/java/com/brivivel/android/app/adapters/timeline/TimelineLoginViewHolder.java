/*
 * Timeline row asking the user to log in or complete a profile. Its view is the login layout, with
 * a badge layout inflated into a fresh timeline item layout that is added to login_container.
 * bindView is empty, so the row shows the same content for any item.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;

public class TimelineLoginViewHolder extends TimelineViewHolder {

    protected TimelineLoginViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, inflateLoginView(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
    }

    protected static View inflateLoginView(LayoutInflater inflater, ViewGroup layout) {
        ViewGroup result = (ViewGroup) inflater.inflate(R.layout.adapter_item_timeline_login, layout, false);
        ViewGroup container = (ViewGroup) result.findViewById(R.id.login_container);

        container.addView(inflater.inflate(R.layout.include_badge_layout, createItemLayout(container), true));
        return result;
    }

    public void onClick(View v) {
        // Asks the flow helper for the fragment to show, then on the main thread hands it to the
        // activity through switchContent.
        getBaseSocialContentAdapter().mFlowUtils.loginOrCompleteProfileFragment()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity().switchContent((BaseAppFragment) o));
    }
}
