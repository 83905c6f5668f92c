/*
 * Describes split-screen drop targets as fractions of a view's size and tests whether a touch
 * point falls inside one. Five shared entries are built lazily: four edge targets that divide the
 * view, plus a full-view entry kept out of the list. Each entry has a region for hit testing and a
 * larger hintBounds that hintRegion returns in pixels. Both are multiplied by the view's current
 * width and height on every call, so results follow layout changes.
 */
package com.vallezo.android.sdk.universal.editor.config

import android.graphics.RectF
import android.view.View

class SplitScreenReceiverEntry {
    companion object {
        /**
         * Order is left, top, right, bottom; fullReceiver is not included.
         */
        val splitScreenReceiverEntryList: List<SplitScreenReceiverEntry> by lazy {
            val list = ArrayList<SplitScreenReceiverEntry>()
            list.add(leftReceiver)
            list.add(topReceiver)
            list.add(rightReceiver)
            list.add(bottomReceiver)
            list
        }
        val fullReceiver: SplitScreenReceiverEntry by lazy {
            val entry = SplitScreenReceiverEntry()
            // Carries LEFT as its position even though its region covers the whole view.
            entry.position = SplitScreenPosition.LEFT
            entry.region = RectF(0f, 0f, 1f, 1f)
            entry.hintBounds = RectF(0f, 0f, 1f, 1f)
            entry
        }
        val leftReceiver: SplitScreenReceiverEntry by lazy {
            val entry = SplitScreenReceiverEntry()
            entry.position = SplitScreenPosition.LEFT
            // Hit region is the left third at full height, while the hint covers the left half.
            entry.region = RectF(0f, 0f, 0.33333334f, 1f)
            entry.hintBounds = RectF(0f, 0f, 0.5f, 1f)
            entry
        }
        val rightReceiver: SplitScreenReceiverEntry by lazy {
            val entry = SplitScreenReceiverEntry()
            entry.position = SplitScreenPosition.RIGHT
            entry.region = RectF(0.6666667f, 0f, 1f, 1f)
            entry.hintBounds = RectF(0.5f, 0f, 1f, 1f)
            entry
        }
        val topReceiver: SplitScreenReceiverEntry by lazy {
            val entry = SplitScreenReceiverEntry()
            entry.position = SplitScreenPosition.TOP
            // Top and bottom share the middle third of the width and split it at half height, so
            // the four regions together cover the view.
            entry.region = RectF(0.33333334f, 0f, 0.6666667f, 0.5f)
            entry.hintBounds = RectF(0f, 0f, 1f, 0.5f)
            entry
        }
        val bottomReceiver: SplitScreenReceiverEntry by lazy {
            val entry = SplitScreenReceiverEntry()
            entry.position = SplitScreenPosition.BOTTOM
            entry.region = RectF(0.33333334f, 0.5f, 0.6666667f, 1f)
            entry.hintBounds = RectF(0f, 0.5f, 1f, 1f)
            entry
        }
    }

    var position: SplitScreenPosition = SplitScreenPosition.LEFT

    var region: RectF = RectF()

    var hintBounds: RectF = RectF()

    // Maps a region given in fractions of the view size to view coordinates.
    fun toViewRect(view: View, region: RectF): RectF {
        // Example: a 900×600 view and leftReceiver's region give about (0, 0, 300, 600).
        val left = region.left * view.width
        val top = region.top * view.height
        val right = region.right * view.width
        val bottom = region.bottom * view.height
        return RectF(left, top, right, bottom)
    }

    fun contains(view: View, x: Float, y: Float): Boolean {
        // The default RectF() is empty, so an entry whose region was never set matches no touch.
        if (this.region.isEmpty) {
            return false
        }
        // RectF.contains includes the left and top edges but not the right and bottom ones, so a
        // point on a shared edge belongs to the entry on its right or below.
        return toViewRect(view, region).contains(x, y)
    }

    fun hintRegion(view: View): RectF {
        return toViewRect(view, hintBounds)
    }
}
