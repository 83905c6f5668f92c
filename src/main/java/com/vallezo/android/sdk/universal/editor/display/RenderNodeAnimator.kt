/*
 * Queues fade-in, move and fade-out requests for RenderNodes and then plays them all at once as
 * one AnimatorSet, invalidating the host view on every frame so the changed node properties are
 * redrawn. boxAnimationObservable fills the queues from an id-to-node map, replaces replaySubject,
 * starts the set and returns that subject, which gets done(0) when the set ends. startAnimations
 * builds the animators from the queues and then empties them, so every animate* call must come
 * before the startAnimations that should play it.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.RenderNode
import android.view.View

import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.ReplaySubject

/**
 * hostView is used only to call invalidate after each animated value change.
 */
class RenderNodeAnimator(private val hostView: View) {

    /**
     * From and to values are positions truncated to Int; doAnimateMove uses only their difference
     * per axis.
     */
    data class MoveInfo(val renderNode: RenderNode, val fromX: Int, val fromY: Int, val toX: Int, val toY: Int)
    data class RemoveInfo(val renderNode: RenderNode)
    data class AddInfo(val renderNode: RenderNode)

    /**
     * Pending requests, appended by animateRemove, animateAdd and animateMove and cleared by
     * startAnimations once their animators exist.
     */
    val removeInfos: MutableList<RemoveInfo> = mutableListOf()
    val addInfos: MutableList<AddInfo> = mutableListOf()
    val moveInfos: MutableList<MoveInfo> = mutableListOf()
    /**
     * Replaced on each boxAnimationObservable call; being a ReplaySubject, a subscriber that
     * arrives after done(0) still receives the replayed signal.
     */
    var replaySubject: ReplaySubject<Int> = ReplaySubject.create<Int>()

    val moveDuration: Long = 250L
    val alphaDuration: Long = 250L

    /**
     * Starts from the node's current alpha, so the fade begins at whatever value is set when the
     * animator is built.
     */
    fun RenderNode.alphaAnimator(to: Float): Animator {
        val animator = ValueAnimator.ofFloat(alpha, to)
        animator.addUpdateListener {
            val alpha = it.animatedValue as Float
            this@alphaAnimator.setAlpha(alpha)
            hostView.invalidate()
        }
        return animator
    }

    fun RenderNode.translateXAnimator(toX: Int): Animator {
        // The Int target is turned into a float; the start is the node's translationX when the
        // animator is built.
        val animator = ValueAnimator.ofFloat(translationX, toX * 1f)
        animator.addUpdateListener {
            val translationX = it.animatedValue as Float
            this@translateXAnimator.setTranslationX(translationX)
            hostView.invalidate()
        }
        return animator
    }

    fun RenderNode.translateYAnimator(toY: Int): Animator {
        val animator = ValueAnimator.ofFloat(translationY, toY * 1f)
        animator.addUpdateListener {
            val translationY = it.animatedValue as Float
            this@translateYAnimator.setTranslationY(translationY)
            hostView.invalidate()
        }
        return animator
    }

    fun animateAdd(renderNode: RenderNode) {
        // Hidden right away so the node does not show at full alpha before doAnimateAdd fades it
        // from 0 to 1.
        renderNode.setAlpha(0F)
        addInfos.add(AddInfo(renderNode))
    }

    fun animateMove(renderNode: RenderNode, fromX: Int, fromY: Int, toX: Int, toY: Int) {
        val xDelta = renderNode.translationX
        val yDelta = renderNode.translationY

        // Any translation already applied is taken into account: fromX 100, translationX 20, toX
        // 140 gives 140 - 80 = 60; with translationX 0 it gives 40.
        val deltaY = toY - (fromY - yDelta)
        val deltaX = toX - (fromX - xDelta)
        // When neither axis changes, no MoveInfo is queued and the node is left as it is.
        if (deltaX == 0f && deltaY == 0f) {
            return
        }
        if (deltaX != 0f) {
            // Translation is set to the from value, and doAnimateMove then adds toX - fromX: fromX
            // 100, toX 140 animates translationX from 100 to 140.
            renderNode.setTranslationX(fromX.toFloat())
        }
        if (deltaY != 0f) {
            renderNode.setTranslationY(fromY.toFloat())
        }
        moveInfos.add(MoveInfo(renderNode, fromX, fromY, toX, toY))
    }

    fun animateRemove(renderNode: RenderNode) {
        removeInfos.add(RemoveInfo(renderNode))
    }

    fun boxAnimationObservable(pageRenderNodeMap: Map<String, PageRenderNodeInfo>, args: AnimateBoxArgs): Observable<*> {
        // Ids that are missing from the map, or whose renderNode is null, are skipped silently.
        args.removeList.forEach { itemId ->
            val info = pageRenderNodeMap[itemId]
            info?.renderNode?.let {
                animateRemove(it)
            }
        }
        args.addList.forEach { itemId ->
            val info = pageRenderNodeMap[itemId]
            info?.renderNode?.let {
                animateAdd(it)
            }
        }
        // Each entry pairs a BoxInfo with its target rect; the move runs from the left/top of
        // visibleRect to the left/top of rect.
        args.moveList.forEach { (boxInfo: BoxInfo, rect) ->
            val info = pageRenderNodeMap[boxInfo.id]
            info?.renderNode?.let {
                animateMove(it, boxInfo.visibleRect.left.toInt(), boxInfo.visibleRect.top.toInt(), rect.left.toInt(), rect.top.toInt())
            }
        }

        // A fresh subject is created before starting, so the end listener signals the one returned
        // here.
        replaySubject = ReplaySubject.create()
        startAnimations()
        return replaySubject
    }

    fun doAnimateAdd(addInfo: AddInfo): Animator {
        val alphaAnimator = addInfo.renderNode.alphaAnimator(1F)
        alphaAnimator.duration = alphaDuration
        alphaAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // do nothing.
            }

            override fun onAnimationEnd(animation: Animator) {
                // do nothing.
            }

            // On cancel, alpha jumps to 1 so the node does not stay partly transparent.
            override fun onAnimationCancel(animation: Animator) {
                addInfo.renderNode.setAlpha(1F)
            }

            override fun onAnimationRepeat(animation: Animator) {
                // do nothing.
            }
        })
        return alphaAnimator
    }

    fun doAnimateMove(moveInfo: MoveInfo): Animator {
        val deltaX = moveInfo.toX - moveInfo.fromX
        val deltaY = moveInfo.toY - moveInfo.fromY
        val moveAnimatorList = mutableListOf<Animator>()
        if (deltaX != 0) {
            // Target is the current translation plus the delta; axes with a zero delta get no
            // animator at all.
            moveAnimatorList += moveInfo.renderNode.translateXAnimator(moveInfo.renderNode.translationX.toInt() + deltaX)
        }
        if (deltaY != 0) {
            moveAnimatorList += moveInfo.renderNode.translateYAnimator(moveInfo.renderNode.translationY.toInt() + deltaY)
        }
        val moveAnimator = AnimatorSet()
        // The set's duration is applied to every child animator.
        moveAnimator.duration = moveDuration
        moveAnimator.playTogether(moveAnimatorList)
        moveAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(animation: Animator) {
                // do nothing
            }

            // On cancel, translation is reset to 0 only on the axes that were being animated.
            override fun onAnimationCancel(animation: Animator) {
                if (deltaX != 0) {
                    moveInfo.renderNode.setTranslationX(0f)
                }
                if (deltaY != 0) {
                    moveInfo.renderNode.setTranslationY(0F)
                }
            }

            override fun onAnimationStart(animation: Animator) {
                // do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // do nothing
            }
        })
        return moveAnimator
    }

    fun doAnimateRemove(removeInfo: RemoveInfo): Animator {
        val alphaAnimator = removeInfo.renderNode.alphaAnimator(0F)
        alphaAnimator.duration = alphaDuration
        alphaAnimator.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // do nothing.
            }

            override fun onAnimationEnd(animation: Animator) {
                // Once the fade-out finishes, alpha goes back to 1.
                removeInfo.renderNode.setAlpha(1F)
            }

            override fun onAnimationCancel(animation: Animator) {
                // do nothing.
            }

            override fun onAnimationRepeat(animation: Animator) {
                // do nothing.
            }
        })
        return alphaAnimator
    }

    fun startAnimations() {
        val animatorList: MutableList<Animator> = mutableListOf()
        // Removes, moves and adds are all started together by playTogether; list order does not
        // sequence them.
        val removeAnimators = removeInfos.map { doAnimateRemove(it) }
        animatorList.addAll(removeAnimators)

        val moveAnimators = moveInfos.map { doAnimateMove(it) }
        animatorList.addAll(moveAnimators)

        val addAnimators = addInfos.map { doAnimateAdd(it) }
        animatorList.addAll(addAnimators)

        // Cleared before start, so animate* calls made while this set runs are kept for the next
        // batch.
        removeInfos.clear()
        moveInfos.clear()
        addInfos.clear()

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorList)
        animatorSet.addListener(object : Animator.AnimatorListener {

            override fun onAnimationStart(animation: Animator) {
                // do nothing.
            }

            override fun onAnimationEnd(animation: Animator) {
                // Reads the replaySubject field at end time, so if boxAnimationObservable has run
                // again before this set ends, the newer subject is the one signaled.
                replaySubject.done(0)
            }

            override fun onAnimationCancel(animation: Animator) {
                // do nothing.
            }

            override fun onAnimationRepeat(animation: Animator) {
                // do nothing.
            }
        })
        animatorSet.start()
    }

}
