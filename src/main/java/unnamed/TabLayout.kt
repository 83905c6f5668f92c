/*
 * Fills a TabLayout with tabs and stores each tab's source object in its tag, so the selection
 * callback can read it back. addCategoryTabs rebuilds the tabs from scratch, while
 * addReaderMainTabs appends one custom-view tab per ReaderMainType entry.
 */
package unnamed

import android.view.View
import com.google.android.material.tabs.TabLayout
import com.vallezo.android.sdk.extension.addOnTabSelectedListener
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.ReaderMainType

fun TabLayout.addCategoryTabs(dataModelList:List<DataModel>,onTabSelectedAction:(tab:TabLayout.Tab)->Unit){
    // Clearing old tabs and listeners first keeps repeated calls from duplicating tabs or stacking
    // callbacks.
    this.removeAllTabs()
    clearOnTabSelectedListeners()
    for(dataModel in dataModelList){
        val tab =newTab()
        tab.text=dataModel.name
        tab.tag=dataModel
        this.addTab(tab)
    }
    // Attached after the tabs, so the first tab's automatic selection doesn't reach the callback.
    addOnTabSelectedListener (onTabSelectedAction)
}


/**
 * 主阅读区域入口，添加tab标签
 */
fun TabLayout.addReaderMainTabs(onTabSelectedAction: (tab:TabLayout.Tab)->Unit){
    for(type in ReaderMainType.entries){
        val tab=newTab()
        val viewHolder=View.inflate(context, R.layout.tab_layout_item,null)
        tab.customView=viewHolder
        tab.setIcon(type.iconResId)
        tab.setText(type.titleResId)
        tab.tag=type
        addTab(tab)
    }
    addOnTabSelectedListener(onTabSelectedAction)
}
