// Stand-in for 1gravity RTEditor (com.onegravity.rteditor): the fonts the editor can use. Font
// files are registered under the names in their 'name' table (family and full name) and their file
// name; "default" is the system default typeface.
package com.onegravity.rteditor.fonts;

import android.graphics.Typeface;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class FontManager {

    private static final String TAG = "FontManager";
    private static final Map<String, RTTypeface> sFonts = new HashMap<>();
    private static final Map<String, Typeface> sTypefacesByPath = new HashMap<>();
    private static final Set<String> sLoadedDirs = new HashSet<>();

    static {
        sFonts.put("default", new RTTypeface("default", Typeface.DEFAULT, null));
    }

    /** The font registered under the name, or null. */
    public static synchronized RTTypeface getTypeface(String fontName) {
        return fontName == null ? null : sFonts.get(fontName);
    }

    /** Registers every font file in the directory (once per directory). */
    public static synchronized void ensureLoadCustomFonts(String dirPath) {
        if (dirPath == null || !sLoadedDirs.add(dirPath)) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String n = f.getName().toLowerCase(Locale.ROOT);
            if (f.isFile() && (n.endsWith(".ttf") || n.endsWith(".otf") || n.endsWith(".ttc"))) {
                addFontFace(f.getAbsolutePath(), getTypeFaceByCustomFontPath(f.getAbsolutePath()));
            }
        }
    }

    /** Registers a font file with its typeface. */
    public static synchronized void addFontFace(String fontPath, Typeface typeface) {
        if (fontPath == null) {
            return;
        }
        Set<String> names = fontNames(new File(fontPath));
        RTTypeface font = new RTTypeface(names.iterator().next(), typeface, fontPath);
        for (String name : names) {
            sFonts.put(name, font);
        }
        if (typeface != null) {
            sTypefacesByPath.put(fontPath, typeface);
        }
    }

    /** The typeface of a font file (loaded once), or the default when there is none. */
    public static synchronized Typeface getTypeFaceByCustomFontPath(String fontPath) {
        if (fontPath == null || fontPath.trim().isEmpty() || !new File(fontPath).isFile()) {
            return Typeface.DEFAULT;
        }
        Typeface cached = sTypefacesByPath.get(fontPath);
        if (cached != null) {
            return cached;
        }
        Typeface typeface;
        try {
            typeface = Typeface.createFromFile(fontPath);
        } catch (RuntimeException e) {
            Log.w(TAG, "can't load font " + fontPath, e);
            typeface = Typeface.DEFAULT;
        }
        sTypefacesByPath.put(fontPath, typeface);
        return typeface;
    }

    /** Full name, family name (from the font's name table) and file base name, first found first. */
    static Set<String> fontNames(File file) {
        Set<String> names = new LinkedHashSet<>();
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            String full = readName(raf, 4);
            if (full != null) names.add(full);
            String family = readName(raf, 1);
            if (family != null) names.add(family);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "can't read the name of " + file, e);
        }
        String base = file.getName();
        int dot = base.lastIndexOf('.');
        names.add(dot > 0 ? base.substring(0, dot) : base);
        return names;
    }

    /** A name record of a TrueType/OpenType font (the first font of a collection), or null. */
    private static String readName(RandomAccessFile raf, int wantedNameId) throws IOException {
        raf.seek(0);
        long offsetTable = 0;
        if (raf.readInt() == 0x74746366) { // 'ttcf'
            raf.readInt();
            raf.readInt();
            offsetTable = raf.readInt() & 0xffffffffL;
        }
        raf.seek(offsetTable + 4);
        int numTables = raf.readUnsignedShort();
        raf.skipBytes(6);
        long nameTable = -1;
        for (int i = 0; i < numTables; i++) {
            int tag = raf.readInt();
            raf.readInt();
            long offset = raf.readInt() & 0xffffffffL;
            raf.readInt();
            if (tag == 0x6e616d65) { // 'name'
                nameTable = offset;
            }
        }
        if (nameTable < 0) {
            return null;
        }
        raf.seek(nameTable);
        raf.readUnsignedShort();
        int count = raf.readUnsignedShort();
        int stringOffset = raf.readUnsignedShort();
        String fallback = null;
        for (int i = 0; i < count; i++) {
            int platformId = raf.readUnsignedShort();
            raf.readUnsignedShort();
            int languageId = raf.readUnsignedShort();
            int nameId = raf.readUnsignedShort();
            int length = raf.readUnsignedShort();
            int offset = raf.readUnsignedShort();
            if (nameId != wantedNameId || length == 0) {
                continue;
            }
            long back = raf.getFilePointer();
            byte[] bytes = new byte[length];
            raf.seek(nameTable + stringOffset + offset);
            raf.readFully(bytes);
            raf.seek(back);
            String value = platformId == 1 ? new String(bytes, StandardCharsets.ISO_8859_1)
                    : new String(bytes, StandardCharsets.UTF_16BE);
            value = value.trim();
            if (value.isEmpty()) {
                continue;
            }
            // English names first (Windows 0x409, Mac 0)
            if ((platformId == 3 && languageId == 0x409) || (platformId == 1 && languageId == 0)) {
                return value;
            }
            if (fallback == null) {
                fallback = value;
            }
        }
        return fallback;
    }
}
