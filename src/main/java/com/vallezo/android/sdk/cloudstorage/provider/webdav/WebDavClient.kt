/*
 * Extends Sardine's OkHttp-based WebDAV client with a server-side search call and a PUT upload
 * that reports progress, both sent through the httpClient field rather than the parent's own
 * methods. The parent replaces its private OkHttpClient when credentials are set, so
 * setCredentials reads the new instance back by reflection through getFieldValue and tryReadField.
 * setCredentials must run before search or upload for those requests to use that client. URL
 * encoding is delegated to WebDavUtils.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav

import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.bean.SearchBuilder
import com.vallezo.android.sdk.data.utils.ProgressRequestBody
import com.thegrizzlylabs.sardineandroid.DavResource
import com.thegrizzlylabs.sardineandroid.impl.OkHttpSardine
import com.thegrizzlylabs.sardineandroid.impl.handler.ResourcesResponseHandler
import com.thegrizzlylabs.sardineandroid.util.SardineUtil
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import onyx.org.apache.commons.io.FilenameUtils
import java.io.File
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference

class WebDavClient : OkHttpSardine {
    var httpClient: OkHttpClient
    var webDavURL: String? = null

    constructor(httpClient: OkHttpClient) : super(httpClient) {
        this.httpClient = httpClient
    }

    /**
     * Returns null both when the field cannot be read and when it holds null, so callers cannot
     * tell the two apart.
     */
    fun getFieldValue(classInstance: Class<*>?, target: Any?, fieldName: String): Any? {
        val result = AtomicReference<Any>()
        if (tryReadField(result, classInstance, target, fieldName)) {
            return result.get()
        }
        return null
    }

    /**
     * Looks only at fields declared on classInstance itself, not inherited ones. Each of the four
     * caught failures is logged and reported as false, and a null class gives false without
     * logging.
     */
    fun tryReadField(result: AtomicReference<Any>?, classInstance: Class<*>?, target: Any?, fieldName: String): Boolean {
        if (classInstance == null) {
            return false
        }
        try {
            val field = classInstance.getDeclaredField(fieldName)
            field.isAccessible = true
            result!!.set(field[target])
            return true
        } catch (e: IllegalArgumentException) {
            Debug.w(WebDavClient::class.java, e)
        } catch (e: SecurityException) {
            Debug.w(WebDavClient::class.java, e)
        } catch (e: IllegalAccessException) {
            Debug.w(WebDavClient::class.java, e)
        } catch (e: NoSuchFieldException) {
            Debug.w(WebDavClient::class.java, e)
        }
        return false
    }

    override fun encodeUrl(url: String): String {
        return WebDavUtils.encodeUrl(url)
    }

    @Throws(IOException::class)
    fun search(searchRequest: SearchBuilder): MutableList<DavResource>? {
        // The body bean is serialized to XML by Sardine and sent as text/xml, with the method and
        // URL taken from the builder rather than fixed here.
        val requestBody = SardineUtil.toXml(searchRequest.body)
        Debug.d(WebDavClient::class.java, "webdav search xml:$requestBody")
        val mediaType: MediaType? = "text/xml".toMediaTypeOrNull()
        val body: RequestBody = requestBody!!.toRequestBody(mediaType)
        val request: Request = newRequestBuilder(searchRequest.url)
                .method(searchRequest.method, body)
                .build()
        // Runs synchronously on the calling thread; Sardine's handler parses the multistatus reply
        // into DavResource entries.
        val response = httpClient.newCall(request).execute()
        return ResourcesResponseHandler().handleResponse(response)
    }

    override fun setCredentials(username: String?, password: String?, preemptiveAuthentication: Boolean) {
        super.setCredentials(username, password, preemptiveAuthentication)
        // The parent rebuilds its private client with the credentials; pick up that instance
        httpClient = getFieldValue(OkHttpSardine::class.java, this, "client") as OkHttpClient
    }

    @Throws(IOException::class)
    fun upload(url: String?, localFile: File, progressHandler: ProgressHandler?): Response {
        Debug.i(WebDavClient::class.java, "upload local file: " + localFile.absolutePath)
        // The MIME type is chosen from the file extension only; the file contents are not
        // inspected.
        val contentType = FileExtensionUtils.mimeType(FilenameUtils.getExtension(localFile.absolutePath)!!)
        val contentLength = localFile.length()
        val callbacks: ProgressRequestBody.UploadCallbacks = object : ProgressRequestBody.UploadCallbacks {
            override fun onProgressUpdate(percentage: Int) {
                // Converts a percentage into bytes sent: for a 2000-byte file at 50 percent, 2000
                // / 100.0 * 50 gives 1000.
                val temp = (contentLength / 100.0f * percentage).toLong()
                progressHandler?.onProgressUpdate(temp)
            }

            override fun onError() {}
            override fun onFinish() {}
        }
        val requestBody: ProgressRequestBody = object : ProgressRequestBody(localFile, contentType, callbacks) {
            // Runs the callback directly on the thread writing the body, so a slow handler slows
            // the upload.
            override fun onProgressUpdate(runnable: Runnable?) {
                runnable?.run()
            }
        }
        val request = newRequestBuilder(url)
                .put(requestBody)
                .build()
        // Returns the raw response without checking its status; the caller must check for success
        // and close it.
        return httpClient.newCall(request).execute()
    }

    interface ProgressHandler {
        fun onProgressUpdate(progress: Long)
    }
}
