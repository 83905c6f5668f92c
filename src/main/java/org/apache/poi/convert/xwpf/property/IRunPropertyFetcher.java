package org.apache.poi.convert.xwpf.property;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.style.UnitValue;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLanguage;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STEm;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STThemeColor;

/**
 * Run properties for output; the font family and size logic in AbstractRunPropertyFetcher is built
 * on getRFonts, getSz and getSzCs.
 */
public interface IRunPropertyFetcher extends BordersFetcher{

    /**
     * Returns the typeface used to render characters of the given font group,
     * or null if no fonts are set.
     */
    String getFontFamily(FontGroup fontGroup);

    /**
     * @return CTLanguage.
     */
    CTLanguage getCTLang();

    UnitValue getCharacterSpacing();

    String getColor();

    CTEm getEm();

    STEm.Enum getEmphasisMark();

    /**
     * The default returns null, so implementers without theme colours need not override it.
     */
    default byte[] getThemeColor(String colorId){
        return null;
    }

    String getUnderlineColor();

    STThemeColor.Enum getUnderlineThemeColorEnum();

    UnderlinePatterns getUnderline();

    /**
     * This boxed return type, like the Boolean getters, allows null, so callers must check before
     * unboxing.
     */
    Integer getKerning();

    /**
     * Returns the font size in points, or null if no size is set.
     */
    UnitValue getFontSize(FontGroup fontGroup);

    String getLang();

    String getTextHighlightColor();

    UnitValue getTextScale();

    /**
     * @return org.openxmlformats.schemas.officeDocument.x2006.sharedTypes.STVerticalAlignRun.
     */
    STVerticalAlignRun.Enum getVerticalAlignment();

    /**
     * @return org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts.
     */
    CTFonts getRFonts();

    /**
     * @return org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure.
     */
    CTHpsMeasure getSz();

    /**
     * @return org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure.
     */
    CTHpsMeasure getSzCs();

    /**
     * @return java.lang.Boolean.
     */
    Boolean isBold();

    Boolean isCapitalized();

    /**
     * @return java.lang.Boolean.
     */
    Boolean isDoubleStrikeThrough();

    Boolean isEmbossed();

    /**
     * @return java.lang.Boolean.
     */
    Boolean isHighlighted();

    Boolean isImprinted();

    /**
     * @return java.lang.Boolean.
     */
    Boolean isItalic();

    Boolean isShadowed();

    Boolean isSmallCaps();

    Boolean isStrikeThrough();

    Boolean isVanish();
}
