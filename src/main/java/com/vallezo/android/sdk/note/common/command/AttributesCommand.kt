/*
 * Records attribute edits for a set of shapes as one undoable step: redo writes the new color,
 * fill, width and rich text from shapeAttrMap, and undo restores the values in shapeOriginAttrMap,
 * looked up by shape unique id. Both paths add touched shapes to the args' shape list and
 * changed-shape records and widen the page change rect. A width change clears the shape's render
 * and queues link ids for update. setShapeOriginAttrMap must be called before undo, since the
 * origin map starts empty.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.base.extension.addAll
import com.vallezo.android.sdk.base.utils.HtmlUtils
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeAttributesBean
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeLink
import com.vallezo.android.sdk.note.common.utils.TextRenderUtil
import com.vallezo.android.sdk.note.extension.toScreenStrokeWidth

class AttributesCommand(shapeAttrPairs: Map<Shape, ShapeAttributesBean>) : Command() {

    var shapeAttrMap: Map<Shape, ShapeAttributesBean> = shapeAttrPairs
    /**
     * Keyed by shapeUniqueId rather than by Shape; filled only through setShapeOriginAttrMap.
     */
    private var shapeOriginAttrMap: Map<String, ShapeAttributesBean> = hashMapOf()

    override fun undo(args: UndoRedoArgs) {
        restoreOriginAttributes(args)
    }

    override fun redo(args: UndoRedoArgs) {
        applyAttributes(args)
    }

    fun applyAttributes(args: UndoRedoArgs) {
        // Starts from the shapes already in args, so several commands applied to one args
        // accumulate rather than overwrite.
        val shapeList: MutableList<Shape> = args.addShapeList.toMutableList()
        var hasRecalculatedLink = false
        shapeAttrMap.entries.forEach {
            val shape = it.key
            val attrs = it.value
            // Called before and after the edits, so the rect sees the shape in both its old and
            // new state.
            args.unionPageChangeRect(shape)
            if (attrs.isColorChanged) {
                shape.strokeColor = attrs.color
            }
            if (attrs.isFillColorChanged) {
                shape.fillColor = attrs.fillColor
            }
            if (attrs.isWidthChanged) {
                // The stored width is converted to a screen stroke width before assignment.
                shape.strokeWidth = attrs.shapeWidth.toScreenStrokeWidth()
                shape.clearRender()
                hasRecalculatedLink = true
            }
            if (attrs.isRichTextChanged) {
                applyRichText(shape, attrs)
            }
            args.unionPageChangeRect(shape)
            shapeList.add(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
        }
        if (hasRecalculatedLink) {
            addLinkIdsToUpdateList(args)
        }
        args.setAddShapeList(shapeList)
    }

    fun restoreOriginAttributes(args: UndoRedoArgs) {
        val shapeList: MutableList<Shape> = args.addShapeList.toMutableList()
        var hasRecalculatedLink = false
        shapeAttrMap.entries.forEach {
            val shape = it.key
            args.unionPageChangeRect(shape)
            val shapeAttr = shapeOriginAttrMap[shape.shapeUniqueId]
            // A shape with no recorded origin is left as is and is not added to the changed lists.
            if (shapeAttr == null) return@forEach
            // Only a differing width clears the render and triggers link updates; color and fill
            // are rewritten regardless.
            if (shapeAttr.shapeWidth.compareTo(shape.strokeWidth) != 0) {
                shape.clearRender()
                hasRecalculatedLink = true
            }
            shape.strokeWidth = shapeAttr.shapeWidth.toScreenStrokeWidth()
            shape.strokeColor = shapeAttr.color
            shape.fillColor = shapeAttr.fillColor
            applyRichText(shape, shapeAttr)
            args.unionPageChangeRect(shape)
            shapeList.add(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
        }
        if (hasRecalculatedLink) {
            addLinkIdsToUpdateList(args)
        }
        args.setAddShapeList(shapeList)
    }

    fun addLinkIdsToUpdateList(args: UndoRedoArgs) {
        args.addShapeList.forEach {
            // Collects the link ids of every shape currently in args.addShapeList into
            // updateLinkList.
            addAll(args.updateLinkList, (it as ShapeLink).linkIdList)
        }
    }

    fun setShapeOriginAttrMap(attrMap: Map<String, ShapeAttributesBean>): AttributesCommand {
        shapeOriginAttrMap = attrMap
        return this
    }


    fun applyRichText(shape: Shape, shapeAttr: ShapeAttributesBean) {
        // Shapes of type 48 keep their text as is; others get the rich text, its plain content
        // taken from the HTML, and a cleared text render cache.
        if (listOf(48).contains(shape.type)) {
            return
        }
        shape.richText = shapeAttr.richText;
        shape.text = HtmlUtils.getHtmlTextContent(shapeAttr.richText)
        TextRenderUtil.clearCache(shape)
    }

}
