/*
 * Turns the end of a page-turn drag into scroller arguments and repaints the page animation as the
 * scroller reports positions. createRxScrollerArgs decides whether to snap back to the start or
 * finish the turn toward the holder's direction. It sets restoreScrollBegin, the limit rectangle,
 * the fling action type and the horizontal velocity. drawPageAnimation copies each reported
 * position and the fling state into the holder's touch info, then invalidates the handler.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.handler.drawing.PageDrawingHandler
import kotlin.math.abs
import kotlin.math.max

class OverPageFlingAction(
    editorBundle: EditorBundle,
    pageHandler: PageDrawingHandler,
    flingStartArgs: ScrollArgs
) : PageFlingAction(editorBundle, pageHandler, flingStartArgs) {

    override fun createRxScrollerArgs(args: ScrollArgs): RxScrollerArgs {
        val pageWidth = pageHandler.viewSize.width.toFloat()
        val maxVelocity = max(abs(args.velocityX), abs(args.velocityY))
        val pageDirection = pageHandler.pageHolder.direction
        val minFlingVelocity = BoxManager.minFlingVelocity
        // Snap back when the fling goes against the page direction, or the drag was short and slow
        restoreScrollBegin = if (pageDirection == PageDirection.PREV) {
            // For PREV, a velocityX of at least minFlingVelocity snaps back; for NEXT the sign is
            // flipped. Example with a 1200 px wide view: the threshold is 400, so a slow drag with
            // an absolute offsetX of 300 snaps back in either direction.
            args.velocityX >= minFlingVelocity ||
                (abs(args.offsetX) < pageWidth * (1f / 3) && abs(args.velocityX) < minFlingVelocity)
        } else {
            -args.velocityX >= minFlingVelocity ||
                (abs(args.offsetX) < pageWidth * (1f / 3) && abs(args.velocityX) < minFlingVelocity)
        }
        log("upToDownTime = ${args.upToDownTime}ms, maxVelocity = $maxVelocity, restoreScrollBegin = $restoreScrollBegin")
        return RxScrollerArgs().apply {
            startX = args.offsetX
            startY = args.offsetY
            if (restoreScrollBegin) {
                // The limit runs from the current offset back to x = 0, and the velocity is
                // negated when offsetX is positive.
                limitRect.set(startX, 0f, 0f, 0f)
                if (args.offsetX > 0) {
                    velocityX = -calculateVelocityX(args.velocityX, limitRect)
                } else {
                    velocityX = calculateVelocityX(args.velocityX, limitRect)
                }
            } else {
                if (pageDirection == PageDirection.NEXT) {
                    // Finishing the turn limits x to pageWidth for NEXT and to -pageWidth for
                    // PREV, and tags the fling with the matching screen action type.
                    limitRect.set(startX, 0f, pageWidth, 0f)
                    flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
                    velocityX = calculateVelocityX(args.velocityX, limitRect)
                } else {
                    limitRect.set(startX, 0f, -pageWidth, 0f)
                    flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
                    velocityX = -calculateVelocityX(args.velocityX, limitRect)
                }
            }
        }
    }

    override fun drawPageAnimation(args: ScrollArgs): ScrollArgs {
        val pageHolder = pageHandler.pageHolder
        pageHolder.touchInfo.offsetX = args.newX
        pageHolder.touchInfo.offsetY = args.newY
        // The finished flag and flingDirection, inherited from PageFlingAction, travel with the
        // offsets so the holder reflects the current scroller state.
        pageHolder.touchInfo.isFlingFinished = args.isFlingFinished
        pageHolder.touchInfo.flingDirection = flingDirection
        // The args are returned unchanged so the scroll stream carries on.
        pageHandler.invalidate()
        return args
    }

}
