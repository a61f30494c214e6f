/*
 * Builds a borderless button from a two-entry StateListDrawable and a text colour, both set in
 * init. Every constructor calls init after super, so these replace any background or text colour
 * that came from attributes or a style.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.brivivel.conf4t1583.R;

/**
 * Borderless button: text in the accent colour on a transparent background that greys while
 * pressed.
 */
public class FlatButton extends AppCompatButton {

    public FlatButton(Context context) {
        super(context);
        init();
    }

    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlatButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        final StateListDrawable background = new StateListDrawable();
        // The pressed entry must be added first: a StateListDrawable uses the first entry that
        // matches, and the empty set added next matches every state.
        background.addState(new int[]{android.R.attr.state_pressed},
                new ColorDrawable(getResources().getColor(R.color.flat_button_pressed)));
        background.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        setBackgroundDrawable(background);
        setTextColor(getResources().getColor(R.color.flat_button_text));
    }
}
