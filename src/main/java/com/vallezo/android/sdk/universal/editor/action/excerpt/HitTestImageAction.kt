/*
 * Finds the image under a hit-test point in the reader. Pending hit tests are cancelled first, a
 * blank content path is filled in from the virtual page, and then the reader request runs and its
 * image is stored on the action. The order matters because the reader request reads args.path,
 * which ensureContentPath may write.
 */
package com.vallezo.android.sdk.universal.editor.action.excerpt

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.reader.api.ReaderImage
import com.vallezo.android.sdk.reader.data.HitTestImageArgs
import com.vallezo.android.sdk.reader.request.HitTestImageRequest
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.extension.executeRequestToReader
import com.vallezo.android.sdk.universal.editor.action.extension.submitRequestToCore
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.request.ObtainVirtualPageRequest

import io.reactivex.rxjava3.core.Observable

class HitTestImageAction(editorBundle: EditorBundle,
                         val args: HitTestImageArgs) : RxBaseAppAction<HitTestImageAction>(editorBundle) {
    /**
     * Null until executeHitTest emits; then it holds whatever image the reader returned, which may
     * itself be null.
     */
    var hitTestImage: ReaderImage? = null

    override fun create(): Observable<HitTestImageAction> {
        return Observable.just(this)
            .flatMap { cancelPendingHitTests() }
            .flatMap { executeHitTest() }
            .map { this }
    }

    private fun cancelPendingHitTests(): Observable<HitTestImageAction> {
        return editorBundle.cancelPendingRequest(HitTestImageRequest::class)
            .flatMap { ensureContentPath() }
    }

    // Resolves the content path from the virtual page when the args carry none.
    private fun ensureContentPath(): Observable<HitTestImageAction> {
        if (args.path.isNotBlank()) {
            return Observable.just(this)
        }
        val request = ObtainVirtualPageRequest(editorBundle.workBundle, args.virtualPageInfo)
        return submitRequestToCore(request).map {
            // If no virtual page comes back, the path stays blank and the hit test still runs with
            // it.
            val virtualPageEntity = it.virtualPage ?: return@map this
            args.path = virtualPageEntity.config.contentPath
            Debug.d(javaClass, "onStartSelect, contentPath = ${args.path}")
            return@map this
        }
    }

    /**
     * Typed as Observable<*> because create discards this value and emits the action instead.
     */
    private fun executeHitTest(): Observable<*> {
        return executeRequestToReader(HitTestImageRequest(editorBundle.readerBundle(), args))
            .doOnNext { hitTestImage = it.hitTestImage }
    }
}
