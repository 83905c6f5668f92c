/*
 * Runs a cloud restore in a non-cancelable dialog and shows overall progress, a file counter and
 * any failures. onCreate sizes the window, fills the views and subscribes to
 * ReaderCloudRestoreAction, keeping the Disposable so that closing or detaching can stop it. While
 * attached, the dialog is registered on restoreContext.bundle and CloudStorageManager.ourInstance.
 * Download events update the progress bar and record errors on the matching ReaderImportArgs. The
 * completion event chooses the success or error layout and lists failed files. currentFileIndex is
 * shared by the progress and counter steps.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.joinString2
import com.vallezo.android.sdk.base.extension.safelySubList
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageDownloadFileEvent
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.common.exception.FileDownloadException
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.action.ReaderCloudRestoreAction
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderImportArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderRestoreContext
import com.vallezo.galaxy.booxreader.cloudstorage.event.CloudRestoreCompleteEvent
import com.vallezo.galaxy.booxreader.cloudstorage.event.ImportReaderProgressEvent
import com.vallezo.galaxy.booxreader.common.adapter.ErrorAdapter
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import com.vallezo.galaxy.booxreader.databinding.DialogRestoreBinding

import io.reactivex.rxjava3.disposables.Disposable

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudRestoreDialog(context: Context, val restoreContext: ReaderRestoreContext) :
    BaseDialog(context, R.style.commonDialog) {

    private val binding by lazy { DialogRestoreBinding.inflate(LayoutInflater.from(context)) }
    val errorAdapter = ErrorAdapter(R.string.recovery_error_title)

    var restoreDisposable: Disposable? = null

    override val reloadLayoutOnConfigurationChanged: Boolean = true

    /**
     * Returns an empty string when there is nothing to import; otherwise it joins the names of the
     * leading entries, limited by the show_book_name_max_count resource through safelySubList, so
     * a long import shows only the first few names.
     */
    private fun getImportFileName(): String {
        if (restoreContext.importArgsList.isEmpty()) {
            return ""
        }
        val maxShowArgs = ResManager.getInteger(R.integer.show_book_name_max_count)
        val names = restoreContext.importArgsList.safelySubList(0, maxShowArgs)
        return names.joinString2 { it.cloudBean.name.orEmpty() }
    }

    /**
     * The dialog cannot be cancelled by back or outside touches, so this is the user's way out;
     * the subscription is disposed before dismissing so the restore does not keep running.
     */
    private fun onCloseClick(view: View) {
        this.restoreDisposable?.dispose()
        dismiss()
    }

    private fun startRestore() {
        restoreDisposable = ReaderCloudRestoreAction(restoreContext).build().subscribe()
    }

    private fun initViews() {
        binding.ivClose.click { onCloseClick(it) }
        binding.itemErrorList.layoutManager = LinearLayoutManager(context)
        binding.itemErrorList.adapter = errorAdapter
        binding.tvFileName.text = getImportFileName()
        updateFileCount()
    }

    /**
     * Reveals the error list area and hides progress; unlike showRestoreSuccess, it leaves
     * tvErrorTitle as it is.
     */
    private fun showRestoreError(throwable: Throwable? = null) {
        binding.itemErrorListLayout.visible()
        binding.groupProgress.gone()
    }

    private fun showRestoreSuccess() {
        binding.tvErrorTitle.gone()
        binding.groupProgress.gone()
        binding.tvFinishTitle.visible()
    }

    /**
     * Only entries that have a throwable are listed, for example ones marked by a failed download
     * event; if none failed, the list area is left untouched.
     */
    private fun showErrorList(argsList: List<ReaderImportArgs>) {
        val errorList = argsList.filter { it.throwable != null }
        if (errorList.isEmpty()) return
        val errorViewModels =
            errorList.map { ErrorViewModel(it.cloudBean.name.orEmpty(), it.throwable!!) }
        binding.itemErrorListLayout.visible()
        errorAdapter.submitList(errorViewModels)
    }

    /**
     * 1-based position of the file being downloaded; it advances on each completed download and is
     * capped at the list size.
     */
    private var currentFileIndex = 1

    /**
     * The counter is written only for more than one file, so a single-file restore keeps the
     * layout's own text; with 3 files it starts as "1/3".
     */
    private fun updateFileCount() {
        if (restoreContext.importArgsList.size > 1) {
            binding.tvFileCount.text = "$currentFileIndex/${restoreContext.importArgsList.size}"
        }
    }

    /**
     * With 3 files, completed events move the index 1→2→3, and a further completion keeps it at 3
     * because of coerceAtMost.
     */
    private fun updateProgress(cloudFileStatus: OnyxFileTransferStatus<CloudFileBean>) {
        val progress = cloudFileStatus.progress.toInt()
        binding.progress.progress = progress
        if (cloudFileStatus.isCompleted()) {
            currentFileIndex =
                (currentFileIndex + 1).coerceAtMost(restoreContext.importArgsList.size)
            updateFileCount()
        }
    }

    /**
     * Pairs with the unregister calls in onDetachedFromWindow, so events reach the dialog only
     * while it is in a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restoreContext.bundle.register(this)
        CloudStorageManager.ourInstance.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudStorageDownloadFileEvent(event: CloudStorageDownloadFileEvent) {
        // Events are matched to an import entry by local file path; events whose path matches no
        // entry are ignored.
        val readerImportArgs =
            restoreContext.importArgsList.firstOrNull { it.cloudBean.localFilePath == event.cloudFileStatus.entry?.localFilePath }
                ?: return
        // On error, a FileDownloadException is stored on the entry, with the code and message
        // copied when a result code exists; progress is updated either way.
        if (event.cloudFileStatus.isError()) {
            val fileDownloadError = event.cloudFileStatus.errorResultCode
            val fileDownloadException = FileDownloadException()
            if (fileDownloadError != null) {
                fileDownloadException.errorCode.code = fileDownloadError.code.toString()
                fileDownloadException.errorCode.message = fileDownloadError.message
            }
            readerImportArgs.throwable = fileDownloadException
        }
        updateProgress(event.cloudFileStatus)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImportReaderProgressEvent(event: ImportReaderProgressEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloudRestoreCompleteEvent(event: CloudRestoreCompleteEvent) {
        // A restore-level throwable takes precedence and skips the per-file error list.
        if (event.restoreContext.throwable != null) {
            showRestoreError(event.restoreContext.throwable)
            return
        }
        // Success is shown if at least one file imported without an error; failed files are listed
        // in both cases.
        val successImportList =
            event.restoreContext.importArgsList.firstOrNull { it.throwable == null }
        if (successImportList != null) {
            showRestoreSuccess()
        } else {
            showRestoreError()
        }
        showErrorList(event.restoreContext.importArgsList)
    }

    /**
     * Content and sizing come first, then the views and the adapter, and the restore starts last
     * so labels and the list exist before events arrive.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        setContentView(binding.root)
        updateViewSize()
        initViews()
        startRestore()
    }

    /**
     * Disposing here also stops a restore that is still running when the dialog leaves the window
     * without the close button.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        restoreContext.bundle.unregister(this)
        CloudStorageManager.ourInstance.unregister(this)
        restoreDisposable?.dispose()
    }

    /**
     * Width is the screen width times dialog_size_ratio, so 1000 px × 0.8 gives 800 px; the height
     * is not changed.
     */
    override fun updateViewSize() {
        window?.let { window ->
            val params: WindowManager.LayoutParams = window.attributes
            params.width = (ResManager.getScreenWidth(window.context) * ResManager.getFloat(com.vallezo.android.sdk.ui.R.dimen.dialog_size_ratio)).toInt()
            window.attributes = params
        }
    }
}
