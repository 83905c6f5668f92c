package com.vallezo.android.sdk.base.utils

import android.content.ContentResolver
import android.content.Context
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.net.URLDecoder
import org.apache.commons.lang3.StringUtils

object UriUtils {
    const val SCHEME_HTTPS = "https"
    const val SCHEME_HTTP = "http"

    /**
     * Each entry maps a provider prefix to a function that turns the decoded remainder of the Uri
     * into a local File.
     */
    val SUPPORTED_URI_SET: Set<Pair<String, (name: String) -> File>> = setOf(
        "content://com.huawei.filemanager.share.fileprovider/root/" to { name: String -> File("/$name") },
        "content://com.quark.browser.fileprovider/external_root/" to { name: String -> File(Environment.getExternalStorageDirectory(), name) },
    )

    const val PATH_ASSET_URI_PREFIX = "/android_asset/"
    const val FILE_ASSET_URI = "file://$PATH_ASSET_URI_PREFIX"

    fun assetFileUri(fileName: String): Uri {
        // fileName is appended as is, without encoding.
        return Uri.parse(FILE_ASSET_URI + fileName)
    }

    /**
     * Recognize the targetUri as a local file, return parsed file or null.
     * The parsing results cannot guarantee the legitimacy of the file. 
     * You still need to perform a legitimacy judgment on the parsed file. 
     */
    fun parseSupportedUri(uri: Uri): File? {
        val uriString = uri.toString()
        // setOf keeps insertion order, so when prefixes overlap the first matching entry wins.
        for (supportedUri in SUPPORTED_URI_SET) {
            val fileParsed = parseUriString(uriString, supportedUri)
            fileParsed?.let { return it }
        }
        return null
    }

    fun parseUri(uri: Uri, pair: Pair<String, (String) -> File>): File? {
        return parseUriString(uri.toString(), pair)
    }

    /**
     * Maps a uri string starting with the pair's prefix to an existing file, null otherwise.
     */
    fun parseUriString(uriString: String, pair: Pair<String, (String) -> File>): File? {
        // A malformed percent escape makes URLDecoder throw, and canonicalPath can throw an
        // IOException. Both end as null instead of propagating.
        return runCatching {
            if (uriString.startsWith(pair.first)) {
                // Decoding after the prefix is stripped turns %2F and %2E into real separators and
                // dots. For example "..%2F..%2Fdata" becomes "../../data", which is why the
                // canonical containment check follows.
                val relativePath = URLDecoder.decode(uriString.substringAfter(pair.first), "UTF-8")
                // Calling the mapper with an empty name gives the root that every file from this
                // prefix must stay under. For the first entry that is File("/"), for the second
                // the external storage directory.
                val baseDir = pair.second("")
                pair.second(relativePath).takeIf { it.isInside(baseDir) && it.exists() }
            } else {
                null
            }
        }.getOrNull()
    }

    private fun File.isInside(base: File): Boolean {
        val basePath = base.canonicalPath
        val path = canonicalPath
        // The trailing separator is trimmed before one is appended, so a base of "/" yields the
        // prefix "/" rather than "//". Requiring the separator stops /storage/emulated/0x/a from
        // passing as inside /storage/emulated/0.
        return path == basePath || path.startsWith(basePath.trimEnd(File.separatorChar) + File.separator)
    }

    fun copyUri2Cache(uri: Uri): File? {
        var path = ""
        return try {
            var inputStream: InputStream?
            if ("file".equals(uri.scheme, ignoreCase = true)) {
                val oriPath = uri.path
                if (!oriPath.isNullOrEmpty()) {
                    val splits = oriPath.split("/")
                    if (splits.isNotEmpty()) {
                        path = splits[splits.size - 1]
                    }
                    inputStream = FileInputStream(oriPath)
                } else {
                    inputStream = null
                }
            } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                val cursor = ResManager.appContext.contentResolver.query(uri, null, null, null, null)
                cursor.use { c ->
                    val nameIndex = c!!.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    c.moveToFirst()
                    // Only the first row's display name is used as the cache file name.
                    path = c.getString(nameIndex)
                }
                inputStream = ResManager.appContext.contentResolver.openInputStream(uri)
            } else {
                inputStream = null
            }
            path = FileUtils.getValidFileName(path)
            // The copy goes directly under cacheDir, named after the sanitized display name or the
            // last path segment.
            val cacheFile = File(ResManager.appContext.cacheDir, path)
            inputStream.use { inputStream ->
                if (inputStream!!.available() == 0) {
                    Debug.d("$uri inputStream is empty!")
                    null
                } else {
                    FileUtils.copyToFile(inputStream, cacheFile)
                    cacheFile
                }
            }
        } catch (e: Exception) {
            Debug.d("get uri Path failed:" + e.message)
            null
        }
    }

    fun Uri.isFileUri(): Boolean {
        return scheme == "file"
    }

    fun String?.isFileUri(): Boolean {
        // Requires three slashes, so only file Uris with an empty authority match.
        return StringUtils.startsWithIgnoreCase(this, "file:///")
    }

    fun String?.isWebsiteUri(): Boolean {
        return StringUtils.startsWithIgnoreCase(this, "$SCHEME_HTTP://") || StringUtils.startsWithIgnoreCase(this, "$SCHEME_HTTPS://")
    }

    fun String?.isWebsiteOrFile(): Boolean {
        return isWebsiteUri() || isFileUri()
    }

    fun Uri.copyToFile(dst: File) {
        ResManager.appContext.contentResolver.openInputStream(this)?.use { inputStream ->
            FileUtils.copyInputStreamToFile(inputStream, dst)
        }
    }

    fun Uri.getExtensionName(): String {
        val context = ResManager.appContext
        val mime = MimeTypeMap.getSingleton()
        return when (scheme) {
            // Remote Uris get no extension, so nothing is fetched over the network.
            SCHEME_HTTP, SCHEME_HTTPS -> {
                ""
            }

            ContentResolver.SCHEME_CONTENT -> {
                mime.getExtensionFromMimeType(context.contentResolver.getType(this)).orEmpty()
            }

            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val retriever = MediaMetadataRetriever().apply { setDataSource(context, this@getExtensionName) }
                val mimeType =
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                mime.getExtensionFromMimeType(mimeType).orEmpty()
            }

            ContentResolver.SCHEME_FILE -> {
                val file = File(this.path)
                // Rebuilding the string through Uri.fromFile percent-encodes characters such as
                // '#' and '?'. getFileExtensionFromUrl would otherwise treat them as fragment or
                // query and cut the name short.
                val encodedUrl = Uri.fromFile(file).toString()
                MimeTypeMap.getFileExtensionFromUrl(encodedUrl)
            }

            else -> ""
        }
    }

    fun Uri.getMimeType(): String {
        // The MIME type is derived only from the extension, so an unknown or empty extension gives
        // "".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtensionName()).orEmpty()
    }

    // Forms taking the receiver as the first argument, as UriUtils.x(uri) callers use them.
    @JvmName("copyUriToFile")
    fun copyToFile(uri: Uri, dst: File) = uri.copyToFile(dst)

    @JvmName("extensionNameOf")
    fun getExtensionName(uri: Uri): String = uri.getExtensionName()

    @JvmName("mimeTypeOf")
    fun getMimeType(uri: Uri): String = uri.getMimeType()

    @JvmName("isImageContentOf")
    fun isImageContent(uri: Uri?): Boolean = uri.isImageContent()

    @JvmName("isWebsiteUriOf")
    fun isWebsiteUri(text: String?): Boolean = text.isWebsiteUri()

    fun Uri?.isImageContent(): Boolean {
        // A null Uri counts as not an image.
        val extension = this?.getExtensionName() ?: return false
        return FileExtensionUtils.isImageFile(extension)
    }

    interface FileOperations {
        fun createDirectory(parent: File, name: String): File
        fun createFile(parent: File, name: String): File
        fun getUniqueFile(file: File): File
        fun copyUriContentToFile(uri: Uri, context: Context, targetFile: File)
        fun getFileNameFromUri(uri: Uri, context: Context): String?
        fun generateDefaultFileName(uri: Uri): String
        fun getFileLength(file: File): Long
        fun isFileExists(file: File): Boolean
        fun getInputStream(uri: Uri, context: Context): InputStream?
    }


    /**
     * Result containing both the resolved file and fullHashTag for an Uri.
     *
     * @param sourceUri Original Uri
     * @param resolvedFile The resolved File object if available
     * @param isCacheCopy Whether this file is a cache copy that needs cleanup
     * @param fullHashTag MD5 hash computed from the content, if available
     */
    data class UriResolution(
        val sourceUri: Uri,
        val resolvedFile: File?,
        val isCacheCopy: Boolean,
        val fullHashTag: String? = null
    ) {
        /**
         * Clean up cached files if they are cache copies
         */
        fun clearCache() {
            // Only cache copies are deleted. A directly resolved file belongs to its source and is
            // never removed here.
            if (isCacheCopy) {
                try {
                    resolvedFile?.delete()
                } catch (e: Exception) {
                    Debug.e("Failed to delete cached file: ${e.message}")
                }
            }
        }
    }


    /**
     * Default implementation using FileUtils
     */
    class DefaultFileOperations : FileOperations {
        override fun createDirectory(parent: File, name: String): File {
            val dir = File(parent, name)
            if (!dir.exists()) {
                dir.mkdirs()
            }
            return dir
        }

        override fun createFile(parent: File, name: String): File {
            return File(parent, name)
        }

        override fun getUniqueFile(file: File): File {
            return FileUtils.appendSuffixIfExist(file)
        }

        override fun copyUriContentToFile(uri: Uri, context: Context, targetFile: File) {
            context.contentResolver.openInputStream(uri)?.use { inputStream ->
                FileUtils.copyToFile(inputStream, targetFile)
            }
        }


        override fun getInputStream(uri: Uri, context: Context): InputStream? {
            return context.contentResolver.openInputStream(uri)
        }

        override fun getFileNameFromUri(uri: Uri, context: Context): String? {
            return try {
                when (uri.scheme) {
                    ContentResolver.SCHEME_CONTENT -> {
                        // Try to get display name first
                        val cursor = context.contentResolver.query(uri, null, null, null, null)
                        cursor?.use {
                            val displayNameIndex = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // getColumnIndex returns -1 when the provider has no display name
                            // column. The MIME type fallback below then applies.
                            if (displayNameIndex >= 0 && it.moveToFirst()) {
                                val displayName = it.getString(displayNameIndex)
                                if (!displayName.isNullOrEmpty()) {
                                    // This non-local return leaves use, which still closes the
                                    // cursor.
                                    return displayName
                                }
                            }
                        }
                        // If display name not available, try to generate from MIME type
                        val mimeType = context.contentResolver.getType(uri)
                        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
                        if (!extension.isNullOrEmpty()) {
                            "file_${System.currentTimeMillis()}.$extension"
                        } else {
                            null
                        }
                    }

                    ContentResolver.SCHEME_FILE -> {
                        // Use file name from path
                        val path = uri.path
                        if (!path.isNullOrEmpty()) {
                            val splits = path.split("/")
                            if (splits.isNotEmpty()) {
                                splits[splits.size - 1]
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }

                    else -> {
                        // Try to use the last path segment
                        val lastPathSegment = uri.lastPathSegment
                        if (!lastPathSegment.isNullOrEmpty()) {
                            lastPathSegment
                        } else {
                            null
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }


        override fun generateDefaultFileName(uri: Uri): String {
            val extension = try {
                uri.getExtensionName()
            } catch (e: Exception) {
                ""
            }
            val extensionSuffix = if (extension.isNotEmpty()) ".$extension" else ""
            return "file_${System.currentTimeMillis()}$extensionSuffix"
        }


        override fun getFileLength(file: File): Long {
            return file.length()
        }

        override fun isFileExists(file: File): Boolean {
            return file.exists()
        }
    }

    /**
     * Copy the content from this Uri to the cache directory
     * Try to extract the original filename, or generate one if not possible
     *
     * @param contextProvider Function to get Android Context
     * @param fileOperations Interface for file operations
     * @param cacheSubdirectory Name of the cache subdirectory
     * @return File in cache directory, null if failed
     */
    fun Uri?.copyToCacheFile(
        contextProvider: () -> Context = { ResManager.appContext },
        fileOperations: FileOperations = DefaultFileOperations(),
        cacheSubdirectory: String = "books"
    ): File? {
        // A null Uri yields null without touching storage.
        this ?: return null
        return try {
            val context = contextProvider()
            // Falls back to internal cache when external storage is unavailable and
            // externalCacheDir is null.
            val cacheRootDir = context.externalCacheDir ?: context.cacheDir

            val cacheDir = fileOperations.createDirectory(cacheRootDir, cacheSubdirectory)

            val targetFile = run {
                var fileName = fileOperations.getFileNameFromUri(this, context)
                if (fileName == null) {
                    // Used when the scheme offers no name, e.g. a content Uri with neither a
                    // display name nor a known MIME type.
                    fileName = fileOperations.generateDefaultFileName(this)
                }
                // The name is sanitized first, then given a suffix if a file with that name
                // already exists, so an earlier copy in the same subdirectory is not overwritten.
                val targetFile = fileOperations.createFile(cacheDir, FileUtils.getValidFileName(fileName))
                fileOperations.getUniqueFile(targetFile)
            }

            fileOperations.copyUriContentToFile(this, context, targetFile)
            // A copy that produced no file or zero bytes counts as a failure and yields null.
            if (fileOperations.isFileExists(targetFile) && fileOperations.getFileLength(targetFile) > 0) {
                targetFile
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Debug.d("Failed to copy URI to private storage: ${e.message}")
            null
        }
    }


    /**
     * Parse a content URI to File object
     * Support various parsing methods, including content resolver parsing and specific file provider URI parsing
     *
     * @return File object if successful, null otherwise
     */
    fun Uri?.resolveToDirectFile(): File? {
        this ?: return null

        // Try to get the file path directly
        val directFile = com.blankj.utilcode.util.UriUtils.uri2FileNoCacheCopy(this)
        // If succeed to parse uri to file, just return it
        return directFile ?: parseSupportedUri(this)
    }

    @JvmName("resolveUriToFile")
    fun resolveToFile(uri: Uri?): UriResolution = uri.resolveToFile()

    fun Uri?.resolveToFile(): UriResolution {
        // Check if the directFile is a valid file and is permitted to read
        this ?: return UriResolution(Uri.EMPTY, null, false)
        val directFile = resolveToDirectFile()
        directFile?.let {
            // exists() and canRead() can both pass while opening still fails, so the stream is
            // opened once to prove the file is readable before it is returned as a direct file.
            if (it.exists() && it.canRead()) {
                try {
                    // Try to open file to check if it readable
                    it.inputStream().use {
                        // Returning from inside use still closes the probe stream.
                        return UriResolution(this, directFile, false)
                    }
                } catch (ex: Exception) {
                    Debug.e("Uri $this resolveToFile Failed: $ex. Try to copy to cache file")
                }
            }
        }
        // If no direct file, copy to cache as a fallback
        val cacheFile = this.copyToCacheFile()

        // isCacheCopy is true only when a copy was actually made, so clearCache never deletes a
        // file the Uri points at directly.
        return UriResolution(this, cacheFile, cacheFile != null)
    }

    /**
     * Get fullHashTag for an Uri without forced file resolution
     * This method only requires InputStream and avoids the need for FileInputStream
     * Returns null if InputStream is not available or any exception occurs
     */
    fun Uri?.resolveToFullHashTag(
        contextProvider: () -> Context = { ResManager.appContext },
        fileOperations: FileOperations = DefaultFileOperations()
    ): String? {
        return this?.let { uri ->
            runCatching {
                // Any failure, including a provider that cannot open the Uri, yields null instead
                // of throwing.
                fileOperations.getInputStream(uri, contextProvider())?.let { inputStream ->
                    FileUtils.computeFullMD5Checksum { inputStream }
                }
            }.getOrNull()
        }
    }


    /**
     * Resolves each Uri to a UriResolution with its file and, where needed, its fullHashTag.
     *
     * @param uriList List of Uris to be resolved
     * @param forceComputeHash Whether to force compute hash for all files (if false, only compute when needed)
     * @return List of UriResolution objects with resolved files and fullHashTag
     */
    fun resolveUriHashTagList(
        uriList: List<Uri>,
        forceComputeHash: Boolean = false
    ): List<UriResolution> {
        // One result per input Uri, in the same order.
        val results = ArrayList<UriResolution>(uriList.size)
        uriList.forEach {
            results.add(it.resolveWithOptionalHash(forceComputeHash))
        }
        return results
    }


    fun resolveUriList(uriList: List<Uri>): List<UriResolution> {
        val results = ArrayList<UriResolution>(uriList.size)
        uriList.forEach {
            results.add(it.resolveToFile())
        }
        return results
    }

    fun Uri?.resolveWithOptionalHash(forceComputeHash: Boolean = false): UriResolution {
        // As in resolveToFile, a null Uri maps to an empty resolution instead of throwing.
        this ?: return UriResolution(Uri.EMPTY, null, false)
        val directFile = resolveToDirectFile()
        directFile?.let {
            if (it.exists() && it.canRead()) {
                try {
                    // Quick read validation
                    it.inputStream().use {}
                    return UriResolution(
                        this,
                        directFile,
                        false,
                        if (forceComputeHash) resolveToFullHashTag() else null
                    )
                } catch (ex: Exception) {
                    Debug.e("Uri $this cannot read: $ex. Try use full hash tag")
                }
            }
        }
        // Without a readable direct file, nothing is copied. The result carries only the hash read
        // through the content resolver, and its file is null.
        return UriResolution(
            this,
            null,
            false,
            resolveToFullHashTag()
        )
    }
}
