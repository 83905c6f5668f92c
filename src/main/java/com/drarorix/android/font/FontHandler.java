/*
 * Finds and loads fonts for rendering. On first request it scans the system fonts directory and
 * keeps readable font files whose base names contain Regular and match one of two name lists. From
 * these it picks one English default, one Chinese default and any symbol fonts, loads each as an
 * HBTypeface, and stores them under "en" or "zh-CN" sorted by weight, then slope. getDefaultFont
 * prefers a fixed sdcard file when it is readable and otherwise falls back to that map. Per-path
 * lookups go through two small LRU caches, and release disposes the defaults and empties both
 * caches.
 */
package com.drarorix.android.font;

import android.graphics.Typeface;
import android.util.LruCache;

import com.vallezo.common.util.ArrayUtils;
import com.vallezo.common.util.CollectionUtils;
import com.vallezo.common.util.FileUtils;
import com.vallezo.common.util.JLog;
import com.vallezo.common.util.StringUtils;
import com.vallezo.harfbuzz.graphics.HBTypeface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class FontHandler {

    private static final String FONT_ONYX_CUSTOM    = "OnyxCustomFont";
    private static final String FONT_ONYX_CUSTOM_EN = "OnyxCustomFont-EN";
    private static final String FONT_ONYX_CUSTOM_ZH = "OnyxCustomFont-ZH";
    private static final String FONT_REGULAR        = "Regular";

    private static final String FONT_ROBOTO         = "Roboto";
    private static final String FONT_SERIF          = "Serif";
    private static final String FONT_SYMBOLS        = "Symbols";
    private static final String FONT_CJK            = "CJK";

    public static final String OTF = "otf";

    public static final String SYSTEM_FONTS_PATH = "/system/fonts/";

    private static final String TAG = FontHandler.class.getSimpleName();

    public static final String TTC = "ttc";

    public static final String TTF = "ttf";

    public static final String WIN_FONTS_PATH = "/sdcard/fonts/";

    /**
     * Name fragments matched case-insensitively against font file base names; list order sets
     * priority in findDefaultFontPath.
     */
    private static List<String> defaultEnglishFontList = Arrays.asList(new String[] { FONT_ONYX_CUSTOM_EN,
            FONT_ROBOTO, FONT_SERIF, FONT_SYMBOLS });
    private static List<String> defaultChineseFontList = Arrays.asList(new String[] { FONT_ONYX_CUSTOM_ZH,
            FONT_ONYX_CUSTOM, FONT_CJK });
    /**
     * Maps a locale key to its loaded typefaces; it is null until getDefTypefaces builds it, and
     * null again after release.
     */
    private Map<String, List<HBTypeface>>               defTypefaces;

    /**
     * Holds up to 8 Typeface objects keyed by file path; sizeOf isn't overridden, so each entry
     * counts as one.
     */
    private final LruCache<String, Typeface> TYPEFACE_CACHE    = new LruCache<>(8);
    private final LruCache<String, HBTypeface> HB_TYPEFACE_CACHE = new LruCache<String, HBTypeface>(8) {

        @Override
        protected void entryRemoved(boolean evicted, String key, HBTypeface oldValue, HBTypeface newValue) {
            if (oldValue != null) {
                oldValue.dispose();
            }
        }
    };

    public FontHandler() {
    }

    public String[] getDefaultFont() {
        // Index 0 holds the family name and index 1 the file path. When the fixed sdcard file
        // can't be read, both are set to null and refilled from the default typeface map; they
        // stay null if that map is empty too.
        String[] familyNameAndFontPath = new String[] { "Arial", "/sdcard/fonts/arial.ttf" };
        if (!FileUtils.fileCanRead(familyNameAndFontPath[1])) {
            familyNameAndFontPath[0] = null;
            familyNameAndFontPath[1] = null;
            getDefaultFont(familyNameAndFontPath);
        }

        return familyNameAndFontPath;
    }

    private void getDefaultFont(String[] familyNameAndFontPath) {
        Map<String, List<HBTypeface>> typefaces = getDefTypefaces();

        HBTypeface defaultTypeface = null;
        // Prefers the first zh-CN typeface; otherwise it takes the first entry of any non-empty
        // list, in HashMap iteration order.
        List<HBTypeface> list = typefaces.get("zh-CN");
        if (list == null || list.isEmpty()) {
            for (List<HBTypeface> value : typefaces.values()) {
                if (!value.isEmpty()) {
                    defaultTypeface = value.get(0);
                    break;
                }
            }
        } else {
            defaultTypeface = list.get(0);
        }

        if (defaultTypeface != null) {
            // The chosen entry supplies its full name and file path; after the sort in
            // initDefaultTypefaceMap it has the lowest weight in its list.
            familyNameAndFontPath[0] = defaultTypeface.getFullName();
            familyNameAndFontPath[1] = defaultTypeface.getFilePath();
        }
    }

    private void addSymbolPathList(Map<String, List<String>> defaultFontPathMap,
            List<String> systemEnglishFontFilePathList) {
        String systemFontPath;
        for (Iterator<String> itr = systemEnglishFontFilePathList.iterator(); itr.hasNext();) {
            systemFontPath = itr.next();
            // Adds to the en list, after the English default, each readable candidate whose base
            // name contains Symbols.
            if (FileUtils.fileCanRead(systemFontPath)
                    && StringUtils.containsIgnoreCase(FileUtils.getBaseName(systemFontPath), FONT_SYMBOLS)) {
                List<String> pathList = CollectionUtils.ensureList(defaultFontPathMap, "en");
                pathList.add(systemFontPath);
            }
        }
    }

    private HBTypeface createTypeface(String fontPath) {
        HBTypeface typeface = null;
        try {
            // Returns null instead of throwing when the file can't be loaded. The error is logged
            // with the path, and callers skip null results.
            typeface = new HBTypeface(new File(fontPath));
        } catch (Exception e) {
            JLog.e(TAG, e, fontPath);
        }
        return typeface;
    }

    private String findDefaultFontPath(List<String> fontFamilyNameList, List<String> systemEnglishFontFileList) {
        // With no candidates nothing is searched; loadDefaultFontPaths keeps the result only if it
        // names a readable file.
        if (CollectionUtils.isNullOrEmpty(systemEnglishFontFileList)) {
            return "";
        }

        String targetFamilyName;
        String systemFontPath;
        String baseName;
        // Name order wins over file order. Example: with files Symbols-Regular and Serif-Regular
        // listed in that order, Serif-Regular is chosen because Serif comes before Symbols in the
        // English list. If no name matches, the first candidate is returned.
        for (Iterator<String> itr = fontFamilyNameList.iterator(); itr.hasNext();) {
            targetFamilyName = itr.next();
            for (Iterator<String> itrFontPath = systemEnglishFontFileList.iterator(); itrFontPath.hasNext();) {
                systemFontPath = itrFontPath.next();
                baseName = FileUtils.getBaseName(systemFontPath);
                if (StringUtils.containsIgnoreCase(baseName, targetFamilyName)) {
                    return systemFontPath;
                }
            }
        }

        return systemEnglishFontFileList.get(0);
    }

    private void initDefaultTypefaceMap(Map<String, List<HBTypeface>> defaultTypefaceMap) {
        Map<String, List<String>> defaultFontPathMap = loadDefaultFontPaths();
        List<HBTypeface> typefaceList;
        HBTypeface typeface;
        Map.Entry<String, List<String>> entry;
        for (Iterator<Map.Entry<String, List<String>>> itrEntry = defaultFontPathMap.entrySet().iterator(); itrEntry
                .hasNext();) {
            entry = itrEntry.next();
            for (Iterator<String> itrFontPath = entry.getValue().iterator(); itrFontPath.hasNext();) {
                typeface = createTypeface(itrFontPath.next());
                if (typeface != null) {
                    typefaceList = CollectionUtils.ensureList(defaultTypefaceMap, entry.getKey());
                    typefaceList.add(typeface);
                }
            }
        }

        // Sorts each locale's list ascending by weight, and by slope when weights are equal, so
        // index 0 has the lowest weight and then the lowest slope.
        Comparator<HBTypeface> typefaceComparator = (left, right) -> {
            if (left.getWeight() == right.getWeight()) {
                return left.getSlope().compareTo(right.getSlope());
            } else {
                return left.getWeight().compareTo(right.getWeight());
            }
        };
        for (List<HBTypeface> typefaceList1 : defaultTypefaceMap.values()) {
            Collections.sort(typefaceList1, typefaceComparator);
        }
    }

    /**
     * Case-insensitive substring test; for example, a base name ending in CJK-Regular matches the
     * fragment CJK.
     */
    private boolean isDefaultFont(List<String> fontFamilyNameList, String fontFileBaseName) {
        for (Iterator<String> itr = fontFamilyNameList.iterator(); itr.hasNext();) {
            if (StringUtils.containsIgnoreCase(fontFileBaseName, itr.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Recognises font files by extension alone, ignoring case: ttf, ttc or otf.
     */
    public static boolean isFontFile(String fontFilePath) {
        return isTtfFile(fontFilePath) || isTtcFile(fontFilePath) || isOtfFIle(fontFilePath);
    }

    /**
     * Only files whose base name contains Regular are considered, which leaves out variants named
     * without it.
     */
    private boolean isNormalFont(String fontBaseName) {
        return StringUtils.containsIgnoreCase(fontBaseName, FONT_REGULAR);
    }

    public static boolean isOtfFIle(String fontFilePath) {
        return StringUtils.equalsIgnoreCase(FileUtils.getExtension(fontFilePath), OTF);
    }

    /**
     * Plain prefix test on the path string; the path isn't resolved first.
     */
    public static boolean isSystemFont(String absoluteFontPath) {
        return StringUtils.startsWith(absoluteFontPath, FontHandler.SYSTEM_FONTS_PATH);
    }

    public static boolean isTtcFile(String fontFilePath) {
        return StringUtils.equalsIgnoreCase(FileUtils.getExtension(fontFilePath), TTC);
    }

    public static boolean isTtfFile(String fontFilePath) {
        return StringUtils.equalsIgnoreCase(FileUtils.getExtension(fontFilePath), TTF);
    }

    private Map<String, List<String>> loadDefaultFontPaths() {
        Map<String, List<String>> defaultFontPathMap = null;
        // An unreadable directory, or one with no font files, yields an empty map, so
        // getDefTypefaces ends up empty and getDefaultFont can return nulls.
        if (FileUtils.fileCanRead(FontHandler.SYSTEM_FONTS_PATH)) {
            File[] systemFontFiles = loadSystemFontFiles();
            if (ArrayUtils.isNullOrEmpty(systemFontFiles)) {
                JLog.w(TAG, "font file not found!");
                defaultFontPathMap = new HashMap<>();
            } else {
                defaultFontPathMap = new HashMap<>();

                List<String> systemChineseFontFilePathList = new ArrayList<>();
                List<String> systemEnglishFontFilePathList = new ArrayList<>();

                File fontFile;
                String systemFontFileBaseName;
                for (int i = 0; i < systemFontFiles.length; i++) {
                    fontFile = systemFontFiles[i];
                    systemFontFileBaseName = FileUtils.getFileBaseName(fontFile.getName());
                    // A file goes to the English list if it matches any English fragment, or else
                    // to the Chinese list; all other files are ignored.
                    if (isNormalFont(systemFontFileBaseName)) {
                        if (isDefaultFont(defaultEnglishFontList, systemFontFileBaseName)) {
                            systemEnglishFontFilePathList.add(fontFile.getAbsolutePath());
                        } else if (isDefaultFont(defaultChineseFontList, systemFontFileBaseName)) {
                            systemChineseFontFilePathList.add(fontFile.getAbsolutePath());
                        }
                    }
                }

                String systemEnglishDefaultFontPath = findDefaultFontPath(defaultEnglishFontList,
                        systemEnglishFontFilePathList);
                if (FileUtils.fileCanRead(systemEnglishDefaultFontPath)) {
                    List<String> pathList = CollectionUtils.ensureList(defaultFontPathMap, "en");
                    pathList.add(systemEnglishDefaultFontPath);
                }

                addSymbolPathList(defaultFontPathMap, systemEnglishFontFilePathList);

                String systemChineseDefaultFontPath = findDefaultFontPath(defaultChineseFontList,
                        systemChineseFontFilePathList);
                if (FileUtils.fileCanRead(systemChineseDefaultFontPath)) {
                    List<String> pathList = CollectionUtils.ensureList(defaultFontPathMap, "zh-CN");
                    pathList.add(systemChineseDefaultFontPath);
                }

                // When no default and no symbol font was found, the first listed font file is used
                // for en whatever its name; listFiles gives no particular order.
                if (CollectionUtils.isNullOrEmpty(defaultFontPathMap)) {
                    String firstSystemFontPath = systemFontFiles[0].getAbsolutePath();

                    StringBuilder sb = new StringBuilder();
                    sb.append("default config font not found, ");
                    sb.append("use first system font as default font. ");
                    sb.append("path = ");
                    sb.append(firstSystemFontPath);
                    JLog.w(TAG, sb.toString());

                    List<String> pathList = CollectionUtils.ensureList(defaultFontPathMap, "en");
                    pathList.add(firstSystemFontPath);
                }
            }
        } else {
            JLog.w(TAG, new StringBuilder(FontHandler.SYSTEM_FONTS_PATH).append(", cannot read!").toString());
            defaultFontPathMap = new HashMap<>();
        }

        return defaultFontPathMap;
    }

    @SuppressWarnings("squid:S3398")
    private File[] loadSystemFontFiles() {
        // The filter keeps readable regular files with a font extension. listFiles returns null if
        // the directory can't be listed, and the caller treats that as empty.
        return (new File(FontHandler.SYSTEM_FONTS_PATH))
                .listFiles(pathname -> FileUtils.fileCanRead(pathname.getAbsolutePath()) && pathname.isFile()
                        && FontHandler.isFontFile(pathname.getAbsolutePath()));
    }

    public Map<String, List<HBTypeface>> getDefTypefaces() {
        // Built once on first call; the load runs again after release nulls the field.
        if (defTypefaces == null) {
            defTypefaces = new HashMap<>();
            initDefaultTypefaceMap(defTypefaces);
        }
        return defTypefaces;
    }

    public HBTypeface getHBTypeface(String fontPath) {
        HBTypeface typeface = HB_TYPEFACE_CACHE.get(fontPath);
        // Failed loads aren't cached, so each later call for the same path retries the load.
        if (typeface == null) {
            typeface = createTypeface(fontPath);
            if (typeface != null) {
                HB_TYPEFACE_CACHE.put(fontPath, typeface);
            }
        }
        return typeface;
    }

    public Typeface getTypeface(String fontPath) {
        Typeface typeface = TYPEFACE_CACHE.get(fontPath);
        if (typeface == null) {
            // Unlike getHBTypeface, load errors here aren't caught and pass straight to the
            // caller.
            typeface = Typeface.createFromFile(fontPath);
            TYPEFACE_CACHE.put(fontPath, typeface);
        }

        return typeface;
    }

    public String getWinFontPath() {
        // Returns the fixed sdcard fonts directory; nothing here checks that it exists.
        return FontHandler.WIN_FONTS_PATH;
    }

    public void release() {
        // Typefaces in the default map aren't in HB_TYPEFACE_CACHE, so they are disposed here
        // explicitly. evictAll then disposes cached HBTypefaces through entryRemoved, while cached
        // Typefaces are only dropped.
        if (this.defTypefaces != null) {
            for (List<HBTypeface> typefaceList : this.defTypefaces.values()) {
                for (HBTypeface typeface : typefaceList) {
                    typeface.dispose();
                }
            }

            this.defTypefaces.clear();
            this.defTypefaces = null;
        }

        this.TYPEFACE_CACHE.evictAll();
        this.HB_TYPEFACE_CACHE.evictAll();
    }
}
