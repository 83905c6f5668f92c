/*
 * Uploads a local file to OSS, asks the server to convert it to PDF, queries the conversion by
 * ticket, and downloads the result into the app's external cache directory. The constructor calls
 * init, which builds the RxOSSManager from the cluster's doc-convert config and the account token.
 * All other methods rely on that manager, and the convert and query requests reuse its bucket name
 * and endpoint. Upload and download report through OnFileTransferListener and mark the entry
 * failed when an exception is caught. The two server requests let IOException propagate. release
 * sets a flag that stops a download already in progress.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor

import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.vallezo.android.sdk.base.extension.Paths
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.account.AccountDataBundle
import com.vallezo.android.sdk.data.cluster.model.ClusterInfo
import com.vallezo.android.sdk.data.common.oss.GetObjectBean
import com.vallezo.android.sdk.data.common.oss.OssConfig
import com.vallezo.android.sdk.data.common.oss.RxOSSManager
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertEntry
import com.vallezo.android.sdk.data.serverconvert.bean.ConvertResultType
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertComponentBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.DocConvertResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryBean
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryResponse
import com.vallezo.android.sdk.data.serverconvert.convertor.bean.QueryTaskBean
import com.vallezo.android.sdk.data.serverconvert.service.DocConvertExecutor
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.util.concurrent.atomic.AtomicBoolean

class AliDocConvertor(val clusterInfo: ClusterInfo) : IDocConvertor {
    companion object {
        const val FILE_TEMP_NAME_SUFFIX = ".1"
    }

    private lateinit var rxOSSManager: RxOSSManager
    /**
     * Set by release and read after every chunk written in downloadFile, where it aborts the copy;
     * atomic so a release from another thread is seen.
     */
    private var isAbort = AtomicBoolean(false)

    init {
        init()
    }

    /**
     * Copies in 64 KiB chunks until read returns -1 and reports the running total after each
     * write; a 150 KiB object reports 65536, 131072, then 153600. Neither stream is closed here;
     * the caller owns both.
     */
    private fun saveStream(input: InputStream, output: FileOutputStream, listener: (Long) -> Unit): Long {
        var totalWritten = 0L
        val buffer = ByteArray(64 * 1024)
        var read = 0
        // apply stores the byte count in read so the same value is compared with -1 and then
        // written.
        while (input.read(buffer).apply { read = this } != -1) {
            output.write(buffer, 0, read)
            totalWritten += read.toLong()
            listener.invoke(totalWritten)
        }
        return totalWritten
    }

    @Throws(IOException::class)
    override fun docConvert(convertEntry: ConvertEntry): DocConvertResponse? {
        val docComponentBean = DocConvertComponentBean().also {
            // A missing bucket name or endpoint is sent as an empty string.
            it.bucket = rxOSSManager.ossConfig.bucketName ?: ""
            it.region = rxOSSManager.ossConfig.endPoint ?: ""
            it.filename = convertEntry.file.name
            it.platform = convertEntry.convertType.platform
            // Left empty because the target format "pdf" is given once for the whole request
            // below.
            it.format = ""
            it.objectKey = convertEntry.ossUploadKey
        }
        // Sends a single component, and whatever docConvertV2 returns, including null, is passed
        // back unchanged.
        return DocConvertBean(arrayListOf(docComponentBean),
                "pdf").let {
            DocConvertExecutor().docConvertV2(it)
        }
    }

    override fun downloadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener) {
        var contentLength = 0L
        val outFile = Paths.append(Paths.toPath(ResManager.appContext.externalCacheDir!!.absolutePath),
                convertEntry.generateConvertDocName()).toFile()
        // Declared outside the try so that finally can close the object's content stream even when
        // writing or aborting fails.
        var getObjectResult: GetObjectResult? = null
        try {
            val getObjectBean = GetObjectBean(convertEntry.ossDownloadKey)
            rxOSSManager.syncGetObject(getObjectBean).apply {
                // The server-reported size serves both as the progress total and as the
                // completeness check below.
                contentLength = this.contentLength
                getObjectResult = this
            }.apply {
                FileOutputStream(outFile).use { fileOutputStream ->
                    saveStream(this.objectContent, fileOutputStream) { progress ->
                        if (isAbort.get()) throw InterruptedIOException()
                        listener.onProgress(progress, contentLength)
                    }
                    // Success only when the bytes on disk match the reported length exactly; the
                    // listener then gets the upload key and the local path.
                    if (outFile.length() == contentLength) {
                        convertEntry.downloadLocalPath = outFile.absolutePath
                        listener.onResult(true, convertEntry.ossUploadKey, convertEntry.downloadLocalPath)
                    } else {
                        convertEntry.status = ConvertResultType.RESULT_FAILED
                        listener.onResult(false)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception, an abort included, ends as RESULT_FAILED with onResult(false).
            convertEntry.status = ConvertResultType.RESULT_FAILED
            listener.onResult(false)
        } finally {
            // Runs on every path, so the object stream is closed whether the download succeeded or
            // not.
            getObjectResult?.let {
                FileUtils.closeQuietly(it.objectContent)
            }
        }
    }

    /**
     * Also called from the constructor; calling it again replaces the manager with one carrying
     * the current account token.
     */
    override fun init() {
        rxOSSManager = RxOSSManager(OssConfig.docConvertOssConfig(clusterInfo).also {
            it.token = AccountDataBundle.accountToken
        })
    }

    @Throws(IOException::class)
    override fun queryDocConvert(convertEntry: ConvertEntry): QueryResponse? {
        // Identifies the task by the ticket stored on the entry, with the same bucket, region and
        // platform that docConvert sends.
        return QueryBean(listOf(QueryTaskBean().also {
            it.ticket = convertEntry.ticket
            it.bucket = rxOSSManager.ossConfig.bucketName ?: ""
            it.region = rxOSSManager.ossConfig.endPoint ?: ""
            it.platform = convertEntry.convertType.platform
        })).let {
            DocConvertExecutor().queryConvertResultV2(it)
        }
    }

    override fun release() {
        // Only downloads check this flag, so uploads and server requests already running continue.
        isAbort.set(true)
    }

    override fun uploadFile(convertEntry: ConvertEntry, listener: OnFileTransferListener) {
        try {
            // A null or blank key counts as failure without an exception, and in that branch the
            // entry's status is left unchanged.
            val remoteKey = rxOSSManager.syncUploadFile(ResManager.appContext, convertEntry.file.absolutePath)
            if (remoteKey.isNullOrBlank()) {
                listener.onResult(false)
            } else {
                // This key becomes the objectKey in docConvert and the fileKey reported by
                // downloadFile.
                convertEntry.ossUploadKey = remoteKey
                convertEntry.ossUploadUrl = rxOSSManager.getOssUrl(remoteKey)
                listener.onResult(true, remoteKey)
            }
        } catch (e: Exception) {
            Debug.d("upload failed! path:${convertEntry.file.absolutePath}")
            convertEntry.status = ConvertResultType.RESULT_FAILED
            listener.onResult(false)
        }
    }
}
