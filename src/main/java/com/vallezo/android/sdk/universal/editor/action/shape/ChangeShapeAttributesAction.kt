/*
 * Applies attribute changes to shapes and records them as an undoable command. create first
 * snapshots each shape's current attributes and then writes the changed values onto the shapes. It
 * finally builds an AttributesCommand holding both the requested attributes and that snapshot, and
 * hands it to AddUndoRedoCommandAction.
 */
package com.vallezo.android.sdk.universal.editor.action.shape

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.note.common.command.AttributesCommand
import com.vallezo.android.sdk.note.common.data.shape.ShapeAttributesBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeStyle
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.command.AddUndoRedoCommandAction

import io.reactivex.rxjava3.core.Observable

class ChangeShapeAttributesAction constructor(editorBundle: EditorBundle, shapeAttrPairs: Map<Shape, ShapeAttributesBean>) :
    RxBaseAppAction<ChangeShapeAttributesAction>(editorBundle) {

    val shapeAttributes: Map<Shape, ShapeAttributesBean> = shapeAttrPairs
    override fun create(): Observable<ChangeShapeAttributesAction> {
        return Observable.just(this)
            .map { buildOriginAttrMap() }
            .flatMap { addUndoRedoCommand(it) }
            .map { this }
    }

    private fun addUndoRedoCommand(originAttrMap: Map<String, ShapeAttributesBean>): Observable<*> {
        val command = AttributesCommand(shapeAttributes)
        // The snapshot is keyed by shapeUniqueId, while the requested attributes stay keyed by the
        // shapes themselves.
        command.setShapeOriginAttrMap(originAttrMap)
        return AddUndoRedoCommandAction(editorBundle, command).build()
    }

    private fun buildOriginAttrMap(): Map<String, ShapeAttributesBean> {
        // The snapshot is built before the loop below, so it holds each shape's attributes as they
        // were before this action changed them.
        val result: Map<String, ShapeAttributesBean> =
            shapeAttributes.keys.toMap({ it.shapeUniqueId }, { ShapeAttributesBean.buildAttributes(it) })
        for ((key, value) in shapeAttributes) {
            val shapeStyle: ShapeStyle = key
            // Only fields whose changed flag is set get written. Width is converted with
            // toScreenStrokeWidth, and colors are copied unchanged.
            if (value.isWidthChanged) {
                shapeStyle.strokeWidth = value.shapeWidth.toScreenStrokeWidth()
            }
            if (value.isColorChanged) {
                shapeStyle.strokeColor = value.color
            }
            if (value.isFillColorChanged) {
                shapeStyle.fillColor = value.fillColor
            }
        }
        return result
    }
}
