/*
 * Computes the end-of-fling motion for the page-curl turn and feeds each animated position back
 * into the drawing. createRxScrollerArgs decides whether the fling snaps the page back or
 * completes the turn, then stores a target point in limitRect and velocities aimed at it.
 * drawPageAnimation copies each scroller position into the shared touchInfo of
 * pageHandler.pageHolder and invalidates so the curl is redrawn.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.RectF

import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.handler.drawing.PageDrawingHandler

class SimulationFlingAction(editorBundle: EditorBundle,
                            pageHandler: PageDrawingHandler,
                            flingStartArgs: ScrollArgs)
    : PageFlingAction(editorBundle, pageHandler, flingStartArgs) {

    override fun createRxScrollerArgs(args: ScrollArgs): RxScrollerArgs {
        val scrollerArgs: RxScrollerArgs?
        val width = pageHandler.viewSize.width
        val height = pageHandler.viewSize.height
        val maxVelocity = Math.max(Math.abs(args.velocityX), Math.abs(args.velocityY))
        val direction = pageHandler.pageHolder.direction
        val minFlingVelocity = BoxManager.getMinFlingVelocity()
        // && binds before ||, so the page snaps back on an X velocity (negated for NEXT) reaching
        // the minimum, or on a slow release under a third of the width; e.g. width 900, offsetX
        // 200 and a slow release restore, while offsetX 400 completes the turn.
        restoreScrollBegin = if (direction == PageDirection.PREV) {
            args.velocityX >= minFlingVelocity || Math.abs(args.offsetX) < 1.0f / 3 * width && Math.abs(args.velocityX) < minFlingVelocity
        } else {
            -args.velocityX >= minFlingVelocity || Math.abs(args.offsetX) < 1.0f / 3 * width && Math.abs(args.velocityX) < minFlingVelocity
        }
        log("upToDownTime = ${args.upToDownTime}ms, maxVelocity = $maxVelocity, restoreScrollBegin = $restoreScrollBegin")
        val cornerY = pageHandler.cornerY
        scrollerArgs = RxScrollerArgs()
        scrollerArgs.startX = args.newX
        scrollerArgs.startY = args.newY
        if (restoreScrollBegin) {
            val xLimit = if (direction == PageDirection.NEXT) width else -width
            val yLimit = if (direction == PageDirection.NEXT && cornerY > 0) height.toFloat() else 0f
            // limitRect holds a start point (left, top) and a target point (right, bottom), not an
            // ordered rectangle; computeVelocityY reads it that way.
            scrollerArgs.limitRect.set(scrollerArgs.startX, scrollerArgs.startY, xLimit.toFloat(), yLimit)
            if (direction == PageDirection.NEXT) {
                scrollerArgs.velocityX = calculateVelocityX(args.velocityX, scrollerArgs.limitRect)
                if (yLimit > 0) {
                    scrollerArgs.velocityY = computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
                } else {
                    scrollerArgs.velocityY = -computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
                }
            } else {
                scrollerArgs.velocityX = -calculateVelocityX(args.velocityX, scrollerArgs.limitRect)
                scrollerArgs.velocityY = -computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
            }
        } else {
            if (direction == PageDirection.NEXT) {
                // Completing a NEXT turn aims at x = -width, keeping the bottom edge when cornerY
                // is positive and y = 1 otherwise.
                if (cornerY > 0) {
                    scrollerArgs.limitRect.set(scrollerArgs.startX, scrollerArgs.startY, (-width).toFloat(), height.toFloat())
                    scrollerArgs.velocityX = -calculateVelocityX(args.velocityX, scrollerArgs.limitRect)
                    scrollerArgs.velocityY = computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
                } else {
                    scrollerArgs.limitRect.set(scrollerArgs.startX, scrollerArgs.startY, (-width).toFloat(), 1f)
                    scrollerArgs.velocityX = -calculateVelocityX(args.velocityX, scrollerArgs.limitRect)
                    scrollerArgs.velocityY = -computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
                }
                scrollerArgs.flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
            } else {
                // PREV targets its own start y, so deltaY is 0 and the y velocity is 0 unless
                // deltaX is also 0. flingActionType is only set on completion.
                scrollerArgs.limitRect.set(scrollerArgs.startX, scrollerArgs.startY, width.toFloat(), scrollerArgs.startY)
                scrollerArgs.flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
                scrollerArgs.velocityX = calculateVelocityX(args.velocityX, scrollerArgs.limitRect)
                scrollerArgs.velocityY = computeVelocityY(scrollerArgs.velocityX, args.velocityY, scrollerArgs.limitRect)
            }
        }
        return scrollerArgs
    }

    override fun drawPageAnimation(args: ScrollArgs): ScrollArgs {
        val pageInfo = pageHandler.pageHolder
        val touchInfo = pageInfo.touchInfo
        touchInfo.newX = args.newX
        touchInfo.newY = args.newY
        touchInfo.isFlingFinished = args.isFlingFinished
        touchInfo.flingDirection = flingDirection
        val viewHeight = pageHandler.viewSize.height
        //根据前后页来决定 newY
        if (pageInfo.direction == PageDirection.PREV ||
                (touchInfo.startY > viewHeight / 3 && touchInfo.startY < viewHeight * 2 / 3)) {
            touchInfo.newY = viewHeight.toFloat()
        }
        // Runs after the check above and overrides it: a NEXT touch at startY 500 first gets 1200,
        // then 1, while startY 700 keeps 1200.
        if (pageInfo.direction == PageDirection.NEXT &&
                (touchInfo.startY > viewHeight / 3 && touchInfo.startY < viewHeight / 2)) {
            touchInfo.newY = 1f
        }
        pageHandler.invalidate()
        return args
    }

    fun computeVelocityY(velocityX: Float, velocityY: Float, limitRect: RectF): Float {
        val deltaX = limitRect.right - limitRect.left
        val deltaY = limitRect.bottom - limitRect.top
        // The y velocity follows the slope to the target, e.g. deltaX 300, deltaY 400 and
        // velocityX 1500 give 2000. With no x distance it falls back to the larger of |velocityY|
        // and the BoxManager value for deltaY.
        return if (deltaX == 0f) {
            Math.max(Math.abs(velocityY), BoxManager.getAutoScrollToNewBoxVelocityValue(deltaY))
        } else deltaY / deltaX * velocityX
    }
}
