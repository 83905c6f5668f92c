package org.apache.poi.xslf.draw.chart;

import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.lang.reflect.Field;

public class ChartUtils {

    /**
     * The 0 to 0.45 range is handled by the setter. Other values are written straight into the
     * field so the setter cannot change them; if reflection fails, the setter is used anyway.
     */
    public static void setBarSpace(CandleDataSet candleDataSet, float barSpace) {
        //values between 0 and 0.45 go through the setter, others are written by reflection
        if (Float.compare(barSpace, 0.45f) <= 0 && Float.compare(barSpace, 0f) >= 0) {
            candleDataSet.setBarSpace(barSpace);
        } else {
            //use reflect to update the barSpace value
            if (!setFieldValue(CandleDataSet.class, candleDataSet, "mBarSpace", barSpace)) {
                candleDataSet.setBarSpace(barSpace);
            }
        }
    }

    /**
     * Returns false and prints the stack trace when the field is missing, inaccessible or of the
     * wrong type; it never throws.
     */
    public static boolean setFieldValue(Class objectClass, Object objectTarget, String fieldName, Object fieldValue) {
        try {
            Field barSpace = objectClass.getDeclaredField(fieldName);
            barSpace.setAccessible(true);
            barSpace.set(objectTarget, fieldValue);
            return true;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void setTextSize(ComponentBase componentBase, float textSize) {
        //values between 6 and 24 go through the setter, others are written by reflection
        if(Float.compare(textSize, 24f) <= 0 && Float.compare(textSize, 6f) >= 0) {
            componentBase.setTextSize(textSize);
        } else {
            //use reflect to update the textSize value
            if(!setFieldValue(ComponentBase.class, componentBase, "mTextSize", Utils.convertDpToPixel(textSize))) {
                componentBase.setTextSize(textSize);
            }
        }
    }

}
