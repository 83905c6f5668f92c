/*
 * Pairs a ShapeModel with its TouchPointList; data-class equality and copy cover both.
 */
package com.vallezo.android.sdk.replicator.note.data.shape

import com.vallezo.android.sdk.base.data.TouchPointList
import com.vallezo.android.sdk.replicator.note.db.model.ShapeModel

data class StashShapeBean(val shapeModel: ShapeModel, val touchPointList: TouchPointList)
