package com.brivivel.android.app.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

/**
 * Check box showing whether the profile is connected to a social network. A tap does not flip it
 * by itself: it only reaches the click listener (which connects or disconnects), and the box
 * follows the outcome through setConnected.
 */
public class SocialConnectSwitch extends AppCompatCheckBox {

    public SocialConnectSwitch(Context context) {
        super(context);
    }

    public SocialConnectSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialConnectSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConnected(boolean connected) {
        setChecked(connected);
    }

    public boolean isConnected() {
        return isChecked();
    }

    @Override
    public void toggle() {
        // The state changes only with the connection, see setConnected.
    }
}
