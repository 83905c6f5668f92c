/*
 * Stores a rendered bitmap of a text shape in the thumbnail cache, choosing a base or zoom entry
 * from the measured size. setSize must be called before the chain reaches saveThumbnail, which
 * runs on the text render scheduler.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.graphics.Bitmap
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.base.extension.isValid
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.note.common.data.render.RenderContext
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import io.reactivex.rxjava3.core.Observable

class SaveRenderCacheAction(private val renderContext: RenderContext,
                            private val textShape: Shape, private var bitmap: Bitmap) : RxBaseAction<SaveRenderCacheAction>() {

    private var size = Size()

    override fun create(): Observable<SaveRenderCacheAction> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .doOnNextIf( { false }, { prepareTextRender(this@SaveRenderCacheAction, it)})
                .observeOn(renderContext.getTextRenderObserveOn())
                .map { saveThumbnail() }
    }

    /**
     * Saves only when the bitmap is valid and the size is non-empty. The key is BASE when both
     * sides fit the normal render size, e.g. 800 by 600 against an 800 by 600 limit, and ZOOM if
     * either side is larger. The bitmap is recycled afterwards, so callers must not use it again.
     */
    fun saveThumbnail(): SaveRenderCacheAction {
        if (bitmap.isValid() && !size.isEmpty()) {
            val renderSize = TextRenderUtil.getNormalRenderSize()
            val key = if (size.width <= renderSize.width && size.height <= renderSize.height)
                "BASE" else "ZOOM"
            TextRenderUtil.saveRenderThumbnailCache(textShape, bitmap, key)
            bitmap.recycle()
        }
        return this@SaveRenderCacheAction
    }

    fun setSize(measureSize: Size): SaveRenderCacheAction {
        this.size = measureSize
        return this@SaveRenderCacheAction
    }

    private fun prepareTextRender(action: SaveRenderCacheAction, it: SaveRenderCacheAction) {
        action.renderContext.getTextRender()
    }

}
