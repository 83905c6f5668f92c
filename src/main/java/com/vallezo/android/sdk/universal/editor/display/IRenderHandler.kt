/*
 * Declares the contract for a page render backend that draws editor content into a Bitmap or
 * Canvas, manages renderers and slice caches, and turns box lists into Observables. Six members
 * have no body and must be implemented: destroy, evict, draw, onDraw, animateBoxChange and
 * clearDisplay. Every other member has a default that does nothing or returns false, 0, null, an
 * empty string or an empty list. The default box-list observables re-emit the given boxes
 * unchanged. Of the logging defaults, only logW writes anything.
 */
package com.vallezo.android.sdk.universal.editor.display

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.caverock.androidsvg.SVGParseException
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.genericshape.GeoLayout
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.bean.NoteSearchBean
import com.vallezo.android.sdk.universal.editor.data.AnimateBoxArgs
import com.vallezo.android.sdk.universal.editor.data.PageRenderNodeInfo
import com.vallezo.android.sdk.universal.editor.data.PageSliceInfo
import com.vallezo.android.sdk.universal.editor.data.ShapeFlushInfo
import io.reactivex.rxjava3.core.Observable
import java.io.IOException

interface IRenderHandler {

    fun destroy()

    /**
     * With these defaults a handler keeps no renderers: add and remove ignore the key, and
     * rendererSize always reports 0.
     */
    fun addRenderer(key: String, renderer: RenderManager.Renderer) {

    }

    fun removeRenderer(key: String) {

    }

    fun rendererSize() : Int {
        return 0
    }


    /**
     * The search-bean and verify-id methods return false unless an implementation overrides them.
     */
    fun clearNoteSearchBeanList(): Boolean {
        return false
    }

    fun addNoteSearchBeanList(list: List<NoteSearchBean>): Boolean {
        return false
    }

    fun removeVerifyId(shape: Shape, virtualBoxInfo: BoxInfo): Boolean {
        return false
    }

    fun clearRenderer() {

    }

    fun setBackground(geoLayout: GeoLayout?) {

    }

    fun setPageVisible(virtualPageBoxInfo: BoxInfo, visible: Boolean) {

    }

    fun isEnabledPageBorder(virtualPageBoxInfo: BoxInfo): Boolean {
        return false
    }

    fun updateExistsRenderNode(virtualPageBoxInfo: BoxInfo, forceUpdate: Boolean) {

    }

    /**
     * Has no default, so each implementation decides which entries to drop given the set of keys
     * in keepList.
     */
    fun evict(keepList: Set<String>)

    /**
     * Both flush variants return false unless overridden.
     */
    fun flushShapeToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        return false
    }

    fun lowLatencyFlushToPage(shapeFlushInfo: ShapeFlushInfo): Boolean {
        return false
    }

    fun resizeCache(viewSize: Size) {

    }

    fun cancelAllRenderRequest() {

    }

    fun clearShapeFlushInfo() {
    }

    /**
     * Both lookups default to null, so callers must handle a missing page.
     */
    fun getPageRenderNodeInfo(pageId: String): PageRenderNodeInfo? {
        return null
    }

    fun safeClearPageNoteSliceCache(pageId: String) {

    }

    fun getPageSliceInfo(pageId: String): PageSliceInfo? {
        return null
    }

    fun safeClearAllSliceCache() {

    }

    fun safeClearAllNoteSliceCache() {

    }

    fun refreshPageAfterRender(pageSliceInfo: PageSliceInfo, editorBundle: EditorBundle) {

    }

    fun invalidateSliceByPages(pageIdSet: Collection<String>) {

    }

    fun invalidateNotVisiblePagesIf(pageIdSet: Collection<String>) {

    }

    fun getDisplayDebugString() = ""

    fun displayBoxList(): List<BoxInfo> = emptyList()

    @Throws(SVGParseException::class, IOException::class)
    fun createDisplayBoxListObservable(editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>): Observable<BoxInfo> =
        Observable.fromIterable(visibleBoxList)

    fun createPreRenderBoxListObservable(editorBundle: EditorBundle, boxList: List<BoxInfo>): Observable<BoxInfo> =
        Observable.fromIterable(boxList)

    @Throws(SVGParseException::class, IOException::class)
    fun createDisplayScalingBoxListObservable(
        editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>
    ): Observable<BoxInfo> = Observable.fromIterable(visibleBoxList)

    @Throws(SVGParseException::class, IOException::class)
    fun createDisplayScrollingBoxListObservable(
        editorBundle: EditorBundle, visibleBoxList: List<BoxInfo>
    ): Observable<BoxInfo> = Observable.fromIterable(visibleBoxList)

    fun draw(bitmap: Bitmap)

    fun onDraw(canvas: Canvas)

    /**
     * The Observable's element type is left open, so callers can only rely on its signals, not on
     * typed items.
     */
    fun animateBoxChange(hostView: View, args: AnimateBoxArgs): Observable<*>

    fun clearDisplay()

    /**
     * Both log overloads discard the message. The lambda form is never invoked by default, so the
     * string is not built unless an override calls it.
     */
    fun log(msg: String) {
    }

    fun log(msg: () -> String) {

    }


    /**
     * Writes a warning tagged with toSimpleNameString() of the implementing handler.
     */
    fun logW(msg: String) {
        LogUtils.wTag(toSimpleNameString(), msg)
    }

}
