/*
 * One lazily built OSSClient serves every call, and every call targets the same bucket,
 * ossBucketName, with keys used as given. The async methods only wrap the sync ones in
 * Observable.fromCallable, so the work runs on whatever scheduler the subscriber picks and SDK
 * exceptions reach onError. The endpoint and credential provider are read once, when the client is
 * first built. A config that isOssConfigChanged reports as different therefore needs a new
 * manager.
 */
package com.vallezo.android.sdk.data.common.oss

import android.content.Context
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.model.AppendObjectResult
import com.alibaba.sdk.android.oss.model.CopyObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectRequest
import com.alibaba.sdk.android.oss.model.DeleteMultipleObjectResult
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest
import com.alibaba.sdk.android.oss.model.AppendObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectRequest
import com.alibaba.sdk.android.oss.model.GetObjectResult
import com.alibaba.sdk.android.oss.model.HeadObjectRequest
import com.alibaba.sdk.android.oss.model.HeadObjectResult
import com.alibaba.sdk.android.oss.model.ListObjectsRequest
import com.alibaba.sdk.android.oss.model.ListObjectsResult
import com.alibaba.sdk.android.oss.model.OSSObjectSummary
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.utils.UUIDUtils
import io.reactivex.rxjava3.core.Observable
import java.io.File

/**
 * Object storage of one OSS bucket (ossConfig.bucketName at ossConfig.endPoint), signed with the
 * STS token the app server gives for the account token in the config. The sync* calls block; the
 * others return Observables.
 */
class RxOSSManager(val ossConfig: OssConfig) {

    /**
     * A null bucket name becomes an empty string, and that string goes into every request.
     */
    val ossBucketName: String
        get() = ossConfig.bucketName.orEmpty()

    private val client: OSS by lazy {
        // Uses the app context from ResManager rather than any context passed to the upload
        // methods.
        OSSClient(ResManager.appContext, ossConfig.endPoint, OnyxOSSFederationCredentialProvider(ossConfig))
    }

    /**
     * True when the given config belongs to another account token or cluster.
     */
    fun isOssConfigChanged(config: OssConfig): Boolean = ossConfig.isChanged(config)

    /**
     * Builds the plain public URL of the key in this bucket; no signature is added.
     */
    fun getOssUrl(objectKey: String): String = client.presignPublicObjectURL(ossBucketName, objectKey)

    /**
     * Uploads a local file under a new key, "upload/<short uuid>/<file name>", and returns the key.
     */
    fun syncUploadFile(context: Context, path: String): String? {
        // Example: path "/sdcard/a/b.pdf" gives "upload/<uuid>/b.pdf". The uuid segment keeps
        // files with the same name from overwriting each other.
        val key = "upload/${UUIDUtils.shortUUID()}/${File(path).name}"
        // Blocks until the upload finishes; a failure throws out of here, so the key is returned
        // only after a successful put.
        syncUploadFile(context, PutObjectRequest(ossBucketName, key, path))
        return key
    }

    /**
     * context is not used; the put goes through the shared client.
     */
    fun syncUploadFile(context: Context, request: PutObjectRequest): PutObjectResult = client.putObject(request)

    /**
     * Uploads bean.uploadFilePath under bean.ossFileObjectKey, reporting bytes sent and total.
     */
    fun syncPutObject(bean: PutObjectBean, progress: ((currentSize: Long, totalSize: Long) -> Unit)? = null): PutObjectResult {
        val request = PutObjectRequest(ossBucketName, bean.ossFileObjectKey, bean.uploadFilePath)
        // Metadata is set only when the bean has some; otherwise the SDK defaults apply.
        bean.metadata?.let { request.metadata = it }
        // Adapts the SDK's three-argument callback to (current, total) and drops the request
        // argument.
        progress?.let { callback -> request.setProgressCallback { _, currentSize, totalSize -> callback(currentSize, totalSize) } }
        return client.putObject(request)
    }

    fun syncAppendObject(bean: AppendObjectBean): AppendObjectResult {
        val request = AppendObjectRequest(ossBucketName, bean.ossFileObjectKey, bean.uploadData)
        // OSS accepts an append only at the object's current length, e.g. 0 for the first part,
        // then the nextPosition of the previous result.
        request.position = bean.position
        bean.metadata?.let { request.metadata = it }
        bean.progressCallback?.let { request.progressCallback = it }
        return client.appendObject(request)
    }

    fun syncGetObject(bean: GetObjectBean): GetObjectResult {
        val request = GetObjectRequest(ossBucketName, bean.ossFileObjectKey)
        // Without a range the whole object is read.
        bean.range?.let { request.range = it }
        return client.getObject(request)
    }

    /**
     * Only the bean's key is used; any range it holds is ignored.
     */
    fun syncHeadObject(bean: GetObjectBean): HeadObjectResult = client.headObject(HeadObjectRequest(ossBucketName, bean.ossFileObjectKey))

    fun doesObjectExist(key: String): Boolean = client.doesObjectExist(ossBucketName, key)

    /**
     * A folder is an empty object whose key ends with "/".
     */
    fun createFolder(key: String): PutObjectResult {
        // Example: "notes" becomes "notes/", and "notes/" is kept as it is.
        val folderKey = if (key.endsWith("/")) key else "$key/"
        val request = PutObjectRequest(ossBucketName, folderKey, ByteArray(0))
        // The content length is set to 0 explicitly to match the empty body.
        request.metadata = ObjectMetadata().apply { contentLength = 0 }
        return client.putObject(request)
    }

    fun copySmallFile(sourceKey: String, destKey: String) {
        // Source and destination are both in this bucket.
        client.copyObject(CopyObjectRequest(ossBucketName, sourceKey, ossBucketName, destKey))
    }

    fun deleteFile(key: String) {
        client.deleteObject(DeleteObjectRequest(ossBucketName, key))
    }

    /**
     * quiet defaults to true; in quiet mode OSS reports only the keys that failed to delete.
     */
    fun syncDeleteMultipleObjects(keys: List<String>, quiet: Boolean = true): DeleteMultipleObjectResult =
        client.deleteMultipleObject(DeleteMultipleObjectRequest(ossBucketName, keys, quiet))

    /**
     * Unlike the sync form, quiet has no default here.
     */
    fun deleteMultipleObject(keys: List<String>, quiet: Boolean): Observable<DeleteMultipleObjectResult> =
        Observable.fromCallable { syncDeleteMultipleObjects(keys, quiet) }

    /**
     * Every object under the bean's prefix, following the listing markers page by page. A failed
     * page is tried again up to bean.retryTimes times.
     */
    fun syncGetObjectList(bean: GetListObjectBean): MutableList<OSSObjectSummary> {
        val list = mutableListOf<OSSObjectSummary>()
        val request = ListObjectsRequest(ossBucketName)
        // The bean writes its options onto the request before the first page, and the same request
        // object carries them into every later page.
        bean.updateListObjectsRequest(request)
        while (true) {
            // Each page gets its own retry count, so a long listing can retry up to retryTimes on
            // every page.
            val result = listPage(request, bean.retryTimes)
            list.addAll(result.objectSummaries)
            // A page that is not truncated is the last one, and all summaries gathered so far are
            // returned.
            if (!result.isTruncated) {
                return list
            }
            // Moving the marker forward is what lets the loop reach the last page.
            request.marker = result.nextMarker
        }
    }

    private fun listPage(request: ListObjectsRequest, retryTimes: Int): ListObjectsResult {
        var attempt = 0
        while (true) {
            try {
                return client.listObjects(request)
            } catch (e: Exception) {
                // Example: retryTimes 2 allows 3 calls, and the third failure is rethrown; 0 or
                // less allows one call. There is no pause between tries.
                if (++attempt > retryTimes) {
                    throw e
                }
            }
        }
    }

    /**
     * The whole paged listing, retries included, arrives as a single emission.
     */
    fun getObjectList(bean: GetListObjectBean): Observable<MutableList<OSSObjectSummary>> =
        Observable.fromCallable { syncGetObjectList(bean) }

    fun headObject(bean: GetObjectBean): Observable<HeadObjectResult> =
        Observable.fromCallable { syncHeadObject(bean) }

    fun getObject(bean: GetObjectBean): Observable<GetObjectResult> =
        Observable.fromCallable { syncGetObject(bean) }

    /**
     * No progress callback is passed, so this upload reports no progress.
     */
    fun putObject(bean: PutObjectBean): Observable<PutObjectResult> =
        Observable.fromCallable { syncPutObject(bean) }
}
