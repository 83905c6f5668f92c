/*
 * Asks the user to confirm on the UI scheduler, then deletes the files of the given models and
 * returns the ones actually removed. The confirmation dialog feeds its answer into the Rx chain
 * through a PublishSubject. A cancel filters the stream down to nothing, so no file is touched.
 * Deletion runs after a switch to the action's observeOn scheduler. It prunes each deleted model
 * from the shared parent and posts one SDCardFilesChangedEvent for the whole batch.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.SDCardFilesChangedEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File

class DeleteSDCardFileListAction(bundle: DocumentCollectionBundle,
                                 override val activity: Activity,
                                 val modelList: List<SDCardViewModel>) : BaseAppAction<List<File>>(bundle) {

    override fun create(): Observable<List<File>> {
        return Observable.just(this)
                .observeOn(mainUIScheduler)
                .flatMap { showConfirmDialog() }
                .filter { it }
                .observeOn(observeOn)
                .map { deleteFiles() }
    }

    private fun deleteFiles(): List<File> {
        val deleteList = mutableListOf<File>()
        // The first model's parent stands for the whole list. first() throws on an empty
        // modelList, so callers must pass at least one model.
        val parent = modelList.first().parent
        for (sdCardModel in modelList) {
            // Directories are never deleted here. They neither count toward the returned list nor
            // get removed from the parent.
            if (sdCardModel.isDirectory) {
                continue
            }
            if (sdCardModel.file.delete()) {
                deleteList.add(sdCardModel.file)
                parent?.removeChild(sdCardModel)
            }
        }
        if (deleteList.isNotEmpty()) {
            bundle.postEvent(SDCardFilesChangedEvent(parent))
        }
        return deleteList
    }

    private fun showConfirmDialog(): Observable<Boolean> {
        val publish = PublishSubject.create<Boolean>();
        CommonDialog.Builder(activity)
                .setTitle(R.string.delete)
                .setContent(ResManager.getStringSafely(R.string.delete_file_tips))
                .setConfirmCallback { _, _ ->
                    done(publish, true)
                }.setCancelCallback { _ ->
                    done(publish, false)
                }
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create()
                .show()
        return publish
    }
}
