/*
 * Undoes and redoes transforms of universal shapes by swapping each shape's matrix and feature
 * collection string. The constructor takes the before state as originFeatureMap and captures the
 * after state from the shapes themselves, so it must be built once the transform has been applied.
 */
package com.vallezo.android.sdk.note.common.command

import com.vallezo.android.sdk.base.extension.copy
import com.vallezo.android.sdk.note.common.data.command.UndoRedoArgs
import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformFeature
import com.vallezo.android.sdk.note.common.shape.universal.UniversalShape

class FeatureCollectionTransformCommand(originFeatureMap: Map<UniversalShape, ShapeTransformFeature>) : Command() {

    var originFeatureMap: Map<UniversalShape, ShapeTransformFeature> = originFeatureMap
    var transformedFeatureMap = mutableMapOf<UniversalShape, ShapeTransformFeature>()

    init {
        this.originFeatureMap.forEach {
            val shape = it.key
            // A shape with no extra bean or no feature collection is recorded with an empty
            // string.
            val featureStr = shape.extraBean?.featureCollection ?: ""
            transformedFeatureMap[it.key] = ShapeTransformFeature(featureStr, shape.shapeMatrix.copy())
        }
    }

    override fun undo(args: UndoRedoArgs) {
        applyFeatures(args, originFeatureMap)
    }

    override fun redo(args: UndoRedoArgs) {
        applyFeatures(args, transformedFeatureMap)
    }

    fun applyFeatures(args: UndoRedoArgs, map: Map<UniversalShape, ShapeTransformFeature>) {
        val shapeList = args.addShapeList.toMutableList()
        map.entries.forEach {
            val shape = it.key
            val featureInfo = it.value
            args.unionPageChangeRect(shape)
            shape.shapeMatrix = featureInfo.featureMatrix
            shape.updateFeature(featureInfo.featureStr)
            args.unionPageChangeRect(shape)
            args.addChangedShape(shape.pageUniqueId, shape)
            shapeList.add(shape)
        }
        args.setAddShapeList(shapeList)
        // Replaces, rather than appends to, the transformed shape list with this map's shapes.
        args.transformShapeList = map.keys.toList()
    }
}
