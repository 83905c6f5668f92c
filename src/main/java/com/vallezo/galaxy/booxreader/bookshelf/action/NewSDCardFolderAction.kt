/*
 * Asks for a folder name, creates that folder inside model's directory and adds it to the
 * in-memory tree. The dialog emits a triple of dialog, chosen file and confirmed flag; a cancel
 * emits a false flag, which ConfirmedFilter drops. Directory creation and the tree update run on
 * observeOn. The chain then switches back to the UI scheduler to dismiss the dialog and post the
 * change event, and finally emits the new File.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.trim
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.ui.CommonDialog
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.bookshelf.data.SDCardViewModel
import com.vallezo.galaxy.booxreader.bookshelf.event.SDCardFilesChangedEvent
import com.vallezo.galaxy.booxreader.common.base.BaseAppAction
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import kotlin.Triple

class NewSDCardFolderAction(
    bundle: DocumentCollectionBundle,
    override val activity: Activity,
    private val model: SDCardViewModel
) : BaseAppAction<File>(bundle) {

    /**
     * The same limit caps the dialog's input length and drives the length check in
     * validateFileName.
     */
    private val maxFileNameLength = ResManager.getInteger(com.vallezo.android.sdk.reader.R.integer.max_file_name_length)

    override fun create(): Observable<File> {
        return Observable.just(this)
            .observeOn(mainUIScheduler)
            .flatMap { showNewFolderDialog() }
            .filter(ConfirmedFilter)
            .observeOn(observeOn)
            .filter {
                // If mkdirs reports failure, the item is filtered out: no model is added and
                // DialogDismisser is never reached. The !! holds because only confirmed triples,
                // which always carry a file, get past ConfirmedFilter.
                createDirectory(it.second!!)
            }
            .doOnNext {
                addFolderModel(it.second!!)
            }
            .observeOn(mainUIScheduler)
            .doOnNext(DialogDismisser)
            .doOnNext{
                bundle.postEvent(SDCardFilesChangedEvent(model))
            }
            .map(FileExtractor)
    }

    private fun addFolderModel(it: File) {
        val newModel = SDCardViewModel(it, model.isRemovable, model)
        model.addChild(newModel)
    }

    private object ConfirmedFilter : Predicate<Triple<CommonDialog, File?, Boolean>> {
        override fun test(it: Triple<CommonDialog, File?, Boolean>) = it.third
    }

    private object DialogDismisser : Consumer<Triple<CommonDialog, File?, Boolean>> {
        override fun accept(it: Triple<CommonDialog, File?, Boolean>) {
            it.first.dismiss()
        }
    }

    private object FileExtractor : Function<Triple<CommonDialog, File?, Boolean>, File> {
        override fun apply(it: Triple<CommonDialog, File?, Boolean>) = it.second!!
    }

    /**
     * The checks run in order: empty, too long, already exists. The first one that fails writes
     * its message to editError and returns without emitting, so the dialog stays open for another
     * try. For example, with a limit of 10, an 11-character name shows the too-long message filled
     * with 11 and 10.
     */
    private fun validateFileName(
        publishSubject: PublishSubject<Triple<CommonDialog, File?, Boolean>>,
        dialog: CommonDialog,
        fileName: String
    ) {
        if (fileName.isEmpty()) {
            dialog.editError.text = ResManager.getStringSafely(R.string.file_name_is_empty)
            return
        }
        if (fileName.length > maxFileNameLength) {
            dialog.editError.text =
                ResManager.getStringSafely(R.string.file_name_too_long_tips, fileName.length, maxFileNameLength)
            return
        }
        val newFile = File(model.file, fileName)
        if (newFile.exists()) {
            dialog.editError.text = ResManager.getStringSafely(R.string.file_name_exists_tips)
            return
        }
        publishSubject.done(Triple(dialog, newFile, true))
    }

    private fun showNewFolderDialog(): Observable<Triple<CommonDialog, File?, Boolean>> {
        val subject = PublishSubject.create<Triple<CommonDialog, File?, Boolean>>()
        CommonDialog.Builder(activity)
            .setTitle(R.string.new_folder)
            .hideContent()
            .setEditContentHide(false)
            .setConfirmDismiss(false)
            .setHideError(false)
            .setEditTextMaxLength(maxFileNameLength)
            .setConfirmCallback { dialog, text ->
                validateFileName(subject, dialog as CommonDialog, text.trim() ?: "")
            }
            .setCancelCallback {
                // A cancel carries a null file. ConfirmedFilter drops it, so the !! calls further
                // down never see it.
                subject.done(Triple(it as CommonDialog, null, false))
            }
            .setCancelable(false)
            .setCancelTouchOutside(false)
            .create()
            .show()
        return subject
    }

    private fun createDirectory(newFile: File): Boolean {
        return FileUtils.mkdirs(newFile)
    }
}
