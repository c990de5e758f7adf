package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the CalendarView library's month view, written for this project from its callers
 * (AttendRecordActivity, CalendarDialog; inflated from XML). It draws one month as a grid of seven
 * columns, Sunday first, under a row of weekday names. Days marked through setSchemeDate are filled
 * with their scheme colour and the selected day is ringed.
 * scrollToCurrent selects today; scrollToPre and scrollToNext move one month and select its first
 * day. Each of these reports the selection with isClick false (and the new year first, when the
 * year changes). A horizontal swipe moves the month as they do: right to left to the next, left to
 * right to the previous. A tap on a day selects it and reports it with isClick true.
 */
public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /** The weekday row and six week rows. */
    private static final int ROWS = 7;
    private static final int ROW_HEIGHT_DP = 44;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Map<Integer, Calendar> mSchemes = new HashMap<>();

    private int mYear;
    /** 1-based. */
    private int mMonth;
    private int mSelectedDay;

    /** Where the touch in progress went down. */
    private float mDownX;
    private float mDownY;

    private OnDateSelectedListener mDateSelectedListener;
    private OnYearChangeListener mYearChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mRingPaint.setColor(0xff3a8ef6);
        java.util.Calendar today = java.util.Calendar.getInstance();
        mYear = today.get(java.util.Calendar.YEAR);
        mMonth = today.get(java.util.Calendar.MONTH) + 1;
        mSelectedDay = today.get(java.util.Calendar.DAY_OF_MONTH);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        mDateSelectedListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void scrollToCurrent() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void scrollToPre() {
        if (mMonth == 1) {
            showMonth(mYear - 1, 12, 1);
        } else {
            showMonth(mYear, mMonth - 1, 1);
        }
    }

    public void scrollToNext() {
        if (mMonth == 12) {
            showMonth(mYear + 1, 1, 1);
        } else {
            showMonth(mYear, mMonth + 1, 1);
        }
    }

    /**
     * Replaces the marked days. Each entry gives year, month, day and the scheme colour.
     */
    public void setSchemeDate(List<Calendar> schemeDates) {
        mSchemes.clear();
        for (Calendar calendar : schemeDates) {
            mSchemes.put(key(calendar.getYear(), calendar.getMonth(), calendar.getDay()), calendar);
        }
        invalidate();
    }

    private void showMonth(int year, int month, int day) {
        boolean yearChanged = year != mYear;
        mYear = year;
        mMonth = month;
        mSelectedDay = day;
        invalidate();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        reportSelected(false);
    }

    private void reportSelected(boolean isClick) {
        if (mDateSelectedListener == null) {
            return;
        }
        mDateSelectedListener.onDateSelected(getSelectedCalendar(), isClick);
    }

    /**
     * The selected day, with its scheme colour when it is marked.
     */
    public Calendar getSelectedCalendar() {
        Calendar calendar = new Calendar();
        calendar.setYear(mYear);
        calendar.setMonth(mMonth);
        calendar.setDay(mSelectedDay);
        Calendar scheme = mSchemes.get(key(mYear, mMonth, mSelectedDay));
        if (scheme != null) {
            calendar.setSchemeColor(scheme.getSchemeColor());
        }
        return calendar;
    }

    private static int key(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    /** Column (0 = Sunday) of the shown month's first day. */
    private int firstColumn() {
        return new GregorianCalendar(mYear, mMonth - 1, 1).get(java.util.Calendar.DAY_OF_WEEK) - 1;
    }

    private int daysInMonth() {
        return new GregorianCalendar(mYear, mMonth - 1, 1).getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int wanted = (int) (ROWS * ROW_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float cellHeight = getHeight() / (float) ROWS;
        float radius = Math.min(cellWidth, cellHeight) * 0.42f;
        mTextPaint.setTextSize(Math.min(cellWidth, cellHeight) * 0.38f);
        float textOffset = -(mTextPaint.ascent() + mTextPaint.descent()) / 2;

        mTextPaint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(WEEK_NAMES[i], (i + 0.5f) * cellWidth, 0.5f * cellHeight + textOffset, mTextPaint);
        }

        int first = firstColumn();
        int days = daysInMonth();
        for (int day = 1; day <= days; day++) {
            int index = first + day - 1;
            float cx = (index % 7 + 0.5f) * cellWidth;
            float cy = (index / 7 + 1.5f) * cellHeight;
            Calendar scheme = mSchemes.get(key(mYear, mMonth, day));
            boolean filled = scheme != null && scheme.getSchemeColor() != Color.WHITE;
            if (filled) {
                mFillPaint.setColor(scheme.getSchemeColor());
                canvas.drawCircle(cx, cy, radius, mFillPaint);
            }
            if (day == mSelectedDay) {
                canvas.drawCircle(cx, cy, radius, mRingPaint);
            }
            mTextPaint.setColor(filled ? Color.WHITE : Color.BLACK);
            canvas.drawText(String.valueOf(day), cx, cy + textOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = event.getX();
            mDownY = event.getY();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float dx = event.getX() - mDownX;
        if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
            if (dx < 0) {
                scrollToNext();
            } else {
                scrollToPre();
            }
            return true;
        }
        int column = (int) (event.getX() / (getWidth() / 7f));
        int row = (int) (event.getY() / (getHeight() / (float) ROWS)) - 1;
        if (column < 0 || column > 6 || row < 0) {
            return true;
        }
        int day = row * 7 + column - firstColumn() + 1;
        if (day >= 1 && day <= daysInMonth()) {
            mSelectedDay = day;
            invalidate();
            performClick();
            reportSelected(true);
        }
        return true;
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }
}
