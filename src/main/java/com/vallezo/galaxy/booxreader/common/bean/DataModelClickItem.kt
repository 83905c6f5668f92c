/*
 * Pairs a clicked DataModel with the clicked view and builds the shared-element pair for a
 * cover-image transition.
 */
package com.vallezo.galaxy.booxreader.common.bean

import android.util.Pair
import android.view.View

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.DataModel

data class DataModelClickItem(
    val dataModel: DataModel,
    val clickView: View? = null
) {
    private fun findInnerView(clickView: View): View? {
        return clickView.findViewById(R.id.view_thickness_inner)
    }
    fun createSharedElement(): Array<Pair<View, String>> {
        val clickView = clickView ?: return arrayOf()
        val innerView = findInnerView(clickView)
        // Prefers the inner thickness view inside the clicked item, else the whole clicked view;
        // with no clicked view the array is empty.
        val useView = innerView ?: clickView
        return arrayOf(
            Pair(useView, ResManager.getStringSafely(R.string.transition_name_cover_img))
        )
    }
}
