/*
 * Acts as a side-effect consumer on a shape list emission and marks the transform bean to be
 * force-updated when the transform is quit.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.data.shape.ShapeTransformBean
import com.vallezo.android.sdk.note.common.shape.Shape

import io.reactivex.rxjava3.functions.Consumer

internal class ForceUpdateOnQuitConsumer(private val bean: ShapeTransformBean): Consumer<List<Shape>> {

    override fun accept(it: List<Shape>) {
        // The emitted list is ignored, and nothing here resets the flag.
        bean.forceUpdateOnQuit = true
    }
}
