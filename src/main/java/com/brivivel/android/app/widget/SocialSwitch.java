/*
 * Compound row showing a social network's connection state: an icon, a label and an options
 * button, inflated from widget_social_switch. Construction inflates the layout, binds the views,
 * reads the styled attributes, then renders. invalidateControls maps the mActive flag onto
 * visibility, text, color and icon tint, and setActive reruns it. One listener from
 * setConnectOnClickListener serves both connecting, through the label while inactive, and
 * disconnecting, through the options popup.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class SocialSwitch extends LinearLayout {

    // Bound by SocialSwitch$$ViewBinder
    ImageView iconView;
    TextView textView;
    ImageView optionsButton;

    boolean mActive;
    private String mAccountName;

    private CharSequence mNetworkName;
    String mDisconnectString;
    private String mConnectString;

    public void setAccountName(String accountName) {
        // Only stores the name and redraws; the label shows it after the next invalidateControls,
        // as run by setActive.
        mAccountName = accountName;
        invalidate();
    }

    public SocialSwitch(final Context context) {
        super(context);
        init(null);
    }

    public SocialSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SocialSwitch(final Context context,
                        AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        LayoutInflater.from(getContext())
                .inflate(R.layout.widget_social_switch, this);
        final int padding = (int) getResources().getDimension(R.dimen.small_margin);
        final int paddingVertical = Utils.dipToPixels(getContext(), 6);
        setPadding(padding, paddingVertical, padding, paddingVertical);

        if (isInEditMode()) {
            mAccountName = "user@mail.example";
        }

        // Binding must come before the attribute block and invalidateControls, since both use the
        // bound views.
        ButterKnife.bind(this, this);

        mDisconnectString = getContext().getString(R.string.disconnect);

        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(attrs,
                    com.brivivel.android.app.R.styleable.SocialSwitch);

            try {
                // Attributes are read by index: 0 is the network name, 1 the icon, 3 the initial
                // active state, 4 the disconnect label and 5 the connect label.
                final Drawable iconSrc = a.getDrawable(1);
                iconView.setImageDrawable(iconSrc);
                mNetworkName = a.getText(0);
                mActive = a.getBoolean(3, false);
                final String disconnectText = a.getString(4);
                // The disconnect label keeps the string resource default unless the attribute
                // supplies one.
                if (disconnectText != null) {
                    mDisconnectString = disconnectText;
                }
                mConnectString = a.getString(5);
            } finally {
                // Recycled in finally, so the array is returned even if a read throws.
                a.recycle();
            }
        }
        invalidateControls();
    }

    public void setActive(boolean active) {
        mActive = active;
        invalidateControls();
    }

    private void invalidateControls() {
        // INVISIBLE rather than GONE keeps the button's space, so the label does not shift when
        // the state changes.
        optionsButton.setVisibility(mActive ? View.VISIBLE : View.INVISIBLE);

        // Without an explicit connect label, the text is formatted from connect_s with the network
        // name.
        final String connect = (mConnectString == null) ? getContext().getString(R.string.connect_s, mNetworkName) : mConnectString;
        textView.setText(mActive ? mAccountName : connect);
        textView.setTextColor(
                mActive
                        ? getContext().getResources().getColor(R.color.social_switch_active)
                        : getContext().getResources().getColor(R.color.social_switch_inactive)
        );
        // An active icon has its filter cleared; an inactive one is tinted light gray with SRC_IN.
        if(mActive) {
            iconView.setColorFilter(null);
        } else {
            iconView.setColorFilter(Color.LTGRAY, PorterDuff.Mode.SRC_IN);
        }
    }

    public void setConnectOnClickListener(final OnClickListener listener) {
        textView.setOnClickListener(v -> {
            // Taps on the label are ignored while the switch is active.
            if(!mActive) {
                listener.onClick(v);
            }
        });
        optionsButton.setOnClickListener(view -> {
            final PopupMenu popup = new PopupMenu(view.getContext(), view);
            popup.getMenu().add(mDisconnectString).setOnMenuItemClickListener(item -> {
                // The same listener runs here, but it receives the options button view rather than
                // the label.
                listener.onClick(view);
                return true;
            });
            popup.show();
        });
    }

    public void setOnOptionsClickListener(final OnClickListener listener) {
        // Replaces the popup handler set by setConnectOnClickListener, and the reverse also holds;
        // whichever is called last wins.
        optionsButton.setOnClickListener(listener);
    }
}
