/*
 * Lists every resource under a WebDAV path. When recursive is set, it first asks for an
 * unlimited-depth listing. If the results span more than one parent directory, the server honoured
 * that depth and the list is returned as is. Otherwise each directory is walked with depth-1
 * listings, the children are appended, and the result is rebuilt as all folders followed by all
 * files. folderList and fileList are filled on every path and never cleared, so reusing an
 * instance carries over entries from earlier calls.
 */
package com.vallezo.android.sdk.cloudstorage.provider.webdav.request

import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.extension.safelyRemove
import com.vallezo.android.sdk.base.rx.RxBaseRequest
import com.vallezo.android.sdk.base.utils.Benchmark
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavClient
import com.vallezo.android.sdk.cloudstorage.provider.webdav.WebDavUtils
import com.thegrizzlylabs.sardineandroid.DavResource

class WebDavFetchAllFileListRequest constructor(val webDavClient: WebDavClient,
                             val path: String) : RxBaseRequest<List<DavResource>>() {

    /**
     * When false, execute makes a single depth-1 listing of path.
     */
    var recursive = true

    val folderList: MutableList<DavResource> = mutableListOf()

    val fileList: MutableList<DavResource> = mutableListOf()

    override fun execute(): List<DavResource> {
        val benchmark = Benchmark()
        val resultList = listFiles(path, recursive)
        // This early return keeps the server's order and skips the benchmark report.
        if (!recursive || hasMultipleParents(resultList)) {
            splitFolderAndFile(resultList)
            return resultList
        }

        // The recursive listing returned a flat result, so walk the directories one level at a time
        collectSubdirectories(resultList)

        splitFolderAndFile(resultList)
        // Refills the list from the split so that folders come before files.
        resultList.clear()
        resultList.safeAddAll(folderList)
        resultList.safeAddAll(fileList)

        if (Debug.debug) {
            resultList.forEach {
                Debug.d(WebDavFetchAllFileListRequest::class.java, "dav,resource:$it")
            }
        }
        benchmark.report("${webDavClient.webDavURL} fetch webdav all by recursive:$recursive")
        return resultList
    }

    @Throws(Exception::class)
    private fun listFiles(path: String, deep: Boolean): MutableList<DavResource> {
        val url = WebDavUtils.combineUrl(webDavClient.webDavURL!!, path)
        // -1 requests an unlimited depth
        val depth = if (deep) -1 else 1
        // The client may return null; the `!!` on the next line throws in that case.
        val resultList = webDavClient.list(url, depth)
        resultList!!.safelyRemove(object : Comparable<DavResource> {
            override fun compareTo(other: DavResource): Int {
                return 0
            }
        }, true)
        return resultList
    }


    @Throws(Exception::class)
    private fun collectSubdirectories(resultList: MutableList<DavResource>) {
        // Iterates over a copy because collectChildren appends to resultList. Iterating the list
        // while it grows would fail with ConcurrentModificationException for standard lists.
        val targetList = ArrayList<DavResource>()
        targetList.addAll(resultList)
        for (resource in targetList) {
            if (resource.isDirectory) {
                collectChildren(resultList, resource.path)
            }
        }
    }

    @Throws(Exception::class)
    private fun collectChildren(list: MutableList<DavResource>, path: String) {
        // Depth-first: each directory costs one depth-1 request, and its subdirectories are listed
        // before its siblings.
        val subResultList = listFiles(path, false)
        list.safeAddAll(subResultList)

        for (resource in subResultList) {
            if (resource.isDirectory) {
                collectChildren(list, resource.path)
            }
        }
    }

    /**
     * Stops at the second distinct parent. For "/a/x" and "/a/y" the only parent is "/a", so it
     * returns false. For "/a/x" and "/a/b/y" the parents are "/a" and "/a/b", so it returns true.
     * An empty list returns false, and resources with a null parent are not counted.
     */
    private fun hasMultipleParents(list: List<DavResource>): Boolean {
        val parentSet = mutableSetOf<String>()

        for (resource in list) {
            val parentPath = FileUtils.getParent(resource.path!!)
            if (parentPath != null) {
                parentSet.add(parentPath)
            }
            if (parentSet.size > 1) {
                return true
            }
        }
        return false
    }

    /**
     * Appends to the fields without clearing them first.
     */
    private fun splitFolderAndFile(list: List<DavResource>) {
        for (resource in list) {
            if (resource.isDirectory) {
                folderList.add(resource)
            } else {
                fileList.add(resource)
            }
        }
    }
}
