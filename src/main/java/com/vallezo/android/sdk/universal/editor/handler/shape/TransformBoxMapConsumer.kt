/*
 * Stores each emitted list of box info on the event's transform bean as a map built with toMap,
 * keyed by each box's id.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.geometry.data.BoxInfo
import com.vallezo.android.sdk.universal.editor.events.note.TransformEditEvent

import io.reactivex.rxjava3.functions.Consumer

internal class TransformBoxMapConsumer(private val event: TransformEditEvent): Consumer<List<BoxInfo>> {

    override fun accept(it: List<BoxInfo>) {
        // The emitted list is the only input; its ids become the map keys.
        event.transformBean.setTransformBoxInfoMap(it.toMap{ it.id })
    }
}
