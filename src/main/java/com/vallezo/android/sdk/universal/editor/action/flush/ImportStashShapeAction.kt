/*
 * Imports a document's stashed shape files into its note data and then archives them. When
 * stashing is disabled, create emits at once. Otherwise it loads the shape args on the stash
 * scheduler and writes the lock file if any are found. It then splits them into batches. Each
 * batch is parsed on the stash scheduler and saved on the note scheduler. concatMap handles one
 * batch at a time, in order. Afterwards the lock is deleted and DeleteStashShapeAction moves the
 * files into an archive. That step runs only after the lock is gone, so no file is archived before
 * it has been imported.
 */
package com.vallezo.android.sdk.universal.editor.action.flush

import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.extension.getSize
import com.vallezo.android.sdk.base.extension.split
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.extension.toSimpleNameString
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.data.common.path.StashPaths
import com.vallezo.android.sdk.replicator.note.data.constant.NoteConstant
import com.vallezo.android.sdk.replicator.note.data.shape.StashShapeBean
import com.vallezo.android.sdk.replicator.note.proto.data.ShapeDocumentArgs
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.ShapeDocumentUtils
import com.vallezo.android.sdk.replicator.note.proto.doc.shape.StashNoteShapePBDocument
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.config.AppConfig
import com.vallezo.android.sdk.universal.editor.data.OpenDocArgs
import com.vallezo.android.sdk.universal.editor.extension.noteBundle
import com.vallezo.android.sdk.universal.editor.extension.noteScheduler
import com.vallezo.android.sdk.universal.editor.extension.stashScheduler

import io.reactivex.rxjava3.core.Observable

class ImportStashShapeAction(
    val editorBundle: EditorBundle,
    var openDocArgs: OpenDocArgs
) : RxBaseAction<ImportStashShapeAction>() {
    /**
     * Shared by every batch of one import and passed into each parseStashShapeList call; it is
     * never cleared, so a reused action carries ids from earlier imports.
     */
    private val pageIdSet = linkedSetOf<String>()

    override fun create(): Observable<ImportStashShapeAction> {
        // Read once here, so the lock removal and archiving use the id that was current when
        // create was called, even if openDocArgs is replaced later.
        val docId = openDocArgs.documentId
        if (!AppConfig.isEnabledStashShape) {
            return Observable.just(this)
        }
        // doOnError only logs; the error still propagates. A failure before the lock is deleted
        // leaves the lock file in place, so later DeleteStashShapeAction runs skip this document
        // until an import completes.
        return Observable.just(this).observeOn(editorBundle.stashScheduler())
            .map { loadShapeDocArgs() }
            .flatMap { importInBatches(it) }
            .observeOn(editorBundle.stashScheduler())
            .doOnNext { StashPaths.deleteStashShapeLockFile(docId) }
            .flatMap { DeleteStashShapeAction(editorBundle, docId).buildFast() }
            .doOnError { LogUtils.wTag(toSimpleNameString(), it.stackTraceToString()) }
            .map { this }
    }

    private fun importInBatches(argsList: MutableList<ShapeDocumentArgs>): Observable<ImportStashShapeAction> {
        // With no stash files, no lock was written, and the lock removal and archiving below still
        // run.
        if (argsList.isEmpty()) return Observable.just(this)
        return Observable.fromIterable(argsList.split(NoteConstant.COMMON_BATCH_DATA_COUNT))
            .concatMap(::importBatch)
            .takeLastOne().map { this }
    }

    private fun loadShapeDocArgs(): MutableList<ShapeDocumentArgs> {
        val benchmark = Benchmark()
        val stashDir = StashPaths.stashShapePBFileDir(openDocArgs.documentId)
        val argsList = ShapeDocumentUtils.docShapeArgsListByPath(
            stashDir.toAbsolutePath().toString()
        ) { o1, o2 -> ShapeDocumentArgs.descCompare(o1, o2) }
        if (argsList.isNotEmpty()) {
            benchmark.report("${toSimpleNameString()} loadDocPageShapeArgsList:${argsList.getSize()}")
            // The lock is written before any batch is imported and only when there is something to
            // import.
            StashPaths.ensureStashShapeLockFile(openDocArgs.documentId)
        }
        return argsList
    }

    private fun importBatch(argsList: List<ShapeDocumentArgs>): Observable<ImportStashShapeAction> {
        // Parsing reads files on the stash scheduler, while saving touches note data, so it
        // switches to the note scheduler first.
        return Observable.just(argsList).observeOn(editorBundle.stashScheduler())
            .map { parseStashShapes(it) }.observeOn(editorBundle.noteScheduler())
            .doOnNext(::saveStashShapes)
            .map { this }
    }

    private fun parseStashShapes(argsList: List<ShapeDocumentArgs>): List<StashShapeBean> {
        val benchmark = Benchmark()
        // The id comes from the note document's provider holder, not from openDocArgs.
        val docId = editorBundle.noteBundle().noteDoc.providerHolder.documentUniqueId
        val result = StashNoteShapePBDocument.parseStashShapeList(docId, argsList, pageIdSet)
        benchmark.report("${toSimpleNameString()} parseStashShapeList:${result.getSize()}")
        return result
    }

    private fun saveStashShapes(list: List<StashShapeBean>) {
        val benchmark = Benchmark()
        val providerHolder = editorBundle.noteBundle().noteDoc.providerHolder
        val importMap = StashNoteShapePBDocument.saveStashShape(providerHolder, list)
        // Nothing is logged when no shape was saved. The total sums the list sizes in the map;
        // lists of 3 and 2 give 5.
        if (importMap.isNotEmpty()) {
            val totalCount = importMap.values.sumOf { it.size }
            val result = "scene = ${openDocArgs.activeScene}, saveStashShape total count:$totalCount"
            benchmark.report(result)
            LogUtils.wTag(toSimpleNameString(), result)
        }
    }
}
