/*
 * Wraps another value formatter so single segments of a stacked bar can have their labels hidden,
 * using flags indexed by stack position.
 */
package org.apache.poi.xslf.draw.formatter;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 根据实际隐藏情况返回
 */
public class StackedBarValueFormatter implements IValueFormatter {

    private IValueFormatter formatter;

    private boolean[] drawVals;

    public StackedBarValueFormatter(IValueFormatter formatter, boolean[] drawVals) {
        this.formatter = formatter;
        this.drawVals = drawVals;
    }

    /**
     * Finds the segment by exact value match and the first equal slot wins, so with stack values
     * {5, 5} both segments use flag 0; a non-bar entry or no match also gives 0.
     */
    private int getValueIndex(float value, Entry entry) {
        if (entry instanceof BarEntry) {
            BarEntry bentry = (BarEntry) entry;
            float[] yVals = bentry.getYVals();
            for (int i = 0; i < yVals.length; i++) {
                if (Float.compare(yVals[i], value) == 0) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        int index = getValueIndex(value, entry);
        // drawVals needs an entry for every stack slot; a false flag yields an empty label.
        if (!drawVals[index])
            return "";
        return formatter.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
    }
}
