/*
 * Resolves run formatting by asking an ordered list of property fetchers and returning the first
 * non-null answer, so fetchers added earlier override those added later. Most getters delegate
 * straight to findFirst. Font family resolution goes further: it falls back from fetcher values to
 * a merged rFonts element, then to its hint and theme attributes, then to the theme's major font
 * collection by group and by language, and finally to a fixed font name. The merged rFonts is
 * built once from all fetchers and cached. Theme colors are read from the shared XWPFTheme.
 */
package org.apache.poi.convert.xwpf.property;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import org.apache.poi.common.LangGroup;
import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.style.UnitValue;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFTheme;
import org.openxmlformats.schemas.drawingml.x2006.main.CTColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTFontCollection;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextFont;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTBorder;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STTheme;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STThemeColor;

public class RunPropertyListFetcher extends AbstractRunPropertyFetcher {
    /**
     * Merged rFonts, built by getRFonts on its first call and reused on every later call.
     */
    private CTFonts ctFonts;

    /**
     * Fetchers in precedence order; findFirst walks them from index 0, so the first one added
     * wins.
     */
    private List<IRunPropertyFetcher> list = new ArrayList<>();

    /**
     * Theme used for theme fonts, the major font fallback and theme colors; when it is null those
     * lookups return null.
     */
    private XWPFTheme theme;

    public RunPropertyListFetcher(XWPFTheme theme) {
        this.theme = theme;
    }

    /**
     * Appends at the lowest precedence; if getRFonts has already run, the cached merge does not
     * include this fetcher.
     */
    public void addFetcher(IRunPropertyFetcher fetcher) {
        this.list.add(fetcher);
    }

    /**
     * Appends the whole list in its own order after the existing fetchers.
     */
    public void addFetcher(List<IRunPropertyFetcher> list) {
        this.list.addAll(list);
    }

    /**
     * Copies the given fetchers, keeping their order as precedence.
     */
    public RunPropertyListFetcher(XWPFTheme theme, List<IRunPropertyFetcher> list) {
        this.theme = theme;
        this.list.addAll(list);
    }

    /**
     * Applies the getter to each fetcher in list order and returns the first result that
     * WordToHtmlUtils.isNull does not reject. With no fetchers or no match it returns null, so
     * callers cannot tell an absent value from an explicit null.
     */
    private <R> R findFirst(Function<IRunPropertyFetcher, R> traverserFunction) {
        for (IRunPropertyFetcher fetcher : list) {
            R r = traverserFunction.apply(fetcher);
            if (!WordToHtmlUtils.isNull(r)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Picks a typeface from a theme font collection for the group. East Asian and the default
     * Latin branch fall back to the typeface registered for the simplified-Han or English script
     * when the direct entry is empty. Complex script has no fallback, and SYMBOL always yields the
     * literal Symbol.
     */
    private String getFontFromFontCollectionByFontGroup(CTFontCollection fontCollection, FontGroup fontGroup) {
        if (WordToHtmlUtils.isNull(fontCollection)) return null;
        String fontFamily;

        switch (fontGroup) {
            case EAST_ASIAN:
                fontFamily = getFontTypeface(fontCollection.getEa());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(fontCollection, LangGroup.FontScript.HANS);
                }
                break;
            case COMPLEX_SCRIPT:
                fontFamily = getFontTypeface(fontCollection.getCs());
                break;
            case SYMBOL:
                fontFamily = "Symbol";
                break;
            default:
                fontFamily = getFontTypeface(fontCollection.getLatin());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(fontCollection, LangGroup.FontScript.ENGLISH);
                }
        }
        return fontFamily;
    }

    /**
     * Maps a theme font reference to a typeface. Within each half, the first value reads the East
     * Asian entry, the next two read the Latin entry, and the last goes straight to the
     * simplified-Han script typeface. For example, a value of 6 reads the minor Latin typeface
     * and, if that is empty, the minor English script typeface. Any other value leaves the result
     * null.
     */
    private String getFontFromFontCollectionByFontTheme(STTheme.Enum fontTheme) {
        if (WordToHtmlUtils.isNull(fontTheme) || WordToHtmlUtils.isNull(theme)) return null;
        CTFontCollection majorFontCollection = theme.getMajorFontCollection();
        CTFontCollection minorFontCollection = theme.getMinorFontCollection();
        String fontFamily = null;
        // values 1-4 resolve against the major font collection, 5-8 against the minor one
        switch (fontTheme.intValue()) {
            case 1:
                fontFamily = getFontTypeface(majorFontCollection.getEa());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(majorFontCollection, LangGroup.FontScript.HANS);
                }
                break;
            case 2:
            case 3:
                fontFamily = getFontTypeface(majorFontCollection.getLatin());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(majorFontCollection, LangGroup.FontScript.ENGLISH);
                }
                break;
            case 4:
                fontFamily = LangGroup.getTypefaceByFontScript(majorFontCollection, LangGroup.FontScript.HANS);
                break;
            case 5:
                fontFamily = getFontTypeface(minorFontCollection.getEa());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(minorFontCollection, LangGroup.FontScript.HANS);
                }
                break;
            case 6:
            case 7:
                fontFamily = getFontTypeface(minorFontCollection.getLatin());
                if (WordToHtmlUtils.isEmpty(fontFamily)) {
                    fontFamily = LangGroup.getTypefaceByFontScript(minorFontCollection, LangGroup.FontScript.ENGLISH);
                }
                break;
            case 8:
                fontFamily = LangGroup.getTypefaceByFontScript(minorFontCollection, LangGroup.FontScript.HANS);
                break;
        }
        return fontFamily;
    }

    /**
     * Looks up a typeface by the run's language tags. The hint narrows which tag is tried: East
     * Asian for HANSI and EAST_ASIA, bidi for CS, and the plain value for ASCII. Any other hint
     * tries value, East Asian and bidi in that order. If no language is set or no tag matches, it
     * returns the script typeface for the group's default script.
     */
    private String getFontFromFontCollectionByLang(CTFontCollection fontCollection, FontGroup fontGroup, Hint fontHint) {
        if (WordToHtmlUtils.isNull(fontCollection)) return null;
        LangGroup.FontScript defaultFontScript = getFontScript(fontGroup);
        CTLanguage ctLanguage = getCTLang();
        if (WordToHtmlUtils.isNull(ctLanguage)) return LangGroup.getTypefaceByFontScript(fontCollection, defaultFontScript);
        String[] lang;
        if (fontHint == Hint.HANSI || fontHint == Hint.EAST_ASIA) {
            lang = new String[] {ctLanguage.getEastAsia()};
        } else if (fontHint == Hint.CS) {
            lang = new String[] {ctLanguage.getBidi()};
        } else if (fontHint == Hint.ASCII) {
            lang = new String[] {ctLanguage.getVal()};
        } else {
            lang = new String[] {ctLanguage.getVal(), ctLanguage.getEastAsia(), ctLanguage.getBidi()};
        }
        for (String s : lang) {
            String font = LangGroup.getTypefaceByLang(fontCollection, s);
            if (!WordToHtmlUtils.isEmpty(font)) {
                return font;
            }
        }

        return LangGroup.getTypefaceByFontScript(fontCollection, defaultFontScript);
    }

    /**
     * Only EAST_ASIAN maps to the simplified-Han script; every other group, including complex
     * script and symbol, uses English.
     */
    private LangGroup.FontScript getFontScript(FontGroup group) {
        switch (group) {
            case EAST_ASIAN:
                return LangGroup.FontScript.HANS;
            default:
                return LangGroup.FontScript.ENGLISH;
        }
    }

    /**
     * Chooses the theme attribute matching the hint; NONE and ASCII both read asciiTheme.
     */
    private STTheme.Enum getFontTheme(Hint fontHint, CTFonts fonts) {
        switch (fontHint) {
            case EAST_ASIA: return fonts.getEastAsiaTheme();
            case CS: return fonts.getCstheme();
            case HANSI: return fonts.getHAnsiTheme();
            default: return fonts.getAsciiTheme();
        }
    }

    private String getFontTypeface(CTTextFont ctTextFont) {
        return WordToHtmlUtils.isNull(ctTextFont) ? null : ctTextFont.getTypeface();
    }

    @Override
    public CTBorder[] getCTBorders() {
        return findFirst(BordersFetcher::getCTBorders);
    }

    @Override
    public CTLanguage getCTLang() {
        return findFirst(IRunPropertyFetcher::getCTLang);
    }

    @Override
    public UnitValue getCharacterSpacing() {
        return findFirst(IRunPropertyFetcher::getCharacterSpacing);
    }

    @Override
    public String getColor() {
        return findFirst(IRunPropertyFetcher::getColor);
    }

    @Override
    public CTEm getEm() {
        return findFirst(IRunPropertyFetcher::getEm);
    }

    @Override
    public STEm.Enum getEmphasisMark() {
        return findFirst(IRunPropertyFetcher::getEmphasisMark);
    }

    /**
     * Resolves a font family through successive fallbacks and returns the first non-empty name.
     * The order is: a font any fetcher reports directly, the merged rFonts by group, the rFonts by
     * its hint, the theme font named by the hint's theme attribute, the major theme collection by
     * group, then by language, and finally a fixed name.
     */
    @Override
    public String getFontFamily(FontGroup group) {
        String fontFamily = findFirst(prop -> prop.getFontFamily(group));
        if (WordToHtmlUtils.isNotEmpty(fontFamily)) return fontFamily;
        CTFonts fonts = getRFonts();
        // Stays NONE unless getFontHint reports a hint; the value is also passed to the language
        // lookup below, where NONE makes it try all three language tags.
        Hint fontHint = Hint.NONE;
        if (!WordToHtmlUtils.isNull(fonts)) {
            fontFamily = getFontFromCTFontsByFontGroup(group, fonts);
            if (WordToHtmlUtils.isNotEmpty(fontFamily)) return fontFamily;
            fontHint = getFontHint(fonts);
            if (fontHint != Hint.NONE) {
                fontFamily = getFontFromCTFontsByHint(fontHint, fonts);
                if (WordToHtmlUtils.isNotEmpty(fontFamily)) return fontFamily;
            }
            // With hint NONE this reads asciiTheme, so a theme reference is still tried when no
            // hint is set.
            STTheme.Enum fontTheme = getFontTheme(fontHint, fonts);
            fontFamily = getFontFromFontCollectionByFontTheme(fontTheme);
            if (WordToHtmlUtils.isNotEmpty(fontFamily)) return fontFamily;
        }

        // Only the major font collection is consulted here; the minor collection is reached only
        // through a theme attribute above.
        if (!WordToHtmlUtils.isNull(theme)) {
            CTFontCollection majorFontCollection = theme.getMajorFontCollection();
            fontFamily = getFontFromFontCollectionByFontGroup(majorFontCollection, group);
            if (WordToHtmlUtils.isEmpty(fontFamily)) {
                fontFamily = getFontFromFontCollectionByLang(majorFontCollection, group, fontHint);
            }
        }

        // Last resort so callers never receive an empty family: the fixed name below for
        // EAST_ASIAN and Times New Roman for every other group.
        if (WordToHtmlUtils.isEmpty(fontFamily)) {
            if (group == FontGroup.EAST_ASIAN) {
                fontFamily = "宋体";
            } else fontFamily = "Times New Roman";
        }

        return fontFamily;
    }

    @Override
    public Integer getKerning() {
        return findFirst(IRunPropertyFetcher::getKerning);
    }

    @Override
    public String getLang() {
        return findFirst(IRunPropertyFetcher::getLang);
    }

    /**
     * Returns the live list, so changes made through it alter findFirst precedence but not an
     * already cached rFonts.
     */
    public List<IRunPropertyFetcher> getList() {
        return list;
    }

    /**
     * Merges the rFonts of all fetchers into one element, attribute by attribute, walking fetchers
     * in list order; a later fetcher's set attribute replaces the value copied from an earlier
     * one. The result is cached in ctFonts and returned as is on later calls. It is never null:
     * with no fetchers or no rFonts it is an empty element.
     */
    @Override
    public CTFonts getRFonts() {
        if (!WordToHtmlUtils.isNull(ctFonts)) return ctFonts;

        ctFonts = CTFonts.Factory.newInstance();
        // Counts copied attributes across all fetchers; the loop stops as soon as nine copies have
        // been made, nine being the number of attributes checked per fetcher.
        int resolvedCount = 0;
        for (IRunPropertyFetcher fetcher : list) {
            CTFonts rFonts = fetcher.getRFonts();
            if (WordToHtmlUtils.isNull(rFonts)) continue;
            if (rFonts.isSetHint()) {
                ctFonts.xsetHint(rFonts.xgetHint());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetAscii()) {
                ctFonts.setAscii(rFonts.getAscii());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetEastAsia()) {
                ctFonts.setEastAsia(rFonts.getEastAsia());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetCs()) {
                ctFonts.setCs(rFonts.getCs());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetHAnsi()) {
                ctFonts.setHAnsi(rFonts.getHAnsi());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetAsciiTheme()) {
                ctFonts.xsetAsciiTheme(rFonts.xgetAsciiTheme());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetEastAsiaTheme()) {
                ctFonts.xsetEastAsiaTheme(rFonts.xgetEastAsiaTheme());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetCstheme()) {
                ctFonts.xsetCstheme(rFonts.xgetCstheme());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
            if (rFonts.isSetHAnsiTheme()) {
                ctFonts.xsetHAnsiTheme(rFonts.xgetHAnsiTheme());
                resolvedCount++;
                if (resolvedCount >= 9) break;
            }
        }
        return ctFonts;
    }

    @Override
    public CTHpsMeasure getSz() {
        return findFirst(IRunPropertyFetcher::getSz);
    }

    @Override
    public CTHpsMeasure getSzCs() {
        return findFirst(IRunPropertyFetcher::getSzCs);
    }

    @Override
    public String getTextHighlightColor() {
        return findFirst(IRunPropertyFetcher::getTextHighlightColor);
    }

    @Override
    public UnitValue getTextScale() {
        return findFirst(IRunPropertyFetcher::getTextScale);
    }

    public XWPFTheme getTheme() {
        return theme;
    }

    /**
     * Returns the RGB bytes only when the theme defines the named color as an sRGB color; a
     * missing theme, a missing color or a color defined another way gives null.
     */
    @Override
    public byte[] getThemeColor(String themeColor) {
        if (WordToHtmlUtils.isNull(theme)) return null;
        CTColor ctColor = theme.getCTColor(themeColor);
        if (!WordToHtmlUtils.isNull(ctColor)) {
            CTSRgbColor ctsRgbColor = ctColor.getSrgbClr();
            if (!WordToHtmlUtils.isNull(ctsRgbColor))
                return ctsRgbColor.getVal();
        }
        return null;
    }

    @Override
    public UnderlinePatterns getUnderline() {
        return findFirst(IRunPropertyFetcher::getUnderline);
    }

    @Override
    public String getUnderlineColor() {
        return findFirst(IRunPropertyFetcher::getUnderlineColor);
    }

    @Override
    public STThemeColor.Enum getUnderlineThemeColorEnum() {
        return findFirst(IRunPropertyFetcher::getUnderlineThemeColorEnum);
    }

    @Override
    public STVerticalAlignRun.Enum getVerticalAlignment() {
        return findFirst(IRunPropertyFetcher::getVerticalAlignment);
    }

    @Override
    public Boolean isBold() {
        return findFirst(IRunPropertyFetcher::isBold);
    }

    @Override
    public Boolean isCapitalized() {
        return findFirst(IRunPropertyFetcher::isCapitalized);
    }

    @Override
    public Boolean isDoubleStrikeThrough() {
        return findFirst(IRunPropertyFetcher::isDoubleStrikeThrough);
    }

    @Override
    public Boolean isEmbossed() {
        return findFirst(IRunPropertyFetcher::isEmbossed);
    }

    @Override
    public Boolean isHighlighted() {
        return findFirst(IRunPropertyFetcher::isHighlighted);
    }

    @Override
    public Boolean isImprinted() {
        return findFirst(IRunPropertyFetcher::isImprinted);
    }

    @Override
    public Boolean isItalic() {
        return findFirst(IRunPropertyFetcher::isItalic);
    }

    @Override
    public Boolean isShadowed() {
        return findFirst(IRunPropertyFetcher::isShadowed);
    }

    @Override
    public Boolean isSmallCaps() {
        return findFirst(IRunPropertyFetcher::isSmallCaps);
    }

    @Override
    public Boolean isStrikeThrough() {
        return findFirst(IRunPropertyFetcher::isStrikeThrough);
    }

    @Override
    public Boolean isVanish() {
        return findFirst(IRunPropertyFetcher::isVanish);
    }
}
