/*
 * When an HWRExportToTextAction arrives, hands the action the text shapes and pen shapes captured
 * at construction through postShapesConvertTextEvent.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.note.common.shape.`object`.HWRTextShape
import com.vallezo.android.sdk.note.common.shape.pen.PenShape
import com.vallezo.android.sdk.universal.editor.action.hwr.HWRExportToTextAction
import io.reactivex.rxjava3.functions.Consumer

internal class ShapesToTextConsumer(val textShapes: List<HWRTextShape>,
                                    val penShapes: List<PenShape>) : Consumer<HWRExportToTextAction> {
    /**
     * Both lists are fixed when the consumer is created, so every action it receives gets the same
     * two lists.
     */
    override fun accept(it: HWRExportToTextAction) {
        it.postShapesConvertTextEvent(textShapes, penShapes)
    }
}
