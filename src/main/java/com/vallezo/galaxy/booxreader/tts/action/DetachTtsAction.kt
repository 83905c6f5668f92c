/*
 * Removes the editor bundle holder registered for the TTS bundle's document from the shared
 * document collection, emits it, and optionally stops its speech. The chain moves to the main UI
 * scheduler and wraps the removal result in an Optional. Empty results are filtered out, so
 * nothing is emitted when no holder was registered. The holder is then unwrapped, and stopTts is
 * called on it only when forceStopTts is true.
 */
package com.vallezo.galaxy.booxreader.tts.action

import com.vallezo.android.sdk.base.extension.doOnNextIf
import com.vallezo.android.sdk.universal.editor.ReaderTtsBundle
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.EditorBundleHolder
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional

class DetachTtsAction(bundle: DocumentCollectionBundle,
                      val ttsBundle: ReaderTtsBundle,
                      val forceStopTts: Boolean): BaseAppAction<EditorBundleHolder>(bundle) {

    override fun create(): Observable<EditorBundleHolder> {
        return Observable.just(ttsBundle)
            .observeOn(mainUIScheduler)
            .map({
                detachEditorBundle()
            })
            .filter(HolderPresentFilter())
            .map(HolderUnwrapper())
            .doOnNextIf({ forceStopTts }, ::stopTtsHolder)

    }

    private fun detachEditorBundle(): Optional<EditorBundleHolder> {
        // The removal may give back null when no holder is registered for this document id, so it
        // is wrapped with ofNullable rather than of.
        return Optional.ofNullable((bundle.removeEditorBundle(ttsBundle.documentId())))
    }



    companion object {

        private fun stopTtsHolder(holder : EditorBundleHolder) {
            holder.stopTts()
        }

    }

    class HolderPresentFilter : Predicate<Optional<EditorBundleHolder>> {
        @Throws(Throwable::class)
        override fun test(t: Optional<EditorBundleHolder>): Boolean {
            return t.isPresent
        }
    }

    class HolderUnwrapper : Function<Optional<EditorBundleHolder>, EditorBundleHolder> {
        override fun apply(t: Optional<EditorBundleHolder>): EditorBundleHolder {
            // get() does not throw here because HolderPresentFilter runs before this mapper in
            // create().
            return t.get()
        }

    }

}
