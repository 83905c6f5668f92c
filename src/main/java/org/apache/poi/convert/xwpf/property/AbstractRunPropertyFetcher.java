/*
 * Resolves a run's font family and font size from the raw rFonts, sz and szCs elements that a
 * subclass supplies through getRFonts, getSz and getSzCs. getFontFamily first picks the rFonts
 * attribute that matches the character's font group. Only when that attribute is empty does it
 * fall back to the attribute named by the rFonts hint. getFontSize picks the size element for the
 * font group, falls back to the other one, and turns it into a point value.
 */
package org.apache.poi.convert.xwpf.property;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.ooxml.util.POIXMLUnits;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.Units;
import org.apache.xmlbeans.XmlAnySimpleType;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTFonts;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTHpsMeasure;

public abstract class AbstractRunPropertyFetcher implements IRunPropertyFetcher {

    @Override
    public String getFontFamily(FontGroup fontGroup) {
        CTFonts pFonts = getRFonts();
        // Without an rFonts element there is nothing to choose from, so the result is null rather
        // than an empty name.
        if(WordToHtmlUtils.isNull(pFonts)){
            return null;
        }
        String fontFamily = getFontFromCTFontsByFontGroup(fontGroup, pFonts);
        if(WordToHtmlUtils.isNotEmpty(fontFamily)){
            return fontFamily;
        }
        // The hint is read only after the group-specific attribute turns out empty; when the hint
        // is NONE, the null or empty group result is returned as it is.
        Hint fontHint = getFontHint(pFonts);
        return fontHint != Hint.NONE ? getFontFromCTFontsByHint(fontHint, pFonts) : fontFamily;
    }

    public String getFontFromCTFontsByFontGroup(FontGroup fontGroup, CTFonts pFonts){
        String fontFamily;
        switch (fontGroup){
            case EAST_ASIAN:
                fontFamily = pFonts.getEastAsia();
                // East Asian text falls back to the hAnsi font when eastAsia is unset or empty, so
                // eastAsia absent and hAnsi set gives the hAnsi font.
                fontFamily = WordToHtmlUtils.isEmpty(fontFamily) ? pFonts.getHAnsi(): fontFamily;
                break;
            case COMPLEX_SCRIPT:
                fontFamily = pFonts.getCs();
                break;
            // Every group other than EAST_ASIAN and COMPLEX_SCRIPT reads the ascii attribute.
            default:
                fontFamily = pFonts.getAscii();
                break;
        }
        return fontFamily;
    }

    public String getFontFromCTFontsByHint(Hint hint, CTFonts pFonts){
        String fontFamily;
        switch (hint){
            case EAST_ASIA:
                fontFamily = pFonts.getEastAsia();
                break;
            case HANSI:
                fontFamily = pFonts.getHAnsi();
                break;
            case CS:
                fontFamily = pFonts.getCs();
                break;
            // ASCII, BIDI, DEFAULT and NONE all read the ascii attribute.
            default:
                fontFamily = pFonts.getAscii();
                break;
        }
        return fontFamily;
    }

    public Hint getFontHint(CTFonts pFonts){
        XmlAnySimpleType hintTmp;
        try {
            hintTmp = pFonts.xgetHint();
            // An absent hint counts as NONE, and text that matches no constant also maps to NONE
            // through Hint.getHint.
            return WordToHtmlUtils.isNull(hintTmp) ? Hint.NONE: Hint.getHint(hintTmp.getStringValue());
        } catch (Exception e1) {
            // fall back to re-parsing the hint's XML text
            try {
                // If reading the typed value throws, the hint's XML text is parsed again as a
                // plain simple type; a failure there also ends in NONE.
                hintTmp = XmlAnySimpleType.Factory.parse(pFonts.xgetHint().toString());
                return Hint.getHint(hintTmp.getStringValue());
            } catch (Exception e2) {
                //ignore
            }
        }
        return Hint.NONE;
    }

    @Override
    public UnitValue getFontSize(FontGroup fontGroup) {
        CTHpsMeasure szCs;
        // Complex script text prefers szCs over sz, and all other groups prefer sz over szCs.
        if(fontGroup == FontGroup.COMPLEX_SCRIPT){
            szCs = getSzCs();
            szCs = WordToHtmlUtils.isNull(szCs)? getSz(): szCs;
        }else{
            szCs = getSz();
            szCs = WordToHtmlUtils.isNull(szCs)? getSzCs(): szCs;
        }
        if(WordToHtmlUtils.isNull(szCs)){
            return null;
        }
        // The parsed length is converted to points, then divided by 4 and rounded half-up to one
        // decimal, so 42.2 becomes 10.55 and then 10.6.
        return UnitValue.fromPT(BigDecimal.valueOf(Units.toPoints(POIXMLUnits.parseLength(szCs.xgetVal())))
                .divide(BigDecimal.valueOf(4), 1, RoundingMode.HALF_UP).doubleValue());
    }

}
