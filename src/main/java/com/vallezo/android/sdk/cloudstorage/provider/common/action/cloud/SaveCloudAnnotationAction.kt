/*
 * Saves an annotation as an HTML file and then uploads it, passing one CloudFileBean through each
 * step. The cloud path is built from the notebook's parent titles and the annotation title and is
 * mapped to a local path. The HTML content is written there, the subclass gets a chance to ensure
 * the folder exists, and the subclass's upload runs last.
 */
package com.vallezo.android.sdk.cloudstorage.provider.common.action.cloud

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.common.base.BaseCloudStorageAction
import com.vallezo.android.sdk.cloudstorage.common.utils.AnnotationUtils
import com.vallezo.android.sdk.cloudstorage.constans.CloudStorageConstants
import com.vallezo.android.sdk.cloudstorage.model.CloudAnnotation
import com.vallezo.android.sdk.cloudstorage.model.CloudFileBean
import io.reactivex.rxjava3.core.Observable
import java.io.File
import java.io.IOException
import java.nio.charset.Charset

/**
 * Save cloud annotation
 */
abstract class SaveCloudAnnotationAction(val cloudAnnotation: CloudAnnotation): BaseCloudStorageAction<CloudFileBean>() {

    override fun create(): Observable<CloudFileBean> {
        return createObservable()
                .flatMap { createCloudFile() }
                .flatMap { createLocalFile(it) }
                .flatMap { ensureFolderCreated(it) }
                .flatMap { uploadFile(it) }
    }

    fun uploadFile(fileBean: CloudFileBean): Observable<CloudFileBean> {
        Debug.d(javaClass, "upload cloud annotation:${fileBean.cloudFilePath} ${fileBean.localFilePath}")
        return upload(fileBean)
    }

    abstract fun upload(fileBean: CloudFileBean): Observable<CloudFileBean>

    open fun ensureFolderCreated(fileBean: CloudFileBean): Observable<CloudFileBean> {
        return Observable.just(fileBean)
    }

    /**
     * Parent directories are created before writing so the write does not fail on a missing
     * folder. The HTML content is written as UTF-8 and replaces any existing file.
     */
    @Throws(IOException::class)
    open fun createLocalFile(cloudFileBean: CloudFileBean): Observable<CloudFileBean> {
        val localFilePath = cloudFileBean.localFilePath
        FileUtils.mkdirs(FileUtils.getParent(localFilePath))
        localFilePath?.also {
            val content = AnnotationUtils.makeHtmlContent(cloudAnnotation)
            onyx.org.apache.commons.io.FileUtils.write(File(it), content,
                    Charset.forName("utf-8"))
        }
        // Only non-directory beans have their file info refreshed from the written file.
        if (!cloudFileBean.dir && localFilePath != null) {
            CloudFileBean.updateFileInfo(cloudFileBean, localFilePath)
        }
        return Observable.just(cloudFileBean)
    }

    /**
     * The catalog is the joined parent titles, a separator and the FAT-safe title. It is combined
     * with "html" and placed under the provider's cloud root, and the local path is then derived
     * from that cloud path.
     */
    open fun createCloudFile(): Observable<CloudFileBean> {
        val fileTitle = cloudAnnotation.title
        val catelog = StringBuilder().append(cloudAnnotation.noteBook?.parentTitles?.joinParentTitles())
                .append(File.separator)
                .append(FileUtils.buildValidFatFilename(fileTitle)).toString()
        val fileCloudPath = FileUtils.combinePath(CloudStorageConstants.getCloudOnyxPath(provider.providerType),
                FileUtils.combine(catelog, "html"))
        val localFilePath = provider.cloudStorageRecordProvider.getCloudFileLocalPath(provider, fileCloudPath)
        val cloudFileBean = CloudFileBean.createFromLocalFile(localFilePath)
                .apply {
                    this.provider = this@SaveCloudAnnotationAction.provider.providerType
                    this.cloudFilePath = fileCloudPath
                    this.localFilePath = localFilePath
                }
        return Observable.just(cloudFileBean)
    }

    /**
     * Empty titles are skipped and each kept title is prefixed with a separator, so ["A", "", "B"]
     * yields "/A/B" before name filtering.
     */
    fun List<String>.joinParentTitles() : String {
        val stringBuilder = StringBuilder()
        this.forEach {
            if (it.isEmpty()) {
                return@forEach
            }
            stringBuilder.append(File.separator)
            stringBuilder.append(FileUtils.filterFileName(it))
        }
        return stringBuilder.toString()
    }
}
