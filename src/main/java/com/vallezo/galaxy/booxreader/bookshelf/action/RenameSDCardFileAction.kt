/*
 * Lets the user rename the file behind an SD-card view model through an edit dialog and emits the
 * renamed File. A PublishSubject connects the dialog callbacks to the Rx chain. Confirm runs
 * validation and passes a success triple only when the name is accepted, while cancel passes a
 * triple whose flag is false. The chain keeps only flagged triples and renames the file on the
 * observeOn scheduler. It then swaps the new view model into the parent, and back on the main
 * thread it dismisses the dialog and posts a change event.
 */
package com.vallezo.galaxy.booxreader.bookshelf.action

import android.app.Activity
import com.vallezo.android.sdk.base.extension.done
import com.vallezo.android.sdk.base.extension.trim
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

class RenameSDCardFileAction(bundle: DocumentCollectionBundle,
                             override val activity: Activity,
                             private val viewModel: SDCardViewModel) : BaseAppAction<File>(bundle) {

    private val maxNameLength = ResManager.getInteger(com.vallezo.android.sdk.reader.R.integer.max_file_name_length)

    override fun create(): Observable<File> {
        // The dialog must be built on the main thread, so the chain switches to mainUIScheduler
        // before flatMap opens it; the file rename itself runs on observeOn.
        return Observable.just(viewModel)
            .observeOn(mainUIScheduler)
            .flatMap { showRenameDialog() }
            .filter(ThirdFlagPredicate)
            .observeOn(observeOn)
            .filter { renameFile(it.second!!) }
            .doOnNext { replaceFileModel(it.second!!) }
            .observeOn(mainUIScheduler)
            .doOnNext(DialogDismissConsumer)
            .doOnNext { bundle.postEvent(SDCardFilesChangedEvent(viewModel.parent)) }
            .map(FileExtractor)
    }

    /**
     * Each failed check writes its message to the dialog's error text and returns without touching
     * the subject, so the dialog stays open for another try. Only a name that passes all three
     * checks is passed on.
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
        if (fileName.length > maxNameLength) {
            // If the limit were 100, a 120-character name would show this tip with 120 and 100 as
            // its arguments.
            dialog.editError.text = ResManager.getStringSafely(R.string.file_name_too_long_tips,
                fileName.length, maxNameLength)
            return
        }
        // The target stays in the original folder and keeps the original extension, so typing
        // "notes" for a "pdf" file checks and later uses "notes.pdf". This value is the rename
        // target whether or not it exists.
        val fileExisted = File(viewModel.file.parent, "$fileName.${viewModel.extension}")
        if (fileExisted.exists()) {
            dialog.editError.text = ResManager.getStringSafely(R.string.file_name_exists_tips)
            return
        }
        done(publishSubject, Triple(dialog, fileExisted, true))
    }

    private fun renameFile(newFile: File): Boolean {
        // A false result from renameTo makes the filter in create drop the item, so no model swap,
        // dismiss or event happens for it.
        return viewModel.file.renameTo(newFile)
    }

    private fun replaceFileModel(newFile: File) {
        // The replacement keeps the old removable flag and parent; when parent is null, no child
        // is replaced.
        val model = SDCardViewModel(newFile, viewModel.isRemovable, viewModel.parent)
        viewModel.parent?.replaceChild(viewModel, model)
    }

    private fun showRenameDialog(): Observable<Triple<CommonDialog, File?, Boolean>> {
        val subject: PublishSubject<Triple<CommonDialog, File?, Boolean>> = PublishSubject.create()
        CommonDialog.Builder(activity)
                .setTitle(R.string.rename)
                .hideContent()
                .setEditContentHide(false)
                .setConfirmDismiss(false)
                .setHideError(false)
                .setEditTextContent(viewModel.fileBaseName)
                .setEditTextMaxLength(maxNameLength)
                .setConfirmCallback { dialog, text -> validateFileName(subject, dialog as CommonDialog, trim(text) ?: "") }
                .setCancelCallback { dialog-> done(subject, Triple(dialog as CommonDialog, null, false)) }
                .setCancelable(false)
                .setCancelTouchOutside(false)
                .create()
                .show()
        return subject
    }

    private object ThirdFlagPredicate : Predicate<Triple<CommonDialog, File?, Boolean>> {
        override fun test(it: Triple<CommonDialog, File?, Boolean>): Boolean = it.third
    }

    private object DialogDismissConsumer : Consumer<Triple<CommonDialog, File?, Boolean>> {
        override fun accept(it: Triple<CommonDialog, File?, Boolean> ) = it.first.dismiss()
    }

    private object FileExtractor : Function<Triple<CommonDialog, File?, Boolean>, File> {
        override fun apply(it: Triple<CommonDialog, File?, Boolean>): File = it.second!!
    }
}
