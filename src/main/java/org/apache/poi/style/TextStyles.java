/*
 * Base for text style holders. The constructor stores the fetcher and calls parse, which
 * subclasses may override. parse fills the decoration, emphasis, borders, visibility, colors,
 * spacing and scale. Font family and size are fetched lazily per FontGroup and cached in maps.
 * toStyle(fontGroup) builds CSS from these fields and the nested style objects, and gets font
 * values through the WithParent hooks so subclasses can drop values already given by an enclosing
 * element.
 */
package org.apache.poi.style;

import java.util.HashMap;
import java.util.Map;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.xwpf.XWPFWordToHtmlUtils;
import org.apache.poi.convert.xwpf.property.BordersFetcher;
import org.apache.poi.convert.xwpf.property.IRunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;

/**
 * 文字属性
 */
public abstract class TextStyles implements Styles {
    /**
     * Means "no explicit color"; toStyle skips a background or text color equal to it.
     */
    public static final String COLOR_AUTO = "auto";

    public static final String FONT_CHINESE = "宋体";
    public static final String FONT_LATIN = "Times New Roman";
    public static final String FONT_SYMBOL = "Symbol";
    /**
     * Used when neither the cache nor the fetcher gives a size.
     */
    public static final UnitValue DEFAULT_FONT_SIZE = UnitValue.fromPT(10.5);

    protected BordersStyles borderStyles = new BordersStyles();
    protected TextDecoration textDecoration = new TextDecoration();
    protected TextEmphasis textEmphasis = new TextEmphasis();

    protected Map<FontGroup, String> fontFamilyMap = new HashMap<>();
    protected Map<FontGroup, UnitValue> fontSizeMap = new HashMap<>();

    protected UnitValue letterSpacing;
    protected String backgroundColor;
    protected String textColor;
    protected String kerning;
    protected UnitValue textScale;
    /**
     * Holds "display:none;" for hidden text and is otherwise null; isDisplay tests for null.
     */
    protected String vanish;

    protected RunPropertyListFetcher fetcher;
    /**
     * When true, parse sets the text color to "#ff0000" in place of the run's own color.
     */
    protected boolean isInsert;

    public TextStyles(RunPropertyListFetcher fetcher) {
        this(fetcher, false);
    }

    /**
     * parse is dispatched virtually here, so an overriding subclass method runs before that
     * subclass's constructor body.
     */
    public TextStyles(RunPropertyListFetcher fetcher, boolean isInsert) {
        this.fetcher = fetcher;
        this.isInsert = isInsert;

        parse(fetcher);
    }

    /**
     * 默认使用拉丁字符字体
     */
    public String getFontFamily() {
        return getFontFamily(FontGroup.LATIN);
    }

    public String getFontFamily(FontGroup fontGroup) {
        // A null from the fetcher is cached as well, but because the check is for null, the
        // fetcher is asked again on each later call for that group.
        String fontFamily = fontFamilyMap.get(fontGroup);
        if (WordToHtmlUtils.isNull(fontFamily)) {
            fontFamily = fetcher.getFontFamily(fontGroup);
            fontFamilyMap.put(fontGroup, fontFamily);
        }

        return fontFamily;
    }

    public RunPropertyListFetcher getFetcher() {
        return fetcher;
    }

    public String getFontFamilyWithParent(FontGroup fontGroup) {
        return getFontFamily(fontGroup);
    }

    public UnitValue getFontSize() {
        return getFontSize(FontGroup.LATIN);
    }

    public UnitValue getFontSize(FontGroup fontGroup) {
        // Sizes never stay null: a missing fetcher value caches DEFAULT_FONT_SIZE, so every later
        // call for that group returns that object.
        UnitValue fontSize = fontSizeMap.get(fontGroup);
        if (WordToHtmlUtils.isNull(fontSize)) {
            fontSize = fetcher.getFontSize(fontGroup);
            if (WordToHtmlUtils.isNull(fontSize)) {
                fontSize = DEFAULT_FONT_SIZE;
            }
            fontSizeMap.put(fontGroup, fontSize);
        }

        return fontSize;
    }

    public UnitValue getFontSizeWithParent(FontGroup fontGroup) {
        return getFontSize(fontGroup);
    }

    public LineHeight getLineHeight() {
        return null;
    }

    public boolean isDisplay() {
        return WordToHtmlUtils.isNull(vanish);
    }

    /**
     * Highlight, spacing, color and scale are overwritten on each call, while vanish is only ever
     * set and never cleared.
     */
    public void parse(IRunPropertyFetcher fetcher) {
        parseBorderStyles(fetcher);

        textDecoration.parse(fetcher);
        textEmphasis.parse(fetcher);

        if (WordToHtmlUtils.parseBool(fetcher.isVanish())) { // 使用隐藏文字
            vanish = "display:none;";
        }

        backgroundColor = fetcher.getTextHighlightColor();
        letterSpacing = fetcher.getCharacterSpacing();

        if (isInsert) {
            textColor = "#ff0000";
        } else {
            textColor = XWPFWordToHtmlUtils.getColorValue(fetcher.getColor());
        }

        textScale = fetcher.getTextScale();
    }

    public void parseBorderStyles(BordersFetcher fetcher) {
        borderStyles.parse(fetcher);
    }

    @Override
    public String toStyle() {
        return toStyle(FontGroup.LATIN);
    }

    public String toStyle(FontGroup fontGroup) {
        StringBuilder style = new StringBuilder();

        if (WordToHtmlUtils.isNotEmpty(vanish)) {
            style.append(vanish);
        }
        // An empty highlight or one equal to "auto" adds nothing; for example, "yellow" adds
        // "background-color:yellow;".
        if (WordToHtmlUtils.isNotEmpty(backgroundColor) && !COLOR_AUTO.equals(backgroundColor)) {
            style.append("background-color:").append(backgroundColor).append(';');
        }

        String fontFamily = getFontFamilyWithParent(fontGroup);
        if (WordToHtmlUtils.isNotEmpty(fontFamily)) {
            style.append("font-family:").append(fontFamily).append(';');
        }

        UnitValue fontSize = getFontSizeWithParent(fontGroup);
        if (!WordToHtmlUtils.isNull(fontSize) && fontSize.isValid()) {
            style.append("font-size:").append(fontSize.toStyle());
        }

        if (!WordToHtmlUtils.isNull(letterSpacing) && letterSpacing.isValid()) {
            style.append("letter-spacing:").append(letterSpacing.toStyle());
        }
        if (WordToHtmlUtils.isNotEmpty(textColor) && !COLOR_AUTO.equals(textColor)) {
            style.append("color:").append(textColor).append(';');
        }

        // The decoration and emphasis objects return empty strings when they have nothing to
        // write, so these parts are appended unconditionally.
        style.append(textDecoration.toStyle())
                .append(borderStyles.toStyle())
                .append(textEmphasis.toStyle());

        return style.toString();
    }
}
