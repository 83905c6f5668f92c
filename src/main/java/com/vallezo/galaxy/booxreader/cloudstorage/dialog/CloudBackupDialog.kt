/*
 * Shows the progress and the outcome of a cloud backup in a dialog driven by EventBus events on
 * the main thread. onCreate registers the dialog with the document collection bundle and with
 * CloudStorageManager, and dismiss unregisters it from both. A StartBackupEvent records each
 * file's local path so that later upload events can show an "n/total" counter. Upload events
 * update the progress bar and its text. The completion event switches to the finished or error
 * view and lists the files that failed. The close icon dismisses the dialog and then runs
 * onCancel.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.vallezo.android.sdk.base.extension.gone
import com.vallezo.android.sdk.base.extension.visible
import com.vallezo.android.sdk.cloudstorage.CloudStorageManager
import com.vallezo.android.sdk.cloudstorage.event.CloudStorageUploadFileEvent
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import com.vallezo.android.sdk.data.common.download.data.OnyxFileTransferStatus
import com.vallezo.android.sdk.data.utils.ThrowableUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupArgs
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupConstant.BACKUP_FOLDER_NAME
import com.vallezo.galaxy.booxreader.cloudstorage.data.ReaderBackupContext
import com.vallezo.galaxy.booxreader.cloudstorage.event.CloudBackupCompleteEvent
import com.vallezo.galaxy.booxreader.cloudstorage.event.StartBackupEvent
import com.vallezo.galaxy.booxreader.common.adapter.ErrorAdapter
import com.vallezo.galaxy.booxreader.common.data.ErrorViewModel
import com.vallezo.galaxy.booxreader.databinding.DialogCloudBackupBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CloudBackupDialog(context: Context, private val backupContext: ReaderBackupContext, private val onCancel: () -> Unit) : Dialog(context, R.style.commonDialog) {


    private val binding by lazy {
        DialogCloudBackupBinding.inflate(LayoutInflater.from(context))
    }
    private val errorAdapter = ErrorAdapter(R.string.backup_error_title)
      /**
       * Local paths of the files in the current backup, in backup order. The upload counter's
       * position is taken from a path's index in this list.
       */
      private val localFilePaths = mutableListOf<String>()
    override fun dismiss() {
        super.dismiss()
        // Undoes the two registrations made in onCreate.
        backupContext.bundle.unregister(this)
        CloudStorageManager.ourInstance.unregister(this)
    }




  override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          backupContext.bundle.register(this)

          CloudStorageManager.ourInstance.register(this)
          setupView()
          bindCloseListener()
          }

          private fun setupView() {
          setContentView(binding.root)
          // Back presses and touches outside the dialog will not dismiss it.
          setCancelable(false)
          setCanceledOnTouchOutside(false)
          binding.itemErrorList.layoutManager = LinearLayoutManager(context)
          binding.itemErrorList.adapter = errorAdapter
          }

          private fun bindCloseListener() {
              binding.ivClose.setOnClickListener { onCloseClick(it) }
          }

          private fun onCloseClick(view: View) {
                  // Dismisses first, which unregisters from events, and only then runs the
                  // caller's onCancel.
                  dismiss()
                  onCancel()
          }


          fun showError(throwable: Throwable? = null) {
                  // With no throwable, errorCode and errorMessage are both null. The subtitle then
                  // gets a null message and only the generic error group shows.
                  val errorCode = throwable?.let { ThrowableUtils.run { it.getErrorCode() } }
                  val errorMessage = errorCode?.getErrorMessage()
                  binding.tvSubErrorTitle.setText(errorMessage)
                  binding.groupError.visible()
                  binding.groupProgress.gone()
                  binding.groupFinished.gone()
                  binding.tvCount.gone()
          }

          private fun showFinished() {
                  val title = context.getString(R.string.cloud_backup_done)

                  binding.groupError.gone()
                  binding.groupProgress.gone()
                  binding.groupFinished.visible()
                  binding.tvCount.gone()
                  binding.tvTitle.setText(context.getString(R.string.cloud_backup_title))
                  // The done string is a format pattern, and its placeholder receives
                  // BACKUP_FOLDER_NAME.
                  val subTitle = java.lang.String.format(title, BACKUP_FOLDER_NAME)
                  binding.tvFinishSubTitle.setText(subTitle)
          }

          private fun showErrorList(argsList: MutableList<ReaderBackupArgs>) {
                  // Only files whose own backup failed are listed. If there are none, the list
                  // layout keeps its current visibility.
                  val errorList = argsList.filter { it.throwable != null }
                  if (errorList.isEmpty()) {
                      return
                  }
                  val list = errorList.map { ErrorViewModel(it.metadata.name, it.throwable!!) }
                  binding.itemErrorListLayout.visible()
                  errorAdapter.submitList(list)
          }

          private fun updateUploadProgress(cloudFileStatus: OnyxFileTransferStatus<CloudFileBean>) {
                  val resourceName = cloudFileStatus.entry?.provider?.resourceName ?: ""
                  // The hint starts with the provider's resource name, or an empty string if none
                  // is available. It is then formatted with the integer progress value.
                  val hint = "$resourceName ${context.getString(R.string.upload_note_progress_hint)}"
                  val progress = cloudFileStatus.progress.toInt()
                  binding.progress.progress = progress
                  binding.tvProgress.setText(String.format(hint, progress))
                 cloudFileStatus.entry?.localFilePath?.let {
                     // Matches the uploading file against the paths recorded at start. For
                     // example, the third of five paths shows 3/5. A file that was not recorded
                     // gives index -1 and leaves the counter unchanged.
                     val index = localFilePaths.indexOf(it)
                     if (index >=0 ) {
                         binding.tvCount.setText("${index+1}/${localFilePaths.size}")
                     }
                 }
          }

          @Subscribe(threadMode = ThreadMode.MAIN)
          fun onCloudBackupCompleteEvent(event: CloudBackupCompleteEvent) {
              // A run-level error takes priority over per-file results. The error view shows, and
              // the per-file error list is skipped.
              event.backupContext.throwable?.let {
                showError(it)
                  return
              }

              var argsList = event.backupContext.backupArgsList

              // With no per-file arguments at all, the run counts as finished.
              if (argsList.isEmpty()) {
                  showFinished()
                  return
              }

              // The run counts as finished if at least one file succeeded. The error view shows
              // only when every file failed. In both cases the failed files are listed afterward.
              if (argsList.any { it.throwable == null}) {
                  showFinished()
              } else {
                  showError()
              }

              showErrorList(event.backupContext.backupArgsList)
          }

          @Subscribe(threadMode = ThreadMode.MAIN)
          fun onCloudStorageUploadFileEvent(event: CloudStorageUploadFileEvent) {
              updateUploadProgress(event.cloudFileStatus)
          }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStartBackupEvent(event: StartBackupEvent) {
        binding.tvCount.visible()
        // Paths are appended in order for the n/total counter in updateUploadProgress. This list
        // is never cleared anywhere in this dialog.
        event.backupContext.backupArgsList.forEach {
            localFilePaths.add(it.backupFilePath)
        }

    }
}
