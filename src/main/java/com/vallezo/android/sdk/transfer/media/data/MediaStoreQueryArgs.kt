/*
 * Builds the arguments for a MediaStore ContentResolver query: the content URI, the projection, a
 * SQL selection with positional "?" placeholders, the matching argument array, the sort order and
 * the column names callers read back. The companion's category builder picks a URI and a base
 * filter for each MediaCategory. Further filters (time window, search text, path and extension
 * patterns) are then stacked onto the same instance. Each added filter goes through andSelection
 * or appendGroupedSelection, which join it with AND and append its arguments after the existing
 * ones, so selection text and argument array must grow together in the same order.
 */
package com.vallezo.android.sdk.transfer.media.data

import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.vallezo.android.sdk.base.data.SortBy
import com.vallezo.android.sdk.base.data.SortOrder
import com.vallezo.android.sdk.base.extension.applySafety
import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safeAddAll
import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.cloudstorage.model.common.MediaCategory
import com.vallezo.android.sdk.transfer.common.data.Operation
import com.vallezo.android.sdk.transfer.common.extension.isRemovableSDDirectory
import com.vallezo.android.sdk.transfer.route.storage.action.mapToMediaDirectory
import io.reactivex.rxjava3.functions.Function
import org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.ArrayUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Each property has a private setter, so values change only through the fluent set* methods,
 * andSelection, appendSelectionArgs and the companion helpers.
 */
class MediaStoreQueryArgs {

    /**
     * Content URI to query; set per category and replaced again by buildQueryArgs(MediaQueryArgs)
     * when a directory is given.
     */
    var uri: Uri? = null
        private set
    var projection: Array<out String?>? = null
        private set
    /**
     * Values bound, in order, to the "?" placeholders in selection; their count must equal the
     * number of placeholders.
     */
    var selectionArgs: Array<String?>? = null
        private set
    var selection: String? = null
        private set
    var sortOrder: String? = null
        private set
    /**
     * The category builder fills this and the following column names with the standard
     * MediaColumns names; nothing in this class reads them.
     */
    var idColumnName: String? = null
        private set
    var filePathColumnName: String? = null
        private set
    var mimeTypeColumnName: String? = null
        private set
    var titleColumnName: String? = null
        private set
    var addTimeColumnName: String? = null
        private set
    var modifiedTimeColumnName: String? = null
        private set

    /**
     * When no selection exists yet (null or empty), the new text is used as is. Otherwise it is
     * wrapped by Operation.parenthesis and joined with AND, and the non-null assertion makes a
     * null argument throw. Example: existing "a=?" plus "b=?" gives "a=? AND " followed by the
     * wrapped "b=?".
     */
    fun andSelection(selection: String?) = apply {
        if (StringUtils.isEmpty(this.selection)) {
            this.selection = selection
            return@apply
        }
        this.selection = this.selection + " AND " + Operation.parenthesis(selection!!)
    }

    /**
     * New values go after the existing ones, keeping placeholder order. ArrayUtils.addAll returns
     * a new array, so an array shared with a copy is not changed.
     */
    fun appendSelectionArgs(selectionArgs: Array<String?>) = apply {
        val originSelectionArgs = this.selectionArgs
        if (originSelectionArgs == null) {
            this.selectionArgs = selectionArgs
            return@apply
        }
        this.selectionArgs = ArrayUtils.addAll(originSelectionArgs, *selectionArgs)
    }

    /**
     * Field-by-field copy. Arrays are assigned by reference, so the copy shares projection and
     * selectionArgs with this instance until either one replaces its array.
     */
    fun copy() = MediaStoreQueryArgs()
        .setUri(uri)
        .setProjection(projection)
        .setSelection(selection)
        .setSelectionArgs(selectionArgs)
        .setSortOrder(sortOrder)
        .setIdColumnName(idColumnName)
        .setTitleColumnName(titleColumnName)
        .setAddTimeColumnName(addTimeColumnName)
        .setModifiedTimeColumnName(modifiedTimeColumnName)
        .setFilePathColumnName(filePathColumnName)
        .setMimeTypeColumnName(mimeTypeColumnName)

    fun setAddTimeColumnName(addTimeColumnName: String?) = apply {
        this.addTimeColumnName = addTimeColumnName
    }

    fun setFilePathColumnName(filePathColumnName: String?) = apply {
        this.filePathColumnName = filePathColumnName
    }

    fun setIdColumnName(idColumnName: String?) = apply {
        this.idColumnName = idColumnName
    }

    fun setLimitAndOffset(limit: Int, offset: Int) {
        if (limit < 0 || offset < 0) {
            return
        }
        uri = uri!!.buildUpon()
            .build()
    }

    fun setMimeTypeColumnName(mimeTypeColumnName: String?) = apply {
        this.mimeTypeColumnName = mimeTypeColumnName
    }

    fun setModifiedTimeColumnName(modifiedTimeColumnName: String?) = apply {
        this.modifiedTimeColumnName = modifiedTimeColumnName
    }

    fun setProjection(projection: Array<out String?>?) = apply {
        this.projection = projection
    }

    fun setSelection(selection: String?) = apply {
        this.selection = selection
    }

    fun setSelectionArgs(selectionArgs: Array<String?>?) = apply {
        this.selectionArgs = selectionArgs
    }

    fun setSortOrder(sortOrder: String?) = apply {
        this.sortOrder = sortOrder
    }

    /**
     * Matches rows whose date_added or date_modified lies within [startTime, endTime]. It is
     * skipped only when both bounds are zero or negative; a single non-positive bound is still
     * used as given.
     */
    fun setTimeLimitSelection(startTime: Long, endTime: Long) {
        if (startTime <= 0 && endTime <= 0) {
            return
        }
        val timeSelection =
            Operation.parenthesis(
                Operation.parenthesis("date_added>=? AND date_added<=? ") + " OR " +
                        Operation.parenthesis("date_modified>=? AND date_modified<=? ")
            )
        val timeSelectionArgs = arrayOf<String?>(
            "",
            "",
            "",
            ""
        )
        // MediaStore date columns hold seconds, so milliseconds are divided by 1000, e.g.
        // 1700000000500 becomes "1700000000".
        timeSelectionArgs[0] = (startTime / 1000L).toString()
        timeSelectionArgs[1] = (endTime / 1000L).toString()
        // The selection has four placeholders, two per OR branch, so the same start and end pair
        // is repeated for date_modified.
        timeSelectionArgs[2] = timeSelectionArgs[0]
        timeSelectionArgs[3] = timeSelectionArgs[1]
        // Selection and arguments are appended in the same order, so the four values line up with
        // the four new placeholders after any existing ones.
        this.andSelection(timeSelection)
        this.appendSelectionArgs(timeSelectionArgs)
    }

    fun setTitleColumnName(titleColumnName: String?) = apply {
        this.titleColumnName = titleColumnName
    }

    fun setUri(uri: Uri?) = apply {
        this.uri = uri
    }

    companion object {

        private val simpleName = MediaStoreQueryArgs::class.java.simpleName

        /**
         * Builds the category query, then narrows it by volume, time range and search. Limit and
         * offset default to the values carried by mediaQueryArgs.
         */
        fun buildQueryArgs(
            mediaQueryArgs: MediaQueryArgs,
            limit: Int = mediaQueryArgs.limit,
            offset: Int = mediaQueryArgs.offset
        ): MediaStoreQueryArgs {
            val queryArgs = buildQueryArgs(
                mediaQueryArgs.mediaType,
                mediaQueryArgs.sortBy,
                mediaQueryArgs.sortOrder
            )
            // Only the volume is chosen from dir; the directory path adds no selection here. The
            // Files URI set here replaces the category URI, for example the Images URI.
            if (isNotBlank(mediaQueryArgs.dir)) {
                // For a removable SD directory, the volume name is the directory's last path
                // segment in lower case, e.g. "/storage/ABCD-1234" gives "abcd-1234".
                if (isRemovableSDDirectory(mediaQueryArgs.dir)) {
                    queryArgs.setUri(
                        MediaStore.Files.getContentUri(
                            FilenameUtils.getName(mediaQueryArgs.dir).lowercase(
                                Locale.getDefault()
                            )
                        )
                    )
                } else {
                    queryArgs.setUri(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY))
                }
            }
            // The first two entries of the normalized range serve as start and end in
            // milliseconds; setTimeLimitSelection ignores them when both are non-positive.
            val timeRange = mediaQueryArgs.normalizeTimeRange()
            queryArgs.setTimeLimitSelection(timeRange[0], timeRange[1])
            queryArgs.setLimitAndOffset(limit, offset)
            // The search clause's two placeholders receive the two values from
            // getSearchSelectionArgs, appended after any time arguments.
            if (isNotBlank(mediaQueryArgs.search)) {
                queryArgs.andSelection(getSearchSelection())
                queryArgs.appendSelectionArgs(getSearchSelectionArgs(mediaQueryArgs.search))
            }
            return queryArgs
        }

        /**
         * Passes no sort choice, so sortOrderFor falls back to the category's default column.
         */
        fun buildQueryArgs(categoryType: MediaCategory?): MediaStoreQueryArgs {
            return buildQueryArgs(categoryType, null, null)
        }

        /**
         * Chooses the URI and base filter by category, then sets the projection, column names and
         * sort order for every category. Some branches replace the selection with setSelection,
         * while others append to it. A null category reaches the else branch and queries all
         * external files.
         */
        fun buildQueryArgs(
            categoryType: MediaCategory?,
            sortBy: SortBy?,
            sortOrder: SortOrder?
        ): MediaStoreQueryArgs {
            val queryArgs = MediaStoreQueryArgs()
            val sortOrderText =
                sortOrderFor(
                    categoryType,
                    sortBy,
                    sortOrder
                )
            when (categoryType) {
                MediaCategory.Image -> {
                    queryArgs.setUri(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    // Paths ending in an IMAGE_DOCUMENT_FORMAT extension are matched with NOT LIKE
                    // '%ext'; files under the noteTemplate folder are then excluded.
                    excludePrefixPatterns(queryArgs, FileExtensionUtils.IMAGE_DOCUMENT_FORMAT)
                    filterNoteTemplateFiles(queryArgs)
                }
                MediaCategory.Video -> queryArgs.setUri(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
                MediaCategory.Audio, MediaCategory.Music -> queryArgs.setUri(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
                // Download, Bluetooth, Push and WifiTransfer each query external Files with one
                // path LIKE pattern taken from MediaStoreConstant.
                MediaCategory.Download -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(MediaStore.Files.FileColumns.DATA + " LIKE ?")
                    queryArgs.setSelectionArgs(arrayOf(MediaStoreConstant.CATEGORY_DOWNLOAD_SELECTION_ARGS))
                }
                MediaCategory.Bluetooth -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(MediaStore.Files.FileColumns.DATA + " LIKE ?")
                    queryArgs.setSelectionArgs(arrayOf(MediaStoreConstant.CATEGORY_BT_SELECTION_ARGS))
                }
                MediaCategory.Push -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(MediaStore.Files.FileColumns.DATA + " LIKE ?")
                    queryArgs.setSelectionArgs(arrayOf(MediaStoreConstant.CATEGORY_WIFI_PUSH_SELECTION_ARGS))
                }
                MediaCategory.WifiTransfer -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(MediaStore.Files.FileColumns.DATA + " LIKE ?")
                    queryArgs.setSelectionArgs(arrayOf(MediaStoreConstant.CATEGORY_WIFI_TRANSFER_SELECTION_ARGS))
                }

                // Keeps rows whose MIME type is present and not video, image or audio. A grouped
                // OR joined with AND then requires the path to end in a document extension.
                MediaCategory.Document -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(
                        MediaStore.Files.FileColumns.MIME_TYPE + " IS NOT NULL" +
                                " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE ?" +
                                " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE ?" +
                                " AND " + MediaStore.Files.FileColumns.MIME_TYPE + " NOT LIKE ? "
                    )
                    queryArgs.setSelectionArgs(arrayOf("video/%", "image/%", "audio/%"))
                    filterPrefixPatterns(queryArgs, FileExtensionUtils.getDocumentFormatExtension())
                }

                MediaCategory.Font -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    queryArgs.setSelection(MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?")
                    queryArgs.setSelectionArgs(arrayOf("fonts/%"))
                    queryArgs.setSortOrder(sortOrderText)
                }

                // filterApk sets its own URI and replaces the selection and its arguments.
                MediaCategory.APK -> {
                    filterApk(queryArgs)
                }

                // Window of the last 30 calendar days ending now, in milliseconds. filterFiles
                // then requires a known extension or a download-directory path, and excludes
                // noteTemplate files.
                MediaCategory.Recent -> {
                    queryArgs.setUri(MediaStore.Files.getContentUri("external"))
                    val currentTime = Calendar.getInstance()
                    val endTime = currentTime.timeInMillis
                    currentTime.add(Calendar.DATE, -30)
                    val startTime = currentTime.timeInMillis
                    queryArgs.setTimeLimitSelection(startTime, endTime)
                    filterFiles(queryArgs)
                }
                else -> queryArgs.setUri(MediaStore.Files.getContentUri("external"))
            }
            // Runs after the when, so these values are the same for every category; the Font
            // branch's sort order is set again with the same text.
            queryArgs
                .setProjection(MediaStoreConstant.QUERY_PROJECTION)
                .setIdColumnName(MediaStore.Files.FileColumns._ID)
                .setFilePathColumnName(MediaStore.MediaColumns.DATA)
                .setMimeTypeColumnName(MediaStore.MediaColumns.MIME_TYPE)
                .setTitleColumnName(MediaStore.MediaColumns.TITLE)
                .setAddTimeColumnName(MediaStore.MediaColumns.DATE_ADDED)
                .setModifiedTimeColumnName(MediaStore.MediaColumns.DATE_MODIFIED)
                .setSortOrder(sortOrderText)
            return queryArgs
        }

        /**
         * Adds an OR'd "_data LIKE ?" whose single argument is the download directory from
         * mapToMediaDirectory followed by '%', so any path under it matches. It lands in the
         * builder that already holds the extension patterns.
         */
        private fun downloadPatterns(selectionBuilder: StringBuilder): MutableList<String> {
            val singleList =
                listOf(mapToMediaDirectory(MediaCategory.Download.name))
            return orPatternsSuffixMatchLike(
                selectionBuilder,
                MediaStore.Files.FileColumns.DATA + " LIKE ?",
                singleList
            )
        }

        /**
         * Writes one patternModel per pattern with trailing '%' arguments, which match values that
         * start with the pattern. The optional function then writes more conditions into the same
         * builder, and its arguments are added after these, keeping placeholder order.
         */
        private fun suffixMatchPatterns(
            patternModel: String, patterns: List<String>,
            function: Function<StringBuilder, List<String>>?,
            stringBuilder: StringBuilder
        ): MutableList<String> {
            val result = mutableListOf<String>()
            safeAddAll(result, patternsMatchLike(stringBuilder, patternModel, patterns, "OR", false, true))
            safeAddAll(result, if(function != null) applySafety(function, stringBuilder) else null)
            return result
        }

        /**
         * Same as suffixMatchPatterns, but each argument gets a leading '%', so it matches values
         * ending with the pattern, such as a file extension.
         */
        private fun prefixMatchPatterns(
            patternModel: String, patterns: List<String>,
            function: Function<StringBuilder, List<String>>?,
            stringBuilder: StringBuilder
        ): MutableList<String> {
            val result = mutableListOf<String>()
            safeAddAll(result, patternsMatchLike(stringBuilder, patternModel, patterns, "OR", true, false))
            safeAddAll(result, if(function != null) applySafety(function, stringBuilder) else null)
            return result
        }

        /**
         * From API level Q it matches by the MIME type in MediaStoreConstant; earlier levels match
         * paths ending in ".apk". In both cases the selection and arguments are replaced, not
         * appended.
         */
        fun filterApk(queryArgs: MediaStoreQueryArgs) {
            queryArgs.setUri(MediaStore.Files.getContentUri("external"))
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                queryArgs.setSelection(MediaStore.Files.FileColumns.MIME_TYPE + " LIKE ?")
                queryArgs.setSelectionArgs(arrayOf(MediaStoreConstant.CATEGORY_APK_MIME_TYPE_SELECTION_ARGS))
            } else {
                queryArgs.setSelection(MediaStore.Files.FileColumns.DATA + " LIKE ?")
                queryArgs.setSelectionArgs(arrayOf("%.apk"))
            }
        }

        /**
         * Adds a date_modified BETWEEN condition to args in place and returns the same instance.
         * Milliseconds become seconds, e.g. 90000 gives "90". Existing arguments stay first and
         * the two new ones follow.
         */
        fun dateModifiedBetween(
            args: MediaStoreQueryArgs,
            from: Long,
            to: Long
        ): MediaStoreQueryArgs {
            val modifiedArgs: MutableList<String?> = ArrayList()
            args.selectionArgs?.let { modifiedArgs.addAll(it) }
            val filterArgs = arrayOf("", "")
            filterArgs[0] = TimeUnit.MILLISECONDS.toSeconds(from).toString()
            filterArgs[1] = TimeUnit.MILLISECONDS.toSeconds(to).toString()
            safeAddAll(modifiedArgs, filterArgs.toList())
            var selection = args.selection ?: ""
            if (isNotBlank(selection)) {
                selection += "AND "
            }
            args.setSelection(selection + MediaStore.Files.FileColumns.DATE_MODIFIED + " BETWEEN ? AND ?")
            args.setSelectionArgs(modifiedArgs.toTypedArray())
            return args
        }

        /**
         * Default sort column when no SortBy is given; categories not listed return null, which
         * leaves the query unsorted.
         */
        private fun sortColumnFor(categoryType: MediaCategory?): String? {
            return when (categoryType) {
                MediaCategory.Music, MediaCategory.Audio -> MediaStore.Audio.Media.TITLE_KEY
                MediaCategory.Image -> MediaStore.Images.Media.BUCKET_DISPLAY_NAME
                MediaCategory.Video -> MediaStore.Video.Media.TITLE
                else -> null
            }
        }

        /**
         * Requires the path to end in any supported reader, video, picture, audio or document
         * extension, or to lie under the download directory. It then excludes noteTemplate files
         * and returns the same args.
         */
        fun filterFiles(args: MediaStoreQueryArgs): MediaStoreQueryArgs {
            val filterPatterns: MutableSet<String> = LinkedHashSet<String>() // dedup and order
            safeAddAll(filterPatterns, FileExtensionUtils.getReaderSupportFormatExtension())
            safeAddAll(filterPatterns, FileExtensionUtils.getNonReaderSupportFormatExtension())
            safeAddAll(filterPatterns, FileExtensionUtils.getGallerySupportVideoFormatExtension())
            safeAddAll(filterPatterns, FileExtensionUtils.getPicExtension())
            safeAddAll(filterPatterns, FileExtensionUtils.getAudioExtension())
            safeAddAll(filterPatterns, FileExtensionUtils.getDocumentFormatExtension())
            appendPrefixPatternSelection(
                args,
                MediaStore.Files.FileColumns.DATA + " LIKE ?",
                ArrayList<String>(filterPatterns)
            ) { downloadPatterns(it) }
            return filterNoteTemplateFiles(args)
        }

        /**
         * Excludes every path that starts with the noteTemplate folder at the root of primary
         * external storage, using NOT LIKE with a trailing '%'.
         */
        fun filterNoteTemplateFiles(args: MediaStoreQueryArgs): MediaStoreQueryArgs {
            val excludePattern = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator +
                    "noteTemplate"
            excludeLikePatterns(args, listOf(excludePattern))
            return args
        }

        /**
         * Builds the ORDER BY text. Any order other than SortOrder.Desc, including null, sorts
         * ascending. CreationTime and UpdateAt both sort by date_modified, and SortBy values not
         * listed return null.
         */
        private fun sortOrderFor(
            categoryType: MediaCategory?,
            sortBy: SortBy?,
            sortOrder: SortOrder?
        ): String? {
            if (sortBy == null) {
                return sortColumnFor(categoryType)
            }
            val order = if (sortOrder == SortOrder.Desc) "DESC" else "ASC"
            val sortBase = when (sortBy) {
                // The first key multiplies the name by 1, which SQLite turns into the number at
                // the start of the text (0 when there is none), so "9.jpg" sorts before "10.jpg".
                // Ties fall back to plain name order.
                SortBy.Name ->
                    return (MediaStore.Files.FileColumns.DISPLAY_NAME + "*1" + " " + order) +
                            ", " +
                            (MediaStore.Files.FileColumns.DISPLAY_NAME + " " + order)
                SortBy.Size -> MediaStore.Files.FileColumns.SIZE
                SortBy.CreationTime, SortBy.UpdateAt -> MediaStore.Files.FileColumns.DATE_MODIFIED
                SortBy.FileType -> MediaStore.Files.FileColumns.MIME_TYPE
                else -> return null
            }
            return "$sortBase $order"
        }

        /**
         * Matches title or display name with exactly two placeholders, paired with the two values
         * from getSearchSelectionArgs.
         */
        fun getSearchSelection(): String {
            return Operation.parenthesis(MediaStore.MediaColumns.TITLE + " LIKE ?")
            .plus(
                " OR " +
                        Operation.parenthesis(MediaStore.MediaColumns.DISPLAY_NAME + " LIKE ?")
            )
        }

        /**
         * Returns the same contains-pattern twice, one per placeholder in getSearchSelection; e.g.
         * "cat" gives "%cat%" and "%cat%".
         */
        fun getSearchSelectionArgs(search: String?): Array<String?> {
            val result = arrayOfNulls<String>(2)
            result[0] = "%$search%"
            result[1] = "%$search%"
            return result
        }

        /**
         * Wraps whatever onNext writes into the builder in parentheses and joins it to the
         * existing selection. The arguments onNext returns are added after the existing ones.
         */
        private fun appendGroupedSelection(
            args: MediaStoreQueryArgs,
            onNext: Function<StringBuilder, List<String>>
        ) {
            val selectionBuilder = StringBuilder()
            val selectionArgs = mutableListOf<String?>()
            args.selectionArgs?.let { selectionArgs.addAll(it) }

            // The parentheses keep the OR'd patterns together, so the AND with earlier conditions
            // applies to the whole group.
            selectionBuilder.append("(")
            safeAddAll(selectionArgs, applySafety(onNext, selectionBuilder))
            selectionBuilder.append(")")
            var selection = args.selection ?: ""
            if (StringUtils.isNoneBlank(selection)) {
                selection += "AND "
            }
            args.setSelection(selection + selectionBuilder)
            args.setSelectionArgs(selectionArgs.toTypedArray())
        }

        /**
         * Groups a trailing-'%' pattern list, plus any extra conditions from onNext, and joins the
         * group onto args with AND.
         */
        fun appendSuffixPatternSelection(
            args: MediaStoreQueryArgs,
            patternModel: String,
            patterns: List<String>,
            onNext: Function<StringBuilder, List<String>>?
        ) = appendGroupedSelection(args) { suffixMatchPatterns(patternModel, patterns, onNext, it) }

        /**
         * Requires the path to start with one of the patterns.
         */
        fun filterLikePatterns(
            args: MediaStoreQueryArgs,
            patterns: List<String>,
        ) = appendSuffixPatternSelection(args, MediaStore.Files.FileColumns.DATA + " LIKE ?", patterns, null)

        /**
         * Each pattern becomes "_data NOT LIKE pattern%".
         */
        private fun excludeLikePatterns(
            args: MediaStoreQueryArgs,
            patterns: List<String>,
        ) = appendSuffixPatternSelection(args, MediaStore.Files.FileColumns.DATA + " NOT LIKE ?", patterns, null)

        /**
         * Same grouping as appendSuffixPatternSelection, but with leading-'%' arguments.
         */
        private fun appendPrefixPatternSelection(
            args: MediaStoreQueryArgs,
            patternModel: String,
            patterns: List<String>,
            onNext: Function<StringBuilder, List<String>>?
        ) = appendGroupedSelection(args) { prefixMatchPatterns(patternModel, patterns, onNext, it) }

        /**
         * Requires the path to end with one of the patterns, e.g. ".pdf" becomes "%.pdf".
         */
        fun filterPrefixPatterns(
            args: MediaStoreQueryArgs,
            patterns: List<String>
        ) = appendPrefixPatternSelection(args, MediaStore.Files.FileColumns.DATA + " LIKE ?", patterns, null)

        /**
         * Appends the patterns joined by OR, each argument followed by '%',
         * prefixed with " OR " when the builder already holds a selection.
         */
        fun orPatternsSuffixMatchLike(
            selectionBuilder: StringBuilder,
            patternModel: String,
            patterns: List<String>
        ): MutableList<String> {
            // Separates the new patterns from conditions already written, such as the extension
            // list before the download directory in filterFiles.
            if (selectionBuilder.isNotEmpty()) {
                selectionBuilder.append(" OR ")
            }
            return patternsMatchLike(selectionBuilder, patternModel, patterns, "OR", false, true)
        }

        /**
         * Each pattern becomes "_data NOT LIKE %pattern".
         */
        private fun excludePrefixPatterns(args: MediaStoreQueryArgs, patterns: List<String>) =
                appendPrefixPatternSelection(args, MediaStore.Files.FileColumns.DATA + " NOT LIKE ?", patterns, null)

        /**
         * Appends one patternModel per pattern, joined by operation, and returns the arguments,
         * each wrapped as {prefix}pattern{suffix} where prefix and suffix are '%' when enabled.
         */
        fun patternsMatchLike(
            selectionBuilder: StringBuilder,
            patternModel: String,
            patterns: List<String>,
            operation: String,
            prefixMod: Boolean,
            suffixMod: Boolean
        ): MutableList<String> {
            val resultSelectionArgs: MutableList<String> = ArrayList()
            // Example: model "_data LIKE ?", patterns ["a", "b"], operation "OR", suffix only. The
            // builder gains "_data LIKE ? OR _data LIKE ? OR ", and the final delete trims "OR ",
            // leaving "_data LIKE ? OR _data LIKE ? ". The arguments are ["a%", "b%"].
            patterns.forEach {
                selectionBuilder.apply {
                    append(patternModel)
                    append(" ")
                    append(operation)
                    append(" ")
                }
                resultSelectionArgs.add(
                    StringBuilder()
                        .append(if (prefixMod) "%" else "")
                        .append(it)
                        .append(if (suffixMod) "%" else "")
                        .toString()
                )
            }
            // remove operation
            selectionBuilder.delete(selectionBuilder.length - operation.length - 1, selectionBuilder.length)
            // One argument for each placeholder written, in the same order.
            return resultSelectionArgs
        }
    }
}
