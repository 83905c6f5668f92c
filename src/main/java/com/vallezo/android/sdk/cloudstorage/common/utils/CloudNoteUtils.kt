/*
 * Derives folder paths and display titles for cloud notes from their chain of parent notebooks,
 * and cleans titles before upload. addNoteBookList is the shared step: it flattens a notebook and
 * its ancestors into a list ordered from the root down to that notebook. getNotePath, getNoteTitle
 * and getOneNoteTitle each build on that list in a different way. The remaining helpers format or
 * filter single title strings.
 */
package com.vallezo.android.sdk.cloudstorage.common.utils

import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.cloudstorage.model.CloudNote
import com.vallezo.android.sdk.cloudstorage.model.CloudNoteBook
import onyx.org.apache.commons.io.FilenameUtils
import org.apache.commons.lang3.StringUtils
import java.io.File
import java.util.Date
import java.util.regex.Pattern

object CloudNoteUtils {
    private const val joinSeparator = "_"
    private const val MAX_TITLE_LENGTH = 50
    /**
     * Each character listed inside the brackets is one that removeTitleInvalidCharacters strips.
     */
    private val invalidTitleCharsPattern = Pattern.compile("[?*\\\\/:<>|&#''%~]")

    /**
     * Each call inserts at index 0 and then recurses to the parent, so the list ends root first.
     * For leaf C under B under root A, the list becomes [C], then [B, C], then [A, B, C]. A null
     * notebook adds nothing.
     */
    fun addNoteBookList(noteBooks: MutableList<CloudNoteBook>, noteBook: CloudNoteBook?) {
        if (noteBook == null) {
            return
        }
        noteBooks.add(0, noteBook)
        if (noteBook.parent != null) {
            addNoteBookList(noteBooks, noteBook.parent)
        }
    }

    /**
     * For root A and child B holding note "T", the result is "/A/B/T" with the platform separator.
     * Only the note title goes through FileUtils.filterFileName; notebook titles are used as they
     * are.
     */
    fun getNotePath(cloudNote: CloudNote): String {
        val noteBookList: ArrayList<CloudNoteBook> = ArrayList()
        addNoteBookList(noteBookList, cloudNote.noteBook)

        val stringBuilder = StringBuilder()
        for (cloudNoteBook in noteBookList) {
            stringBuilder.append(File.separator)
            stringBuilder.append(cloudNoteBook.title)
        }
        stringBuilder.append(File.separator).append(cloudNote.title?.let { FileUtils.filterFileName(it) })
        return stringBuilder.toString()
    }

    /**
     * When the resource has no pdfPath, or that path has no extension, "pdf" is used. The result
     * of FilenameUtils.concat on the note path and that value is returned.
     */
    fun getNotePdfPath(cloudNote: CloudNote): String {
        var extension: String? = FilenameUtils.getExtension(cloudNote.resource?.pdfPath)
        if (StringUtils.isEmpty(extension)) {
            extension = "pdf"
        }
        return FilenameUtils.concat(getNotePath(cloudNote), extension)
    }

    /**
     * The timestamp is taken at call time, so two calls in different minutes give different
     * titles.
     */
    fun getNotePdfTitle(cloudNote: CloudNote): String {
        return cloudNote.title + "-" + DateTimeUtil.formatDate(Date(), DateTimeUtil.DATE_FORMAT_YYYYMMDD_HH_MM) + ".pdf"
    }

    /**
     * Index 0 of the list is the root, so the root's title is left out. For root A, B, and
     * noteBook C with title "T", the result is "T(B_C)": each title is followed by "_", and the
     * last "_" is replaced by ")". A root notebook on its own returns originalTitle.
     */
    fun getNoteTitle(noteBook: CloudNoteBook, originalTitle: String): String {
        val noteBookList: ArrayList<CloudNoteBook> = ArrayList()
        addNoteBookList(noteBookList, noteBook)
        val stringBuilder = StringBuilder(originalTitle)
        if (noteBookList.size > 1) {
            stringBuilder.append("(")
            for (i in 1 until noteBookList.size) {
                stringBuilder.append(noteBookList[i].title)
                stringBuilder.append("_")
            }
            val length = stringBuilder.length
            stringBuilder.replace(length - 1, length, ")")
            return stringBuilder.toString()
        } else {
            return originalTitle
        }
    }

    /**
     * Builds a filter expression that matches titles starting with the given text. The title is
     * inserted as is, and null becomes null inside the quotes.
     */
    fun getOneNotePageTitleFilter(title: String?): String {
        return "startswith(title,'$title')"
    }

    /**
     * When the chain has more than one notebook, originalTitle is discarded and every title from
     * the root down is joined with joinSeparator, so [A, B] gives "A_B". Either result is then cut
     * to the first MAX_TITLE_LENGTH characters. A null notebook keeps originalTitle.
     */
    fun getOneNoteTitle(noteBook: CloudNoteBook?, originalTitle: String): String {
        val noteBookList: ArrayList<CloudNoteBook> = ArrayList()
        addNoteBookList(noteBookList, noteBook)

        var title: String = originalTitle
        if (noteBookList.size > 1) {
            val titles: MutableList<String?> = ArrayList(noteBookList.size)
            for (noteBook in noteBookList) {
                titles.add(noteBook.title)
            }
            title = StringUtils.join(titles, joinSeparator)
        }
        if (title.length > MAX_TITLE_LENGTH) {
            title = title.substring(0, MAX_TITLE_LENGTH)
        }
        return title
    }

    /**
     * Follows parent links upward and returns the first notebook that has no parent.
     */
    fun getRootNoteBook(book: CloudNoteBook): CloudNoteBook {
        return if (book.parent != null) {
            getRootNoteBook(book.parent!!)
        } else {
            book
        }
    }

    /**
     * Null or empty input gives "".
     */
    fun removeTitleInvalidCharacters(title: String?): String {
        if (title.isNullOrEmpty()) {
            return ""
        }
        return invalidTitleCharsPattern.matcher(title).replaceAll("")
    }

}
