/*
 * Groups one note's document with its undo history, shader caches, audio shape list and an
 * optional event bus, and publishes shape changes on that bus. Adds and removals post a
 * ChangedShapeBean, then a StashShapeEvent with deep copies, so listeners get snapshots that later
 * edits to live shapes don't alter. init must run after eventBus is assigned, because it copies
 * the bus into commandManager and noteDoc only at that moment. With no bus set, every post is
 * skipped without error.
 */
package com.vallezo.android.sdk.note

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.base.eventbus.safelyPostEvent
import com.vallezo.android.sdk.bundle.DBProviderBundle
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.genericshape.GeoLayoutShaderWrapper
import com.vallezo.android.sdk.note.common.command.CommandManager
import com.vallezo.android.sdk.note.common.data.NoteDrawingArgs
import com.vallezo.android.sdk.note.common.data.option.ChangedShapeBean
import com.vallezo.android.sdk.note.common.data.shape.ShapeBean
import com.vallezo.android.sdk.note.common.data.shape.ShapeShaderManager
import com.vallezo.android.sdk.note.common.document.doc.NoteDocument
import com.vallezo.android.sdk.note.common.event.StashShapeEvent
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.utils.ShapeCopyUtils
import org.greenrobot.eventbus.EventBus

class NoteBundle(dbProviderBundle: DBProviderBundle) {
    /**
     * Replaceable; documentId and noteDrawingArgs read through whichever document is current.
     */
    var noteDoc: NoteDocument = NoteDocument(dbProviderBundle)

    var audioShapeBeanList: MutableList<ShapeBean> = mutableListOf()
    val shapeShaderManager = ShapeShaderManager()
    val commandManager = CommandManager()
    /**
     * Null makes the posting methods do nothing; a new value reaches commandManager and noteDoc
     * only when init runs again.
     */
    var eventBus: EventBus? = null
    var geoLayoutShaderWrapper: GeoLayoutShaderWrapper = GeoLayoutShaderWrapper(null)

    val documentId: String
        get() = noteDoc.documentUniqueId

    var noteDrawingArgs: NoteDrawingArgs
        get() = noteDoc.noteDrawingArgs
        set(value) {
            noteDoc.noteDrawingArgs = value
        }

    fun postAddShapeEvent(shape: Shape) {
        postAddShapeEvent(mutableListOf(shape))
    }

    /**
     * Empty input returns before anything is posted, so no empty change or stash event goes out.
     */
    fun postAddShapeEvent(shapes: List<Shape>) {
        if (shapes.isEmpty()) {
            return
        }
        postShapeChangedEvent(ChangedShapeBean().setAddShapeList(shapes.toMutableList()))
        stashShapes(shapes)
    }

    fun resolveUserId(): String {
        // Falls back to the account's sync user id only when the document's id is an empty string.
        var userId = noteDoc.noteDocBean.userId
        if (userId.isEmpty()) {
            userId = AccountDataBundle.getSyncUserId()
        }
        return userId
    }

    fun stashShapes(list: List<Shape>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        eventBus?.let { safelyPostEvent(it, StashShapeEvent(ShapeCopyUtils.deepCopyList(list))) }
    }

    fun stashRemovedShapes(list: List<Shape>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Removed shapes are stashed as deep copies with status set to 1 and an empty point list,
        // leaving the caller's shapes unchanged.
        val stashShapes = ShapeCopyUtils.deepCopyList(list)
        stashShapes.forEach {
            it.status = 1
            it.points = TouchPointList()
        }
        eventBus?.let { safelyPostEvent(it, StashShapeEvent(stashShapes)) }
    }

    fun destroy() {
        audioShapeBeanList.clear()
        shapeShaderManager.clear()
        // reset also posts an UndoCommandEvent with counts 0 and 0 when the command manager has a
        // bus.
        commandManager.reset()
        geoLayoutShaderWrapper.clearCache()
    }

    fun init() {
        commandManager.eventBus = eventBus
        noteDoc.eventBus = eventBus
    }

    fun postRemoveShapeEvent(shapes: List<Shape>) {
        if (shapes.isEmpty()) {
            return
        }
        postShapeChangedEvent(ChangedShapeBean().setRemoveShapeList(shapes.toMutableList()))
        stashRemovedShapes(shapes)
    }

    fun postShapeChangedEvent(changedShapeBean: ChangedShapeBean) {
        if (changedShapeBean.isEmpty) {
            return
        }
        eventBus?.let { safelyPostEvent(it, changedShapeBean) }
    }

    fun postStashChangeShapeEvent(shape: Shape?) {
        if (shape == null) {
            return
        }
        stashShapes(listOf(shape))
    }

}
