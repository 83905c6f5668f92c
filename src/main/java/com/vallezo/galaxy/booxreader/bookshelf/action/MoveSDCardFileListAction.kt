/*
 * Moves a selection of SD-card entries into a destination folder once the user confirms, then
 * repoints stored metadata at the new paths. create() shows the confirm dialog on the UI scheduler
 * and drops the chain on a false answer. It then performs the moves on the action's observeOn
 * scheduler and passes the source-to-destination map to updateMetadataPaths. During the move the
 * in-memory tree changes too: each moved model leaves its old parent, and a new model is added
 * under destModel. The emitted map holds only the moves that succeeded.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.SDCardFilesChangedEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

class MoveSDCardFileListAction(
    bundle: DocumentCollectionBundle,
    override val activity: Activity,
    private val destModel: SDCardViewModel,
    private val modelList: List<SDCardViewModel>
) : BaseAppAction<Map<File, File>>(bundle) {

    override fun create(): Observable<Map<File, File>> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { showConfirmDialog() }
            .filter(BooleanTruePredicate)
            .observeOn(observeOn)
            .map { moveFileListImpl() }
            .flatMap { updateMetadataPaths(it) }
    }

    private object BooleanTruePredicate : Predicate<Boolean> {
        override fun test(t: Boolean): Boolean = t
    }

    /**
     * The dialog's confirm and cancel callbacks feed the returned subject. Back-press and
     * outside-touch cancelling are turned off, so the answer comes from those two buttons.
     */
    private fun showConfirmDialog(): Observable<Boolean> {
        val subject = PublishSubject.create<Boolean>()
        CommonDialog.Builder(activity)
            .setTitle(R.string.move)
            .setContent(ResManager.getStringSafely(R.string.move_file_tips))
            .setConfirmCallback { _, _ -> subject.done(true) }
            .setCancelCallback { subject.done(false) }
            .setCancelable(false)
            .setCancelTouchOutside(false)
            .create()
            .show()
        return subject
    }

    private fun moveFileListImpl(): Map<File, File> {
        val destPath = destModel.file.toPath()
        // The first model's parent is used as the parent of every model, and first() throws on an
        // empty list.
        val parentModel = modelList.first().parent
        val moveMap = mutableMapOf<File, File>()
        modelList.forEach { model ->
            val destFile = FileUtils.appendSuffixIfExist(Paths.asFile(Paths.append(destPath, model.file.name)))
            // A failed move is only logged. That entry stays out of the map, the tree is left as
            // it was, and the loop goes on with the next model.
            runCatching {
                onyx.org.apache.commons.io.FileUtils.moveFile(model.file, destFile)
            }.onSuccess {
                moveMap[model.file] = destFile
                parentModel?.removeChild(model)
                destModel.addChild(SDCardViewModel(destFile, destModel.isRemovable, destModel), false)
            }.onFailure {
                Debug.e(MoveSDCardFileListAction::class.java, "Move file failed, src: ${model.file.absolutePath}, dst: ${destFile.absolutePath}")
            }
        }
        if (moveMap.isNotEmpty()) {
            // Sorting and the change event happen once per batch, and only if at least one move
            // succeeded.
            destModel.sortChildren()
            bundle.postEvent(SDCardFilesChangedEvent(destModel))
        }
        return moveMap
    }

    // Points the metadata of moved files (including deleted ones) to their new paths.
    private fun updateMetadataPaths(moveMap: Map<File, File>): Observable<Map<File, File>> {
        if (moveMap.isEmpty()) {
            return Observable.just(moveMap)
        }
        // Files become absolute path strings so they can be matched against each record's
        // nativeAbsolutePath(). For example, moving /sd/a.pdf into /sd/books maps "/sd/a.pdf" to
        // "/sd/books/a.pdf".
        val pathChangedMap = moveMap.mapKeys { it.key.absolutePath }.mapValues { it.value.absolutePath }.toMap()
        val updatedMap = mutableMapOf<Metadata, String>()
        workBundle().getMetadataList().forEach { metadata ->
            val newPath = pathChangedMap[metadata.nativeAbsolutePath()]
            if (newPath != null) {
                updatedMap[metadata] = newPath
            }
        }
        workBundle().getDeletedMetadataList().forEach { metadata ->
            val newPath = pathChangedMap[metadata.nativeAbsolutePath()]
            if (newPath != null) {
                updatedMap[metadata] = newPath
            }
        }
        // If no stored record matches a moved path, there is nothing to persist and the move map
        // is emitted directly.
        if (updatedMap.isEmpty()) {
            return Observable.just(moveMap)
        }
        // ConstantMoveMapFunction throws away the nested action's result, so this action still
        // emits the move map.
        return UpdateMetadataPathAction(bundle, updatedMap)
            .build()
            .map(ConstantMoveMapFunction(moveMap))
    }

    private class ConstantMoveMapFunction(private val moveMap: Map<File, File>) : Function<UpdateMetadataPathAction, Map<File, File>> {
        override fun apply(it: UpdateMetadataPathAction): Map<File, File> = moveMap
    }
}
