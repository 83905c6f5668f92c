/*
 * Keeps process-wide editor state in one singleton: an in-app copy buffer, a screen-capture flag,
 * and an event bus and single-thread IO scheduler that are created on first use. Each copy method
 * first syncs the system clip recorded in the buffer and then stores the new payload. Paste checks
 * combine that payload with live system clipboard content. Once registered, a clipboard listener
 * rebuilds the clip data through UpdateClipboardDataAction whenever the primary clip changes.
 */
package com.vallezo.android.sdk.universal.editor

import android.content.ClipboardManager
import com.blankj.utilcode.util.ClipboardUtils
import com.vallezo.android.sdk.base.eventbus.ensureRegister
import com.vallezo.android.sdk.base.eventbus.ensureUnRegister
import com.vallezo.android.sdk.base.extension.clearClipboard
import com.vallezo.android.sdk.base.extension.clipImageData
import com.vallezo.android.sdk.base.extension.clipLinkData
import com.vallezo.android.sdk.base.extension.clipTextData
import com.vallezo.android.sdk.base.extension.clipboardManager
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.scheduler.RxScheduler
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeTypes
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeLinkBean
import com.vallezo.android.sdk.replicator.note.data.shape.ShapeTagBean
import com.vallezo.android.sdk.universal.editor.action.common.UpdateClipboardDataAction
import com.vallezo.android.sdk.universal.editor.data.GlobalCopyData
import org.greenrobot.eventbus.EventBus
import com.vallezo.android.sdk.note.common.shape.ShapeTypes.getTargetShape

object GlobalBundle {

    /**
     * Lazy, so the IO scheduler thread is only created when getSingleIO is first called.
     */
    private val singleIOLazy = lazy { RxScheduler.newSingleThreadManager("IO") }
    private val eventBusLazy = lazy { EventBus() }

    /**
     * A var, so the whole buffer can be replaced; the methods here only update it in place.
     */
    var copyData = GlobalCopyData()
    val uiStates = GlobalStates()

    class GlobalStates {
        var isScreenCapturing = false
    }

    private val clipChangedListenerLazy = lazy {
        ClipboardManager.OnPrimaryClipChangedListener {
            updateClipData()
        }
    }
    /**
     * Delegating to one lazy keeps a single listener instance, so the remove in
     * unregisterClipChangedListener matches the instance that was added.
     */
    private val clipChangedListener by clipChangedListenerLazy

    fun clearClipData() {
        // Clears the recorded clip only when an in-app payload exists, but the system clipboard is
        // always emptied.
        if (hasCopyData()) {
            copyData.clearClipData()
        }
        ResManager.appContext.clearClipboard()
    }

    fun copyShapeLink(linkBean: ShapeLinkBean) {
        updateClipDataIfChanges()
        copyData.updateCopyData(GlobalCopyData.copyShapeLink(linkBean))
    }

    fun copyShapeTag(data: ShapeTagBean) {
        updateClipDataIfChanges()
        copyData.updateCopyData(GlobalCopyData.copyShapeTag(data))
    }

    fun copyShapes(shapes: List<Shape>) {
        updateClipDataIfChanges()
        // Each shape is mapped to its target shape and duplicates are dropped, so two shapes that
        // resolve to the same target are copied once; copyShapesDirectly skips this mapping.
        copyData.updateCopyData(GlobalCopyData.copyShapes(shapes.map { it.getTargetShape() }.distinct()))
    }

    fun copyShapesDirectly(shapes: List<Shape>) {
        updateClipDataIfChanges()
        copyData.updateCopyData(GlobalCopyData.copy(GlobalCopyData.Type.Shapes, shapes))
    }

    fun getEventBus(): EventBus = eventBusLazy.value
    fun getSingleIO(): RxScheduler = singleIOLazy.value

    fun hasClipData(): Boolean {
        // With no recorded clip this returns false even if the system clipboard has content;
        // otherwise it checks the live clipboard for a link, an image or non-blank text.
        if (copyData.clipData == null) {
            return false
        }
        return ResManager.appContext.clipLinkData != null
                || ResManager.appContext.clipImageData != null
                || ResManager.appContext.clipTextData.isNotBlank()
    }


    fun hasCopyData(): Boolean {
        return copyData.data != null
    }

    fun hasPasteData(): Boolean {
        // Syncing first lets hasClipData see the current system clip rather than a stale record.
        updateClipDataIfChanges()
        return hasCopyData() || hasClipData()
    }

    fun isRegistered(subscriber: Any): Boolean {
        return getEventBus().isRegistered(subscriber)
    }

    fun postEvent(event: Any) {
        getEventBus().post(event)
    }

    fun register(subscriber: Any) {
        getEventBus().ensureRegister(subscriber)
    }

    fun registerClipChangedListener() {
        ClipboardUtils.addChangedListener(clipChangedListener)
    }

    fun unregister(subscriber: Any) {
        getEventBus().ensureUnRegister(subscriber)
    }

    fun unregisterClipChangedListener() {
        ClipboardUtils.removeChangedListener(clipChangedListener)
    }

    fun updateClipData() {
        UpdateClipboardDataAction().execute()
    }

    fun updateClipDataIfChanges() {
        val clipData = ResManager.appContext.clipboardManager.primaryClip
        // Compares string forms, so two clips that render the same text count as unchanged; a null
        // clip on both sides gives "null" == "null" and skips the update.
        if (copyData.clipData.toString() != clipData.toString()) {
            copyData.updateClipData(clipData)
        }
    }

}
