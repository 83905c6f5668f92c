/*
 * Zooms the editor to an absolute target scale and reports the result. The chain stops scrolling
 * and calls postVirtualDocViewInfo. It then builds a relative scale matrix around the viewport
 * center. On the core scheduler, it runs that matrix through the box manager's loadReboundMatrix
 * and a ScaleRequest. Back on the main thread, it displays the result and posts the scale that was
 * reached.
 */
package com.vallezo.android.sdk.universal.editor.action

import android.graphics.Matrix
import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.extension.display
import com.vallezo.android.sdk.universal.editor.action.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.events.app.ScaleResultEvent
import com.vallezo.android.sdk.universal.editor.events.app.VirtualDocViewInfoEvent
import com.vallezo.android.sdk.universal.editor.extension.actualScale
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.currentDisplayScale
import com.vallezo.android.sdk.universal.editor.extension.postEvent
import com.vallezo.android.sdk.universal.editor.extension.stopScroll
import com.vallezo.android.sdk.universal.editor.extension.viewportRect
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.request.ScaleRequest
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

class ScaleAction(
    editorBundle: EditorBundle,
    private val scale: Float = 1.0f,
) : RxBaseAppAction<ScaleAction>(editorBundle) {

    override fun create(): Observable<ScaleAction> {
        return Observable.just(this)
            .map {
                it.editorBundle.stopScroll()
            }
            .flatMap {
                editorBundle.postVirtualDocViewInfo()
            }
            .map {
                createScaleMatrix()
            }
            .observeOn(editorBundle.coreScheduler())
            .doOnNext {
                // Runs on the core scheduler, so the request executes off the main thread; the
                // next observeOn returns to the main thread for display.
                applyMatrix(it)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap {
                display()
            }
            .doOnNext {
                postScaleResult()
            }
            .map {
                this
            }
    }

    // Scales around the viewport center from the current scale to the target scale.
    private fun createScaleMatrix(): Matrix {
        // Relative factor from the current scale to the target, e.g. target 2.0 over actual 0.5
        // gives 4.0, while a target equal to the actual scale gives 1.0 and an identity matrix.
        val scale = this.scale / editorBundle.actualScale()
        val viewportRect = editorBundle.viewportRect()
        return Matrix().apply {
            setScale(scale, scale, viewportRect.centerX(), viewportRect.centerY())
        }
    }

    private fun postScaleResult() {
        // Reads the display scale after the request and display have run, rather than reporting
        // the requested value.
        val scale = editorBundle.currentDisplayScale()
        editorBundle.postEvent(ScaleResultEvent(scale))
    }

    private fun applyMatrix(matrix: Matrix) {
        val workBundle = editorBundle.workBundle
        val request = ScaleRequest(
            workBundle,
            workBundle.obtainBoxManager().loadReboundMatrix(matrix.copy()),
        )
        request.execute()
        // The view info is read only after execute, so the event carries the state produced by
        // this request.
        workBundle.postEvent(VirtualDocViewInfoEvent(request.virtualDocViewInfo))
    }
}
