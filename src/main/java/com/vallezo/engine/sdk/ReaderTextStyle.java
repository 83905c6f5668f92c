/*
 * Holds the reading-layout settings for the engine as one mutable bean: font mappings, spacing,
 * margins, image scaling, colors and several enum modes, with most numeric and boolean fields
 * starting from the INIT_ constants. Integer codes from callers are turned into enum modes by each
 * enum's valueOf(int), which falls back to a fixed constant for any code with no matching ordinal.
 * copy(ReaderTextStyle) moves all state into this instance and reuses its own collections,
 * PageMargin and ImageStyle objects; copy() builds a fresh instance through it. equals and
 * hashCode cover every field. getLayoutStyle joins only a subset of fields plus three global
 * flags, and JSON conversion is delegated to JsonUtils.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Controller text parse layout.
 */

public class ReaderTextStyle {

    /**
     * Codes for textColorType. Codes 0 to 3 are consecutive and the two custom codes sit apart at
     * 98 and 99, a pattern the link, background and foreground groups below repeat. The class
     * stores whatever int it is given and never checks it against these constants.
     */
    public static final int TEXT_COLOR_TYPE_RAW                 = 0;
    public static final int TEXT_COLOR_TYPE_THRESH_BINARY       = 1;
    public static final int TEXT_COLOR_TYPE_THRESH_QUATERNARY   = 2;
    public static final int TEXT_COLOR_TYPE_THRESH_OCTAL        = 3;
    public static final int TEXT_COLOR_TYPE_CUSTOM_LIGHT        = 98;
    public static final int TEXT_COLOR_TYPE_CUSTOM_DARK         = 99;

    public static final int TEXT_LINK_COLOR_TYPE_ORIGIN         = 0;
    public static final int TEXT_LINK_COLOR_TYPE_CUSTOM_LIGHT   = 98;
    public static final int TEXT_LINK_COLOR_TYPE_CUSTOM_DARK    = 99;

    /**
     * Background codes run 0 to 9, plus 98 and 99 for the custom ones. backgroundColorType is a
     * plain int, so any value passes through its setter unchanged.
     */
    public static final int BACKGROUND_COLOR_TYPE_ORIGIN        = 0;
    public static final int BACKGROUND_COLOR_TYPE_WHITE         = 1;
    public static final int BACKGROUND_COLOR_TYPE_NIGHT_MODE    = 2;
    public static final int BACKGROUND_COLOR_TYPE_BROWN         = 3;
    public static final int BACKGROUND_COLOR_TYPE_YELLOW        = 4;
    public static final int BACKGROUND_COLOR_TYPE_GREEN         = 5;
    public static final int BACKGROUND_COLOR_TYPE_LIGHT_GREY    = 6;
    public static final int BACKGROUND_COLOR_TYPE_MEDIUM_GREY   = 7;
    public static final int BACKGROUND_COLOR_TYPE_DARK_GREY     = 8;
    public static final int BACKGROUND_COLOR_TYPE_BLUE          = 9;

    public static final int BACKGROUND_COLOR_TYPE_CUSTOM_LIGHT  = 98;
    public static final int BACKGROUND_COLOR_TYPE_CUSTOM_DARK   = 99;

    public static final int FOREGROUND_COLOR_TYPE_ORIGIN        = 0;
    public static final int FOREGROUND_COLOR_TYPE_CUSTOM_LIGHT  = 98;
    public static final int FOREGROUND_COLOR_TYPE_CUSTOM_DARK   = 99;

    /**
     * Float.MAX_VALUE is the starting value for image scaling and minimum size, and below for
     * indent, spacing and margins. No code in this class replaces or interprets it, and
     * getLayoutStyle prints it as 3.4028235E38.
     */
    public static final float INIT_IMAGE_SCALING = Float.MAX_VALUE;
    public static final float INIT_IMAGE_SIZE = Float.MAX_VALUE;
    // default y / x. value = 0.6
    public static final float INIT_IMAGE_PERCENTAGE = 0.6f;
    public static final float INIT_IMAGE_EM = 2.0f;
    /**
     * Starting value of ImageStyle.scaleToPageLimit; it enters equals, hashCode and copy but not
     * getLayoutStyle.
     */
    public static final float INIT_SCALE_TO_PAGE_LIMIT = 5.0f;
    public static final boolean INIT_IMAGE_CLOSE_DEF_SCALE = false;
    public static final boolean INIT_SINGLE_IMAGE_FULL_SCREEN = true;

    public static final boolean INIT_ADJUST_PAGE_WHITESPACE = true;
    public static final boolean INIT_SHOW_FOOTNOTE = true;
    public static final float INIT_FONT_SIZE = 20f;
    // embolden level. 0 means not open
    public static final float INIT_FONT_EMBOLDEN_LEVEL = 0f;
    public static final float INIT_FONT_DEF_STROKE_WIDTH = 0f;
    public static final float INIT_TEXT_GAMMA = -1f;
    public static final int INIT_THRESHOLD = 0;
    public static final boolean INIT_CHANGE_WRITING_MODE = false;
    public static final boolean INIT_INCLUDE_FONT_PADDING = false;
    public static final boolean INIT_ENABLE_HYPHEN = true;
    public static final boolean INIT_ANTI_ALIAS = true;

    public static final float INIT_INDENT = Float.MAX_VALUE;
    public static final float INIT_LETTER_SPACING = Float.MAX_VALUE;
    public static final float INIT_WORD_SPACING = Float.MAX_VALUE;
    public static final float INIT_LINE_SPACING = Float.MAX_VALUE;
    public static final float INIT_PARAGRAPH_SPACING = Float.MAX_VALUE;
    public static final float INIT_PAGE_MARGIN = Float.MAX_VALUE;

    /**
     * Each DEFAULT_ constant aliases the matching INIT_ value, so all of them resolve to
     * Float.MAX_VALUE, and changing an INIT_ spacing value moves its DEFAULT_ twin with it.
     */
    public static final float DEFAULT_INDENT = INIT_INDENT;
    public static final float DEFAULT_LETTER_SPACING = INIT_LETTER_SPACING;
    public static final float DEFAULT_WORD_SPACING = INIT_WORD_SPACING;
    public static final float DEFAULT_LINE_SPACING = INIT_LINE_SPACING;
    public static final float DEFAULT_PARAGRAPH_SPACING = INIT_PARAGRAPH_SPACING;
    public static final float DEFAULT_PAGE_MARGIN = INIT_PAGE_MARGIN;

    public enum Alignment {
        ALIGNMENT_NONE,
        ALIGNMENT_LEFT,
        ALIGNMENT_RIGHT,
        ALIGNMENT_JUSTIFY;

        /**
         * Scans values() for the constant whose ordinal equals value, so every code depends on
         * declaration order: 0 gives ALIGNMENT_NONE and 3 gives ALIGNMENT_JUSTIFY. Any code
         * outside 0 to 3, such as -1 or 4, also returns ALIGNMENT_NONE. Inserting or reordering
         * constants changes what every stored code means. This method overloads the generated
         * valueOf(String) and does not replace it.
         */
        public static Alignment valueOf(int value) {
            for (Alignment m: Alignment.values()) {
                if (m.ordinal() == value) {
                    return m;
                }
            }
            // Reached only when no ordinal matched, so bad codes fail quietly instead of throwing.
            return ALIGNMENT_NONE;
        }
    }

    public enum ChineseConvertType {
        CCT_NONE,
        SIMPLIFIED_TO_TRADITIONAL,
        TRADITIONAL_TO_SIMPLIFIED;

        /**
         * Same ordinal lookup as Alignment.valueOf: 1 gives SIMPLIFIED_TO_TRADITIONAL, 2 gives
         * TRADITIONAL_TO_SIMPLIFIED, and every other code gives CCT_NONE.
         */
        public static ChineseConvertType valueOf(int value) {
            for (ChineseConvertType m: ChineseConvertType.values()) {
                if (m.ordinal() == value) {
                    return m;
                }
            }
            return CCT_NONE;
        }
    }

    public enum PagingMode {
        PAGING_MODE_SINGLE_COLUMN,
        PAGING_MODE_TWO_COLUMN;

        /**
         * Only 0 and 1 match a constant. Every other code, including 2, yields
         * PAGING_MODE_SINGLE_COLUMN, the same mode a new style starts with.
         */
        public static PagingMode valueOf(int value) {
            for (PagingMode m: PagingMode.values()) {
                if (m.ordinal() == value) {
                    return m;
                }
            }
            return PAGING_MODE_SINGLE_COLUMN;
        }
    }

    /**
     * <p>Mode for trimming spacing around text</p>
     */
    public enum TextSpacingTrim {
        /** Normal. Not trim. */
        NORMAL,
        SPACE_ALL,
        SPACE_FIRST,
        TRIM_START;

        /**
         * Unknown codes fall back to NORMAL, but the field starts at SPACE_ALL. So
         * setTextSpacingTrim(-1) leaves a different mode than a freshly built style holds.
         */
        public static TextSpacingTrim valueOf(int value) {
            for (TextSpacingTrim m: TextSpacingTrim.values()) {
                if (m.ordinal() == value) {
                    return m;
                }
            }
            return NORMAL;
        }
    }

    /**
     * EPUB ligatures override mechanism.
     */
    public enum LigaturesState {
        NORMAL,
        DISABLE,
        ENABLE;

        /**
         * 0 gives NORMAL, 1 gives DISABLE and 2 gives ENABLE. Any other code, such as 3, returns
         * NORMAL.
         */
        public static LigaturesState valueOf(int value) {
            for (LigaturesState m: LigaturesState.values()) {
                if (m.ordinal() == value) {
                    return m;
                }
            }
            return NORMAL;
        }
    }

    // Map styleName: fontFamily to FontEntry
    private final Map<String, FontEntry> styleFontMapping = new HashMap<>();
    // Map css selector: .class to font families.
    // A selector can be mapped to multiple font families, so the value of this map is a list.
    private final Map<String, List<String>> tagFontMapping = new HashMap<>();
    /**
     * Filled by addExternalFont and setExternalFonts. The list object is final and never swapped,
     * so a reference taken from getExternalFonts stays live.
     */
    private final List<String> externalFonts = new ArrayList<>();
    /**
     * Starts at ALIGNMENT_JUSTIFY, yet an unknown code passed to setAlignment(int) gives
     * ALIGNMENT_NONE.
     */
    private Alignment alignment = Alignment.ALIGNMENT_JUSTIFY;
    private PagingMode pagingMode = PagingMode.PAGING_MODE_SINGLE_COLUMN;
    private ChineseConvertType chineseConvertType = ChineseConvertType.CCT_NONE;
    private TextSpacingTrim textSpacingTrim = TextSpacingTrim.SPACE_ALL;
    private LigaturesState ligaturesState = LigaturesState.NORMAL;
    /**
     * Both nested objects are created here, and copy writes into these same objects field by
     * field. The setters can replace them with caller-owned objects or null; a null stored here
     * makes copy and getLayoutStyle throw NullPointerException.
     */
    private PageMargin pageMargin = new PageMargin();
    private ImageStyle imageStyle = new ImageStyle();
    private String language = "";
    private String format = "";

    /**
     * The spacing fields start at Float.MAX_VALUE through the INIT_ constants; only fontSize
     * starts at a plain number.
     */
    private float fontSize = INIT_FONT_SIZE;
    private float indent = INIT_INDENT;
    private float letterSpacing = INIT_LETTER_SPACING;
    private float wordSpacing = INIT_WORD_SPACING;
    private float lineSpacing = INIT_LINE_SPACING;
    private float paragraphSpacing = INIT_PARAGRAPH_SPACING;

    /**
     * fontEmboldenLevel, textGamma, threshold and colorTable take part in equals and hashCode but
     * are left out of getLayoutStyle.
     */
    private float fontEmboldenLevel = INIT_FONT_EMBOLDEN_LEVEL;
    private float fontDefStrokeWidth = INIT_FONT_DEF_STROKE_WIDTH;
    private float textGamma = INIT_TEXT_GAMMA;
    /**
     * Both image percentages start from the same INIT_IMAGE_PERCENTAGE value.
     */
    private float imageHorPercentage = INIT_IMAGE_PERCENTAGE;
    private float imageVerPercentage = INIT_IMAGE_PERCENTAGE;
    private float imageMinEM = INIT_IMAGE_EM;
    /**
     * setColorTable replaces this list by reference, but copy clears and refills it in place. So
     * after setColorTable(list), a later copy empties and refills the caller's own list.
     */
    private List<Integer> colorTable = new ArrayList<>();
    private int threshold = INIT_THRESHOLD;
    private boolean antiAlias = INIT_ANTI_ALIAS;
    private boolean enableHyphen = INIT_ENABLE_HYPHEN;
    private boolean changeWritingMode = INIT_CHANGE_WRITING_MODE;
    private boolean includeFontPadding = INIT_INCLUDE_FONT_PADDING;
    private boolean adjustPageWhiteSpace = INIT_ADJUST_PAGE_WHITESPACE;
    private boolean showFootnote = INIT_SHOW_FOOTNOTE;
    // black
    private int textColor = -16777216;
    private int textColorType = TEXT_COLOR_TYPE_RAW;
    // blue
    private int textLinkColor = -16776961;
    private int textLinkColorType = TEXT_LINK_COLOR_TYPE_ORIGIN;
    // white
    private int backgroundColor = -1;
    private int backgroundColorType = BACKGROUND_COLOR_TYPE_ORIGIN;
    // black
    private int foregroundColor = -16777216;
    private int foregroundColorType = FOREGROUND_COLOR_TYPE_ORIGIN;

    /**
     * Appends font to the list for cssSelector and creates the list on first use. Duplicates are
     * kept: adding "serif" twice to ".body" gives [serif, serif].
     */
    public void addTagFontMapping(String cssSelector, String font) {
        List<String> selectorList = tagFontMapping.computeIfAbsent(cssSelector, k -> new ArrayList<>());
        selectorList.add(font);
    }

    /**
     * Unlike the single-font overload, a null or empty list is ignored outright, so no empty entry
     * appears for the selector. Otherwise all fonts are appended after any already mapped.
     */
    public void addTagFontMapping(String cssSelector, List<String> fonts) {
        if (fonts == null || fonts.isEmpty()) {
            return;
        }
        List<String> selectorList = tagFontMapping.computeIfAbsent(cssSelector, k -> new ArrayList<>());
        selectorList.addAll(fonts);
    }

    /**
     * Overwrites every field of this style with the values from textStyle. A null argument leaves
     * this style unchanged.
     */
    public void copy(ReaderTextStyle textStyle) {
        if (textStyle == null) {
            return;
        }

        // The three collection setters clear this instance's own map or list and refill it, so the
        // containers stay owned by this style. putAll copies references only, so FontEntry objects
        // and per-selector font lists end up shared between both styles. addTagFontMapping on
        // either style then appends to a list the other one also sees.
        this.setStyleFontMapping(textStyle.styleFontMapping);
        this.setTagFontMapping(textStyle.tagFontMapping);
        this.setExternalFonts(textStyle.externalFonts);
        this.alignment = textStyle.alignment;
        this.pagingMode = textStyle.pagingMode;
        this.chineseConvertType = textStyle.chineseConvertType;
        this.textSpacingTrim = textStyle.textSpacingTrim;
        this.ligaturesState = textStyle.ligaturesState;

        // Margins and image settings are written into the objects this instance already holds, not
        // swapped for the source's. Later edits through getPageMargin or getImageStyle stay local
        // to one style, unless both styles already held the same object.
        this.pageMargin.copy(textStyle.pageMargin);
        this.imageStyle.copy(textStyle.imageStyle);

        this.language = textStyle.language;
        this.format = textStyle.format;
        this.fontSize = textStyle.fontSize;
        this.indent = textStyle.indent;
        this.letterSpacing = textStyle.letterSpacing;
        this.wordSpacing = textStyle.wordSpacing;
        this.lineSpacing = textStyle.lineSpacing;
        this.paragraphSpacing = textStyle.paragraphSpacing;
        this.fontEmboldenLevel = textStyle.fontEmboldenLevel;
        this.fontDefStrokeWidth = textStyle.fontDefStrokeWidth;
        this.textGamma = textStyle.textGamma;
        this.imageHorPercentage = textStyle.imageHorPercentage;
        this.imageVerPercentage = textStyle.imageVerPercentage;
        this.imageMinEM = textStyle.imageMinEM;
        // The list is cleared and refilled rather than reassigned. A null colorTable on either
        // side makes this throw.
        this.colorTable.clear();
        this.colorTable.addAll(textStyle.colorTable);
        this.threshold = textStyle.threshold;
        this.antiAlias = textStyle.antiAlias;
        this.enableHyphen = textStyle.enableHyphen;
        this.changeWritingMode = textStyle.changeWritingMode;
        this.includeFontPadding = textStyle.includeFontPadding;
        this.adjustPageWhiteSpace = textStyle.adjustPageWhiteSpace;
        this.showFootnote = textStyle.showFootnote;
        this.textColor = textStyle.textColor;
        this.textColorType = textStyle.textColorType;
        this.textLinkColor = textStyle.textLinkColor;
        this.textLinkColorType = textStyle.textLinkColorType;
        this.backgroundColor = textStyle.backgroundColor;
        this.backgroundColorType = textStyle.backgroundColorType;
        this.foregroundColor = textStyle.foregroundColor;
        this.foregroundColorType = textStyle.foregroundColorType;
    }

    /**
     * Gives a separate instance by running copy(this) on a new style. It inherits copy's sharing
     * of FontEntry objects and per-selector font lists.
     */
    public ReaderTextStyle copy() {
        ReaderTextStyle textStyle = new ReaderTextStyle();
        textStyle.copy(this);
        return textStyle;
    }

    /**
     * Parsing is delegated to JsonUtils, with ReaderTextStyle.class as the target type.
     */
    public static ReaderTextStyle fromJson(final String json) {
        return JsonUtils.fromJson(json, ReaderTextStyle.class);
    }

    /**
     * Appends with no duplicate check, so the same font can appear more than once.
     */
    public void addExternalFont(String font) {
        this.externalFonts.add(font);
    }

    /**
     * Keyed by the entry's font family, so a second entry with the same family replaces the first.
     * A null entry throws when getFontFamily is called.
     */
    public void addStyleFontMapping(FontEntry fontEntry) {
        this.styleFontMapping.put(fontEntry.getFontFamily(), fontEntry);
    }

    /**
     * Compares all forty fields, and the classes must match exactly, so a subclass instance never
     * equals a ReaderTextStyle.
     */
    @Override
    public boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ReaderTextStyle that = (ReaderTextStyle) object;

        // Floats go through Float.compare, so two NaN values count as equal while 0.0f and -0.0f
        // do not, which agrees with the boxed Float hashing in hashCode. Object fields use
        // Objects.equals, which treats two nulls as equal.
        return Float.compare(that.fontSize, fontSize) == 0
                && Float.compare(that.indent, indent) == 0
                && Float.compare(that.letterSpacing, letterSpacing) == 0
                && Float.compare(that.wordSpacing, wordSpacing) == 0
                && Float.compare(that.lineSpacing, lineSpacing) == 0
                && Float.compare(that.paragraphSpacing, paragraphSpacing) == 0
                && Float.compare(that.fontEmboldenLevel, fontEmboldenLevel) == 0
                && Float.compare(that.fontDefStrokeWidth, fontDefStrokeWidth) == 0
                && Float.compare(that.textGamma, textGamma) == 0
                && Float.compare(that.imageHorPercentage, imageHorPercentage) == 0
                && Float.compare(that.imageVerPercentage, imageVerPercentage) == 0
                && Float.compare(that.imageMinEM, imageMinEM) == 0
                && threshold == that.threshold
                && antiAlias == that.antiAlias
                && enableHyphen == that.enableHyphen
                && changeWritingMode == that.changeWritingMode
                && includeFontPadding == that.includeFontPadding
                && adjustPageWhiteSpace == that.adjustPageWhiteSpace
                && showFootnote == that.showFootnote
                && textColor == that.textColor
                && textColorType == that.textColorType
                && textLinkColor == that.textLinkColor
                && textLinkColorType == that.textLinkColorType
                && backgroundColor == that.backgroundColor
                && backgroundColorType == that.backgroundColorType
                && foregroundColor == that.foregroundColor
                && foregroundColorType == that.foregroundColorType
                && Objects.equals(styleFontMapping, that.styleFontMapping)
                && Objects.equals(tagFontMapping, that.tagFontMapping)
                && Objects.equals(externalFonts, that.externalFonts)
                && alignment == that.alignment
                && pagingMode == that.pagingMode
                && chineseConvertType == that.chineseConvertType
                && textSpacingTrim == that.textSpacingTrim
                && ligaturesState == that.ligaturesState
                && Objects.equals(pageMargin, that.pageMargin)
                && Objects.equals(imageStyle, that.imageStyle)
                && Objects.equals(language, that.language)
                && Objects.equals(format, that.format)
                && Objects.equals(colorTable, that.colorTable);
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBackgroundColorType() {
        return backgroundColorType;
    }

    public ChineseConvertType getChineseConvertType() {
        return chineseConvertType;
    }

    /**
     * Returns the live list, not a copy. Edits made through it change this style, including its
     * equals and hashCode results.
     */
    public List<Integer> getColorTable() {
        return colorTable;
    }

    public List<String> getExternalFonts() {
        return externalFonts;
    }

    public float getFontDefStrokeWidth() {
        return fontDefStrokeWidth;
    }

    public float getFontEmboldenLevel() {
        return fontEmboldenLevel;
    }

    public float getFontSize() {
        return fontSize;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public int getForegroundColorType() {
        return foregroundColorType;
    }

    public String getFormat() {
        return format;
    }

    public float getImageHorPercentage() {
        return imageHorPercentage;
    }

    public float getImageMinEM() {
        return imageMinEM;
    }

    /**
     * Returns the held object itself, so setting values on it changes this style directly;
     * getPageMargin behaves the same way.
     */
    public ImageStyle getImageStyle() {
        return imageStyle;
    }

    public float getImageVerPercentage() {
        return imageVerPercentage;
    }

    public float getIndent() {
        return indent;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Joins a subset of settings with commas, ends with a trailing comma, and appends three flags
     * read from GlobalInitializer, so the result can change while this style does not. Maps and
     * lists print through toString, and nested margin and image fields are read directly. Left out
     * are alignment, pagingMode, chineseConvertType, format, fontEmboldenLevel, textGamma,
     * colorTable, threshold, adjustPageWhiteSpace, every color and color type field,
     * singleImageFullScreen and scaleToPageLimit. Styles that differ only in those give identical
     * strings. The fastjson2 annotation keeps this getter out of JSON output and input.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getLayoutStyle() {
        // Do not add textGamma/backgroundColor/foregroundColor field in layout style string.
        return styleFontMapping + ","
                + tagFontMapping + ","
                + externalFonts + ","
                + textSpacingTrim + ","
                + ligaturesState + ","
                + pageMargin.leftMargin + ","
                + pageMargin.topMargin + ","
                + pageMargin.rightMargin + ","
                + pageMargin.bottomMargin + ","
                + imageStyle.closeDefScale + ","
                + imageStyle.scaleMinWidth + ","
                + imageStyle.scaleMinHeight + ","
                + imageStyle.scaling + ","
                + language + ","
                + fontSize + ","
                + indent + ","
                + letterSpacing + ","
                + wordSpacing + ","
                + lineSpacing + ","
                + paragraphSpacing + ","
                + fontDefStrokeWidth + ","
                + imageHorPercentage + ","
                + imageVerPercentage + ","
                + imageMinEM + ","
                + antiAlias + ","
                + enableHyphen + ","
                + changeWritingMode + ","
                + includeFontPadding + ","
                + showFootnote + ","
                + GlobalInitializer.isScaleImage() + ","
                + GlobalInitializer.isAbsoluteLineSpacing() + ","
                + GlobalInitializer.isAbsoluteParagraphSpacing() + ","
                ;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public LigaturesState getLigaturesState() {
        return ligaturesState;
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public PageMargin getPageMargin() {
        return pageMargin;
    }

    public PagingMode getPagingMode() {
        return pagingMode;
    }

    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    /**
     * Both font mappings are returned live. Changes made through them bypass the add and set
     * methods and their null and empty checks.
     */
    public Map<String, FontEntry> getStyleFontMapping() {
        return styleFontMapping;
    }

    public Map<String, List<String>> getTagFontMapping() {
        return tagFontMapping;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextColorType() {
        return textColorType;
    }

    public float getTextGamma() {
        return textGamma;
    }

    public int getTextLinkColor() {
        return textLinkColor;
    }

    public int getTextLinkColorType() {
        return textLinkColorType;
    }

    public TextSpacingTrim getTextSpacingTrim() {
        return textSpacingTrim;
    }

    public int getThreshold() {
        return threshold;
    }

    public float getWordSpacing() {
        return wordSpacing;
    }

    /**
     * Hashes the same forty fields that equals compares, so equal styles always share a hash code.
     * Collections hash by content, so editing a live collection from a getter changes the hash;
     * this matters while the style is a key in a hashed collection.
     */
    @Override
    public int hashCode() {
        return Objects.hash(styleFontMapping,
                tagFontMapping,
                externalFonts,
                alignment,
                pagingMode,
                chineseConvertType,
                textSpacingTrim,
                ligaturesState,
                pageMargin,
                imageStyle,
                language,
                format,
                fontSize,
                indent,
                letterSpacing,
                wordSpacing,
                lineSpacing,
                paragraphSpacing,
                fontEmboldenLevel,
                fontDefStrokeWidth,
                textGamma,
                imageHorPercentage,
                imageVerPercentage,
                imageMinEM,
                colorTable,
                threshold,
                antiAlias,
                enableHyphen,
                changeWritingMode,
                includeFontPadding,
                adjustPageWhiteSpace,
                showFootnote,
                textColor,
                textColorType,
                textLinkColor,
                textLinkColorType,
                backgroundColor,
                backgroundColorType,
                foregroundColor,
                foregroundColorType);
    }

    public boolean isAdjustPageWhiteSpace() {
        return adjustPageWhiteSpace;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public boolean isChangeWritingMode() {
        return changeWritingMode;
    }

    public boolean isEnableHyphen() {
        return enableHyphen;
    }

    public boolean isIncludeFontPadding() {
        return includeFontPadding;
    }

    public boolean isShowFootnote() {
        return showFootnote;
    }

    public void setAdjustPageWhiteSpace(boolean adjustPageWhiteSpace) {
        this.adjustPageWhiteSpace = adjustPageWhiteSpace;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    /**
     * The code goes through Alignment.valueOf(int), so an unknown code selects ALIGNMENT_NONE
     * instead of failing.
     */
    public void setAlignment(int type) {
        this.alignment = Alignment.valueOf(type);
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Stored as given, with no check against the BACKGROUND_COLOR_TYPE_ constants; the other color
     * type setters do the same.
     */
    public void setBackgroundColorType(int backgroundColorType) {
        this.backgroundColorType = backgroundColorType;
    }

    public void setChangeWritingMode(boolean changeWritingMode) {
        this.changeWritingMode = changeWritingMode;
    }

    public void setChineseConvertType(ChineseConvertType chineseConvertType) {
        this.chineseConvertType = chineseConvertType;
    }

    /**
     * An unknown code selects CCT_NONE through ChineseConvertType.valueOf(int).
     */
    public void setChineseConvertType(int type) {
        this.chineseConvertType = ChineseConvertType.valueOf(type);
    }

    /**
     * Keeps the caller's list itself, unlike setExternalFonts. A null stored here makes a later
     * copy or copy() throw.
     */
    public void setColorTable(List<Integer> colorTable) {
        this.colorTable = colorTable;
    }

    public void setEnableHyphen(boolean enableHyphen) {
        this.enableHyphen = enableHyphen;
    }

    /**
     * Empties the owned list and refills it through Utils.safelyAddAll. The argument list itself
     * is never stored, because the field is final.
     */
    public void setExternalFonts(List<String> externalFonts) {
        this.externalFonts.clear();
        Utils.safelyAddAll(this.externalFonts, externalFonts);
    }

    public void setFontDefStrokeWidth(float fontDefStrokeWidth) {
        this.fontDefStrokeWidth = fontDefStrokeWidth;
    }

    public void setFontEmboldenLevel(float fontEmboldenLevel) {
        this.fontEmboldenLevel = fontEmboldenLevel;
    }

    public void setFontSize(float fontSize) {
        this.fontSize = fontSize;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setForegroundColorType(int foregroundColorType) {
        this.foregroundColorType = foregroundColorType;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setImageHorPercentage(float imageHorPercentage) {
        this.imageHorPercentage = imageHorPercentage;
    }

    public void setImageMinEM(float imageMinEM) {
        this.imageMinEM = imageMinEM;
    }

    /**
     * Stores the object by reference. Edits through the caller's ImageStyle then change this
     * style, and a later copy writes into that same object.
     */
    public void setImageStyle(ImageStyle imageStyle) {
        this.imageStyle = imageStyle;
    }

    public void setImageVerPercentage(float imageVerPercentage) {
        this.imageVerPercentage = imageVerPercentage;
    }

    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    public void setIndent(float indent) {
        this.indent = indent;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    /**
     * Unlike the other setters, both ligature overloads return this, so calls can be chained.
     */
    public ReaderTextStyle setLigaturesState(LigaturesState ligaturesState) {
        this.ligaturesState = ligaturesState;
        return this;
    }

    /**
     * Unknown codes resolve to NORMAL through LigaturesState.valueOf(int).
     */
    public ReaderTextStyle setLigaturesState(int type) {
        this.ligaturesState = LigaturesState.valueOf(type);
        return this;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    /**
     * Stored by reference, with the same sharing effects as setImageStyle.
     */
    public void setPageMargin(PageMargin pageMargin) {
        this.pageMargin = pageMargin;
    }

    public void setPagingMode(PagingMode pagingMode) {
        this.pagingMode = pagingMode;
    }

    /**
     * Any code other than 0 or 1 resolves to PAGING_MODE_SINGLE_COLUMN.
     */
    public void setPagingMode(int type) {
        this.pagingMode = PagingMode.valueOf(type);
    }

    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    public void setShowFootnote(boolean showFootnote) {
        this.showFootnote = showFootnote;
    }

    /**
     * Clears all entries first, then copies the given ones when the argument is not null, so
     * passing null just empties the mapping.
     */
    public void setStyleFontMapping(Map<String, FontEntry> styleFontMapping) {
        this.styleFontMapping.clear();
        if (styleFontMapping != null) {
            this.styleFontMapping.putAll(styleFontMapping);
        }
    }

    /**
     * Replaces the list for one selector by storing the caller's list itself, so later changes to
     * it, and appends through addTagFontMapping, act on that same list. A null or empty list
     * removes the selector instead, whereas addTagFontMapping ignores such input.
     */
    public void setTagFontMapping(String cssSelector, List<String> fonts) {
        if (fonts == null || fonts.isEmpty()) {
            tagFontMapping.remove(cssSelector);
            return;
        }
        tagFontMapping.put(cssSelector, fonts);
    }

    /**
     * Follows the same clear-then-copy rule as setStyleFontMapping. The lists stored as values are
     * shared with the argument map, not duplicated.
     */
    public void setTagFontMapping(Map<String, List<String>> tagFontMapping) {
        this.tagFontMapping.clear();
        if (tagFontMapping != null) {
            this.tagFontMapping.putAll(tagFontMapping);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }

    public void setTextGamma(float textGamma) {
        this.textGamma = textGamma;
    }

    public void setTextLinkColor(int textLinkColor) {
        this.textLinkColor = textLinkColor;
    }

    public void setTextLinkColorType(int textLinkColorType) {
        this.textLinkColorType = textLinkColorType;
    }

    public void setTextSpacingTrim(TextSpacingTrim textSpacingTrim) {
        this.textSpacingTrim = textSpacingTrim;
    }

    /**
     * An unknown code resolves to NORMAL, not to the SPACE_ALL starting value.
     */
    public void setTextSpacingTrim(int type) {
        this.textSpacingTrim = TextSpacingTrim.valueOf(type);
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setWordSpacing(float wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    /**
     * Serialization is delegated to JsonUtils. getLayoutStyle is excluded by its annotation, and
     * the int-code setter overloads sit beside the enum ones.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }

    /**
     * Four page margins, each starting at INIT_PAGE_MARGIN. Equality and hashing use the same
     * Float semantics as the outer class.
     */
    public static class PageMargin {
        private float leftMargin = INIT_PAGE_MARGIN;
        private float topMargin = INIT_PAGE_MARGIN;
        private float rightMargin = INIT_PAGE_MARGIN;
        private float bottomMargin = INIT_PAGE_MARGIN;

        public PageMargin() {
        }

        /**
         * Arguments come in left, right, top, bottom order, unlike the left, top, right, bottom
         * order of copy, equals and getLayoutStyle. So PageMargin(10, 20, 30, 40) sets right to 20
         * and top to 30.
         */
        public PageMargin(float left, float right, float top, float bottom) {
            this.leftMargin = left;
            this.rightMargin = right;
            this.topMargin = top;
            this.bottomMargin = bottom;
        }

        /**
         * Copies all four values into this object. A null argument leaves it unchanged.
         */
        public void copy(PageMargin pageMargin) {
            if (pageMargin == null) {
                return;
            }
            this.leftMargin = pageMargin.leftMargin;
            this.topMargin = pageMargin.topMargin;
            this.rightMargin = pageMargin.rightMargin;
            this.bottomMargin = pageMargin.bottomMargin;
        }

        @Override
        public boolean equals(final Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            PageMargin that = (PageMargin) object;

            return Float.compare(that.leftMargin, leftMargin) == 0
                    && Float.compare(that.topMargin, topMargin) == 0
                    && Float.compare(that.rightMargin, rightMargin) == 0
                    && Float.compare(that.bottomMargin, bottomMargin) == 0;
        }

        public float getBottomMargin() {
            return bottomMargin;
        }

        public float getLeftMargin() {
            return leftMargin;
        }

        public float getRightMargin() {
            return rightMargin;
        }

        public float getTopMargin() {
            return topMargin;
        }

        @Override
        public int hashCode() {
            return Objects.hash(leftMargin, topMargin, rightMargin, bottomMargin);
        }

        public void setBottomMargin(float bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public void setLeftMargin(float leftMargin) {
            this.leftMargin = leftMargin;
        }

        public void setRightMargin(float rightMargin) {
            this.rightMargin = rightMargin;
        }

        public void setTopMargin(float topMargin) {
            this.topMargin = topMargin;
        }
    }

    /**
     * Controller image parse layout.
     */
    public static class ImageStyle {
        /**
         * Part of equals, hashCode and copy, but not of the outer getLayoutStyle string.
         */
        private boolean singleImageFullScreen = INIT_SINGLE_IMAGE_FULL_SCREEN;
        // true:close the default scale
        private boolean closeDefScale = INIT_IMAGE_CLOSE_DEF_SCALE;
        // The min image width that use image.percentage*em scale
        private float scaleMinWidth = INIT_IMAGE_SIZE;
        /**
         * Starts at Float.MAX_VALUE, as do scaleMinWidth and scaling.
         */
        private float scaleMinHeight = INIT_IMAGE_SIZE;
        private float scaling = INIT_IMAGE_SCALING;
        private float scaleToPageLimit = INIT_SCALE_TO_PAGE_LIMIT;

        /**
         * Copies all six settings into this object, and a null argument leaves it unchanged. The
         * outer copy relies on this to keep each style's ImageStyle separate.
         */
        public void copy(ImageStyle imageStyle) {
            if (imageStyle == null) {
                return;
            }
            this.closeDefScale = imageStyle.closeDefScale;
            this.scaleMinWidth = imageStyle.scaleMinWidth;
            this.scaleMinHeight = imageStyle.scaleMinHeight;
            this.scaling = imageStyle.scaling;
            this.singleImageFullScreen = imageStyle.singleImageFullScreen;
            this.scaleToPageLimit = imageStyle.scaleToPageLimit;
        }

        @Override
        public boolean equals(final Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ImageStyle that = (ImageStyle) object;

            // Compares all six fields, floats through Float.compare, so NaN equals NaN while 0.0f
            // and -0.0f differ.
            return closeDefScale == that.closeDefScale
                    && singleImageFullScreen == that.singleImageFullScreen
                    && Float.compare(that.scaleMinWidth, scaleMinWidth) == 0
                    && Float.compare(that.scaleMinHeight, scaleMinHeight) == 0
                    && Float.compare(that.scaling, scaling) == 0
                    && Float.compare(that.scaleToPageLimit, scaleToPageLimit) == 0;
        }

        public float getScaleMinHeight() {
            return scaleMinHeight;
        }

        public float getScaleMinWidth() {
            return scaleMinWidth;
        }

        public float getScaleToPageLimit() {
            return scaleToPageLimit;
        }

        public float getScaling() {
            return scaling;
        }

        @Override
        public int hashCode() {
            // Covers the same six fields as equals, so equal image styles hash alike.
            return Objects.hash(singleImageFullScreen,
                    closeDefScale,
                    scaleMinWidth,
                    scaleMinHeight,
                    scaling,
                    scaleToPageLimit);
        }

        public boolean isCloseDefScale() {
            return closeDefScale;
        }

        public boolean isSingleImageFullScreen() {
            return singleImageFullScreen;
        }

        public void setCloseDefScale(boolean closeDefScale) {
            this.closeDefScale = closeDefScale;
        }

        public void setScaleMinHeight(float scaleMinHeight) {
            this.scaleMinHeight = scaleMinHeight;
        }

        public void setScaleMinWidth(float scaleMinWidth) {
            this.scaleMinWidth = scaleMinWidth;
        }

        public void setScaleToPageLimit(float scaleToPageLimit) {
            this.scaleToPageLimit = scaleToPageLimit;
        }

        public void setScaling(float scaling) {
            this.scaling = scaling;
        }

        public void setSingleImageFullScreen(boolean singleImageFullScreen) {
            this.singleImageFullScreen = singleImageFullScreen;
        }
    }
}
