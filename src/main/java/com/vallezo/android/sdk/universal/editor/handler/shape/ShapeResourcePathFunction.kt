/*
 * Maps a shape list to the resource path of its first shape, turning a missing resource or path
 * into a string through safelyGetStr.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.extension.safelyGetStr
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.note.common.shape.ShapeOptions

import io.reactivex.rxjava3.functions.Function
import com.vallezo.android.sdk.note.common.shape.ShapeOptions.getResource

internal object ShapeResourcePathFunction: Function<List<Shape>, String>{

  override fun apply(list: List<Shape>) =
    list.first().getResource()?.path.safelyGetStr()
}
