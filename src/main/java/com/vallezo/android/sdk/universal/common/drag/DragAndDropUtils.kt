/*
 * Helpers for drag and drop: tagging a drag with a custom type stored as an Intent extra under one
 * key, reading that type back, naming drag events for logs, and requesting drop permissions only
 * when the clip holds a URI. The type is found only when the tagged intent is the clip's first
 * item.
 */
package com.vallezo.android.sdk.universal.common.drag

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.DragEvent
import com.vallezo.android.sdk.base.extension.ClipBoard
import com.vallezo.android.sdk.base.extension.isApiLevelBelow
import com.vallezo.android.sdk.base.extension.ClipBoard.hasTextUriList

object DragAndDropUtils {

    const val DRAG_DROP_TYPE_KEY = "DragDropType"

    const val DRAG_DROP_TYPE_COLOR_CELL = "ColorCell"
    const val DRAG_DROP_TYPE_TOC = "Toc"

    /**
     * True as soon as any item has a non-null URI; an empty clip gives false.
     */
    fun ClipData.containsUri(): Boolean {
        repeat(itemCount) { index ->
            getItemAt(index).uri?.let {
                return true
            }
        }
        return false
    }

    fun buildCustomDragDropIntent(type: String) : Intent {
        val intent = Intent()
        intent.putExtra(DRAG_DROP_TYPE_KEY, type)
        return intent
    }

    fun ClipData.getCustomDragDropType(): String {
        // An empty clip, a first item with no intent, or an intent without the extra all give an
        // empty string.
        if (itemCount <= 0) {
            return ""
        }
        return getItemAt(0).intent?.getStringExtra(DRAG_DROP_TYPE_KEY) ?: ""
    }

    fun DragEvent.name(): String {
        return when (action) {
            DragEvent.ACTION_DRAG_STARTED -> "START"
            DragEvent.ACTION_DRAG_LOCATION -> "LOCATION"
            DragEvent.ACTION_DRAG_ENTERED -> "ENTER"
            DragEvent.ACTION_DRAG_EXITED -> "EXIT"
            DragEvent.ACTION_DROP -> "DROP"
            DragEvent.ACTION_DRAG_ENDED -> "END"
            else -> "NONE"
        }
    }

    fun DragEvent.info(): String {
        return "${name()} ${x} ${y}"
    }

    /**
     * Returns true below API N, with no clip, when no item has a URI, when permission is granted,
     * or when the clip has a text/uri-list. Returns false when none of these holds or when the
     * request throws.
     */
    fun Activity.requestDragAndDropPermissionsSafely(dragEvent: DragEvent): Boolean {
        if (isApiLevelBelow(Build.VERSION_CODES.N)) {
            return true
        }
        dragEvent.clipData?.let {
            if (it.containsUri()) {
                try {
                    if (requestDragAndDropPermissions(dragEvent) != null) {
                        return true
                    }
                    if (it.hasTextUriList()) {
                        // uri is in text/uri-list.
                        return true
                    }
                    return false
                } catch (throwable: Throwable) {
                    Log.e("requestDragAndDropPermissions", "permission not granted", throwable);
                    return false
                }
            }
        }
        return true
    }
}
