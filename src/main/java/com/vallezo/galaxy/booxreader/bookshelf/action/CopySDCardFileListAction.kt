/*
 * Pastes a list of SD card files into a destination folder once the user confirms. create shows a
 * dialog on the main UI scheduler and drops a declined answer. It then copies the files on the
 * observeOn scheduler. Each file that copies is added to destModel as a child, and the emitted map
 * pairs every copied source file with the file actually written.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.SDCardFilesChangedEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import onyx.org.apache.commons.io.FileUtils as CommonsFileUtils
import java.io.File

class CopySDCardFileListAction(bundle: DocumentCollectionBundle,
                               override val activity: Activity,
                               private val destModel: SDCardViewModel,
                               private val modelList: List<SDCardViewModel>) : BaseAppAction<Map<File, File>>(bundle) {

    override fun create(): Observable<Map<File, File>> {
        return Observable.just(this).observeOn(mainUIScheduler)
                .flatMap {
                    showConfirmDialog()
                }.filter {
                    it
                }.observeOn(observeOn).map {
                    copyFileList()
                }
    }

    private fun copyFileList(): Map<File, File> {
        val destDir = destModel.file.toPath()
        val result = mutableMapOf<File, File>()
        modelList.forEach { model ->
            val targetPath = FileUtils.appendSuffixIfExist(Paths.asFile(Paths.append(destDir, model.file.name)))
            // A failed copy is caught and logged, so one bad file does not stop the rest of the
            // list. Only successful copies reach the result map and destModel.
            if (runCatching {
                        CommonsFileUtils.copyFile(model.file, targetPath)
                    }.isSuccess) {
                result[model.file] = targetPath
                // The new child takes destModel's removable flag and has destModel as its parent.
                destModel.addChild(SDCardViewModel(targetPath, destModel.isRemovable, destModel), false)
            } else {
                Debug.e(CopySDCardFileListAction::class.java, "Copy file failed, src: ${model.file.absolutePath}, dst: ${targetPath.absolutePath}")
            }
        }
        // Sorting and the change event happen once, after the loop, and only if at least one file
        // copied. If every copy fails, an empty map is returned and no event is posted.
        if (result.isNotEmpty()) {
            destModel.sortChildren()
            bundle.postEvent(SDCardFilesChangedEvent(destModel))
        }
        return result
    }

    private fun showConfirmDialog(): Observable<Boolean> {
        // hasCover is true when the files are pasted back into their own parent folder, and it
        // turns on the dialog warning. modelList must not be empty, because first() throws on an
        // empty list.
        val hasCover = modelList.first().parent == destModel
        val result = PublishSubject.create<Boolean>()
        CommonDialog.Builder(activity)
                .setTitle(R.string.paste)
                .setWarning(hasCover)
                .setContent(ResManager.getStringSafely(R.string.copy_file_tips))
                .setConfirmCallback { _, _ ->
                    result.done(true)
                }
                .setCancelCallback { result.done(false) }
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create().show()
        // The subject is returned at once and emits only from the confirm or cancel callback. The
        // dialog is set non-cancelable and ignores outside touches.
        return result
    }

}
