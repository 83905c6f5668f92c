/*
 * Fills shapeMap with the shape-to-box pairs that createCrossPageShapeMap returns for the given
 * shapes, visible boxes and virtual box. Callers must read shapeMap only after execute has run,
 * because it starts empty.
 */
package com.vallezo.android.sdk.universal.editor.request.shape

import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.extension.createCrossPageShapeMap
import com.vallezo.android.sdk.universal.editor.request.RxBaseAppRequest

class CreateCrossPageShapesRequest(workBundle: WorkBundle,
                                   private val visibleBoxList: List<BoxInfo>,
                                   private val virtualBoxInfo: BoxInfo,
                                   private val shapeList: List<Shape>) : RxBaseAppRequest(workBundle) {
    /**
     * putAll merges into the existing map, so executing twice keeps the entries from earlier runs.
     */
    val shapeMap: MutableMap<Shape, BoxInfo> = mutableMapOf()
    override fun execute(workBundle: WorkBundle) {
        shapeMap.putAll(createCrossPageShapeMap(shapeList, visibleBoxList, virtualBoxInfo))
    }
}
