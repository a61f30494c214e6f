/*
 * Loads each avatar URL emitted by an Rx stream into the settings fragment's avatar view through
 * Picasso, handing the result to an AvatarTarget.
 */
package com.brivivel.android.app.fragments.settings;

import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import rx.Subscriber;

class AvatarSubscriber extends Subscriber<String> {
    final BadgePanelFragment fragment;
    /**
     * Holds a strong reference to the current target, since Picasso keeps targets only weakly.
     */
    Target target;

    AvatarSubscriber(BadgePanelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(String s) {
        this.target = new AvatarTarget(this, s);

        fragment.imageUrl = s;

        // Cancels the earlier request tagged with the fragment so an older URL cannot overwrite a
        // newer one.
        Picasso.with(fragment.getActivity()).cancelTag(fragment);
        Picasso.with(fragment.getActivity())
                .load(s)
                .tag(fragment)
                .placeholder(fragment.avatarView.getDrawable())
                .error(R.drawable.bg_settings_icon)
                .into(target);
    }
}
