// Stand-in for Haibin CalendarView (com.haibin.calendarview): a week bar over one month grid. It
// shows the month of today (moved into the set range), marks the days of the scheme map, and
// reports the day tapped in the range to its OnCalendarSelectListener. The layout may name the month
// view class in its month_view attribute.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Only one month is ever shown here, and it changes only when setRange moves it into the range;
 * the library's CalendarView pages between months by swiping and by its scroll methods.
 */
public class CalendarView extends FrameLayout {

    /** Reports the day picked. */
    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    private static final String TAG = "CalendarView";

    private final MonthView mMonthView;
    private final WeekBar mWeekBar;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    private OnCalendarSelectListener mListener;
    private int mItemHeight;
    private int mSchemeThemeColor = Color.rgb(0xef, 0xef, 0xef);
    private Calendar mMin;
    private Calendar mMax;
    private int mShownYear;
    private int mShownMonth;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mItemHeight = (int) (56 * density);
        mMin = day(1971, 1, 1);
        mMax = day(2055, 12, 31);
        mMonthView = createMonthView(context, attributeValue(attrs, "month_view"));
        mMonthView.mCalendarView = this;
        mWeekBar = new WeekBar(context, (int) (40 * density));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.addView(mWeekBar, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mWeekBar.mHeight));
        column.addView(mMonthView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        java.util.Calendar today = java.util.Calendar.getInstance();
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    private static String attributeValue(AttributeSet attrs, String name) {
        if (attrs == null) {
            return null;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** The month view class the layout names (built with its Context constructor), else the default. */
    private static MonthView createMonthView(Context context, String className) {
        if (className != null && !className.isEmpty()) {
            try {
                Class<?> cls = Class.forName(className);
                return (MonthView) cls.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.w(TAG, "month_view " + className + " can't be made, using the default", e);
            }
        }
        return new DefaultMonthView(context);
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private void showMonth(int year, int month) {
        Calendar first = day(year, month, 1);
        if (first.compareTo(day(mMin.getYear(), mMin.getMonth(), 1)) < 0) {
            year = mMin.getYear();
            month = mMin.getMonth();
        } else if (first.compareTo(day(mMax.getYear(), mMax.getMonth(), 1)) > 0) {
            year = mMax.getYear();
            month = mMax.getMonth();
        }
        mShownYear = year;
        mShownMonth = month;
        mMonthView.setup(year, month);
    }

    public int getCurYear() {
        return mShownYear;
    }

    public int getCurMonth() {
        return mShownMonth;
    }

    /** Limits the days that can be shown and picked; the shown month moves into the range. */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = day(minYear, minYearMonth, minYearDay);
        mMax = day(maxYear, maxYearMonth, maxYearDay);
        if (mSelected != null && !isInRange(mSelected)) {
            mSelected = null;
        }
        showMonth(mShownYear, mShownMonth);
    }

    public boolean isInRange(Calendar calendar) {
        return calendar.compareTo(mMin) >= 0 && calendar.compareTo(mMax) <= 0;
    }

    /** Marks the days whose yyyyMMdd key is in the map with the map's scheme and colour. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) {
            mSchemes.putAll(schemes);
        }
        mMonthView.applySchemes();
        mMonthView.invalidate();
    }

    Calendar getSchemeFor(Calendar day) {
        return mSchemes.get(day.toString());
    }

    public void clearSingleSelect() {
        mSelected = null;
        mMonthView.invalidate();
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mListener = listener;
    }

    /** A tapped day in the range and in the shown month becomes the selection and is reported. */
    void onDayClicked(Calendar day) {
        if (!isInRange(day) || !day.isCurrentMonth()) {
            if (mListener != null) {
                mListener.onCalendarOutOfRange(day);
            }
            return;
        }
        mSelected = day;
        mMonthView.invalidate();
        if (mListener != null) {
            mListener.onCalendarSelect(day, true);
        }
    }

    public void setCalendarItemHeight(int height) {
        mItemHeight = height;
        mMonthView.requestLayout();
        mMonthView.invalidate();
    }

    public int getCalendarItemHeight() {
        return mItemHeight;
    }

    int getSchemeThemeColor() {
        return mSchemeThemeColor;
    }

    /** Week bar background and text colour. */
    public void setWeeColor(int weekBackground, int weekTextColor) {
        mWeekBar.setBackgroundColor(weekBackground);
        mWeekBar.mPaint.setColor(weekTextColor);
        mWeekBar.invalidate();
    }

    /** Colour of the scheme marks and of the text on them. */
    public void setSchemeColor(int schemeColor, int schemeLunarTextColor, int schemeTextColor) {
        // schemeLunarTextColor is ignored in this stub, which draws no lunar dates; the library
        // uses it for the lunar text of marked days.
        mSchemeThemeColor = schemeColor;
        mMonthView.mSchemePaint.setColor(schemeColor);
        mMonthView.mSchemeTextPaint.setColor(schemeTextColor);
        mMonthView.invalidate();
    }

    /** Colour of the selection and of the selected day's text. */
    public void setSelectedColor(int selectedThemeColor, int selectedTextColor, int selectedLunarTextColor) {
        // selectedLunarTextColor is ignored in this stub, which draws no lunar dates, unlike the
        // library.
        mMonthView.mSelectedPaint.setColor(selectedThemeColor);
        mMonthView.mSelectTextPaint.setColor(selectedTextColor);
        mMonthView.invalidate();
    }

    /** Text colours of today, of the shown month's days and of neighbouring months' days. */
    public void setTextColor(int currentDayTextColor, int curMonthTextColor, int otherMonthTextColor,
                             int curMonthLunarTextColor, int otherMonthLunarTextColor) {
        // The two lunar text colours are ignored in this stub, which draws no lunar dates, unlike
        // the library.
        mMonthView.mCurDayTextPaint.setColor(currentDayTextColor);
        mMonthView.mCurMonthTextPaint.setColor(curMonthTextColor);
        mMonthView.mOtherMonthTextPaint.setColor(otherMonthTextColor);
        mMonthView.invalidate();
    }

    /** The short weekday names, Sunday first. */
    private static final class WeekBar extends View {
        final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        final int mHeight;
        private final String[] mNames;

        WeekBar(Context context, int height) {
            super(context);
            mHeight = height;
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12f * context.getResources().getDisplayMetrics().density);
            mPaint.setColor(Color.DKGRAY);
            String[] weekdays = DateFormatSymbols.getInstance(Locale.getDefault()).getShortWeekdays();
            // Weeks always start on Sunday in this stub; the library lets the layout choose
            // Sunday, Monday or Saturday as the first weekday.
            mNames = new String[7];
            for (int i = 0; i < 7; i++) {
                mNames[i] = weekdays[java.util.Calendar.SUNDAY + i];
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = getWidth() / 7f;
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2f;
            for (int i = 0; i < 7; i++) {
                canvas.drawText(mNames[i], cell * i + cell / 2f, baseline, mPaint);
            }
        }
    }
}
