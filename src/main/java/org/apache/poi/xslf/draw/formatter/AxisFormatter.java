/*
 * Common base for chart label formatters that serve both the charting library's axis-label and
 * value-label interfaces. Subclasses share the FormatType they were built for and an optional list
 * of label strings indexed by axis position; create picks the percent formatter for PERCENT, the
 * date formatter for DATE and the normal formatter for every other type.
 */
package org.apache.poi.xslf.draw.formatter;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;

import java.util.List;

public abstract class AxisFormatter implements IAxisValueFormatter, IValueFormatter {

    protected final String TAG = getClass().getSimpleName();

    protected FormatType formatType;

    protected List<String> data;

    public AxisFormatter(final FormatType formatType) {
        this(null, formatType);
    }

    public static AxisFormatter create(final FormatType formatType) {
        return AxisFormatter.create(null, formatType);
    }

    public AxisFormatter(List<String> data, final FormatType formatType) {
        this.data = data;
        this.formatType = formatType;
    }

    public static AxisFormatter create(List<String> data, final FormatType formatType) {
        AxisFormatter formatter = null;
        // A null formatType throws NullPointerException here, as switching on an enum reads its
        // ordinal.
        switch (formatType) {
            case PERCENT:
                formatter = new PercentAxisFormatter(data, formatType);
                break;
            case DATE:
                formatter = new DateAxisFormatter(data, formatType);
                break;
            default:
                formatter = new NormalAxisFormatter(data, formatType);
        }
        return formatter;
    }

}
