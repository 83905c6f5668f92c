/*
 * Gathers feedback material into one zip, encrypts it when a key is available, uploads it and then
 * sends the feedback request. The chain in create runs these steps in a fixed order: cluster info
 * and key first, then picture copying, a logcat file, the zip, encryption, upload and the request.
 * Later steps read state that earlier steps set: keyRequest, logFile and the key and zipFileUrl
 * fields of submitFeedbackContext. The collected source files are deleted only after the request
 * succeeds, while the zip, the logcat file and the copied pictures are deleted on completion,
 * error or disposal.
 */
package com.vallezo.galaxy.booxreader.common.action

import android.content.Context
import android.net.Uri
import com.blankj.utilcode.util.LogUtils
import com.vallezo.android.sdk.base.action.UriCopyFileAction
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.utils.ZipUtils
import com.vallezo.galaxy.booxreader.account.action.BaseAccountAction
import com.vallezo.galaxy.booxreader.account.data.SubmitFeedbackContext
import com.vallezo.galaxy.booxreader.account.request.SubmitFeedbackRequest
import com.vallezo.galaxy.booxreader.common.crash.CrashHandler
import com.vallezo.galaxy.booxreader.common.crash.XCrashHandler
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.request.GetLogEncryptionKeyRequest
import com.vallezo.galaxy.booxreader.utils.FeedbackEncryptor
import com.vallezo.galaxy.booxreader.utils.LogcatGenerator
import com.vallezo.android.sdk.base.utils.ResManager
import io.reactivex.rxjava3.core.Observable
import onyx.org.apache.commons.io.FileUtils
import java.io.File
import java.util.Date

class SubmitFeedbackAction(
        private val bundle: DocumentCollectionBundle,
        private val context: Context,
        private val submitFeedbackContext: SubmitFeedbackContext

) : BaseAccountAction<Boolean>() {
    companion object {
        const val FEEDBACK_UPLOAD_DIR = "feedback_upload_dir"

    }

    private var logFile: File? = null
    private var logcatFile: File? = null
    private lateinit var keyRequest: GetLogEncryptionKeyRequest

    /**
     * Built on first use and then reused for copying, zipping and cleanup, so the same File
     * objects are deleted that were written; each target is named after its URI's file name, so
     * two URIs with the same name share one File.
     */
    private val fileByUriMap: Map<Uri, File> by lazy {
        buildPictureFileMap()
    }

    /**
     * Holds crash, log, xcrash and copied picture files that went into the zip, so
     * deleteCollectedFiles can remove exactly those after a successful submission.
     */
    private val collectedFiles = mutableListOf<File>()

    private fun buildPictureFileMap(): Map<Uri, File> {
        val map = mutableMapOf<Uri, File>()
        // The non-null assertion throws when external storage is unavailable, and mkdirs makes
        // sure the directory exists before UriCopyFileAction writes into it.
        val fileDir = context.getExternalFilesDir(FEEDBACK_UPLOAD_DIR)!!
        com.vallezo.android.sdk.base.utils.FileUtils.mkdirs(fileDir)
        for (uri in submitFeedbackContext.pictures) {
            val file = File(fileDir, uri.getFileName(context))
            map[uri] = file
        }

        return map
    }

    /**
     * copyPictures may emit several Ints, and takeLast(1) collapses them to the final one, so the
     * logcat, zip, upload and request steps run once, only after every copy has finished; with no
     * pictures the single 0 passes straight through.
     */
    override fun create(): Observable<Boolean> {
        return Observable.just(this)
                .flatMap { ensureClusterInfo() }
                .observeOn(observeOn)
                .map { requestEncryptionKey() }
                .doOnNext { submitFeedbackContext.key = it.id }
                .concatMap { copyPictures() }
                .takeLast(1)
                .observeOn(observeOn)
                .map { LogcatGenerator.generateLogcatFile(ResManager.appContext) }
                .doOnNext { logcatFile = it }
                .map { generateLogAndCrashZip() }
                .doOnNext { logFile = it }
                .doOnNext { encryptLogFile() }
                .flatMap { uploadToOss() }
                .observeOn(observeOn)
                .doOnNext { submitFeedbackContext.zipFileUrl = it.first() }
                .map { submitFeedback() }
                .doOnNext { deleteCollectedFiles() }
                .doFinally { deleteTempFiles() }
                .observeOn(mainUIScheduler)
                .map { true }
    }

    /**
     * Kept in a field because encryptLogFile later reads encryptionKey from it, while create
     * copies its id into submitFeedbackContext.key.
     */
    private fun requestEncryptionKey(): GetLogEncryptionKeyRequest {
        keyRequest = GetLogEncryptionKeyRequest()
        keyRequest.setClusterInfo(getClusterInfo())
        keyRequest.execute()
        return keyRequest
    }


    /**
     * Emitting 0 for an empty picture set keeps the chain flowing to the zip step, and refCount
     * connects the connectable copy stream on subscription.
     */
    private fun copyPictures(): Observable<Int> {
        if (fileByUriMap.isEmpty()) {
            return Observable.just(0)
        }
        return UriCopyFileAction(fileByUriMap, context)
                .create()
                .refCount()
    }

    /**
     * The zip is named by timestamp, and every file found in the three directories is added along
     * with the copied pictures.
     */
    private fun generateLogAndCrashZip(): File {
        val fileDir = context.getExternalFilesDir(FEEDBACK_UPLOAD_DIR)!!
        val zipFile = File(fileDir, buildZipFileName())
        val crashDir = CrashHandler.getCrashDir()
        val logDir = File(LogUtils.getConfig().dir)
        val xCrashDir = XCrashHandler.getXCrashDirFile()
        collectedFiles.safeAddAll(crashDir.listFiles()?.toList())
        collectedFiles.safeAddAll(logDir.listFiles()?.toList())
        collectedFiles.safeAddAll(xCrashDir.listFiles()?.toList())
        collectedFiles.addAll(fileByUriMap.values)
        // A failed compression is only logged and the zip File is still returned for encryption
        // and upload.
        if (!ZipUtils.compress(collectedFiles.toTypedArray(), zipFile)) {
            LogUtils.eTag(SubmitFeedbackAction::class.java.simpleName, "generateLogAndCrashFiles failed")
        }
        return zipFile
    }

    private fun deleteCollectedFiles() {
        for (file in collectedFiles) {
            FileUtils.deleteQuietly(file)
        }
    }


    /**
     * Encrypts into a temporary file in cacheDir, for example X.zip.encryption, then copies it
     * back over logFile so the upload reuses the same path; the temporary file is deleted even if
     * encryption or copying throws, and a blank or missing key leaves the zip unencrypted.
     */
    private fun encryptLogFile() {
        val key = keyRequest.encryptionKey
        if (logFile != null && key != null && key.isNotBlank()) {
            var encrypted: File? = null
            try {
                encrypted = File(context.cacheDir, logFile!!.name + ".encryption")
                FeedbackEncryptor.encryptFile(logFile!!, encrypted, key)
                FileUtils.copyFile(encrypted, logFile)
            } finally {
                FileUtils.deleteQuietly(encrypted)
            }
        }
    }

    private fun createOssManager(): RxOSSManager {
        // Cluster info must have been fetched by ensureClusterInfo earlier in the chain, or the
        // assertion throws.
        val ossConfig = OssConfig.feedbackOssConfig(getClusterInfo()!!)
        ossConfig.token = AccountDataBundle.getAccountToken()
        return RxOSSManager(ossConfig)
    }

    private fun uploadToOss(): Observable<List<String>> {
        val ossManager = createOssManager()
        // Only the zip is uploaded, so create takes the first returned URL as zipFileUrl.
        val files = mutableListOf(logFile!!)
        return UploadToOssAction(
                bundle,
                context,
                ossManager,
                files
        ).build()
    }

    private fun submitFeedback(): SubmitFeedbackAction {
        SubmitFeedbackRequest(submitFeedbackContext).execute()
        return this
    }

    /**
     * The format has one-second resolution, so two submissions within the same second produce the
     * same zip name.
     */
    private fun buildZipFileName(): String {
        return DateTimeUtil.DATE_FORMAT_YYYYMMDD_HHMMSS.format(Date()) + ".zip"
    }

    /**
     * Runs from doFinally, so these files are removed whether the chain completed, failed or was
     * disposed.
     */
    private fun deleteTempFiles() {
        FileUtils.deleteQuietly(logFile)
        FileUtils.deleteQuietly(logcatFile)
        for (file in fileByUriMap.values) {
            FileUtils.deleteQuietly(file)
        }
    }
}
