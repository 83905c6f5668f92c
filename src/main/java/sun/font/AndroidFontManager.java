/*
 * Font manager built on SunFontManager that supplies AndroidFontConfiguration and takes the
 * default font and font directory from the FontManager's font provider. It resolves font file
 * names against that directory. Several overrides only log and then delegate to the superclass.
 * registerDefaultFont depends on getDefaultPlatformFont returning a family name and a file path,
 * and on getPlatformFontPath for the directory.
 */
package sun.font;

import com.vallezo.common.util.JLog;
import com.vallezo.common.util.StringUtils;

import java.awt.Font;
import java.awt.FontFormatException;
import java.io.File;
import java.util.Locale;
import java.util.TreeMap;

import sun.awt.FontConfiguration;

public class AndroidFontManager extends SunFontManager {

    private static final String TAG = AndroidFontManager.class.getSimpleName();

    /**
     * Both factory methods throw InternalError if init() returns false, so a caller never receives
     * a configuration that failed to initialize.
     */
    @Override
    public FontConfiguration createFontConfiguration() {
        FontConfiguration fontConfig =
            new AndroidFontConfiguration(this);
        if (!fontConfig.init()){
           throw new InternalError("failed to initialize fontconfig");
        }
        return fontConfig;
    }

    @Override
    public FontConfiguration createFontConfiguration(
        boolean preferLocaleFonts,
        boolean preferPropFonts)  {
        FontConfiguration fontConfig =
            new AndroidFontConfiguration(this,
                                         preferLocaleFonts,
                                         preferPropFonts);
            if (!fontConfig.init()){
                throw new InternalError("failed to initialize fontconfig");
            }
        return fontConfig;
    }

    public Font2D createFont2D(File fontFile, int fontFormat,
                                              boolean isCopy,
                                              CreatedFontTracker tracker)
    throws FontFormatException {
        JLog.e(TAG, "createFont2D: %s", fontFile.getAbsolutePath());
        return super.createFont2D(fontFile, fontFormat, isCopy, tracker);
    }

    public void deRegisterBadFont(Font2D font2D) {
        JLog.e(TAG, "deRegisterBadFont: %s", font2D.getFontName(null));
        super.deRegisterBadFont(font2D);
    }

    public Font2D findFont2D(String name, int style, int fallbackLevel) {
        return super.findFont2D(name, style, fallbackLevel);
    }

    public Font[] getAllInstalledFonts() {
        return super.getAllInstalledFonts();
    }

    public TreeMap<String, String> getCreatedFontFamilyNames() {
        return super.getCreatedFontFamilyNames();
    }

    public Font[] getCreatedFonts() {
        return super.getCreatedFonts();
    }

    /**
     * Requires at least two non-empty entries, because registerDefaultFont treats index 1 as a
     * file path. A null, shorter or blank result throws InternalError instead of falling back.
     */
    public String[] getDefaultPlatformFont() {
        String[] defaultFont = com.drarorix.android.font.FontManager.getFontProvider().getDefaultFont();
        if (defaultFont == null || defaultFont.length < 2 || StringUtils.isNullOrEmpty(defaultFont[0]) || StringUtils.isNullOrEmpty(defaultFont[1])) {
            throw new InternalError("Not default font");
        }
        return defaultFont;
    }

    /**
     * The flag is ignored. The provider's path is returned unchanged, and a null or empty path
     * throws InternalError.
     */
    public String getFontPath(boolean multipleFontFilesInFolderOK) {
        String fontPath = com.drarorix.android.font.FontManager.getFontProvider().getFontPath();
        if (StringUtils.isNullOrEmpty(fontPath)) {
            throw new InternalError("Not font path");
        }
        return fontPath;
    }

    @Override
    public String[] getInstalledFontFamilyNames(Locale requestedLocale) {
        return super.getInstalledFontFamilyNames(requestedLocale);
    }

    public Font2DHandle getNewComposite(String family, int style, Font2DHandle handle) {
        JLog.e(TAG, "getNewComposite: %s-%d", family, style);
        return super.getNewComposite(family, style, handle);
    }

    public void registerDefaultFont() {
        String platformFontPath = getPlatformFontPath(SunFontManager.noType1Font);
        String[] defaultFont = getDefaultPlatformFont();
        // Only a default font file outside the platform font directory is registered here. It goes
        // through the five-argument registerFontFile with format 0, no Java rasterizer and rank 3.
        if (!defaultFont[1].startsWith(platformFontPath)) {
            registerFontFile(defaultFont[1], null, 0, false, 3);
        }
    }

    /* give the implementation a chance to reject a font */
    @Override
    public boolean registerFont(Font font) {
        JLog.e(TAG, "registerFont: %s", font.getName());
        return super.registerFont(font);
    }

    @Override
    public void registerFontFile(String fontFileName, String[] nativeNames, int fontRank, boolean defer) {
        if (registeredFontFiles.contains(fontFileName)) {
            return;
        }
        registeredFontFiles.add(fontFileName);
        final int fontFormat;
        if (getTrueTypeFilter().accept(null, fontFileName)) {
            fontFormat = Font.TRUETYPE_FONT;
        } else if (getType1Filter().accept(null, fontFileName)) {
            fontFormat = Font.TYPE1_FONT;
        } else {
            return;
        }

        // fontPath is filled on first use and reused after that. The file name is resolved
        // relative to it.
        if (fontPath == null) {
            fontPath = getPlatformFontPath(noType1Font);
        }
        File fontFile = new File(fontPath, fontFileName);
        // A readable file is registered either deferred or at once, depending on defer. An
        // unreadable file is added to the missing-font list instead of causing an exception.
        if (fontFile.canRead()) {
            String fullName = fontFile.getAbsolutePath();
            if (defer) {
                registerDeferredFont(fontFileName, fullName, nativeNames,
                                     fontFormat, false, fontRank);
            } else {
                registerFontFile(fullName, nativeNames, fontFormat, false, fontRank);
            }
        } else {
            addToMissingFontFileList(fontFileName);
        }
    }

    /**
     * Does nothing, so the font mapping stays unchanged.
     */
    public void useAlternateFontforJALocales() {
    }

    /**
     * Composites are never tracked per AppContext here.
     */
    public boolean usingPerAppContextComposites() {
        return false;
    }
}
