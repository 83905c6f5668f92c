/*
 * Keeps an LRU cache of native rich-text editor views keyed by shape unique id, with its size
 * taken from an integer resource. On a miss, a new editor is created and registered with one
 * lazily built RTManager shared by every cached view. getRenderView then binds the shape's font,
 * alignment, size, colour, spacing and rich text onto the view. clear evicts all views and
 * destroys the manager, so the next miss builds a new one.
 */
package com.vallezo.android.sdk.note.common.data.text

import android.util.LruCache
import android.util.TypedValue

import com.onegravity.rteditor.RTEditText
import com.onegravity.rteditor.RTManager
import com.onegravity.rteditor.api.DefaultProxyImpl
import com.onegravity.rteditor.api.RTApi
import com.onegravity.rteditor.api.RTMediaFactoryImpl
import com.onegravity.rteditor.fonts.FontManager
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.R
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextAlignType
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTextStyle

object TextRenderCacheManager : LruCache<String, RTEditText>(ResManager.getInteger(R.integer.text_render_cache_size) ) {
    private var rtManager: RTManager? = null

    /**
     * LruCache calls this on a miss, so get never returns null and the !! in getRenderView holds.
     */
    override fun create(key: String?): RTEditText {
        return createEditor()
    }

    fun bindTextShape(textShape: Shape, renderView: RTEditText) {
        // A shape without a style is bound with a default ShapeTextStyle.
        val style = textShape.textStyle ?: ShapeTextStyle()
        renderView.typeface = FontManager.getTypeFaceByCustomFontPath(style.fontFace)
        renderView.textAlignment = ShapeTextAlignType.toTextAlignment(TextRenderUtil.getAlignTypeCompat(style, textShape.richText))
        renderView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.textSize)
        renderView.setTextColor(textShape.strokeColor)
        // textSpacing acts as the line-spacing multiplier, with no extra spacing added.
        renderView.setLineSpacing(0f,style.textSpacing)
        // The view's tag stores the hash of the last bound rich text, so setRichTextEditing runs
        // only for a new view or changed text. Null rich text hashes to 0.
        val hashKey = (textShape.richText?.hashCode()) ?: 0
        val lastKey = renderView.tag as Int?
        if (lastKey == null || hashKey != lastKey) {
            renderView.setRichTextEditing(true, textShape.richText)
        }
        renderView.tag = hashKey
    }

    private fun getRtManager(): RTManager {
        if (rtManager == null) {
            val context = ResManager.appContext
            val api = RTApi(context, DefaultProxyImpl(), RTMediaFactoryImpl(context));
            rtManager = RTManager(api, null)
        }
        return rtManager!!
    }

    private fun createEditor(): RTEditText {
        val editText = TextRenderUtil.initNativeEditor(ResManager.appContext)
        getRtManager().registerEditor(editText, true)
        return editText
    }

    fun clear() {
        evictAll()
        rtManager?.onDestroy(false)
        rtManager = null
        Debug.i(TextRenderCacheManager::class.java, "clear text render cache!")
    }

    fun getRenderView(textShape: Shape): RTEditText {
        val view = get(textShape.shapeUniqueId)!!
        bindTextShape(textShape, view)
        return view
    }
}
