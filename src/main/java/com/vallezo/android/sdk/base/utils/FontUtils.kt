/*
 * Reads font files in two ways: as Android typefaces, and by parsing the sfnt table directory with
 * RandomAccessFile to pull family, subfamily and full names from the 'name' table.
 * buildFontItemAdapter walks each directory and filters by extension and excluded path. It then
 * calls loadFontInfo, which uses readNames, and filters on the family read. Read errors leave the
 * names empty, and failed typeface loads fall back to Typeface.DEFAULT.
 */
package com.vallezo.android.sdk.base.utils

import android.graphics.Typeface
import com.vallezo.android.sdk.base.data.font.FontInfo
import com.vallezo.android.sdk.base.data.font.FontType
import java.io.File
import java.io.RandomAccessFile
import java.nio.charset.Charset

/**
 * Font files: typefaces, and names read from the TrueType/OpenType 'name' table.
 */
object FontUtils {

    /**
     * Collection formats (ttc, otc) are accepted, but readNames reads only their first font.
     */
    private val FONT_EXTENSIONS = setOf("ttf", "otf", "ttc", "otc")

    /**
     * OpenType name IDs: 1 is the family, 2 the subfamily (style) and 4 the full name; readNames
     * ignores all other IDs.
     */
    private const val NAME_FAMILY = 1
    private const val NAME_SUBFAMILY = 2
    private const val NAME_FULL = 4

    /** The file's typeface; the default typeface when the file cannot be loaded. */
    @JvmStatic
    fun loadTypefaceFromFile(path: String?): Typeface {
        // Missing or non-file paths return DEFAULT directly, so only real load failures are
        // logged.
        if (path.isNullOrEmpty() || !File(path).isFile) return Typeface.DEFAULT
        return try {
            Typeface.createFromFile(path)
        } catch (e: Exception) {
            Debug.w(FontUtils::class.java, "load typeface failed: $path", e)
            Typeface.DEFAULT
        }
    }

    /**
     * The font's family (name), full name (fontName) and style (fontTypeName) from its name
     * table; name stays null when the file is no readable font.
     */
    @JvmStatic
    fun loadFontInfo(file: File): FontInfo {
        val info = FontInfo()
        info.filePath = file.absolutePath
        info.fontPathList = listOf(file.absolutePath)
        // Errors such as a truncated file hitting end-of-file mid-table leave the map empty, so
        // the info keeps only its paths.
        val names = try {
            readNames(file)
        } catch (e: Exception) {
            Debug.w(FontUtils::class.java, "read font names failed: ${file.absolutePath}", e)
            emptyMap()
        }
        names[NAME_FAMILY]?.let { info.name = it }
        names[NAME_FULL]?.let { info.fontName = it }
        names[NAME_SUBFAMILY]?.let { info.fontTypeName = it }
        return info
    }

    /**
     * Fonts in the directories (recursively), in directory order; only those whose family is in
     * [includeNames] when given, and none whose path is in [excludePaths].
     */
    @JvmStatic
    fun buildFontItemAdapter(
        fontDirs: List<String>,
        includeNames: Collection<String>?,
        excludePaths: Collection<String>?,
        fontType: FontType
    ): List<FontInfo> {
        val result = ArrayList<FontInfo>()
        for (dir in fontDirs) {
            // For a missing directory the walk yields only that path, which the isFile filter
            // drops. The include filter runs after parsing, so every non-excluded font file is
            // opened, and fonts with a null family are dropped whenever includeNames is given.
            File(dir).walkTopDown()
                .filter { it.isFile && FileUtils.getFileExtension(it.name) in FONT_EXTENSIONS }
                .filter { excludePaths == null || it.absolutePath !in excludePaths }
                .map { loadFontInfo(it).apply { this.fontType = fontType } }
                .filter { includeNames == null || it.name in includeNames }
                .forEach { result.add(it) }
        }
        return result
    }

    /** name id -> text, preferring Windows Unicode English records, then any Unicode, then Mac Roman. */
    private fun readNames(file: File): Map<Int, String> {
        RandomAccessFile(file, "r").use { raf ->
            var fontOffset = 0L
            // The first four bytes are either the sfnt version or the collection tag.
            val tag = raf.readInt()
            if (tag == 0x74746366) { // 'ttcf': take the first font of the collection
                raf.readInt()
                val count = raf.readInt()
                if (count <= 0) return emptyMap()
                // The offset is read as unsigned 32 bits so large values do not turn negative.
                fontOffset = raf.readInt().toLong() and 0xffffffffL
            }
            // Skips the sfnt version to reach numTables; the next skip passes searchRange,
            // entrySelector and rangeShift.
            raf.seek(fontOffset + 4)
            val numTables = raf.readUnsignedShort()
            raf.skipBytes(6)
            var nameOffset = -1L
            // Each 16-byte record holds tag, checksum, offset and length; if 'name' appears twice,
            // the last one wins.
            for (i in 0 until numTables) {
                val tableTag = raf.readInt()
                raf.readInt()
                val offset = raf.readInt().toLong() and 0xffffffffL
                raf.readInt()
                if (tableTag == 0x6e616d65) { // 'name'
                    nameOffset = offset
                }
            }
            if (nameOffset < 0) return emptyMap()
            raf.seek(nameOffset)
            raf.readUnsignedShort()
            val count = raf.readUnsignedShort()
            // String offsets in the records are relative to this storage start, not to the file.
            val stringOffset = nameOffset + raf.readUnsignedShort()
            val best = HashMap<Int, Pair<Int, String>>()
            for (i in 0 until count) {
                val platform = raf.readUnsignedShort()
                val encoding = raf.readUnsignedShort()
                val language = raf.readUnsignedShort()
                val nameId = raf.readUnsignedShort()
                val length = raf.readUnsignedShort()
                val offset = raf.readUnsignedShort()
                if (nameId != NAME_FAMILY && nameId != NAME_SUBFAMILY && nameId != NAME_FULL) continue
                // Lower rank wins. For example, Windows/Unicode/en-US scores 0, so a later Mac
                // Roman record for the same ID (rank 2) is skipped without reading its bytes.
                // Equal ranks keep the first record seen.
                val rank = when {
                    platform == 3 && (encoding == 1 || encoding == 10) && language == 0x409 -> 0
                    platform == 3 || platform == 0 -> 1
                    platform == 1 && encoding == 0 -> 2
                    else -> continue
                }
                if ((best[nameId]?.first ?: Int.MAX_VALUE) <= rank) continue
                // The string read jumps into storage, so the position is restored to read the next
                // 12-byte record.
                val here = raf.filePointer
                val bytes = ByteArray(length)
                raf.seek(stringOffset + offset)
                raf.readFully(bytes)
                raf.seek(here)
                // Mac Roman text is decoded as ISO-8859-1, which matches it only for ASCII.
                val charset = if (platform == 1) Charset.forName("ISO-8859-1") else Charsets.UTF_16BE
                best[nameId] = Pair(rank, String(bytes, charset).trim())
            }
            // Names that are blank after trimming are dropped, so loadFontInfo leaves those fields
            // unset.
            return best.mapValues { it.value.second }.filterValues { it.isNotEmpty() }
        }
    }
}
