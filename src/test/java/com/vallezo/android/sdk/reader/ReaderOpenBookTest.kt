/*
 * Opens TXT, EPUB, FB2, Markdown, RTF and MOBI books through their reader plugins, paginates each,
 * and reads back first-page text, title metadata and table of contents; a missing file must throw.
 * The books are written into a temporary folder at test time, with writeEpub and palmDatabase
 * building the EPUB and MOBI bytes. Each document is opened, given a 600 by 800 view, paginated,
 * and only then navigated and read.
 */
package com.vallezo.android.sdk.reader

import android.app.Application
import com.vallezo.android.sdk.base.data.Size
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.reader.api.PaginationChapterInfo
import com.vallezo.android.sdk.reader.api.ReaderDocument
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentTableOfContent
import com.vallezo.android.sdk.reader.api.ReaderException
import com.vallezo.android.sdk.reader.api.ReaderPagination
import com.vallezo.android.sdk.reader.api.ReaderPlugin
import com.vallezo.android.sdk.reader.api.ReaderPluginOptions
import com.vallezo.android.sdk.reader.api.ReaderSentenceOptions
import com.vallezo.android.sdk.reader.api.ReaderDocumentMetadata
import com.vallezo.android.sdk.reader.plugins.epub.NeoEpubReaderPlugin
import com.vallezo.android.sdk.reader.plugins.fb.NeoFBReaderPlugin
import com.vallezo.android.sdk.reader.plugins.markdown.NeoMarkdownReaderPlugin
import com.vallezo.android.sdk.reader.plugins.mobi.NeoMobiReaderPlugin
import com.vallezo.android.sdk.reader.plugins.rtf.NeoRtfReaderPlugin
import com.vallezo.android.sdk.reader.plugins.txt.NeoTxtReaderPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.nio.ByteBuffer
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Opens real books through the reader plugins, paginates them as RxPagination does, and reads the
 * first page back; the native engine is the stand-in of stubs/com/vallezo/standin/engine.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReaderOpenBookTest {

    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun initResources() {
        // ReaderApp does this at start
        ResManager.init(RuntimeEnvironment.getApplication())
    }

    /**
     * Forty two-sentence paragraphs, each naming its number, so text from different paragraphs
     * never matches.
     */
    private val paragraphs = (1..40).map { n ->
        "Paragraph $n tells how the reader turns its pages. It has two sentences about book number $n."
    }

    private fun open(plugin: ReaderPlugin, file: File): ReaderDocument {
        val document = plugin.open(file.path, ReaderDocumentOptions(documentPath = file.path), ReaderPluginOptions())
        document.view.updateViewSize(Size(600, 800))
        return document
    }

    /**
     * Each chapter paged from its start until complete, then synced to the layout; the abort
     * flag a view size change leaves is cleared first.
     */
    private fun paginate(pagination: ReaderPagination) {
        pagination.setAbortPagination(false)
        assertTrue(pagination.onPaginationStart())
        for (key in pagination.getUniqueKeyList()) {
            val start = pagination.getInitPaginationPosition(key)
            // Each chapter starts as an empty range at its initial position, which each
            // paginationNext call replaces with the next one.
            var info: PaginationChapterInfo? = PaginationChapterInfo(key, start, start)
            // The loop ends when a step returns null or no further step remains.
            while (info != null && pagination.hasPaginationNext(info)) {
                info = pagination.paginationNext(info)
            }
            pagination.syncPaginationToLayout(listOf(pagination.getPaginationChapter(key)))
        }
        pagination.onPaginationFinally()
    }

    private fun pageText(document: ReaderDocument, pageIndex: Int): String {
        val navigator = document.view.navigator
        // The page index is turned into a position and the navigator moves there, which sets the
        // screen start and end read below.
        navigator.gotoPosition(navigator.positionByPageIndex(pageIndex))
        val options = ReaderSentenceOptions().apply { limit = 1000 }
        val sentences = document.pageDataProvider.getSentences(
            navigator.screenStartPosition, navigator.screenEndPosition, options
        ).orEmpty()
        // Sentence texts are joined with no separator, so any spaces or line breaks must come from
        // the sentences themselves.
        return sentences.joinToString("") { it.readerSelection.text() }
    }

    @Test
    fun opensTxtAndEpubWithPageCountAndFirstPageText() {
        val txt = folder.newFile("book.txt").apply { writeText(paragraphs.joinToString("\n")) }
        val txtDocument = open(NeoTxtReaderPlugin(), txt)
        paginate(txtDocument.view.pagination!!)
        // Forty paragraphs on a 600 by 800 view are expected to need more than one page.
        assertTrue(txtDocument.view.navigator.getTotalPage() > 1)
        assertTrue(pageText(txtDocument, 0).startsWith(paragraphs[0]))

        val epub = folder.newFile("book.epub")
        // Paragraphs 1 to 20 go to chapter "One", 21 to 40 to "Two".
        writeEpub(epub, listOf("One" to paragraphs.take(20), "Two" to paragraphs.drop(20)))
        val epubDocument = open(NeoEpubReaderPlugin(), epub)
        paginate(epubDocument.view.pagination!!)
        assertTrue(epubDocument.view.navigator.getTotalPage() >= 2)
        // Each chapter file opens with its title as an h1, so page 0 starts with "One".
        assertTrue(pageText(epubDocument, 0).startsWith("One"))
        val toc = ReaderDocumentTableOfContent()
        assertTrue(epubDocument.readTableOfContent(toc))
        // The table of contents comes from the nav document's two links, in order.
        assertEquals(listOf("One", "Two"), toc.rootEntry.children.map { it.title })
    }

    /** The first page's text once the book is opened and paginated. */
    private fun firstPageText(plugin: ReaderPlugin, file: File): String {
        val document = open(plugin, file)
        paginate(document.view.pagination!!)
        return pageText(document, 0)
    }

    @Test
    fun opensFb2WithTitleAuthorAndChapters() {
        val fb2 = folder.newFile("book.fb2").apply {
            // One author, the book title "Sea Book", and two sections titled One and Two each
            // holding one paragraph.
            writeText("""<?xml version="1.0" encoding="utf-8"?><FictionBook xmlns="http://www.gribuser.ru/xml/fictionbook/2.0">
                <description><title-info><author><first-name>Ann</first-name><last-name>Lee</last-name></author>
                <book-title>Sea Book</book-title></title-info></description><body>
                <section><title><p>One</p></title><p>${paragraphs[0]}</p></section>
                <section><title><p>Two</p></title><p>${paragraphs[1]}</p></section></body></FictionBook>""")
        }
        val document = open(NeoFBReaderPlugin(), fb2)
        val metadata = ReaderDocumentMetadata()
        assertTrue(document.readMetadata(metadata))
        assertEquals("Sea Book", metadata.title)
        assertEquals(listOf("One", "Two"), ReaderDocumentTableOfContent().also { document.readTableOfContent(it) }.rootEntry.children.map { it.title })
        paginate(document.view.pagination!!)
        // The first section's title leads the first page.
        assertTrue(pageText(document, 0).startsWith("One"))
    }

    @Test
    fun opensMarkdownWithoutItsMarks() {
        val md = folder.newFile("book.md").apply { writeText("# Sea\n\nThe **boats** came [in](x.html) early.\n") }
        // The heading mark, the bold stars and the link syntax are dropped, leaving the heading
        // text and the sentence on separate lines.
        assertEquals("Sea\nThe boats came in early.", firstPageText(NeoMarkdownReaderPlugin(), md).trim())
    }

    @Test
    fun opensRtfBodyText() {
        val rtf = folder.newFile("book.rtf").apply { writeText("{\\rtf1\\ansi{\\fonttbl{\\f0 Times;}}\\f0 Caf\\'e9 opens.\\par Boats\\u8212? come.\\par}") }
        // Line breaks are stripped before comparing, and the ? fallback is expected not to appear.
        assertEquals("Café opens.Boats\u2014 come.", firstPageText(NeoRtfReaderPlugin(), rtf).replace("\n", "").trim())
    }

    @Test
    fun opensPalmDocCompressedMobi() {
        // "abcabcabc" as PalmDOC: the literals a, b, c, then a back reference of 6 bytes at distance 3
        val text = byteArrayOf('<'.code.toByte(), 'p'.code.toByte(), '>'.code.toByte()) + "abc".toByteArray() + byteArrayOf(0x80.toByte(), 0x1B) + "</p>".toByteArray()
        val mobi = folder.newFile("book.mobi").apply { writeBytes(palmDatabase(2, text)) }
        assertEquals("abcabcabc", firstPageText(NeoMobiReaderPlugin(), mobi).trim())
    }

    /** A PalmDOC book of one text record: the Palm database header, its record list and record 0's header. */
    private fun palmDatabase(compression: Int, record: ByteArray): ByteArray {
        // Record 0's header is 16 bytes: the compression value, a zero short, an int and two
        // shorts, with the last 6 bytes left zero by allocate.
        val header0 = ByteBuffer.allocate(16).putShort(compression.toShort()).putShort(0).putInt(9).putShort(1).putShort(4096).array()
        val records = listOf(header0, record)
        // 78 header bytes, 8 bytes per record entry, 2 gap bytes, then the records themselves.
        val db = ByteBuffer.allocate(78 + 8 * records.size + 2 + records.sumOf { it.size })
        // Bytes before offset 60 stay zero; "BOOKMOBI" fills 60 to 67 and the record count sits at
        // 76.
        db.position(60); db.put("BOOKMOBI".toByteArray()); db.position(76); db.putShort(records.size.toShort())
        // With 2 records the data starts at 78 + 16 + 2 = 96.
        var offset = 78 + 8 * records.size + 2
        // Each entry is the record's start offset then its index; record 0 starts at 96 and, being
        // 16 bytes long, the text record at 112.
        records.forEachIndexed { i, r -> db.putInt(offset).putInt(i); offset += r.size }
        // Writing the 2 gap bytes moves the position to 96, where the records must start.
        db.putShort(0)
        records.forEach { db.put(it) }
        return db.array()
    }

    @Test(expected = ReaderException::class)
    fun missingFileCannotBeOpened() {
        NeoTxtReaderPlugin().open(File(folder.root, "missing.txt").path, ReaderDocumentOptions(), ReaderPluginOptions())
    }

    /** A minimal EPUB 3: container, package document, one XHTML file a chapter and a nav. */
    private fun writeEpub(file: File, chapters: List<Pair<String, List<String>>>) {
        // use closes the zip, which writes its central directory, before any plugin reads the
        // file.
        ZipOutputStream(file.outputStream()).use { zip ->
            fun put(name: String, text: String) {
                zip.putNextEntry(ZipEntry(name))
                zip.write(text.toByteArray())
                zip.closeEntry()
            }
            // The mimetype entry is written first, where EPUB containers put it.
            put("mimetype", "application/epub+zip")
            put("META-INF/container.xml", """<?xml version="1.0"?>
                <container version="1.0" xmlns="urn:oasis:names:tc:opendocument:xmlns:container">
                <rootfiles><rootfile full-path="OEBPS/content.opf" media-type="application/oebps-package+xml"/></rootfiles>
                </container>""")
            // Chapter i becomes manifest item ci with file ci.xhtml, for example c0 and c0.xhtml.
            val items = chapters.indices.joinToString("") {
                """<item id="c$it" href="c$it.xhtml" media-type="application/xhtml+xml"/>"""
            }
            // The spine lists the chapters in the order given, which sets the reading order.
            val refs = chapters.indices.joinToString("") { """<itemref idref="c$it"/>""" }
            // properties="nav" is how an EPUB 3 package marks its navigation document.
            put("OEBPS/content.opf", """<?xml version="1.0"?>
                <package xmlns="http://www.idpf.org/2007/opf" version="3.0" unique-identifier="id">
                <metadata xmlns:dc="http://purl.org/dc/elements/1.1/"><dc:title>Test Book</dc:title>
                <dc:creator>Tester</dc:creator><dc:language>en</dc:language></metadata>
                <manifest><item id="nav" href="nav.xhtml" media-type="application/xhtml+xml" properties="nav"/>$items</manifest>
                <spine>$refs</spine></package>""")
            // One link per chapter, labelled with its title, gives the table-of-contents entries.
            val links = chapters.withIndex().joinToString("") { (i, c) -> """<li><a href="c$i.xhtml">${c.first}</a></li>""" }
            put("OEBPS/nav.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml" xmlns:epub="http://www.idpf.org/2007/ops">
                <body><nav epub:type="toc"><ol>$links</ol></nav></body></html>""")
            // Each chapter file holds its title as an h1 followed by one p element per paragraph.
            chapters.forEachIndexed { i, (title, text) ->
                put("OEBPS/c$i.xhtml", """<html xmlns="http://www.w3.org/1999/xhtml"><head><title>$title</title></head>
                    <body><h1>$title</h1>${text.joinToString("") { "<p>$it</p>" }}</body></html>""")
            }
        }
    }
}
