/*
 * Formats chart labels as yyyy/M/d dates by reading numbers as day counts added to a base calendar
 * date in 1900. The axis method uses the axis value as an index into data and parses the string
 * there as the day count, while the value method takes its float as the day count directly.
 */
package org.apache.poi.xslf.draw.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.apache.poi.util.LocaleUtil;

public class DateAxisFormatter extends AxisFormatter {

    private DecimalFormat decimalFormat = new DecimalFormat("###,###,###.#");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/M/d");

    public DateAxisFormatter(final FormatType formatType) {
        super(formatType);
    }

    public DateAxisFormatter(List<String> data, final FormatType formatType) {
        super(data, formatType);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (data == null || data.isEmpty())
            return decimalFormat.format(value);

        // The cast truncates toward zero, so 2.9 reads item 2 and -0.5 reads item 0.
        int index = (int) value;
        if (index < 0 || index >= data.size()) {
            return "";
        }
        String dateStr = data.get(index);

        Calendar sourceDate = LocaleUtil.getLocaleCalendar(1900, 0, 0);

        // A non-numeric item throws NumberFormatException; intValue drops any fraction, so a
        // stored 45000.75 counts as 45000 days.
        BigDecimal days = new BigDecimal(dateStr);
        // dateformat start with 1900/1/0, so we add days - 1
        sourceDate.add(Calendar.DAY_OF_YEAR, days.intValue() - 1);

        return dateFormat.format(sourceDate.getTime());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        Calendar sourceDate = LocaleUtil.getLocaleCalendar(1900, 0, 0);
        sourceDate.add(Calendar.DAY_OF_YEAR, (int) value - 1);
        return dateFormat.format(sourceDate.getTime());
    }

}
