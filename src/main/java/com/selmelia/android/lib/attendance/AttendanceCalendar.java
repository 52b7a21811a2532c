/*
 * Custom View that draws one month as a 7-column grid sized to fill the view, with the row count
 * from DateUtil.getMonthRows. The shown year, month and selected day come from a timestamp, which
 * is the current time at construction. Per-day markers come from sourceDates, matched on year,
 * month and day; days not in the list get a plain CustomDate. A touch maps back to a cell, moves
 * the selection and calls clickDate. setCurrent calls changeDate when the shown month changes.
 * setSourceDate only stores the list, so call update to redraw.
 */
package com.selmelia.android.lib.attendance;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 考勤月历：按周画出一个月，选中的日子画圆底，放假标"休"，打卡正常画灰点、异常画红点，点击某天回调
 */
public class AttendanceCalendar extends View {

    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_SELECTED = Color.parseColor("#3d9cf0");
    private static final int COLOR_HOLIDAY = Color.parseColor("#4caf50");
    private static final int COLOR_NORMAL = Color.parseColor("#bbbbbb");
    private static final int COLOR_ABNORMAL = Color.parseColor("#f44336");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int year;
    /**
     * Month is 1-based, converted from Calendar's 0-based value.
     */
    private int month;
    private int selectedDay;
    /**
     * setSourceDate can set this to null; getDate checks for that.
     */
    private List<CustomDate> sourceDates = new ArrayList<CustomDate>();
    private OnCellClickListener mCellClickListener;

    public AttendanceCalendar(Context context) {
        this(context, null);
    }

    public AttendanceCalendar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttendanceCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
        setShownTime(System.currentTimeMillis());
    }

    public void setmCellClickListener(OnCellClickListener mCellClickListener) {
        this.mCellClickListener = mCellClickListener;
    }

    /**
     * 显示time所在的月并选中那一天；月份变了时回调changeDate
     */
    public void setCurrent(long time) {
        int oldYear = year;
        int oldMonth = month;
        setShownTime(time);
        // Only a change of year or month calls changeDate. This method does not redraw, so call
        // update afterwards.
        if ((oldYear != year || oldMonth != month) && mCellClickListener != null) {
            mCellClickListener.changeDate(getDate(selectedDay));
        }
    }

    public void setSourceDate(List<CustomDate> sourceDates) {
        this.sourceDates = sourceDates;
    }

    public void update() {
        invalidate();
    }

    private void setShownTime(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH) + 1;
        selectedDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 数据里有该天时返回带标记的那个对象
     */
    private CustomDate getDate(int day) {
        if (sourceDates != null) {
            for (CustomDate date : sourceDates) {
                if (date.getYear() == year && date.getMonth() == month && date.getDay() == day) {
                    return date;
                }
            }
        }
        // Days without data get a new unmarked object, so callers never receive null.
        return new CustomDate(year, month, day);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int rows = DateUtil.getMonthRows(year, month);
        // Cells split the view evenly: the width into 7 columns, the height into the month's row
        // count.
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) rows;
        // The circle radius is 35% of the smaller cell side, e.g. 100x80 cells give a radius of
        // 28.
        float radius = Math.min(cellWidth, cellHeight) * 0.35f;
        int firstWeek = DateUtil.getFirstDayWeek(year, month);
        int days = DateUtil.getMonthDays(year, month);
        for (int day = 1; day <= days; day++) {
            // firstWeek shifts day 1 into its column, e.g. with firstWeek 3, day 5 has index 7 and
            // lands in row 1, column 0.
            int index = firstWeek + day - 1;
            float cx = (index % 7 + 0.5f) * cellWidth;
            float cy = (index / 7 + 0.5f) * cellHeight;
            CustomDate date = getDate(day);

            // Text size is reset for every cell because the holiday label below makes it smaller.
            paint.setTextSize(radius * 0.9f);
            if (day == selectedDay) {
                paint.setColor(COLOR_SELECTED);
                canvas.drawCircle(cx, cy, radius, paint);
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(COLOR_TEXT);
            }
            // Shifting by half of ascent plus descent centres the digits vertically on cy.
            canvas.drawText(String.valueOf(day), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);

            // The holiday label takes precedence, so a holiday never shows a punch dot.
            if (date.isHoliday()) {
                paint.setColor(COLOR_HOLIDAY);
                paint.setTextSize(radius * 0.6f);
                canvas.drawText("休", cx + radius, cy - radius * 0.6f, paint);
            } else if (date.getPointState() != 0) {
                // Point state 2 draws a red dot, any other non-zero state a grey dot, and 0 draws
                // nothing.
                paint.setColor(date.getPointState() == 2 ? COLOR_ABNORMAL : COLOR_NORMAL);
                // The dot sits just under the circle, 1.25 radii below the cell centre.
                canvas.drawCircle(cx, cy + radius + radius * 0.25f, radius * 0.12f, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int rows = DateUtil.getMonthRows(year, month);
            // Reverses the drawing layout to find the column and row under the touch point.
            int col = (int) (event.getX() / (getWidth() / 7f));
            int row = (int) (event.getY() / (getHeight() / (float) rows));
            // e.g. with firstWeek 3, a touch in row 1, column 0 gives day 7 + 0 - 3 + 1 = 5.
            int day = row * 7 + col - DateUtil.getFirstDayWeek(year, month) + 1;
            // Touches on empty cells before day 1 or after the last day, or outside the width, are
            // ignored.
            if (col >= 0 && col < 7 && day >= 1 && day <= DateUtil.getMonthDays(year, month)) {
                selectedDay = day;
                invalidate();
                if (mCellClickListener != null) {
                    mCellClickListener.clickDate(getDate(day));
                }
            }
        }
        // Returning true for every event consumes ACTION_DOWN, which is needed for the later
        // ACTION_UP to arrive.
        return true;
    }

    /**
     * 日历的点击和换月回调
     */
    public interface OnCellClickListener {

        void clickDate(CustomDate customerDate);

        void changeDate(CustomDate customerDate);
    }
}
