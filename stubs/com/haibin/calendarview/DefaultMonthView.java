// Stand-in for Haibin CalendarView (com.haibin.calendarview): the month view used when the layout
// names none: a filled circle for the selection and the scheme, the day number in the middle.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public final class DefaultMonthView extends MonthView {

    public DefaultMonthView(Context context) {
        super(context);
    }

    private float radius() {
        return Math.min(mItemWidth, mItemHeight) / 5f * 2f;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius(), mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, radius(), mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float cx = x + mItemWidth / 2f;
        float baseline = mTextBaseLine + y;
        // Only the day number is drawn here; the library's default month view also draws the lunar
        // date below it.
        String text = String.valueOf(calendar.getDay());
        if (isSelected) {
            canvas.drawText(text, cx, baseline, mSelectTextPaint);
        } else if (calendar.isCurrentDay()) {
            canvas.drawText(text, cx, baseline, mCurDayTextPaint);
        } else if (!calendar.isCurrentMonth()) {
            canvas.drawText(text, cx, baseline, mOtherMonthTextPaint);
        } else {
            canvas.drawText(text, cx, baseline, hasScheme ? mSchemeTextPaint : mCurMonthTextPaint);
        }
    }
}
