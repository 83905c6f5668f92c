/*
 * Maps a list of page boxes to the shapes on each box, as an RxJava Function for use in a map
 * step. Each box's shapes are looked up in the injected map by the box's id, and boxes whose value
 * ends up empty are dropped from the result.
 */
package com.vallezo.android.sdk.universal.editor.action.selection

import com.vallezo.android.sdk.base.extension.ensureList
import com.vallezo.android.sdk.base.extension.toMapList
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape
import io.reactivex.rxjava3.functions.Function

class GroupShapesByBoxFunction(private val shapePageMap : Map<String, List<Shape>>) : Function<List<BoxInfo>, Map<BoxInfo, List<List<Shape>>>> {

    override fun apply(t: List<BoxInfo>): Map<BoxInfo, List<List<Shape>>> {
        return groupShapesByBox(t)
    }

    private fun groupShapesByBox(boxList: List<BoxInfo>): Map<BoxInfo, List<List<Shape>>> {
        // For example, if box ids A and B are passed in but the map only holds shapes under A,
        // then B's value comes out empty and the filter leaves only A in the result.
        return boxList.toMapList { shapePageMap[it.id].ensureList() }.filterValues { it.isNotEmpty() }
    }


}
