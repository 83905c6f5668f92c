/*
 * Describes a gesture recognized in the context of existing items, named by one of the string
 * constants. The factories build one per gesture kind and fill only the fields that kind uses.
 * insert and join fill before and after, and leave gestureStrokeId and itemIds null. scratch,
 * strikethrough, surround and underline fill gestureStrokeId and itemIds, and leave before and
 * after null. Readers should check gesture before reading these fields.
 */
package com.vallezo.android.sdk.hwr.data.bean

class HWRGestureWithContext(var gesture: String) {

    /**
     * This is an exact string comparison against GESTURE_SCRATCH, and it is evaluated again on
     * every read because gesture can be changed.
     */
    val isScratch: Boolean
        get() = gesture == GESTURE_SCRATCH

    companion object {
        const val GESTURE_INSERT = "insert"
        const val GESTURE_JOIN = "join"
        const val GESTURE_NONE = ""
        const val GESTURE_SCRATCH = "scratch"
        const val GESTURE_STRIKE_THROUGH = "strikethrough"
        const val GESTURE_SURROUND = "surround"
        const val GESTURE_UNDERLINE = "underline"

        /**
         * The strokeId argument is not stored here; only before and after are set.
         */
        fun insert(strokeId: String?, before: Array<String>, after: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_INSERT)
            gesture.before = before
            gesture.after = after
            return gesture
        }

        /**
         * The strokeId argument is not stored here; only before and after are set.
         */
        fun join(strokeId: String?, before: Array<String>, after: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_JOIN)
            gesture.before = before
            gesture.after = after
            return gesture
        }

        /**
         * The four item-based factories below all set gestureStrokeId and itemIds in the same way
         * and differ only in the gesture string.
         */
        fun scratch(strokeId: String?, itemIds: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_SCRATCH)
            gesture.gestureStrokeId = strokeId
            gesture.itemIds = itemIds
            return gesture
        }

        fun strikethrough(strokeId: String?, itemIds: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_STRIKE_THROUGH)
            gesture.gestureStrokeId = strokeId
            gesture.itemIds = itemIds
            return gesture
        }

        fun surround(strokeId: String?, itemIds: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_SURROUND)
            gesture.gestureStrokeId = strokeId
            gesture.itemIds = itemIds
            return gesture
        }

        fun underline(strokeId: String?, itemIds: Array<String>): HWRGestureWithContext {
            val gesture = HWRGestureWithContext(GESTURE_UNDERLINE)
            gesture.gestureStrokeId = strokeId
            gesture.itemIds = itemIds
            return gesture
        }
    }

    /**
     * Id of the stroke being classified as the gesture.
     */
    var gestureStrokeId: String? = null

    /**
     * used when gesture == "surround", "scratch", "strikethrough", "underline" Array of item Ids being modified by the gesture.
     */
    var itemIds: Array<String>? = null

    /** used when gesture == "join", "insert" Array of item Ids before the gesture. */
    var before: Array<String>? = null

    /** used when gesture == "join", "insert" Array of item Ids after the gesture. */
    var after: Array<String>? = null
}
