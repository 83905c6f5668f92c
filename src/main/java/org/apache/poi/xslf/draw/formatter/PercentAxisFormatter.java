/*
 * Labels an axis as a percentage of the axis maximum, taking the number from the axis value or,
 * when data is present, from the numeric string at the value's truncated index.
 */
package org.apache.poi.xslf.draw.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

public class PercentAxisFormatter extends AxisFormatter {

    private DecimalFormat decimalFormat = new DecimalFormat("##%");

    public PercentAxisFormatter(final FormatType formatType) {
        super(formatType);
    }

    public PercentAxisFormatter(List<String> data, final FormatType formatType) {
        super(data, formatType);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (data == null || data.isEmpty())
            return decimalFormat.format(value / axis.getAxisMaximum());

        int index = (int) value;
        if (index < 0 || index >= data.size()) {
            return "";
        }
        String dataItem = data.get(index);
        float _value = new BigDecimal(dataItem).floatValue();

        return decimalFormat.format(_value / axis.getAxisMaximum());
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // No division here: the value itself is treated as the fraction, so 0.4 prints as 40%.
        return decimalFormat.format(value);
    }
}
