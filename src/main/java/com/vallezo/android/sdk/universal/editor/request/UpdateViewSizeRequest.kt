/*
 * Applies a new view size to the open document. It first stores the current rotation from
 * ResManager and notes whether the device went from landscape to portrait. Next it writes the size
 * into the open-doc arguments. Finally it either refits the current box to the viewport or just
 * resizes the viewport.
 */
package com.vallezo.android.sdk.universal.editor.request

import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.getWorkFeature
import com.vallezo.android.sdk.universal.editor.extension.obtainBoxManager

/**
 * apply the view size to the box manager, scaling to the viewport after a landscape to portrait rotation.
 */
class UpdateViewSizeRequest(workBundle: WorkBundle) : RxBaseAppRequest(workBundle) {

    var lockScaleByUser: Boolean = false
    private var wasLandscapeToPortrait: Boolean = false
    /**
     * Must be set before execute runs on an open document, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var size: Size
    /**
     * Passed only to updateViewportSize and has no effect on the auto-scale path.
     */
    var calculateBoxManager = true

    override fun execute(workBundle: WorkBundle) {
        if (!workBundle.isOpen()) {
            Debug.d(toSimpleNameString(), "doc not open")
            return
        }
        // Must run before applyViewSize, because shouldAutoScaleToViewport reads the flag it sets.
        syncRotation()
        applyViewSize(workBundle)
    }

    private fun shouldAutoScaleToViewport(): Boolean {
        // Auto-scaling needs feature support, an unlocked scale and a landscape-to-portrait
        // rotation. Failing any one falls back to a plain viewport update.
        if (!workBundle.getWorkFeature().supportAutoScaleToViewport()) {
            return false
        }
        if (lockScaleByUser) {
            return false
        }
        return wasLandscapeToPortrait
    }

    private fun syncRotation() {
        val currentRotation = workBundle.rotation
        val newRotation = ResManager.getRotation()
        workBundle.rotation = newRotation
        // Landscape to portrait sets the flag true. Portrait to portrait, or portrait to
        // landscape, leaves it false. The bundle's rotation is overwritten either way.
        wasLandscapeToPortrait = ResManager.isLandscapeRotation(currentRotation) && ResManager.isPortraitRotation(newRotation)
    }

    private fun applyViewSize(bundle: WorkBundle) {
        bundle.openDocArgs.viewSize = size.copy()
        if (shouldAutoScaleToViewport()) {
            scaleToViewport()
        } else {
            updateViewport()
        }
    }

    private fun scaleToViewport() {
        val boxManager = workBundle.obtainBoxManager()
        // With no current or visible box, this returns before touching the viewport, so only
        // openDocArgs holds the new size.
        val boxInfo = boxManager.copyCurrentOrFirstVisibleBoxInfo() ?: return
        boxManager.setViewport(size.toRectF())
        // The copied box info is fitted to the new viewport. Its id and actualScale then drive the
        // minimum scale, the initial scale, and a scroll to the box's origin before centring.
        boxInfo.scaleToViewportWithAspectScaleCheck(size.toRectF())
        boxManager.updateCurrentMinScale(boxInfo.id)
        boxManager.initScale(boxInfo.actualScale)
        boxManager.scrollTo(boxInfo.id, 0f, 0f)
        boxManager.alignCenter()
    }

    private fun updateViewport() {
        workBundle.obtainBoxManager().updateViewportSize(size, calculateBoxManager)
    }

}
