/*
 * Adds helpers to a Material `TabLayout` that walk tab indexes from 0 until `tabCount` through
 * `getTabAt`. Tabs are found by `tag` equality or by identity, and these lookups back the remove
 * and select-by-tag helpers. The listener helper forwards only selection events. `clickEnable`
 * switches the layout and every tab view together.
 */
package com.vallezo.android.sdk.extension

import com.google.android.material.tabs.TabLayout
import com.vallezo.android.sdk.base.extension.safeAdd

/**
 * 添加Tab选中监听器，只会在有效选中的时候才会触发
 *
 * @param onTabSelectedAction 回调参数tab 为选中的tab信息
 */
fun TabLayout.addOnTabSelectedListener(onTabSelectedAction: (tab: TabLayout.Tab) -> Unit) {
    // Reselect and unselect callbacks do nothing, so the action runs only when a tab becomes
    // selected.
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

        override fun onTabReselected(tab: TabLayout.Tab) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
        }

        override fun onTabSelected(tab: TabLayout.Tab) {
            onTabSelectedAction.invoke(tab)
        }
    })
}

/**
 * 点击控制
 * 同时设置TabLayout及每个tab视图的可用与可点击状态
 */
fun TabLayout.clickEnable(enable: Boolean) {
    isClickable = enable
    for (index in 0 until tabCount) {
        getTabAt(index)?.view?.isEnabled = enable
        getTabAt(index)?.view?.isClickable = enable
    }
}

//通过Tag查找到Tab
fun TabLayout.findTabByTag(tag: Any): TabLayout.Tab? {
    for (index in 0 until tabCount) {
        // The search stops at the first index with no tab and then returns null.
        val tabProcessor = getTabAt(index) ?: break
        if (tabProcessor.tag == tag) {
            return tabProcessor
        }
    }
    return null
}

//执行每个tab的操作
fun TabLayout.forEachTab(action: (index: Int, tab: TabLayout.Tab) -> Unit) {
    for (index in 0 until tabCount) {
        // Throws if any index in range yields no tab.
        action(index, getTabAt(index)!!)
    }
}

//获取当前选中的tab
fun TabLayout.getSelectedTab(): TabLayout.Tab? {
    // Yields null when no tab is selected.
    return getTabAt(selectedTabPosition)
}

//查找下tab的索引
fun TabLayout.indexOfTab(tab: TabLayout.Tab): Int {
    for (index in 0 until tabCount) {
        if (getTabAt(index) == tab) {
            return index
        }
    }
    return -1
}

//移除指定的tag的tab
fun TabLayout.removeTabByTag(tag: Any) {
    val tab = findTabByTag(tag) ?: return
    removeTab(tab)
}

// 选中索引的tab
fun TabLayout.selectTab(index: Int) {
    // Negative indexes are ignored.
    if (index < 0) {
        return
    }
    selectTab(getTabAt(index))
}

// 选中tab标签的tab
fun TabLayout.selectTabByTag(tag: Any) {
    if (tabCount <= 0) {
        return
    }
    val tagTab = findTabByTag(tag)
    // An unknown tag falls back to selecting the first tab.
    if (tagTab == null) {
        selectTab(0)
        return
    }
    selectTab(tagTab)
}

fun <T> TabLayout.tabList(map: (tab: TabLayout.Tab) -> T): List<T> {
    val tabList = mutableListOf<T>()
    // Results keep index order.
    forEachTab { index, tab ->
        tabList.safeAdd(map.invoke(tab))
    }
    return tabList
}
