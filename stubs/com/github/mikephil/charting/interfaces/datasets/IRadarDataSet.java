// Stand-in for MPAndroidChart (com.github.mikephil.charting): a radar data set (one value per web
// axis).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet extends IDataSet<RadarEntry> {

    float getLineWidth();
}
