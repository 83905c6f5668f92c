/*
 * Starts a system drag-and-drop of an excerpt shape after a long-press delay. create waits delay
 * milliseconds, posts DismissExcerptPopupEvent, loads the excerpt image through
 * LoadExcerptBitmapAction keyed by the shape's unique id, and then hands that action to
 * startDragAndDrop. startDragAndDrop exposes the image file as a FileProvider content URI in the
 * ClipData and draws the bitmap as the drag shadow. It also passes an Intent of source details as
 * the drag's local state.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import android.content.ClipData
import android.content.Intent
import android.view.View

import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat

import com.vallezo.android.sdk.base.extension.boundingRectF
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.geometry.extension.scaleRect
import com.vallezo.android.sdk.geometry.extension.scaleToPage
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptInfoBean
import com.vallezo.android.sdk.note.common.shape.extension.getExcerptShapeIndicatorAnchorRect
import com.vallezo.android.sdk.universal.R
import com.vallezo.android.sdk.universal.common.drag.BitmapDragShadowBuilder
import com.vallezo.android.sdk.universal.common.provider.ProviderConfig
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.events.note.DismissExcerptPopupEvent
import com.vallezo.android.sdk.universal.editor.extension.docId
import com.vallezo.android.sdk.universal.editor.extension.postEvent

import io.reactivex.rxjava3.core.Observable

import java.io.File
import java.util.concurrent.TimeUnit

/**
 * delay defaults to a resource integer and is read as milliseconds by the delay operator in
 * create.
 */
class StartExcerptDragAndDropAction(editorBundle: EditorBundle,
                                    val shape: Shape,
                                    private val delay: Long = ResManager.getLong(R.integer.excerpt_shape_long_press_start_drag_duration)
) : RxBaseAppAction<StartExcerptDragAndDropAction>(editorBundle) {

    override fun create(): Observable<StartExcerptDragAndDropAction> {
        return Observable.just(this)
            .delay(delay, TimeUnit.MILLISECONDS)
            .doOnNext {
                // delay without a scheduler emits on RxJava's computation scheduler, so this event
                // post and the later steps do not run on the caller's thread.
                editorBundle.postEvent(DismissExcerptPopupEvent())
            }
            .flatMap {
                val excerptBitmapAction = LoadExcerptBitmapAction(editorBundle)
                excerptBitmapAction.excerptId = shape.shapeUniqueId
                excerptBitmapAction.build()
            }
            .doOnNext {
                startDragAndDrop(it, shape)
            }
            .map { this }
    }

    private fun startDragAndDrop(action: LoadExcerptBitmapAction, shape: Shape) {
        // A missing bitmap or missing excerpt info ends the method without dragging, while create
        // still emits this action.
        val bitmap = action.bitmap ?: return
        val excerptInfoBean = shape.getExcerptInfoBean() ?: return
        val file = File(action.imgPath)
        val authority: String = ProviderConfig.getFileProviderAuthorities()
        val uri = FileProvider.getUriForFile(ResManager.getAppContext(), authority, file)
        val excerptShapeIndicatorAnchorRect = shape.getExcerptShapeIndicatorAnchorRect()
        // The scaling call works on a copy, and shape.originRect itself is what goes out as
        // source_shape_rect.
        val viewRect = shape.originRect.copy()
        val bitmapRect = bitmap.boundingRectF()
        // Rescales the indicator anchor rect by the factor scaleToPage derives from the shape rect
        // and the bitmap bounds.
        excerptShapeIndicatorAnchorRect.scaleRect(viewRect.scaleToPage(bitmapRect))
        // The Intent is never started. It only carries the extras as the drag's local state,
        // separate from the ClipData.
        val bundle = Intent()
        bundle.putExtra("doc_id", editorBundle.docId())
        bundle.putExtra("source_shape_id", shape.shapeUniqueId)
        bundle.putExtra("source_excerpt_quote", excerptInfoBean.quote)
        bundle.putExtra("source_excerpt_indicator_anchor_rect", excerptShapeIndicatorAnchorRect)
        bundle.putExtra("source_shape_rect", shape.originRect)
        bundle.putExtra("source_type", 1)
        Debug.d(this.javaClass, "dragAndDrop, docId = ${editorBundle.docId()}")
        val clipData = ClipData.newUri(ResManager.getAppContext().contentResolver, "image", uri)
        val builder = BitmapDragShadowBuilder(bitmap)
        // DRAG_FLAG_GLOBAL lets the drag leave this window, and DRAG_FLAG_GLOBAL_URI_READ grants
        // read access to the content URI in the ClipData. The display view must be non-null, or !!
        // throws.
        ViewCompat.startDragAndDrop(editorBundle.displayBundle.view!!,
            clipData, builder, bundle,
            View.DRAG_FLAG_GLOBAL or View.DRAG_FLAG_GLOBAL_URI_READ)
    }
}
