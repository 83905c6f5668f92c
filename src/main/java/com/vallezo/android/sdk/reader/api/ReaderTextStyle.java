/*
 * Holds the reader's text settings as a mutable bean, with small nested value types (sizes,
 * percentages, indents, margins, scroll style, font specs and font entries) that each copy,
 * compare and hash by value. copy() deep-copies every nested object and map, so a caller can edit
 * a copy and later use equals to see whether anything changed. Line and paragraph spacing are kept
 * twice: setLineSpacing and setParagraphSpacing write both the requested and the absolute value,
 * while the isOriginCss* checks read only the absolute one. Collection setters store a fresh copy
 * and turn null into an empty collection; the getters hand out the live collection.
 */
package com.vallezo.android.sdk.reader.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The reader's text style as the user sets it for a reflowable document: font size and weight,
 * spacing, indent, alignment, page margins, colours, paging and scrolling, and the fonts mapped to
 * CSS tags and styles. Kept in relative units (sp, percentages, characters); the cbox layer turns
 * it into the engine's com.vallezo.engine.sdk.ReaderTextStyle for a given page size
 * (CBoxUtils.updateReaderTextStyle). Stored as JSON in DocThemeStyleData, so every field is a bean
 * property.
 *
 * A value may ask for the document's own CSS instead of a user setting: a null line or paragraph
 * spacing, ORIGIN_CSS_PERCENT in a spacing or margin, ORIGIN_CSS_SPACING as letter or word
 * spacing, and ORIGIN_CSS_CHARACTER_INDENT as indent (see the isOriginCss* methods).
 */
public class ReaderTextStyle {

    /**
     * The values pagingMode takes; nothing in this class checks that a stored mode is one of them.
     */
    public static final int PAGING_MODE_SINGLE_COLUMN = 0;
    public static final int PAGING_MODE_TWO_COLUMN = 1;

    /** A percentage that stands for "the document's own CSS value". */
    public static final int ORIGIN_CSS_PERCENT = -1;
    /** A letter or word spacing that stands for "the document's own CSS value". */
    public static final float ORIGIN_CSS_SPACING = Float.MAX_VALUE;

    /**
     * Size in sp of a new style's fontSize.
     */
    public static final float DEFAULT_FONT_SIZE = 20f;
    /**
     * Bounds for letter and word spacing. No setter here clamps to them, and ORIGIN_CSS_SPACING
     * lies far outside them, so an in-range value can never be mistaken for the sentinel.
     */
    public static final float MIN_LETTER_SPACING = -0.5f;
    public static final float MAX_LETTER_SPACING = 0.6f;
    public static final float MIN_WORD_SPACING = -0.5f;
    public static final float MAX_WORD_SPACING = 0.6f;

    /** Page margins are percentages of the page width (left/right) or height (top/bottom). */
    public static final int SMALL_MARGIN = 0;
    /**
     * Both LARGE values are percentages, as is SMALL_MARGIN above; they are paired with the width
     * (left/right) and height (top/bottom) sides in LARGE_PAGE_MARGIN.
     */
    public static final int LARGE_MARGIN_LEFT_RIGHT = 14;
    public static final int LARGE_MARGIN_TOP_BOTTOM = 10;
    /**
     * The margins a new style starts with: 10 % on left and right, none on top and bottom.
     */
    public static final int DEFAULT_MARGIN_LEFT_RIGHT = 10;
    public static final int DEFAULT_MARGIN_TOP_BOTTOM = 0;

    /** Line spacing 100..270 % is 0.8..2.5 lines in the engine (CBoxTextStyleUtils). */
    public static final Percentage SMALL_LINE_SPACING = Percentage.create(100);
    /**
     * absLineSpacing starts as a copy of this, never this instance itself, because Percentage is
     * mutable and a setPercent on a shared constant would change every style that holds it.
     */
    public static final Percentage DEFAULT_LINE_SPACING = Percentage.create(120);
    public static final Percentage LARGE_LINE_SPACING = Percentage.create(270);
    /** Paragraph spacing 10..350 % is 0.1..3.5 lines in the engine. */
    public static final Percentage SMALL_PARAGRAPH_SPACING = Percentage.create(10);
    /**
     * Same rule as for line spacing: absParagraphSpacing starts as a copy.
     */
    public static final Percentage DEFAULT_PARAGRAPH_SPACING = Percentage.create(160);
    public static final Percentage LARGE_PARAGRAPH_SPACING = Percentage.create(350);

    /**
     * PageMargin is mutable, so a style given this constant or LARGE_PAGE_MARGIN directly shares
     * it with every other holder; pass copy() to get an independent margin.
     */
    public static final PageMargin SMALL_PAGE_MARGIN = new PageMargin(
            Percentage.create(SMALL_MARGIN), Percentage.create(SMALL_MARGIN),
            Percentage.create(SMALL_MARGIN), Percentage.create(SMALL_MARGIN));
    /**
     * The constructor order is left, bottom, right, top, so (14, 10, 14, 10) gives left 14, bottom
     * 10, right 14, top 10.
     */
    public static final PageMargin LARGE_PAGE_MARGIN = new PageMargin(
            Percentage.create(LARGE_MARGIN_LEFT_RIGHT), Percentage.create(LARGE_MARGIN_TOP_BOTTOM),
            Percentage.create(LARGE_MARGIN_LEFT_RIGHT), Percentage.create(LARGE_MARGIN_TOP_BOTTOM));

    /**
     * Two characters; the indent field starts with a copy of this, for the same reason as the
     * spacing constants.
     */
    public static final CharacterIndent DEFAULT_CHARACTER_INDENT = new CharacterIndent(2);
    /** No indent of the reader's own: the document's CSS indent applies. */
    public static final CharacterIndent ORIGIN_CSS_CHARACTER_INDENT = new CharacterIndent(-1);

    /**
     * Starting values of the four boolean fields below.
     */
    public static final boolean DEFAULT_ANTI_ALIAS = true;
    public static final boolean DEFAULT_ENABLE_HYPHEN = true;
    public static final boolean DEFAULT_CHANGE_WRITING_MODE = false;
    public static final boolean DEFAULT_INCLUDE_FONT_PADDING = false;

    /**
     * A new style uses ALIGNMENT_JUSTIFY.
     */
    public enum Alignment {
        ALIGNMENT_NONE,
        ALIGNMENT_LEFT,
        ALIGNMENT_RIGHT,
        ALIGNMENT_JUSTIFY
    }

    /** Same constants in the same order as the engine's TextSpacingTrim (mapped by ordinal). */
    public enum TextSpacingTrim {
        /**
         * Reordering or inserting constants here changes which engine value each stored value maps
         * to.
         */
        NORMAL,
        SPACE_ALL,
        SPACE_FIRST,
        TRIM_START
    }

    /**
     * A new style starts at NORMAL.
     */
    public enum FontVariantLigaturesState {
        NORMAL,
        NONE
    }

    /**
     * A new ScrollStyle starts at NONE, which means paged rather than continuous reading.
     */
    public enum ScrollType {
        NONE,
        HORIZONTAL,
        VERTICAL
    }

    /** A size in sp. */
    public static class SPUnit {
        /**
         * 0 after the no-argument constructor until setValue runs.
         */
        private float value;

        /**
         * Leaves value at 0; a bean reader then fills it through setValue.
         */
        public SPUnit() {
        }

        public SPUnit(float value) {
            this.value = value;
        }

        /**
         * Always a new instance, so callers may change it without touching another style.
         */
        public static SPUnit create(float value) {
            return new SPUnit(value);
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        /**
         * A separate instance with the same value; changing it leaves this one as it is.
         */
        public SPUnit copy() {
            return new SPUnit(value);
        }

        /**
         * Float.compare rather than ==, which keeps equals consistent with Float.hashCode: NaN
         * equals NaN, and 0.0 differs from -0.0.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof SPUnit && Float.compare(((SPUnit) o).value, value) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(value);
        }
    }

    /**
     * A whole-number percentage. What it is a percentage of depends on the field that holds it; -1
     * (ORIGIN_CSS_PERCENT) is the sentinel for the document's own value.
     */
    public static class Percentage {
        private int percent;

        /**
         * Leaves percent at 0 until setPercent runs.
         */
        public Percentage() {
        }

        public Percentage(int percent) {
            this.percent = percent;
        }

        public static Percentage create(int percent) {
            return new Percentage(percent);
        }

        public int getPercent() {
            return percent;
        }

        public void setPercent(int percent) {
            this.percent = percent;
        }

        /**
         * Only exactly -1 counts; another negative such as -5 is not treated as the sentinel here.
         */
        public boolean isOriginCss() {
            return percent == ORIGIN_CSS_PERCENT;
        }

        /**
         * A new Percentage with the same percent; changing it leaves this one as it is.
         */
        public Percentage copy() {
            return new Percentage(percent);
        }

        @Override
        public boolean equals(Object o) {
            // Plain int comparison, matching hashCode, which returns percent itself.
            return o instanceof Percentage && ((Percentage) o).percent == percent;
        }

        @Override
        public int hashCode() {
            return percent;
        }
    }

    /** A first-line indent in characters. */
    public static class CharacterIndent {
        /**
         * A float, so fractional indents such as 1.5 characters can be kept.
         */
        private float indent;

        /**
         * Leaves indent at 0 until setIndent runs.
         */
        public CharacterIndent() {
        }

        public CharacterIndent(float indent) {
            this.indent = indent;
        }

        /**
         * An int literal such as new CharacterIndent(2) resolves to this overload; the value is
         * stored as 2.0.
         */
        public CharacterIndent(int indent) {
            this.indent = indent;
        }

        public float getIndent() {
            return indent;
        }

        public void setIndent(float indent) {
            this.indent = indent;
        }

        /**
         * A new indent with the same value; changing it leaves this one as it is.
         */
        public CharacterIndent copy() {
            return new CharacterIndent(indent);
        }

        @Override
        public boolean equals(Object o) {
            // Float.compare, for the same reason as SPUnit.equals.
            return o instanceof CharacterIndent && Float.compare(((CharacterIndent) o).indent, indent) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(indent);
        }
    }

    /**
     * Any of the four margins may be null after the no-argument constructor; equals and hashCode
     * use Objects so null margins still compare.
     */
    public static class PageMargin {
        private Percentage leftMargin;
        private Percentage topMargin;
        private Percentage rightMargin;
        private Percentage bottomMargin;

        public PageMargin() {
        }

        /**
         * In the order CBoxTextStyleUtils.createPageMargin passes them: left, bottom, right, top.
         */
        public PageMargin(Percentage leftMargin, Percentage bottomMargin, Percentage rightMargin, Percentage topMargin) {
            // The assignments follow the parameter order (left, bottom, right, top), not the field
            // order.
            this.leftMargin = leftMargin;
            this.bottomMargin = bottomMargin;
            this.rightMargin = rightMargin;
            this.topMargin = topMargin;
        }

        public Percentage getLeftMargin() {
            return leftMargin;
        }

        public void setLeftMargin(Percentage leftMargin) {
            this.leftMargin = leftMargin;
        }

        public Percentage getTopMargin() {
            return topMargin;
        }

        public void setTopMargin(Percentage topMargin) {
            this.topMargin = topMargin;
        }

        public Percentage getRightMargin() {
            return rightMargin;
        }

        public void setRightMargin(Percentage rightMargin) {
            this.rightMargin = rightMargin;
        }

        public Percentage getBottomMargin() {
            return bottomMargin;
        }

        public void setBottomMargin(Percentage bottomMargin) {
            this.bottomMargin = bottomMargin;
        }

        public PageMargin copy() {
            // The arguments are passed in the constructor's own order; writing them in field order
            // (left, top, right, bottom) would swap top and bottom in the copy.
            return new PageMargin(copyOf(leftMargin), copyOf(bottomMargin), copyOf(rightMargin), copyOf(topMargin));
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof PageMargin)) {
                return false;
            }
            PageMargin other = (PageMargin) o;
            // Compares by field, so the constructor's argument order plays no part here.
            return Objects.equals(leftMargin, other.leftMargin) && Objects.equals(topMargin, other.topMargin)
                    && Objects.equals(rightMargin, other.rightMargin) && Objects.equals(bottomMargin, other.bottomMargin);
        }

        @Override
        public int hashCode() {
            return Objects.hash(leftMargin, topMargin, rightMargin, bottomMargin);
        }
    }

    /**
     * Continuous scrolling: the type, and the margin that replaces the page margins across the
     * scroll direction (left/right for horizontal, top/bottom for vertical).
     */
    public static class ScrollStyle {
        /**
         * A new ScrollStyle does not scroll and has 0 % margins.
         */
        private ScrollType type = ScrollType.NONE;
        private Percentage horizontalMargin = Percentage.create(SMALL_MARGIN);
        private Percentage verticalMargin = Percentage.create(SMALL_MARGIN);

        public ScrollType getType() {
            return type;
        }

        public void setType(ScrollType type) {
            // No null check: a null type compares unequal to NONE in equals.
            this.type = type;
        }

        public Percentage getHorizontalMargin() {
            return horizontalMargin;
        }

        public void setHorizontalMargin(Percentage horizontalMargin) {
            this.horizontalMargin = horizontalMargin;
        }

        public Percentage getVerticalMargin() {
            return verticalMargin;
        }

        public void setVerticalMargin(Percentage verticalMargin) {
            this.verticalMargin = verticalMargin;
        }

        /**
         * Copies the two margins so that editing the copy's margins leaves this style's as they
         * are; the enum is shared, since it cannot change.
         */
        public ScrollStyle copy() {
            ScrollStyle copy = new ScrollStyle();
            copy.type = type;
            copy.horizontalMargin = copyOf(horizontalMargin);
            copy.verticalMargin = copyOf(verticalMargin);
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof ScrollStyle)) {
                return false;
            }
            ScrollStyle other = (ScrollStyle) o;
            return type == other.type && Objects.equals(horizontalMargin, other.horizontalMargin)
                    && Objects.equals(verticalMargin, other.verticalMargin);
        }

        @Override
        public int hashCode() {
            return Objects.hash(type, horizontalMargin, verticalMargin);
        }
    }

    /** A font family the document names, as the engine reports it. */
    public static class FontSpec {
        /**
         * Unlike the other nested types, FontSpec has no copy method, and no ReaderTextStyle field
         * holds one.
         */
        private String family;
        private String fontWeight;
        private String fontStyle;

        public FontSpec() {
        }

        public FontSpec(String family, String fontWeight, String fontStyle) {
            this.family = family;
            this.fontWeight = fontWeight;
            this.fontStyle = fontStyle;
        }

        public String getFamily() {
            return family;
        }

        public void setFamily(String family) {
            this.family = family;
        }

        public String getFontWeight() {
            return fontWeight;
        }

        public void setFontWeight(String fontWeight) {
            this.fontWeight = fontWeight;
        }

        public String getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(String fontStyle) {
            this.fontStyle = fontStyle;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FontSpec)) {
                return false;
            }
            FontSpec other = (FontSpec) o;
            return Objects.equals(family, other.family) && Objects.equals(fontWeight, other.fontWeight)
                    && Objects.equals(fontStyle, other.fontStyle);
        }

        @Override
        public int hashCode() {
            return Objects.hash(family, fontWeight, fontStyle);
        }

        @Override
        public String toString() {
            // Joins the three parts with single spaces; a null part prints as the word null.
            return family + " " + fontWeight + " " + fontStyle;
        }
    }

    /**
     * A font file for a family (styleFontMapping) or the font files for a tag (tagFontMapping,
     * relateFonts).
     */
    public static class FontEntry {
        private String fontPath;
        private String fontFamily;
        private String fontStyle;
        private String fontWeight;
        /**
         * Starts at 0, and equals compares it with == while the strings go through Objects.equals.
         */
        private int fontIndex;
        /**
         * Never null through the setter, which turns null into an empty list.
         */
        private List<String> relateFonts = new ArrayList<>();

        public String getFontPath() {
            return fontPath;
        }

        public void setFontPath(String fontPath) {
            this.fontPath = fontPath;
        }

        public String getFontFamily() {
            return fontFamily;
        }

        public void setFontFamily(String fontFamily) {
            this.fontFamily = fontFamily;
        }

        public String getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(String fontStyle) {
            this.fontStyle = fontStyle;
        }

        public String getFontWeight() {
            return fontWeight;
        }

        public void setFontWeight(String fontWeight) {
            this.fontWeight = fontWeight;
        }

        public int getFontIndex() {
            return fontIndex;
        }

        public void setFontIndex(int fontIndex) {
            this.fontIndex = fontIndex;
        }

        public List<String> getRelateFonts() {
            return relateFonts;
        }

        public void setRelateFonts(List<String> relateFonts) {
            // Stores a copy, so later changes to the caller's list do not reach this entry.
            this.relateFonts = relateFonts == null ? new ArrayList<>() : new ArrayList<>(relateFonts);
        }

        /**
         * The strings are shared, since they cannot change; only relateFonts needs a new list.
         */
        public FontEntry copy() {
            FontEntry copy = new FontEntry();
            copy.fontPath = fontPath;
            copy.fontFamily = fontFamily;
            copy.fontStyle = fontStyle;
            copy.fontWeight = fontWeight;
            copy.fontIndex = fontIndex;
            copy.relateFonts = new ArrayList<>(relateFonts);
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof FontEntry)) {
                return false;
            }
            FontEntry other = (FontEntry) o;
            return fontIndex == other.fontIndex && Objects.equals(fontPath, other.fontPath)
                    && Objects.equals(fontFamily, other.fontFamily) && Objects.equals(fontStyle, other.fontStyle)
                    && Objects.equals(fontWeight, other.fontWeight) && Objects.equals(relateFonts, other.relateFonts);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fontPath, fontFamily, fontStyle, fontWeight, fontIndex, relateFonts);
        }
    }

    /**
     * 20 sp by default; the setter accepts null, which copy and equals both allow for.
     */
    private SPUnit fontSize = SPUnit.create(DEFAULT_FONT_SIZE);
    private int fontEmboldenLevel = 0;
    /**
     * Null in a new style, while absLineSpacing already holds 120 %; isOriginCssLineSpacing reads
     * only the absolute value, so a fresh style does not follow the document's CSS.
     */
    private Percentage lineSpacing;
    /**
     * Null in a new style, like lineSpacing, while absParagraphSpacing holds 160 %.
     */
    private Percentage paragraphSpacing;
    /**
     * These two hold the spacing the layout uses; the requested values above keep what the
     * document asked for.
     */
    private Percentage absLineSpacing = DEFAULT_LINE_SPACING.copy();
    private Percentage absParagraphSpacing = DEFAULT_PARAGRAPH_SPACING.copy();
    /**
     * 0 is inside the MIN/MAX range and is not the ORIGIN_CSS_SPACING sentinel.
     */
    private float letterSpacing = 0f;
    private float wordSpacing = 0f;
    private CharacterIndent indent = DEFAULT_CHARACTER_INDENT.copy();
    private Alignment alignment = Alignment.ALIGNMENT_JUSTIFY;
    private TextSpacingTrim textSpacingTrim = TextSpacingTrim.SPACE_ALL;
    private FontVariantLigaturesState fontVariantLigaturesState = FontVariantLigaturesState.NORMAL;
    /**
     * Built in constructor order as (10, 0, 10, 0): left 10, bottom 0, right 10, top 0.
     */
    private PageMargin pageMargin = new PageMargin(
            Percentage.create(DEFAULT_MARGIN_LEFT_RIGHT), Percentage.create(DEFAULT_MARGIN_TOP_BOTTOM),
            Percentage.create(DEFAULT_MARGIN_LEFT_RIGHT), Percentage.create(DEFAULT_MARGIN_TOP_BOTTOM));
    private ScrollStyle scrollStyle = new ScrollStyle();
    private int pagingMode = PAGING_MODE_SINGLE_COLUMN;
    private boolean antiAlias = DEFAULT_ANTI_ALIAS;
    private boolean enableHyphen = DEFAULT_ENABLE_HYPHEN;
    private boolean changeWritingMode = DEFAULT_CHANGE_WRITING_MODE;
    private boolean includeFontPadding = DEFAULT_INCLUDE_FONT_PADDING;
    // the engine's colour types: 0 keeps the document's colours
    private int textColor = 0xFF000000;
    private int textColorType = 0;
    /**
     * Colours are ARGB ints: opaque black text, blue links, white background and black foreground
     * by default, each with a type field beside it.
     */
    private int textLinkColor = 0xFF0000FF;
    private int textLinkColorType = 0;
    private int backgroundColor = 0xFFFFFFFF;
    private int backgroundColorType = 0;
    private int foregroundColor = 0xFF000000;
    private int foregroundColorType = 0;
    /**
     * LinkedHashMap keeps insertion order; copyOf and the setters preserve it too.
     */
    private Map<String, FontEntry> tagFontMapping = new LinkedHashMap<>();
    private Map<String, FontEntry> styleFontMapping = new LinkedHashMap<>();
    private List<String> externalFonts = new ArrayList<>();

    public ReaderTextStyle() {
    }

    /**
     * A new object on each call, so callers may change the result freely.
     */
    public static ReaderTextStyle defaultStyle() {
        return new ReaderTextStyle();
    }

    /**
     * A deep copy: changing the copy's margins, spacing or font mappings leaves this style as it is.
     */
    public ReaderTextStyle copy() {
        ReaderTextStyle copy = new ReaderTextStyle();
        // fontSize may be null if the setter was given null, so the null check is needed.
        copy.fontSize = fontSize == null ? null : fontSize.copy();
        copy.fontEmboldenLevel = fontEmboldenLevel;
        // Each Percentage goes through copyOf so that null stays null and a value becomes its own
        // instance.
        copy.lineSpacing = copyOf(lineSpacing);
        copy.paragraphSpacing = copyOf(paragraphSpacing);
        copy.absLineSpacing = copyOf(absLineSpacing);
        copy.absParagraphSpacing = copyOf(absParagraphSpacing);
        copy.letterSpacing = letterSpacing;
        copy.wordSpacing = wordSpacing;
        copy.indent = indent == null ? null : indent.copy();
        copy.alignment = alignment;
        copy.textSpacingTrim = textSpacingTrim;
        copy.fontVariantLigaturesState = fontVariantLigaturesState;
        copy.pageMargin = pageMargin == null ? null : pageMargin.copy();
        copy.scrollStyle = scrollStyle == null ? null : scrollStyle.copy();
        copy.pagingMode = pagingMode;
        copy.antiAlias = antiAlias;
        copy.enableHyphen = enableHyphen;
        copy.changeWritingMode = changeWritingMode;
        copy.includeFontPadding = includeFontPadding;
        copy.textColor = textColor;
        copy.textColorType = textColorType;
        copy.textLinkColor = textLinkColor;
        copy.textLinkColorType = textLinkColorType;
        copy.backgroundColor = backgroundColor;
        copy.backgroundColorType = backgroundColorType;
        copy.foregroundColor = foregroundColor;
        copy.foregroundColorType = foregroundColorType;
        // The mappings are never null here, because the field initialisers and setters always
        // store a map.
        copy.tagFontMapping = copyOf(tagFontMapping);
        copy.styleFontMapping = copyOf(styleFontMapping);
        // A new list with the same font paths, in the same order.
        copy.externalFonts = new ArrayList<>(externalFonts);
        return copy;
    }

    private static Percentage copyOf(Percentage percentage) {
        return percentage == null ? null : percentage.copy();
    }

    /**
     * Keeps key order; each FontEntry is copied, and a null value stays null.
     */
    private static Map<String, FontEntry> copyOf(Map<String, FontEntry> mapping) {
        Map<String, FontEntry> copy = new LinkedHashMap<>();
        for (Map.Entry<String, FontEntry> entry : mapping.entrySet()) {
            copy.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().copy());
        }
        return copy;
    }

    /**
     * True for a null indent or any negative one, so ORIGIN_CSS_CHARACTER_INDENT (-1) and also
     * -0.5 both mean the document's indent.
     */
    public boolean isOriginCssIndent() {
        return indent == null || indent.getIndent() < 0;
    }

    public boolean isOriginCssLetterSpacing() {
        // An exact match with Float.MAX_VALUE; any other value, even one past MAX_LETTER_SPACING,
        // is taken as a user setting.
        return letterSpacing == ORIGIN_CSS_SPACING;
    }

    public boolean isOriginCssWordSpacing() {
        return wordSpacing == ORIGIN_CSS_SPACING;
    }

    public boolean isOriginCssLineSpacing() {
        // Reads absLineSpacing, not lineSpacing: after setAbsLineSpacing(Percentage.create(-1))
        // this is true even when lineSpacing holds 150 %.
        return absLineSpacing == null || absLineSpacing.isOriginCss();
    }

    public boolean isOriginCssParagraphSpacing() {
        return absParagraphSpacing == null || absParagraphSpacing.isOriginCss();
    }

    public boolean isOriginCssLeftMargin() {
        // Unlike the spacing checks, a null margin does not count as the document's own; only a
        // present margin of exactly -1 does.
        return pageMargin != null && pageMargin.getLeftMargin() != null && pageMargin.getLeftMargin().isOriginCss();
    }

    public boolean isOriginCssTopMargin() {
        return pageMargin != null && pageMargin.getTopMargin() != null && pageMargin.getTopMargin().isOriginCss();
    }

    public boolean isOriginCssRightMargin() {
        return pageMargin != null && pageMargin.getRightMargin() != null && pageMargin.getRightMargin().isOriginCss();
    }

    public boolean isOriginCssBottomMargin() {
        return pageMargin != null && pageMargin.getBottomMargin() != null && pageMargin.getBottomMargin().isOriginCss();
    }

    public SPUnit getFontSize() {
        return fontSize;
    }

    public void setFontSize(SPUnit fontSize) {
        this.fontSize = fontSize;
    }

    public int getFontEmboldenLevel() {
        return fontEmboldenLevel;
    }

    public void setFontEmboldenLevel(int fontEmboldenLevel) {
        this.fontEmboldenLevel = fontEmboldenLevel;
    }

    public Percentage getLineSpacing() {
        return lineSpacing;
    }

    /**
     * The spacing as a document asks for it; the reader lays text out with the absolute spacing,
     * so this also sets absLineSpacing.
     */
    public void setLineSpacing(Percentage lineSpacing) {
        // Keeps the caller's object itself, while the absolute value is a copy, so a later
        // setPercent on that object changes lineSpacing but not absLineSpacing.
        this.lineSpacing = lineSpacing;
        // Overwrites any earlier setAbsLineSpacing; to keep a different absolute value, set it
        // after this call.
        this.absLineSpacing = copyOf(lineSpacing);
    }

    public Percentage getParagraphSpacing() {
        return paragraphSpacing;
    }

    /**
     * Like setLineSpacing, this also sets absParagraphSpacing.
     */
    public void setParagraphSpacing(Percentage paragraphSpacing) {
        // Same rule as in setLineSpacing: the requested object is kept itself, and the absolute
        // value is a copy that replaces any earlier one.
        this.paragraphSpacing = paragraphSpacing;
        this.absParagraphSpacing = copyOf(paragraphSpacing);
    }

    public Percentage getAbsLineSpacing() {
        return absLineSpacing;
    }

    public void setAbsLineSpacing(Percentage absLineSpacing) {
        // Leaves lineSpacing alone and stores the caller's object without copying it.
        this.absLineSpacing = absLineSpacing;
    }

    public Percentage getAbsParagraphSpacing() {
        return absParagraphSpacing;
    }

    public void setAbsParagraphSpacing(Percentage absParagraphSpacing) {
        // Leaves paragraphSpacing alone and stores the caller's object without copying it.
        this.absParagraphSpacing = absParagraphSpacing;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(float letterSpacing) {
        // Not clamped to MIN_LETTER_SPACING..MAX_LETTER_SPACING; ORIGIN_CSS_SPACING is stored as
        // given.
        this.letterSpacing = letterSpacing;
    }

    public float getWordSpacing() {
        return wordSpacing;
    }

    public void setWordSpacing(float wordSpacing) {
        this.wordSpacing = wordSpacing;
    }

    public CharacterIndent getIndent() {
        return indent;
    }

    public void setIndent(CharacterIndent indent) {
        // Null is allowed and reads as the document's CSS indent in isOriginCssIndent.
        this.indent = indent;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    public TextSpacingTrim getTextSpacingTrim() {
        return textSpacingTrim;
    }

    public void setTextSpacingTrim(TextSpacingTrim textSpacingTrim) {
        this.textSpacingTrim = textSpacingTrim;
    }

    public FontVariantLigaturesState getFontVariantLigaturesState() {
        return fontVariantLigaturesState;
    }

    public void setFontVariantLigaturesState(FontVariantLigaturesState fontVariantLigaturesState) {
        this.fontVariantLigaturesState = fontVariantLigaturesState;
    }

    public PageMargin getPageMargin() {
        return pageMargin;
    }

    public void setPageMargin(PageMargin pageMargin) {
        // Stores the caller's object; pass a copy of SMALL_PAGE_MARGIN or LARGE_PAGE_MARGIN rather
        // than the constant.
        this.pageMargin = pageMargin;
    }

    public ScrollStyle getScrollStyle() {
        return scrollStyle;
    }

    public void setScrollStyle(ScrollStyle scrollStyle) {
        // Null becomes a new default ScrollStyle, so getScrollStyle never returns null; a non-null
        // argument is kept, not copied.
        this.scrollStyle = scrollStyle == null ? new ScrollStyle() : scrollStyle;
    }

    public int getPagingMode() {
        return pagingMode;
    }

    public void setPagingMode(int pagingMode) {
        // Stored as given; values other than the PAGING_MODE constants are not rejected here.
        this.pagingMode = pagingMode;
    }

    public boolean isAntiAlias() {
        return antiAlias;
    }

    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
    }

    public boolean isEnableHyphen() {
        return enableHyphen;
    }

    public void setEnableHyphen(boolean enableHyphen) {
        this.enableHyphen = enableHyphen;
    }

    public boolean isChangeWritingMode() {
        return changeWritingMode;
    }

    public void setChangeWritingMode(boolean changeWritingMode) {
        this.changeWritingMode = changeWritingMode;
    }

    public boolean isIncludeFontPadding() {
        return includeFontPadding;
    }

    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.includeFontPadding = includeFontPadding;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColorType() {
        return textColorType;
    }

    public void setTextColorType(int textColorType) {
        this.textColorType = textColorType;
    }

    public int getTextLinkColor() {
        return textLinkColor;
    }

    public void setTextLinkColor(int textLinkColor) {
        this.textLinkColor = textLinkColor;
    }

    public int getTextLinkColorType() {
        return textLinkColorType;
    }

    public void setTextLinkColorType(int textLinkColorType) {
        this.textLinkColorType = textLinkColorType;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColorType() {
        return backgroundColorType;
    }

    public void setBackgroundColorType(int backgroundColorType) {
        this.backgroundColorType = backgroundColorType;
    }

    public int getForegroundColor() {
        return foregroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public int getForegroundColorType() {
        return foregroundColorType;
    }

    public void setForegroundColorType(int foregroundColorType) {
        this.foregroundColorType = foregroundColorType;
    }

    /** CSS tag (h1, p…) to the fonts it is drawn with. */
    public Map<String, FontEntry> getTagFontMapping() {
        // The live map: putting or removing entries changes this style directly and shows up in
        // equals.
        return tagFontMapping;
    }

    public void setTagFontMapping(Map<String, FontEntry> tagFontMapping) {
        // A shallow copy: the map is new, but its FontEntry objects are the caller's.
        this.tagFontMapping = tagFontMapping == null ? new LinkedHashMap<>() : new LinkedHashMap<>(tagFontMapping);
    }

    /** Font family the document names to the font file that replaces it. */
    public Map<String, FontEntry> getStyleFontMapping() {
        return styleFontMapping;
    }

    public void setStyleFontMapping(Map<String, FontEntry> styleFontMapping) {
        this.styleFontMapping = styleFontMapping == null ? new LinkedHashMap<>() : new LinkedHashMap<>(styleFontMapping);
    }

    public void addStyleFontMapping(FontEntry fontEntry) {
        // Keyed by the entry's family, so an entry with the same family replaces the earlier one;
        // the entry is stored without copying.
        styleFontMapping.put(fontEntry.getFontFamily(), fontEntry);
    }

    /** Font files the engine may fall back to, in order. */
    public List<String> getExternalFonts() {
        // The live list, in the order the fonts were given.
        return externalFonts;
    }

    public void setExternalFonts(List<String> externalFonts) {
        // Stores a new list, so later changes to the caller's list do not reach this style.
        this.externalFonts = externalFonts == null ? new ArrayList<>() : new ArrayList<>(externalFonts);
    }

    @Override
    public boolean equals(Object o) {
        // Same instance: equal without comparing fields.
        if (this == o) {
            return true;
        }
        if (!(o instanceof ReaderTextStyle)) {
            return false;
        }
        ReaderTextStyle other = (ReaderTextStyle) o;
        // Compares the same fields that copy() copies, floats through Float.compare. The maps
        // compare by entries whatever their insertion order, while externalFonts compares by
        // order.
        return fontEmboldenLevel == other.fontEmboldenLevel
                && Float.compare(letterSpacing, other.letterSpacing) == 0
                && Float.compare(wordSpacing, other.wordSpacing) == 0
                && pagingMode == other.pagingMode
                && antiAlias == other.antiAlias
                && enableHyphen == other.enableHyphen
                && changeWritingMode == other.changeWritingMode
                && includeFontPadding == other.includeFontPadding
                && textColor == other.textColor && textColorType == other.textColorType
                && textLinkColor == other.textLinkColor && textLinkColorType == other.textLinkColorType
                && backgroundColor == other.backgroundColor && backgroundColorType == other.backgroundColorType
                && foregroundColor == other.foregroundColor && foregroundColorType == other.foregroundColorType
                && Objects.equals(fontSize, other.fontSize)
                && Objects.equals(lineSpacing, other.lineSpacing)
                && Objects.equals(paragraphSpacing, other.paragraphSpacing)
                && Objects.equals(absLineSpacing, other.absLineSpacing)
                && Objects.equals(absParagraphSpacing, other.absParagraphSpacing)
                && Objects.equals(indent, other.indent)
                && alignment == other.alignment
                && textSpacingTrim == other.textSpacingTrim
                && fontVariantLigaturesState == other.fontVariantLigaturesState
                && Objects.equals(pageMargin, other.pageMargin)
                && Objects.equals(scrollStyle, other.scrollStyle)
                && Objects.equals(tagFontMapping, other.tagFontMapping)
                && Objects.equals(styleFontMapping, other.styleFontMapping)
                && Objects.equals(externalFonts, other.externalFonts);
    }

    @Override
    public int hashCode() {
        // Covers the same fields as equals; a field added to one of equals, hashCode or copy must
        // be added to the other two.
        return Objects.hash(fontSize, fontEmboldenLevel, lineSpacing, paragraphSpacing, absLineSpacing,
                absParagraphSpacing, letterSpacing, wordSpacing, indent, alignment, textSpacingTrim,
                fontVariantLigaturesState, pageMargin, scrollStyle, pagingMode, antiAlias, enableHyphen,
                changeWritingMode, includeFontPadding, textColor, textColorType, textLinkColor,
                textLinkColorType, backgroundColor, backgroundColorType, foregroundColor,
                foregroundColorType, tagFontMapping, styleFontMapping, externalFonts);
    }
}
