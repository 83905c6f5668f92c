/*
 * Wraps editor work in single-emission RxJava observables that move onto a chosen scheduler (core,
 * note, reader or IO sequence), run a block there and emit its result on the Android main thread.
 * Closing, saving, cache clearing and view-info posting are built on these helpers. The
 * RxBaseAppAction overloads forward to the action's editorBundle, so actions and bundles share one
 * code path. Nothing runs until the returned observable is subscribed.
 */
package com.vallezo.android.sdk.universal.editor.action.extension

import com.vallezo.android.sdk.base.extension.flatMapIf
import com.vallezo.android.sdk.note.NoteBundle
import com.vallezo.android.sdk.note.common.data.text.TextRenderCacheManager
import com.vallezo.android.sdk.reader.ReaderBundle
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.WorkBundle
import com.vallezo.android.sdk.universal.editor.action.RxBaseAppAction
import com.vallezo.android.sdk.universal.editor.action.SaveDocInfoAction
import com.vallezo.android.sdk.universal.editor.extension.coreScheduler
import com.vallezo.android.sdk.universal.editor.extension.ioSequenceScheduler
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.readerBundle
import com.vallezo.android.sdk.universal.editor.extension.readerScheduler
import com.vallezo.android.sdk.universal.editor.extension.postVirtualDocViewInfo

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable

fun EditorBundle.closeReaderDocument(path: String): Observable<Unit> {
    return createReaderObservable { it.destroyReaderByPath(path) }
}

fun <T> EditorBundle.createMainObservable(block: () -> T): Observable<T> {
    // The block runs on the main thread and its result is emitted there, so no hop back is needed.
    return Observable.just(this).observeOn(AndroidSchedulers.mainThread()).map { block.invoke() }
}

fun <T> EditorBundle.createCoreObservable(block: (WorkBundle) -> T): Observable<T> {
    return Observable.just(this).observeOn(coreScheduler()).map {
        // The block gets the WorkBundle read from the bundle on the core scheduler, and its return
        // value becomes the single emission.
        block.invoke(workBundle)
    }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> EditorBundle.createNoteObservable(block: (NoteBundle) -> T): Observable<T> {
    return Observable.just(this).observeOn(noteScheduler()).map {
        block.invoke(noteBundle())
    }.observeOn(AndroidSchedulers.mainThread())
}

fun <T> EditorBundle.createReaderObservable(block: (ReaderBundle) -> T): Observable<T> {
    return Observable.just(this).observeOn(readerScheduler()).map {
        block.invoke(readerBundle())
    }.observeOn(AndroidSchedulers.mainThread())
}

// Closes the virtual doc on the core thread; when that reports true, also clears the slice cache,
// destroys the reader and closes the note doc, each on its own scheduler.
fun EditorBundle.ensureCloseDoc(): Observable<*> {
    // Without valid open-doc arguments there is nothing to close, so the bundle is emitted at once
    // on the subscriber's thread with no scheduler hop.
    if (!workBundle.openDocArgs.isValidArgs()) {
        return Observable.just(this)
    }
    return Observable.just(this).observeOn(coreScheduler())
        .map {
            // The boolean returned here is passed to flatMapIf as the condition deciding whether
            // the cleanup chain below runs.
            workBundle.ensureCloseVirtualDoc()
        }.flatMapIf({ it }, {
        // Order matters: slice caches are cleared on main first, then the reader is destroyed on
        // its scheduler, then the note doc is closed on the note scheduler, each step finishing
        // before the next starts.
        Observable.just(this@ensureCloseDoc).observeOn(AndroidSchedulers.mainThread())
            .doOnNext { this@ensureCloseDoc.safeClearAllSliceCache() }
            .observeOn(readerScheduler()).doOnNext {
                this@ensureCloseDoc.workBundle.readerBundle.destroyReader()
            }
            .observeOn(noteScheduler()).doOnNext {
                this@ensureCloseDoc.workBundle.noteBundle.noteDoc.close()
            }
    }).observeOn(AndroidSchedulers.mainThread())
}

fun EditorBundle.saveDocInfo(): Observable<*> {
    // The action's own value is replaced by the bundle, so callers get the EditorBundle once
    // saving emits.
    return SaveDocInfoAction(this).build().map { this }
}

/**
 * Like the other RxBaseAppAction overloads below, this only delegates to the bundle version.
 */
fun RxBaseAppAction<*>.closeReaderDocument(path: String): Observable<Unit> {
    return editorBundle.closeReaderDocument(path)
}

fun RxBaseAppAction<*>.saveDocInfo(): Observable<*> {
    return editorBundle.saveDocInfo()
}

fun <T> RxBaseAppAction<*>.createMainObservable(block: () -> T): Observable<T> {
    return editorBundle.createMainObservable(block)
}

fun <T> RxBaseAppAction<*>.createCoreObservable(block: (WorkBundle) -> T): Observable<T> {
    return editorBundle.createCoreObservable(block)
}

fun <T> RxBaseAppAction<*>.createNoteObservable(block: (NoteBundle) -> T): Observable<T> {
    return editorBundle.createNoteObservable(block)
}

fun <T> RxBaseAppAction<*>.createReaderObservable(block: (ReaderBundle) -> T): Observable<T> {
    return editorBundle.createReaderObservable(block)
}

fun RxBaseAppAction<*>.ensureCloseDoc(): Observable<*> {
    return editorBundle.ensureCloseDoc()
}

fun EditorBundle.clearTextRenderCache(): Observable<*> {
    return createNoteObservable {
        // The shared text render cache is cleared on the note scheduler.
        TextRenderCacheManager.clear()
    }
}

fun EditorBundle.closeAllReaderDocument(): Observable<Unit> {
    // Unlike closeReaderDocument(path), this calls destroyReader with no path.
    return createReaderObservable { it.destroyReader() }
}

fun <T> EditorBundle.createIOObservable(block: (EditorBundle) -> T): Observable<T> {
    // The block gets the EditorBundle itself rather than a sub-bundle.
    return Observable.just(this).observeOn(ioSequenceScheduler()).map {
        block.invoke(it)
    }.observeOn(AndroidSchedulers.mainThread())
}

fun EditorBundle.postVirtualDocViewInfo(): Observable<*> {
    // Runs the WorkBundle's postVirtualDocViewInfo on the core scheduler.
    return createCoreObservable { it.postVirtualDocViewInfo() }
}
