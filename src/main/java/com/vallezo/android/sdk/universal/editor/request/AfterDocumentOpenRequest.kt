/*
 * Finishes opening a virtual document by restoring its saved state into the WorkBundle. execute
 * takes the open result (the one passed in, or one fetched from the virtual policy), copies the
 * saved doc options, and sets up the box manager with the view size and box snapshot. It then
 * restores the saved viewport or centres the content, and copies a missing cover image resource
 * into place. Last, it marks the document OPENED and posts view info, state and the current page
 * id. restoreViewport and fitScaleToViewport get the box manager via obtainBoxManager, so they
 * rely on restoreDocumentState having set it up first.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.data.common.path.TemplatePaths
import com.vallezo.android.sdk.genericshape.GeoFactory
import com.vallezo.android.sdk.geometry.boxmanager.BoxManager
import com.vallezo.android.sdk.geometry.extension.copy
import com.vallezo.android.sdk.replicator.note.db.model.VirtualDocModel
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.config.DocumentState
import com.vallezo.android.sdk.universal.editor.data.VirtualDocOpenResultInfo
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import com.vallezo.android.sdk.universal.editor.extension.initBoxManagerBySettings
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager
import com.vallezo.android.sdk.universal.editor.extension.postDocumentState
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo
import com.vallezo.android.sdk.universal.editor.extension.scaleRange
import java.io.File

class AfterDocumentOpenRequest(workBundle: WorkBundle, var virtualDocOpenResultInfo: VirtualDocOpenResultInfo? = null) : RxBaseAppRequest(workBundle) {

    override fun execute(workBundle: WorkBundle) {
        val openResultInfo = resolveOpenResultInfo(workBundle)
        restoreDocumentState(workBundle, openResultInfo.virtualDocModel)
    }

    /**
     * Copies the cover page's background image into the document's template resource path when it
     * is missing there. It only acts when the cover is a "geo_layout" page whose layout file
     * exists and names an image relativePath. Any exception is printed and swallowed, so a missing
     * cover image never stops the open.
     */
    fun restoreCoverPageResource(coverId : String?) {
        if (coverId.isNullOrEmpty()) {
            return
        }
        val coverPage = workBundle.virtualPolicy.getVirtualPage(coverId) ?: return
        if (coverPage.config.contentType != "geo_layout") {
            return
        }
        try {
            val filePath = coverPage.config.contentPath
            if (!FileUtils.fileExist(filePath)) {
                return
            }
            val doc = workBundle.openDocArgs.documentId
            val geoLayout = GeoFactory.parseGeoLayout(FileUtils.readContentOfFileSafely(filePath))
            val relativePath = geoLayout?.properties?.imageAttr?.relativePath ?: return
            val targetPath = TemplatePaths.docTemplateResAbsolutePath(relativePath, doc)
            if (FileUtils.fileExist(targetPath)) {
                return
            }
            // The source is the file with the same name as the target, taken from the document's
            // template resource directory; nothing is copied if that file is also absent.
            val sourcePath = Paths.append(TemplatePaths.docTemplateResDir(doc), FileUtils.getFileName(targetPath)).toAbsolutePath().toString()
            if (!FileUtils.fileExist(sourcePath)) {
                return
            }
            onyx.org.apache.commons.io.FileUtils.copyFile(File(sourcePath), File(targetPath))
        } catch (e : Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A result passed to the constructor wins; otherwise the virtual policy's onDocOpened supplies
     * one.
     */
    fun resolveOpenResultInfo(workBundle: WorkBundle): VirtualDocOpenResultInfo {
        return virtualDocOpenResultInfo ?: workBundle.virtualPolicy.onDocOpened()
    }

    fun restoreDocumentState(workBundle: WorkBundle, virtualDocModel: VirtualDocModel?) {
        virtualDocModel?.let {
            // When the saved model has no options, return@let leaves the current
            // workBundle.docOptions as they are.
            workBundle.docOptions = virtualDocModel.docOptions ?: return@let
        }
        val boxManager = workBundle.initBoxManagerBySettings()
        boxManager.setViewport(workBundle.openDocArgs.viewSize.toRectF())
        boxManager.firstVisibleIndex = 0
        boxManager.setData(workBundle.virtualPolicy.boxInfoSnapshot())
        // An empty id is passed when there is no saved model.
        boxManager.updateCurrentMinScale(virtualDocModel?.viewportId ?: "")
        // A saved viewport id means a position was stored; without one, the content is scaled and
        // centred instead.
        if (virtualDocModel != null && virtualDocModel.viewportId.isNotEmpty()) {
            restoreViewport(virtualDocModel)
        } else {
            alignToCenter(workBundle, boxManager)
        }
        restoreCoverPageResource(virtualDocModel?.coverPageId)
        // Cleared only after restoreViewport has read it, so it affects this open alone.
        workBundle.docOptions.alignCenterAfterOpen = false
        workBundle.documentState = DocumentState.OPENED
        workBundle.postVirtualDocViewInfo()
        workBundle.postDocumentState()
        // Reads currentBoxId after the viewport restore, so the page id matches the restored or
        // centred position.
        workBundle.virtualPolicy.updatePageIdOnInit(boxManager.currentBoxId)
    }

    fun alignToCenter(workBundle: WorkBundle, boxManager: BoxManager) {
        fitScaleToViewport()
        boxManager.alignCenter()
    }

    fun restoreViewport(virtualDocModel: VirtualDocModel) {
        val docOptions = virtualDocModel.docOptions  // alignCenterAfterOpen: true/false
        var success = false
        val boxManager = workBundle.obtainBoxManager()
        if (docOptions.alignCenterAfterOpen) {
            // 结合内容宽度及视图窗口宽度，自动缩放初始比例
            fitScaleToViewport()
            success = boxManager.scrollTo(virtualDocModel.viewportId)
            boxManager.alignCenter()
        } else {
            // 保证缩放比例在正常的范围内
            val scale = virtualDocModel.actualScale
            // Clamps the saved scale into the allowed scale range before scrolling to the saved
            // offsets.
            boxManager.initScaleWithinRange(scale, workBundle.scaleRange())
            // 滚动到指定位置
            success = boxManager.scrollTo(virtualDocModel.viewportId, virtualDocModel.offsetX, virtualDocModel.offsetY)
        }
        if (!success) {
            Debug.w(javaClass, "restoreViewport fail, auto align center")
            boxManager.alignCenter()
        }
    }

    fun fitScaleToViewport() {
        val boxManager = workBundle.obtainBoxManager()
        val viewportRect = boxManager.viewport.box.copy()
        // Without auto-scale support, the scale is reset to 1 rather than fitted to the viewport.
        if (workBundle.getWorkFeature().supportAutoScaleToViewport()) {
            // 默认缩放打开
            boxManager.scaleToViewportWithAspectScaleCheck(viewportRect)
        } else {
            boxManager.initScale(1f)
        }
    }

}
