package com.vallezo.android.sdk.universal.editor.action.page

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.reader.api.ReaderPosition
import com.vallezo.android.sdk.reader.extension.isValid
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToReader
import com.vallezo.android.sdk.universal.editor.action.position.GotoContentPageIdAction
import com.vallezo.android.sdk.universal.editor.extension.hasEditorView
import com.vallezo.android.sdk.universal.editor.request.page.GetPositionByPercentRequest
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate

/**
 * Jump to a page based on the percentage.
 *
 * This action navigates to a specific position in the book based on the given percentage.
 * It calculates the target position and jumps to it.
 *
 * @param editorBundle The [EditorBundle] associated with the editor.
 * @param percent The percentage value representing the target position.
 * @param preRenderNextScreen A flag indicating whether to pre-render the next screen.
 */
class GotoPercentAction(editorBundle: EditorBundle,
                        val percent: Float = 0.0f,
                        val preRenderNextScreen: Boolean = true) : RxBaseAppAction<ReaderPosition>(editorBundle) {
    /**
     * Set as a side effect while the reader request is handled, then read at the end of the chain.
     * It is only read after a position has passed the filter.
     */
    private var position: ReaderPosition? = null

    override fun create(): Observable<ReaderPosition> {
        // An invalid position is filtered out, so the chain completes with no emission. The jump
        // runs only when an editor view exists. The stored position is emitted rather than the
        // jump's result, which is untyped.
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { requestPositionByPercent(percent) }
            .filter(ValidPositionFilter)
            .flatMapIf({ editorBundle.hasEditorView() },
                { gotoContentPage(it) })
            .map { position!! }
    }

    private fun gotoContentPage(position: ReaderPosition): Observable<*> {
        return GotoContentPageIdAction(editorBundle, position.asString()).build()
    }

    /**
     * Stores the position before it is mapped out, so the final step can return it whichever
     * branch ran.
     */
    private fun requestPositionByPercent(percent: Float): Observable<ReaderPosition> {
        return submitRequestToReader(GetPositionByPercentRequest(editorBundle.workBundle, percent))
            .doOnNext { position = it.position }
            .map(PositionExtractor)
    }

    private object ValidPositionFilter : Predicate<ReaderPosition> {
        override fun test(it: ReaderPosition): Boolean = it.isValid()
    }

    private object PositionExtractor : Function<GetPositionByPercentRequest, ReaderPosition> {
        override fun apply(it: GetPositionByPercentRequest): ReaderPosition = it.position
    }

}
