/*
 * Describes one scroll event. The factories set action to begin, scrolling or fling and fill only
 * the fields that phase uses, leaving the rest at zero, false or empty. Begin and drag scrolling
 * carry offsets, and scroller-driven scrolling copies new position, velocity and finish state from
 * an RxScrollerInfo. A fling carries both velocities and the box id where the scroll began.
 */
package com.vallezo.android.sdk.universal.editor.data

import com.vallezo.android.sdk.base.rx.RxScrollerInfo
import com.vallezo.android.sdk.geometry.data.BoxInfo

class ScrollArgs {
    /**
     * Set once at construction, so each instance records its own creation time in milliseconds.
     */
    val timeStamp = System.currentTimeMillis()
    var offsetX = 0F
    var offsetY = 0F
    var newX = 0F
    var newY = 0F
    var velocityX = 0F
    var velocityY = 0F
    var newVelocityX = 0F
    var newVelocityY = 0F
    /**
     * The default 0 equals ACTION_SCROLL_BEGIN, and source defaults to the editor view rather than
     * the scroll bar.
     */
    var action = 0

    var isFlingFinished = false

    var source = SOURCE_EDITOR_VIEW

    var scrollBeginX = 0F

    var scrollBeginY = 0F

    var upToDownTime : Long = 0L

    var scrollBeginBoxId = ""

    var visibleBoxList: List<BoxInfo> = ArrayList()

    companion object {

        const val ACTION_SCROLL_BEGIN = 0
        const val ACTION_SCROLLING = 1
        const val ACTION_FLING = 2

        const val SOURCE_EDITOR_VIEW = 0
        const val SOURCE_SCROLL_BAR = 1

        fun createScrollBegin(offsetX : Float, offsetY : Float): ScrollArgs {
            return ScrollArgs().apply {
                this.action = ACTION_SCROLL_BEGIN
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        }

        fun createScrolling(offsetX : Float, offsetY : Float) : ScrollArgs {
            return ScrollArgs().apply {
                this.action = ACTION_SCROLLING
                this.offsetX = offsetX
                this.offsetY = offsetY
            }
        }

        fun createScrolling(info: RxScrollerInfo) : ScrollArgs {
            return ScrollArgs().apply {
                this.action = ACTION_SCROLLING
                this.newX = info.newX
                this.newY = info.newY
                this.newVelocityX = info.newVelocityX
                this.newVelocityY = info.newVelocityY
                this.isFlingFinished = info.isFinished
            }
        }

        fun createFling(velocityX : Float, velocityY : Float, scrollBeginBoxId : String) : ScrollArgs {
            return ScrollArgs().apply {
                this.action = ACTION_FLING
                this.velocityX = velocityX
                this.velocityY = velocityY
                this.scrollBeginBoxId = scrollBeginBoxId
            }
        }


    }
}
