/*
 * Draws a session's date as a calendar badge: a filled GradientDrawable background, with the
 * upper-cased abbreviated weekday on top and the day of the month below, each centered
 * horizontally. The constructor builds both strings and both paints once, from the session's start
 * time and the configuration locale, so draw only measures and places them.
 */
package com.brivivel.android.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.utils.Utils;

import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

public class SessionDateDrawable extends GradientDrawable {

    private Paint mWeekDayPaint;
    private Paint mMonthDayPaint;
    private String mWeekDay;
    private String mMonthDay;
    private int datePadding;


    public SessionDateDrawable(Context context, Session item) {
        final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        mWeekDayPaint = new Paint();
        mWeekDayPaint.setAntiAlias(true);
        mWeekDayPaint.setDither(true);
        mWeekDayPaint.setColor(0xFF4D4D4D);
        mWeekDayPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 12, displayMetrics));

        mMonthDayPaint = new Paint();
        mMonthDayPaint.setAntiAlias(true);
        mMonthDayPaint.setDither(true);
        mMonthDayPaint.setColor(0xFF4D4D4D);
        mMonthDayPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, displayMetrics));

        // Only the date part of the start time is used, and the weekday abbreviation follows the
        // device configuration locale.
        final LocalDate date = item.startTime.toLocalDate();
        mWeekDay = date.format(DateTimeFormatter.ofPattern("EEE", context.getResources().getConfiguration().locale)).toUpperCase();
        mMonthDay = Integer.toString(date.getDayOfMonth());

        datePadding = Utils.dipToPixels(context, 4);

        setColor(0xFFF5F5F5);
    }

    @Override
    public void draw(final Canvas canvas) {
        // The background is drawn first so the text sits over it.
        super.draw(canvas);

        final Rect bounds = getBounds();
        final int width = bounds.width();

        final float weekDayTextSize = mWeekDayPaint.getTextSize();

        final float monthDayTextSize = mMonthDayPaint.getTextSize();

        final float weekDayTextWidth = mWeekDayPaint.measureText(mWeekDay);
        final float monthDayTextWidth = mMonthDayPaint.measureText(mMonthDay);

        // Baselines stack down from the top. At 1 pixel per sp and dp, the weekday baseline is 12
        // + 4 = 16 and the day baseline is 16 + 16 = 32. Each string is centered at width / 2
        // minus half its measured width.
        float baseLineY = weekDayTextSize + datePadding;

        float weekDayStartX = width / 2.0f - weekDayTextWidth / 2.0f;

        canvas.drawText(mWeekDay, weekDayStartX, baseLineY, mWeekDayPaint);

        baseLineY += monthDayTextSize;

        float monthDayStartX = width / 2.0f - monthDayTextWidth / 2.0f;

        canvas.drawText(mMonthDay, monthDayStartX, baseLineY, mMonthDayPaint);
    }

    /**
     * Sets equal intrinsic width and height.
     */
    public void setBackgroundSize(int size) {
        setSize(size, size);
    }
}
