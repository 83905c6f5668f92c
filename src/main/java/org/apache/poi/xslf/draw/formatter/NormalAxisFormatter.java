/*
 * Labels an axis with the category strings in data, chosen by truncating the axis value to an
 * index, and falls back to a plain grouped number when data is absent or empty; value labels
 * always use that number.
 */
package org.apache.poi.xslf.draw.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.List;

public class NormalAxisFormatter extends AxisFormatter {

    /**
     * Groups thousands and keeps at most one decimal: 1234.56 prints as 1,234.6 in an English
     * locale.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("###,###,###.#");

    public NormalAxisFormatter(final FormatType formatType) {
        super(formatType);
    }

    public NormalAxisFormatter(List<String> data, final FormatType formatType) {
        super(data, formatType);
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (data == null || data.isEmpty())
            return decimalFormat.format(value);
        int index = (int) value;
        if (index < 0 || index >= data.size()) {
            return "";
        }
        return data.get(index);
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return decimalFormat.format(value);
    }
}
