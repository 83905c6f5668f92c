/*
 * Tests whether a box belongs to a page touched by the transform: true when any captured shape's
 * pageUniqueId equals the box's note id.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.extension.contains
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.note.common.shape.Shape

internal class BoxInfoInTransformShapes(private val transformShapes: List<Shape>): (BoxInfo) -> Boolean {

    /**
     * A box whose noteInfo is null compares against a null id.
     */
    override fun invoke( boxInfo: BoxInfo) = transformShapes.contains { it.pageUniqueId == boxInfo.noteInfo?.id }
}
