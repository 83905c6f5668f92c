/*
 * Wraps BaseQuickAdapter click and long-click listeners so callbacks receive the bound item rather
 * than just a position. Each helper installs nothing when its callback is null. Each looks the
 * item up with getItem when the event fires and skips the callback if that position has no item.
 * Plain clicks go through debounced listeners, while long clicks use the plain long-click
 * listeners. The last helper uses a same-item debounce, so only the first click on an item within
 * the interval counts.
 */
package com.vallezo.galaxy.booxreader.common.extension

import android.view.View
import androidx.annotation.IdRes
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick

/**
 * @param id 子view id
 * @param childClickCallback 子view的点击回调
 */
fun <T : Any> BaseQuickAdapter<T, *>.addOnChildClick(@IdRes id: Int, childClickCallback: ((View, T, Int) -> Unit)?) {
    if (childClickCallback != null) {
        addOnDebouncedChildClick(id) { _, view, position ->
            val item = getItem(position) ?: return@addOnDebouncedChildClick
            childClickCallback.invoke(view, item, position)
        }
    }
}

/**
 * @param id 子view id
 * @param childLongClickCallback 子view的长按回调
 */
fun <T : Any> BaseQuickAdapter<T, *>.setOnItemChildLongClick(@IdRes id: Int, childLongClickCallback: ((View, T, Int) -> Unit)?) {
    if (childLongClickCallback != null) {
        addOnItemChildLongClickListener(id) { _, view, position ->
            getItem(position)?.let {
                childLongClickCallback.invoke(view, it, position)
            } != null
        }
    }
}

/**
 * @param clickCallback 列表项的点击回调
 */
fun <T : Any> BaseQuickAdapter<T, *>.setOnItemClick(clickCallback: ((View, T, Int) -> Unit)?) {
    if (clickCallback != null) {
        setOnDebouncedItemClick { _, view, position ->
            val item = getItem(position) ?: return@setOnDebouncedItemClick
            clickCallback.invoke(view, item, position)
        }
    }
}

/**
 * @param longClickCallback list项的长按回调
 */
fun <T : Any> BaseQuickAdapter<T, *>.setOnItemLongClick(longClickCallback: ((View, T, Int) -> Unit)?) {
    if (longClickCallback != null) {
        setOnItemLongClickListener { _, view, position ->
            getItem(position)?.let {
                longClickCallback.invoke(view, it, position)
            } != null
        }
    }
}

/**
 * 在监听器的时间间隔内，同一条item只有第一次点击生效
 * @param clickCallback 点击回调
 */
fun <T : Any> BaseQuickAdapter<T, *>.setSameItemDebounceClickListener(clickCallback: ((T, View, Int) -> Unit)?) {
    if (clickCallback != null) {
        // Note the callback order here is item, view, position, unlike the view, item, position
        // order of the other helpers.
        setOnItemClickListener(object : SameItemDebouncedClickListener<T>() {

            override fun onSingleClick(adapter: BaseQuickAdapter<T, *>, view: View, position: Int) {
                getItem(position)?.let {
                    clickCallback.invoke(it, view, position)
                }
            }
        })
    }
}
