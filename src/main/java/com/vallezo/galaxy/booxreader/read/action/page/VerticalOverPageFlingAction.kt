/*
 * Turns the end of a vertical drag over a page edge into scroller parameters. It decides whether
 * the page springs back to its start or completes the flip to the next or previous screen. During
 * the animation each frame's vertical offset is written into the page holder's touch info and the
 * view is redrawn. It also reports how far ahead to pre-render in the current direction.
 */
package com.vallezo.galaxy.booxreader.read.action.page

import android.graphics.RectF
import com.vallezo.android.sdk.base.rx.RxScrollerArgs
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.data.ScrollArgs
import com.vallezo.galaxy.booxreader.read.data.PageDirection
import com.vallezo.galaxy.booxreader.read.handler.drawing.PageDrawingHandler
import kotlin.math.abs
import kotlin.math.max

class VerticalOverPageFlingAction(editorBundle: EditorBundle,
                                  pageHandler: PageDrawingHandler,
                                  flingStartArgs: ScrollArgs
) : PageFlingAction(editorBundle, pageHandler, flingStartArgs) {

	override fun createRxScrollerArgs(args: ScrollArgs): RxScrollerArgs {
		val windowHeight = pageHandler.viewSize.height.toFloat()
		val absMaxVelocity = max(abs(args.velocityX), abs(args.velocityY))
		val direction = pageHandler.pageHolder.direction
		val velocityThreshold = BoxManager.getMinFlingVelocity()
		restoreScrollBegin = if (direction == PageDirection.PREV) {
			// Since && binds tighter than ||, the test restores on a fast fling back against the
			// turn direction. It also restores on a short, slow drag. For example, with a height
			// of 1200 and an offset of 300 (under 400) and a speed below the threshold, it
			// restores.
			args.velocityY >= velocityThreshold || abs(args.offsetY) < windowHeight * (1 / 3.0f) && abs(args.velocityY) < velocityThreshold
		} else {
			-args.velocityY >= velocityThreshold || abs(args.offsetY) < windowHeight * (1 / 3.0f) && abs(args.velocityY) < velocityThreshold
		}
		log("vertical fling, upToDownTime = ${args.upToDownTime}ms, maxVelocity = ${absMaxVelocity}, restoreScrollBegin = ${restoreScrollBegin}")
		val scrollerArgs = RxScrollerArgs()
		scrollerArgs.startX = args.offsetX
		scrollerArgs.startY = args.offsetY
		scrollerArgs.velocityX = 0.0f
		if (restoreScrollBegin) {
			// On restore the limit runs from startY to 0. The sign of velocityY is set opposite to
			// the offset's sign, so the motion heads back toward 0.
			scrollerArgs.limitRect.set(0.0f, scrollerArgs.startY, 0.0f, 0.0f)
			if (args.offsetY > 0) {
				scrollerArgs.velocityY = -clampVelocityToLimit(args.velocityY, scrollerArgs.limitRect)
			} else {
				scrollerArgs.velocityY = clampVelocityToLimit(args.velocityY, scrollerArgs.limitRect)
			}
		} else if (direction == PageDirection.NEXT) {
			scrollerArgs.limitRect.set(0.0f, scrollerArgs.startY, 0.0f, windowHeight)
			scrollerArgs.flingActionType = RxScrollerArgs.FlingActionType.NEXT_SCREEN
			scrollerArgs.velocityY = clampVelocityToLimit(args.velocityY, scrollerArgs.limitRect)
		} else {
			// The previous-screen limit runs to minus the window height, so the velocity is
			// negated to move upward.
			scrollerArgs.limitRect.set(0.0f, scrollerArgs.startY, 0.0f, -windowHeight)
			scrollerArgs.flingActionType = RxScrollerArgs.FlingActionType.PREV_SCREEN
			scrollerArgs.velocityY = -clampVelocityToLimit(args.velocityY, scrollerArgs.limitRect)
		}
		return scrollerArgs
	}

	override fun drawPageAnimation(args: ScrollArgs): ScrollArgs {
		val range = pageHandler.pageHolder
		val touchInfo = range.touchInfo
		touchInfo.offsetX = 0.0f
		// Horizontal offset is pinned to 0. Only the vertical offset from the scroller drives the
		// drawing.
		touchInfo.offsetY = args.newY
		touchInfo.isFlingFinished = args.isFlingFinished
		touchInfo.flingDirection = flingDirection
		pageHandler.invalidate()
		return args
	}

	override fun getPreRenderViewportOffset(): Pair<Float, Float> {
		val direction = pageHandler.pageHolder.direction
		val offsetDistance: Float =
			when (direction) {
				// Pre-renders two view heights ahead. For example, with a height of 1000, NEXT
				// gives (0, 2000) and PREV gives (0, -2000).
				PageDirection.NEXT -> pageHandler.viewSize.height * 2.0f
				PageDirection.PREV -> -pageHandler.viewSize.height * 2.0f
				else -> 0.0f
			}
		return Pair(0.0f, offsetDistance)
	}

	/**
	 * Returns a magnitude with the sign dropped, at least as large as the speed BoxManager gives
	 * for the limit distance. Callers apply the direction's sign.
	 */
	fun clampVelocityToLimit(velocityY: Float, limitRect: RectF): Float {
		val distance = abs(limitRect.bottom - limitRect.top)
		return max(abs(velocityY), BoxManager.getAutoScrollToNewBoxVelocityValue(distance))
	}
}
