/*
 * A chart marker that shows the highlighted entry's y value as a formatted duration inside a
 * minutes label, and sits centered above the point.
 */
package com.vallezo.galaxy.booxreader.ui.view

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils

class CommonChartMarkerView(context: Context, layoutResource: Int) :
    MarkerView(context, layoutResource) {

    val contentText: TextView = findViewById(R.id.tvContent)

    override fun getOffset(): MPPointF {
        // Moving left by half the width centers the marker on the point. Moving up by the full
        // height plus an 8dp gap puts it wholly above the point.
        return MPPointF(-(width / 2).toFloat(), -height.toFloat() - ResManager.getDimens(R.dimen.dp_8))
    }

    // called every time the MarkerView is redrawn, updates the shown duration
    override fun refreshContent(e: Entry, highlight: Highlight) {
        val minutes = StatisticsUtils.getDurationFormatString(e.y)
        contentText.text = ResManager.getString(R.string.minutes_label, minutes)
        super.refreshContent(e, highlight)
    }

}
