/*
 * Fills in DocumentBean details for a list of uris, each paired with an optional mime type. create
 * makes one bean per pair in input order and appends it to result. It then fills in the name and
 * mime type on the io scheduler, choosing content-uri or file handling by scheme, and emits the
 * action itself on the main thread. For an empty list, create emits the action at once with result
 * left empty.
 */
package com.vallezo.android.sdk.filepicker

import android.net.Uri
import androidx.core.net.toFile
import com.vallezo.android.sdk.base.extension.getFileName
import com.vallezo.android.sdk.base.extension.takeLastOne
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.base.utils.UriUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import onyx.org.apache.commons.io.FilenameUtils

class QueryInfoFromUriAction(private val uris: List<Pair<Uri, String?>>) : RxBaseAction<QueryInfoFromUriAction>() {

    /**
     * Beans are added as the items flow through create and are never cleared, so a second create
     * appends a second set.
     */
    val result = mutableListOf<DocumentBean>()

    override fun create(): Observable<QueryInfoFromUriAction> {
        return if (uris.isEmpty()) {
            Observable.just(this@QueryInfoFromUriAction)
        } else {
            Observable.fromIterable(uris)
                .map {
                    val uri = it.first
                    val mimeType = it.second
                    // The id comes from the pair's hashCode, and a missing mime type starts as an
                    // empty string.
                    val documentBean = DocumentBean(it.hashCode().toLong(), path = uri, mimeType = mimeType.orEmpty())
                    result.add(documentBean)
                    documentBean
                }.observeOn(Schedulers.io())
                .map {
                    fillDocumentInfo(it)
                }.takeLastOne()
                .observeOn(AndroidSchedulers.mainThread())
                .map {
                    this@QueryInfoFromUriAction
                }
        }
    }

    private fun fillContentUriInfo(documentBean: DocumentBean) {
        val path = documentBean.path
        // When the bean's extension is "bin", the mime type given by the caller is kept; otherwise
        // it is replaced by the UriUtils lookup. Size is not set on this path.
        if (documentBean.extension != "bin") {
            documentBean.mimeType = UriUtils.getMimeType(path)
        }
        documentBean.name = path.getFileName(appContext)
    }

    private fun fillFileInfo(documentBean: DocumentBean) {
        val file = documentBean.path.toFile()
        documentBean.name = file.name
        documentBean.size = file.length()
        // Falls back to "application/octet-stream" when the extension lookup returns null.
        documentBean.mimeType = FileExtensionUtils.mimeType(FilenameUtils.getExtension(file.absolutePath)) ?: "application/octet-stream"
    }

    private fun fillDocumentInfo(documentBean: DocumentBean) {
        // The scheme is compared case-insensitively; a null or non-content scheme goes to
        // fillFileInfo, where toFile throws unless the scheme is "file", and that error ends the
        // stream.
        if (documentBean.path.scheme.equals("content", true)) {
            fillContentUriInfo(documentBean)
        } else {
            fillFileInfo(documentBean)
        }
    }

}
