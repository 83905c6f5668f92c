/*
 * Converts a reader position into a percentage by sending a PositionToPercentRequest through the
 * reader request path and emitting only the request's percent value.
 */
package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.request.page.PositionToPercentRequest
import io.reactivex.rxjava3.core.Observable

class PositionToPercentAction(editorBundle: EditorBundle,
                         val position: ReaderPosition) : RxBaseAppAction<Float>(editorBundle) {

    /**
     * No observeOn is applied here, so the percent is emitted on whatever thread the Observable
     * from submitRequestToReader uses.
     */
    override fun create(): Observable<Float> {
        return submitRequestToReader(PositionToPercentRequest(editorBundle.workBundle, position)).map {
            it.percent
        }
    }
}
