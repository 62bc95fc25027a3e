/*
 * Draws the month of the today field as a grid of square cells, each a seventh of the view's
 * width, with a header row of weekday names above one row per week. setToday remeasures the view,
 * since the number of weeks can change. setSignDatas fills a set of day numbers that onDraw reads
 * to place filled marks; it filters by the month held at the time of the call, so it belongs after
 * setToday.
 */
package com.obdelia.huiread.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdelia.huiread.R;
import com.obdelia.huiread.models.bean.MonthSignData;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The sign-in calendar: today's month as a grid of weeks (Sunday first) under the weekday names,
 * each signed day on a filled circle and today inside a ring.
 */
public class SignCalendars extends View {
    private static final String WEEK_DAYS = "日一二三四五六";
    private final Calendar today = Calendar.getInstance();
    /**
     * Day-of-month numbers of the signed days in the current month.
     */
    private final Set<Integer> signedDays = new HashSet<>();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mark = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SignCalendars(Context context, AttributeSet attrs) {
        super(context, attrs);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        mark.setColor(ContextCompat.getColor(context, R.color.main_color));
        mark.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
    }

    public void setToday(Date date) {
        today.setTime(date);
        requestLayout();
        invalidate();
    }

    /** Marks the signed days of the entries for today's month. */
    public void setSignDatas(List<MonthSignData> signDatas) {
        signedDays.clear();
        for (MonthSignData data : signDatas) {
            // Calendar.MONTH counts from 0 for January, so the entries must hold months in that
            // same form.
            if (data.getYear() == today.get(Calendar.YEAR) && data.getMonth() == today.get(Calendar.MONTH)) {
                for (Date date : data.getSignDates()) {
                    signedDays.add(date.getDate());
                }
            }
        }
        invalidate();
    }

    /** Whether the day of today's month is marked as signed. */
    public boolean isSigned(int day) {
        return signedDays.contains(day);
    }

    /** Days before the month's first day in its first week. */
    private int firstDayOffset() {
        Calendar first = (Calendar) today.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK gives Sunday as 1, so a month that starts on a Wednesday (4) gets an offset
        // of 3.
        return first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Weeks spanned, rounded up; an offset of 3 with 31 days gives (3+31+6)/7 = 5. The extra
        // row in the height is the header, so a 700 px wide view is 600 px tall.
        int weeks = (firstDayOffset() + today.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        setMeasuredDimension(width, width * (weeks + 1) / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        // Shift from a row's centre line to the baseline that centres the glyphs vertically.
        float baseline = -(text.ascent() + text.descent()) / 2;
        text.setColor(ContextCompat.getColor(getContext(), R.color.gray_99));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_DAYS.substring(i, i + 1), cell * (i + .5f), cell / 2 + baseline, text);
        }
        int offset = firstDayOffset();
        for (int day = 1; day <= today.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            // Index of the day's cell from the start of the grid: the column is the index mod 7
            // and the row is the index / 7 plus one for the header. Day 1 with an offset of 3
            // lands in column 3 at y 1.5 cells.
            float x = cell * ((offset + day - 1) % 7 + .5f);
            float y = cell * ((offset + day - 1) / 7 + 1.5f);
            if (day == today.get(Calendar.DAY_OF_MONTH)) {
                mark.setStyle(Paint.Style.STROKE);
                // The ring (0.42 of a cell) is wider than the signed disc (0.34), so both show
                // when today is signed.
                canvas.drawCircle(x, y, cell * .42f, mark);
            }
            if (isSigned(day)) {
                mark.setStyle(Paint.Style.FILL);
                canvas.drawCircle(x, y, cell * .34f, mark);
            }
            text.setColor(ContextCompat.getColor(getContext(), isSigned(day) ? R.color.white_final : R.color.black_33));
            canvas.drawText(String.valueOf(day), x, y + baseline, text);
        }
    }
}
