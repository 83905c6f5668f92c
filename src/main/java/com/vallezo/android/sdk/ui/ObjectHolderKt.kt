/*
 * Helpers for weakly held dialogs. dismissAllDialog dismisses each dialog still reachable,
 * iterating a copy of the list, then empties the holder.
 */
@file:JvmName("ObjectHolderKt")

package com.vallezo.android.sdk.ui

import android.app.Dialog
import java.lang.ref.WeakReference

fun ObjectHolder<Dialog>.add(dialog: Dialog) {
    add(WeakReference(dialog))
}

fun ObjectHolder<Dialog>.dismissAllDialog() {
    val objectList = copyOfObjectList
    for (dialogWeakReference in objectList) {
        dialogWeakReference.get()?.dismiss()
    }
    clear()
}
