/*
 * Classifies an EPUB archive's encryption as one of the four ENCRYPT_TYPE codes by inspecting its
 * zip entries. detect delegates to detectEncryptionType, which first reads
 * META-INF/encryption.xml. Without that entry, the boox and oad entries decide between the Onyx
 * code and none. With it, the XML is parsed into a DOM that hasAdeptKeyInfo and then isOtherDrm
 * read in turn, the latter chaining containsEncryptedKeyInfo and isImportantFileEncrypted. Any
 * throwable while opening or parsing is printed and yields ENCRYPT_TYPE_NONE.
 */
package com.vallezo.android.sdk.reader.plugins.epub

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.base.extension.safelyContains
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.isNullOrEmpty
import com.vallezo.android.sdk.data.utils.ZipUtils

import java.io.ByteArrayInputStream
import java.util.zip.ZipFile

import javax.xml.parsers.DocumentBuilderFactory

import org.w3c.dom.Document

class EpubDRMDetector {
    companion object {
        //0:normal;1:abode encryption;2:onyx encryption;3:other encryption
        val ENCRYPT_TYPE_NONE = 0
        val ENCRYPT_TYPE_ABODE = 1
        val ENCRYPT_TYPE_ONYX = 2
        val ENCRYPT_TYPE_OTHER = 3

        private const val ENCRYPTION_XML_PATH = "META-INF/encryption.xml"
        private const val BOOX_ENTRY_NAME = "boox"
        private const val OAD_ENTRY_NAME = "oad"
        /**
         * Tested by containsEncryptedKeyInfo against the name of every element in encryption.xml.
         */
        private val ENCRYPTED_KEY_TAGS = mutableListOf("EncryptionKey", "EncryptedKey")
        /**
         * Compared against lowercased CipherReference URIs, so "OEBPS/Content.OPF" lowercases to
         * end with ".opf" and counts as important.
         */
        private val IMPORTANT_FILE_SUFFIXES = mutableListOf(".opf", ".ncx")
    }

    /**
     * Always true here, so the early return in isOtherDrm is never taken and the important-file
     * check always runs.
     */
    private val importDrmDetectEnabled = true

    fun detect(epubPath: String): Int {
        return detectEncryptionType(epubPath)
    }

    /**
     * Also returns ENCRYPT_TYPE_NONE when the archive can't be opened or the XML fails to parse,
     * because the catch swallows the throwable and falls through to the final return.
     */
    fun detectEncryptionType(filePath: String): Int {
        try {
            ZipFile(filePath).use { zipFile ->
                val data = ZipUtils.readEntryData(zipFile, ENCRYPTION_XML_PATH)
                // A null or empty encryption.xml result means the Onyx case is decided by the boox
                // and oad entries alone. For example, a non-empty boox with a blank oad gives
                // ENCRYPT_TYPE_NONE.
                if (data.isNullOrEmpty()) {
                    return if (hasOnyxEncryptionEntries(zipFile)) {
                        ENCRYPT_TYPE_ONYX
                    } else {
                        ENCRYPT_TYPE_NONE
                    }
                }
                // Each setFeature call is wrapped so that a parser rejecting one feature still
                // builds, leaving that feature at its default.
                val factory = DocumentBuilderFactory.newInstance()
                // Keep the parser from loading external entities named by the book.
                runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
                runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
                runCatching { factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false) }
                val builder = factory.newDocumentBuilder()
                val doc = builder.parse(ByteArrayInputStream(data))
                // Merges adjacent text nodes so the child walks below see one node per text run.
                doc.documentElement.normalize()
                // The root must be named exactly "encryption". A prefixed or different root name
                // is treated as unencrypted.
                if (doc.documentElement.nodeName.compareTo("encryption") != 0) {
                    return ENCRYPT_TYPE_NONE
                }
                // Checked before isOtherDrm, so a file matching both tests reports
                // ENCRYPT_TYPE_ABODE rather than OTHER.
                if (hasAdeptKeyInfo(doc)) {
                    Debug.e(EpubDRMDetector::class.java, "open Adobe DRMed book failed!")
                    return ENCRYPT_TYPE_ABODE
                }
                // If neither check matches, control leaves the use block and reaches the final
                // return of ENCRYPT_TYPE_NONE.
                if (isOtherDrm(doc)) {
                    Debug.e(EpubDRMDetector::class.java, "open failed, other DRM")
                    return ENCRYPT_TYPE_OTHER
                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return ENCRYPT_TYPE_NONE
    }

    private fun hasOnyxEncryptionEntries(zipFile: ZipFile): Boolean {
        val booxEntry = ZipUtils.readEntryString(zipFile, BOOX_ENTRY_NAME)
        if (booxEntry.isNullOrEmpty()) {
            return false
        }
        val oadEntry = ZipUtils.readEntryString(zipFile, OAD_ENTRY_NAME)
        return oadEntry.isNotBlank()
    }

    /**
     * Only the first EncryptedData element is inspected. The result is true when one of its
     * KeyInfo children holds a resource child whose xmlns attribute equals the adept namespace
     * string exactly; every other shape gives false.
     */
    private fun hasAdeptKeyInfo(doc: Document): Boolean {
        val encrypted = doc.documentElement.getElementsByTagName("EncryptedData")
        if (encrypted.length <= 0) {
            return false
        }
        val childNodes = encrypted.item(0).childNodes ?: return false
        if (childNodes.length <= 0) {
            return false
        }
        val len = childNodes.length
        var i = 0
        while (i < len) {
            if (childNodes.item(i).nodeName.compareTo("KeyInfo") == 0) {
                val keyInfoNodes = childNodes.item(i).childNodes
                if (keyInfoNodes == null || childNodes.length <= 0) {
                    return false
                }
                val keyInfoLen = keyInfoNodes.length
                var j = 0
                while (j < keyInfoLen) {
                    if (keyInfoNodes.item(j).nodeName.compareTo("resource") == 0) {
                        val node = keyInfoNodes.item(j)
                        // Nodes without an attribute map, such as text nodes, are stepped past
                        // rather than read.
                        if (node.attributes == null) {
                            j++
                            continue
                        }
                        val nodeAttr = node.attributes.getNamedItem("xmlns")
                        if (nodeAttr != null
                            && nodeAttr.nodeValue
                                .compareTo("http://ns.adobe.com/adept") == 0
                        ) {
                            return true
                        }
                    }
                    j++
                }
            }
            i++
        }
        return false
    }

    /**
     * Reports other DRM only when some element name carries a key tag and at least one
     * CipherReference points at an .opf or .ncx file. A book whose content files are encrypted but
     * whose package files are readable is therefore treated as openable.
     */
    private fun isOtherDrm(doc: Document): Boolean {
        if (!containsEncryptedKeyInfo(doc)) {
            return false
        }
        Debug.e(EpubDRMDetector::class.java, "containEncryptedKeyInfo")

        // Do not detect drm files.
        if (!importDrmDetectEnabled) {
            Debug.d(EpubDRMDetector::class.java, "disable import file drm detect.")
            return true
        }

        // Avoid import decrypted book check as drm book.
        return isImportantFileEncrypted(doc)
    }

    /**
     * Walks every descendant element in document order, checks each name against both key tags and
     * stops at the first hit.
     */
    private fun containsEncryptedKeyInfo(doc: Document): Boolean {
        val nodes = doc.documentElement.getElementsByTagName("*")
        if (nodes.length == 0) {
            return false
        }
        var i = 0
        val len = nodes.length
        while (i < len) {
            val nodeName = nodes.item(i).nodeName
            ENCRYPTED_KEY_TAGS.forEach {
                if (nodeName.safelyContains(it)) {
                    return true
                }
            }
            i++
        }
        return false
    }

    /**
     * CipherReference elements without a URI attribute are passed over. Each URI that is present
     * is logged and tested against both suffixes before moving on.
     */
    private fun isImportantFileEncrypted(doc: Document): Boolean {
        val nodes = doc.documentElement.getElementsByTagName("*")
        if (nodes.length == 0) {
            return false
        }
        var i = 0
        val len = nodes.length
        while (i < len) {
            val node = nodes.item(i)
            if (node.nodeName.safelyContains("CipherReference")) {
                val nodeAttr = node.attributes.getNamedItem("URI")
                nodeAttr?.let {
                    Debug.d(EpubDRMDetector::class.java, "CipherReference URI = ${it.nodeValue}")
                    IMPORTANT_FILE_SUFFIXES.forEach { suffix ->
                        if (it.nodeValue
                                .lowercase()
                                .endsWith(suffix)
                        ) {
                            Debug.e(
                                EpubDRMDetector::class.java,
                                "Important file is encrypted, ${it.nodeValue}"
                            )
                            return true
                        }
                    }
                }
            }
            i++
        }
        Debug.w(EpubDRMDetector::class.java, "Important file is decrypted, document can open.")
        return false
    }
}
