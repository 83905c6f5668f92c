/*
 * Turns a language tag into a DrawingML font script and picks a typeface for it from a theme font
 * collection. Lang.getLang matches the tag to a Lang, getFontScript maps that Lang to a
 * FontScript, and getTypefaceByFontScript looks for the script among the supplemental fonts,
 * falling back to the Latin font. The CTTextFont variants wrap the resolved name in a new font
 * object. All members are static and keep no state.
 */
package org.apache.poi.common;

import java.util.List;

import org.openxmlformats.schemas.drawingml.x2006.main.CTFontCollection;
import org.openxmlformats.schemas.drawingml.x2006.main.CTSupplementalFont;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextFont;

public class LangGroup {
    public enum FontScript {
        /**
         * getFontScript never returns ETHI, GUJR, KNDA, ZH_CN or ZH_TW, so these are reached only
         * when passed in directly; ENGLISH is served from the Latin font and its script string is
         * never compared.
         */
        ENGLISH("US"), JAPAN("Jpan"), HANG("Hang"), HANS("Hans"), HANT("Hant"), ARAB("Arab"),
        HEBREW("Hebr"), THAI("Thai"), ETHI("Ethi"), BENG("Beng"), GUJR("Gujr"), KHMR("Khmr"), KNDA("Knda"),
        /**
         * UNKNOWN makes getTypefaceByFontScript return null at once, with no Latin fallback.
         */
        ZH_CN("zh_CN"), ZH_TW("zh_TW"), UNKNOWN(""),;

        private String script;

        FontScript(String script) {
            this.script = script;
        }

        public String getScript() {
            return script;
        }

    }

    public enum Lang {
        US("en-US"),
        ZH_CN("zh-CN"),
        ZH_TW("zh-TW"),
        ETHIOPIA("am-ET"),
        SAUDI_ARABIA("ar-SA"),
        SYRIA_ARABIA("ar-SY"),
        ASSAMESE_INDIA("as-IN"),
        BENGALI_BANGLADESH("bn-BD"),
        BENGALI_INDIA("bn-IN"),
        CHEROKEE("chr-Cher-US"),
        PERSIAN("fa-IR"),
        GUJARATI("gu-IN"),
        HEBREW("he-IL"),
        HINDI("hi-IN"),
        JAPAN("ja-JP"),
        KHMER("km-KH"),
        KNIN("kn-IN"),
        KOKIN("kok-IN"),
        KOKR("ko-KR"),
        KUARABIQ("ku-Arab-IQ"),
        LOLA("lo-LA"),
        MLIN("ml-IN"),
        MARATHI("mr-IN"),
        NEPALI("ne-NP"),
        ORIYA("or-IN"),
        PUNJABI_ARABIC_PAKISTAN("pa-Arab-PK"),
        PUNJABI("pa-IN"),
        DARI("prs-AF"),
        SINDH("sd-Arab-PK"),
        SINHALA("si-LK"),
        SYRIA("syr-SY"),
        TAMIL("ta-IN"),
        TELUGU("te-IN"),
        THAI("th-TH"),
        TIGRINYA("ti-ET"),
        UYGUR("ug-CN"),
        URDU("ur-PK"),
        UNKNOWN(""),;

        private String abbr;

        private Lang(String abbr) {
            this.abbr = abbr;
        }

        /**
         * Scans every constant and compares case-insensitively, so "EN-us" gives US, but "zh_CN"
         * does not match "zh-CN" and gives UNKNOWN; a null or empty tag returns UNKNOWN before the
         * scan.
         */
        public static Lang getLang(String tag) {
            if (tag == null || tag.length() == 0) {
                return Lang.UNKNOWN;
            }

            for (Lang lang : Lang.values()) {
                if (lang.abbr.equalsIgnoreCase(tag)) {
                    return lang;
                }
            }

            return Lang.UNKNOWN;
        }
    }

    /**
     * Builds a new CTTextFont holding only the typeface, or returns null when no typeface
     * resolves: an UNKNOWN script, a null collection, or no Latin font to fall back on.
     */
    public static CTTextFont getCTTextFontByFontScript(CTFontCollection fc, FontScript fontScript) {
        String typeface = getTypefaceByFontScript(fc, fontScript);
        if (typeface == null) {
            return null;
        }

        CTTextFont ctTextFont = CTTextFont.Factory.newInstance();
        ctTextFont.setTypeface(typeface);
        return ctTextFont;
    }
    /**
     * Same as the script variant, but the tag first goes through getFontScript, so an unrecognised
     * tag yields null.
     */
    public static CTTextFont getCTTextFontByLang(CTFontCollection fc, String langAbbr) {
        String typeface = getTypefaceByLang(fc, langAbbr);
        if (typeface == null) {
            return null;
        }

        CTTextFont ctTextFont = CTTextFont.Factory.newInstance();
        ctTextFont.setTypeface(typeface);
        return ctTextFont;
    }

    /**
     * Recognised languages without their own case fall to ENGLISH: "hi-IN" gives HINDI, then
     * ENGLISH, and so the Latin typeface. Only a tag that matches nothing gives UNKNOWN and a null
     * typeface. For example, "ko-KR" gives KOKR, which maps to HANG.
     */
    public static FontScript getFontScript(String langAbbr) {
        FontScript fs;

        Lang lang = Lang.getLang(langAbbr);
        switch (lang) {
            case ZH_CN:
                fs = FontScript.HANS;
                break;
            case ZH_TW:
                fs = FontScript.HANT;
                break;
            case JAPAN:
                fs = FontScript.JAPAN;
                break;
            case KOKR:
                fs = FontScript.HANG;
                break;
            case HEBREW:
                fs = FontScript.HEBREW;
                break;
            case SAUDI_ARABIA:
            case SYRIA_ARABIA:
                fs = FontScript.ARAB;
                break;
            case THAI:
                fs = FontScript.THAI;
                break;
            case BENGALI_INDIA:
                fs = FontScript.BENG;
                break;
            case KHMER:
                fs = FontScript.KHMR;
                break;
            case UNKNOWN:
                fs = FontScript.UNKNOWN;
                break;
            default:
                fs = FontScript.ENGLISH;
                break;
        }

        return fs;
    }

    /**
     * For HANS with a supplemental entry whose script is "Hans", that entry's typeface is
     * returned. The first match wins. For BENG with no "Beng" entry, the Latin typeface is used,
     * and it is null if the collection has no Latin font.
     */
    public static String getTypefaceByFontScript(CTFontCollection fc, FontScript fontScript) {
        if (fontScript == FontScript.UNKNOWN || fc == null) {
            return null;
        }

        String typeface = null;
        if (fontScript == FontScript.ENGLISH) {
            CTTextFont typefaceObject = fc.getLatin();
            typeface = (typefaceObject != null ? typefaceObject.getTypeface() : null);
        } else {
            List<CTSupplementalFont> list = fc.getFontList();
            // The fallback depends only on whether an entry matched, not on what typeface that
            // entry held.
            boolean hasTypeface = false;
            for (CTSupplementalFont supplementalFont : list) {
                if (fontScript.getScript().equalsIgnoreCase(supplementalFont.getScript())) {
                    typeface = supplementalFont.getTypeface();
                    hasTypeface = true;
                    break;
                }
            }

            // fall back to the latin typeface
            if (!hasTypeface) {
                CTTextFont typefaceObject = fc.getLatin();
                typeface = (typefaceObject != null ? typefaceObject.getTypeface() : null);
            }
        }

        return typeface;
    }

    /**
     * A null langAbbr is not rejected here; it becomes UNKNOWN and so a null result.
     */
    public static String getTypefaceByLang(CTFontCollection fc, String langAbbr) {
        if (fc == null) {
            return null;
        }

        FontScript fs = getFontScript(langAbbr);
        return getTypefaceByFontScript(fc, fs);
    }
}
