/*
 * Fades a highlight over groups of rectangles on one page of the editor, and reports the result as
 * a Boolean stream. create starts a ValueAnimator that lowers the paint alpha from its starting
 * value to zero. When the animation starts it adds the inner renderer to the render manager, and
 * when it ends it disposes the action, which removes that renderer. Meanwhile the chain fetches
 * the page's virtual BoxInfo from the core, then listens to the alpha subject on the main
 * scheduler. On each alpha value it maps the rectangles into view space, rebuilds one outline path
 * per group and invalidates rendering.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.geometry.extension.copyRectFList
import com.vallezo.android.sdk.note.common.data.shape.ExcerptAttr
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.display.RenderManager
import com.vallezo.android.sdk.universal.editor.extension.isCurDarkTheme
import com.vallezo.android.sdk.universal.editor.extension.renderManager
import com.vallezo.android.sdk.universal.editor.extension.visibleBoxList
import com.vallezo.android.sdk.universal.editor.request.page.FindBoxInfoByNotePageIdRequest

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

/**
 * RectF 高亮动画 Action
 */
class ShowRectHighlightAnimationAction(editorBundle: EditorBundle,
                                       val pageId: String,
                                       private val groupRectList: List<List<RectF>>,
                                       private val animationDuration: Long = ResManager.getLong(R.integer.shape_highlight_animation_duration)) :
    RxBaseAppAction<Boolean>(editorBundle) {

    /**
     * Set only after the core request in loadVirtualPageBoxInfo emits, with an empty BoxInfo when
     * the result has none; onDraw uses it to check that the page is rendered.
     */
    private lateinit var virtualPageBoxInfo: BoxInfo
    /**
     * When true, buildHighlightPaths traces the column-shaped outline instead of the line-shaped
     * one.
     */
    var verticalWritingMode = false
    /**
     * Both paints are drawn on every path, and the animator overwrites their alpha each frame; a
     * paint swapped in only fades if it is set before create first touches the animator.
     */
    var strokePaint = ExcerptAttr.createStrokePaint()
    var fillPaint = ExcerptAttr.createFillPaint(editorBundle.isCurDarkTheme(pageId))

    /**
     * Built on first access in create; the fill alpha read here is the start value, so frames
     * scale it, e.g. alpha 128 at progress 0.25 gives 32.
     */
    private val animatorLazy = lazy {
        val alpha = fillPaint.alpha
        ValueAnimator.ofFloat(1f, 0f).apply {
            addUpdateListener {
                val progress = it.animatedValue as Float
                val newAlpha = (progress * alpha).toInt()
                fillPaint.alpha = newAlpha
                // The stroke copies the fill's alpha, so both fade together whatever the stroke
                // started with.
                strokePaint.alpha = fillPaint.alpha
                // Values pushed before createHighlightObservable subscribes are not replayed by
                // the PublishSubject.
                alphaSubject.onNext(newAlpha)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    // The renderer joins the render manager only when the animation starts.
                    registerRenderer()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Ending the fade disposes the action, which also removes the renderer.
                    dispose()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = animationDuration
        }
    }
    private val renderHandlerLazy = lazy { CurveHighlightRendererHandler() }
    private val animator by animatorLazy
    private val renderHandler by renderHandlerLazy
    /**
     * Read both when adding and when removing the renderer, so changing it after the start leaves
     * the first registration in place.
     */
    var rendererKey = "render_key_shape_highlight"

    private val alphaSubject = PublishSubject.create<Int>()
    /**
     * Both lists are rebuilt each frame; paths are reused by index and never removed, so a frame
     * where the page is not visible keeps the previous paths.
     */
    private val highlightRects = mutableListOf<List<RectF>>()
    private val highlightPaths = mutableListOf<Path>()

    private inner class CurveHighlightRendererHandler : RenderManager.Renderer {

        override fun onDraw(canvas: Canvas) {
            // Nothing is drawn until a frame has built paths, or while the page itself is not
            // rendered.
            if (highlightPaths.isEmpty()) {
                return
            }
            if (!editorBundle.renderManager().isPageRendered(virtualPageBoxInfo)) {
                return
            }
            for (path in highlightPaths) {
                canvas.drawPath(path, fillPaint)
                canvas.drawPath(path, strokePaint)
            }
        }
    }

    override fun create(): Observable<Boolean> {
        // Starting here triggers onAnimationStart, so frames begin before the core request
        // completes.
        animator.start()
        return Observable.just(this)
            .flatMap {
                loadVirtualPageBoxInfo()
            }
            .concatMap {
                // concatMap keeps the frame stream subscribed for the whole fade; each frame
                // becomes one true downstream.
                createHighlightObservable()
            }
            .map {
                true
            }
    }

    override fun dispose() {
        // The renderer is removed before base disposal so the paths stop being drawn.
        editorBundle.renderManager().removeRenderer(rendererKey)
        super.dispose()
    }

    private fun registerRenderer()  {
        editorBundle.renderManager().addRenderer(rendererKey, renderHandler)
    }

    private fun loadVirtualPageBoxInfo(): Observable<ShowRectHighlightAnimationAction> {
        return submitRequestToCore(FindBoxInfoByNotePageIdRequest(editorBundle.workBundle, pageId))
            .doOnNext {
                virtualPageBoxInfo = it.virtualPageBoxInfo ?: BoxInfo()
            }
            .map { this }
    }

    private fun updateHighlightRects() {
        this.highlightRects.clear()
        // If the page is not among the visible boxes, highlightRects stays empty for this frame.
        val boxInfo = editorBundle.visibleBoxList().firstOrNull { pageId  == it.id } ?: return
        val inverseMatrix = boxInfo.createInverseMatrix() ?: return
        for (rectList in groupRectList) {
            // Copying keeps groupRectList untouched, so each frame maps from the original rects
            // using the current render node position.
            val mapRectList = rectList.copyRectFList()
            mapRectList.forEach {
                inverseMatrix.mapRect(it)
            }
            highlightRects.add(mapRectList)
        }
    }

    /**
     * Maps rects from page coordinates into the page render node's view coordinates.
     */
    private fun BoxInfo?.createInverseMatrix(): Matrix? {
        // A null box or a missing page render node yields null, which leaves the rectangles empty.
        if (this == null) {
            return null
        }
        val pageRenderNode = editorBundle.renderManager().getPageRenderNode(id) ?: return null
        val matrix = Matrix()
        // The forward matrix maps view to page: subtract the node translation, add the scaled
        // margin origin, divide by actualScale. With translationX 30, left 5 and scale 2, pageX =
        // (viewX − 30 + 10) / 2, so the inverse maps page x 10 to view x 40.
        matrix.postTranslate(-pageRenderNode.translationX + originRectFWithMargin.left * actualScale,
            -pageRenderNode.translationY + originRectFWithMargin.top * actualScale)
        val scale = 1 / actualScale
        matrix.postScale(scale, scale)
        val inverseMatrix = Matrix()
        matrix.invert(inverseMatrix)
        return inverseMatrix
    }

    private fun buildHighlightPaths() {
        if (highlightRects.isEmpty()) {
            return
        }
        // Only the first and last rect of each group shape the outline, so each inner list needs
        // at least one rect; a single rect yields its own rectangle.
        highlightRects.forEachIndexed { index, rectFList ->
            val minRect = rectFList.first()
            val maxRect = rectFList.last()
            // Paths are reused by group index and reset rather than reallocated each frame.
            val curPath = highlightPaths.getOrElse(index) {
                Path().also {
                    highlightPaths.add(it)
                }
            }
            curPath.reset()
            if (verticalWritingMode) {
                // The same eight corners as the horizontal case, but the joins are at (last.right,
                // first.bottom) and (first.left, last.top) instead of (first.right, last.top) and
                // (last.left, first.bottom).
                curPath.moveTo(minRect.left, minRect.top)
                curPath.lineTo(minRect.right, minRect.top)
                curPath.lineTo(minRect.right, minRect.bottom)
                curPath.lineTo(maxRect.right, minRect.bottom)
                curPath.lineTo(maxRect.right, maxRect.bottom)
                curPath.lineTo(maxRect.left, maxRect.bottom)
                curPath.lineTo(maxRect.left, maxRect.top)
                curPath.lineTo(minRect.left, maxRect.top)
                curPath.close()
            } else {
                // With first rect (10,0,50,20) and last rect (0,40,30,60) this traces
                // (10,0),(50,0),(50,40),(30,40),(30,60),(0,60),(0,20),(10,20).
                curPath.moveTo(minRect.left, minRect.top)
                curPath.lineTo(minRect.right, minRect.top)
                curPath.lineTo(minRect.right, maxRect.top)
                curPath.lineTo(maxRect.right, maxRect.top)
                curPath.lineTo(maxRect.right, maxRect.bottom)
                curPath.lineTo(maxRect.left, maxRect.bottom)
                curPath.lineTo(maxRect.left, minRect.bottom)
                curPath.lineTo(minRect.left, minRect.bottom)
                curPath.close()
            }
        }
    }

    private fun createHighlightObservable(): Observable<Unit> {
        return alphaSubject
            .observeOn(mainUIScheduler)
            .map {
                // The value itself is unused here; the fade reaches drawing through the paint
                // alpha set by the animator.
                updateHighlightRects()
            }
            .map {
                buildHighlightPaths()
            }
            .map {
                // Invalidation makes onDraw repaint with the new paths and faded paints.
                editorBundle.renderManager().invalidate()
            }
            .doOnDispose {
                if (animator.isRunning) {
                    // On Android, cancel also calls onAnimationEnd, so the action still disposes
                    // and removes its renderer.
                    animator.cancel()
                }
            }
    }
}
