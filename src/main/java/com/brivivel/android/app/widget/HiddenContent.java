/*
 * Covers its bounds with a mostly opaque white layer and draws a hidden-content icon with a
 * caption line centred beneath it. The bitmap, paints, text width and padding are resolved once in
 * the constructor, and onDraw only positions them against the canvas size.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivivel.conf4t1583.R;

public class HiddenContent extends View {
    private Bitmap mIcon;
    private Paint mTextPaint;
    private final float mTextHeight;
    private String mText;
    private final float mTextWidth;
    private Paint mIconPaint;
    private final int mPadding;

    public HiddenContent(Context context) {
        this(context, null);
    }

    public HiddenContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HiddenContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In this ARGB value the alpha byte 0xe6 is 230 of 255, so roughly 90% opaque white.
        setBackgroundColor(0xe6ffffff);
        mIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_hidden_content);
        mTextPaint = new Paint();
        mTextHeight = getResources().getDimensionPixelSize(R.dimen.small_text_size);
        mTextPaint.setTextSize(mTextHeight);
        mTextPaint.setColor(getResources().getColor(R.color.default_text_title_color));
        mTextPaint.setAntiAlias(true);
        mText = getResources().getString(R.string.this_content_is_hidden);
        // The width is measured once and stored in a final field, so centring assumes mText and
        // the paint size do not change later.
        mTextWidth = mTextPaint.measureText(mText);
        mIconPaint = new Paint();
        mPadding = getResources().getDimensionPixelSize(R.dimen.extra_small_margin);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The icon's bottom edge sits mPadding below the vertical centre, and the text baseline
        // sits mTextHeight further down. With height 200, icon height 48, text height 14 and
        // padding 4, the icon spans 56 to 104 and the baseline is at 118.
        canvas.drawText(mText, canvas.getWidth() / 2 - mTextWidth / 2,
                canvas.getHeight() / 2 + mTextHeight + mPadding, mTextPaint);
        canvas.drawBitmap(mIcon, canvas.getWidth() / 2 - mIcon.getWidth() / 2,
                canvas.getHeight() / 2 - mIcon.getHeight() + mPadding, mIconPaint);
    }
}
