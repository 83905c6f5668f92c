/*
 * Recognises a comic's metadata entry by its file name and reads that XML into ComicMetadata,
 * taking the title and writer from the first matching elements.
 */
package com.vallezo.android.sdk.reader.plugins.comic

import com.vallezo.android.sdk.base.extension.safelyEqualsIgnoreCase
import org.w3c.dom.Document
import org.w3c.dom.Element
import java.io.InputStream
import javax.xml.parsers.DocumentBuilderFactory

object ComicMetadataHelperParser {
    const val COMIC_INFO_FILE_NAME = "ComicInfo.xml"

    const val TITLE_TAG = "Title"
    const val WRITER_TAG = "Writer"

    /**
     * Compares the given name with the metadata file name, ignoring case.
     */
    fun isComicInfo(str: String): Boolean {
        return COMIC_INFO_FILE_NAME.safelyEqualsIgnoreCase(str)
    }

    /**
     * Closes the stream when done and lets parse errors reach the caller; language keeps its
     * default, and the result is null only when the document has no root element.
     */
    fun parseMetadata(inputStream: InputStream): ComicMetadata? = inputStream.use { stream ->
        val factory = DocumentBuilderFactory.newInstance()
        // 关闭外部实体解析，防止 XXE；不支持该特性的解析器忽略即可
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        val doc: Document = factory.newDocumentBuilder().parse(stream)
        val rootElement: Element? = doc.documentElement
        rootElement?.run {
            ComicMetadata(
                title = getElementText(this, TITLE_TAG),
                author = getElementText(this, WRITER_TAG)
            )
        }
    }

    /**
     * Searches all descendants, not only direct children. Returns "" when the tag is missing or
     * its first child has no node value, for example an empty <Title/>.
     */
    fun getElementText(element: Element, tagName: String): String =
        element.getElementsByTagName(tagName)?.item(0)?.childNodes?.item(0)?.nodeValue ?: ""
}
