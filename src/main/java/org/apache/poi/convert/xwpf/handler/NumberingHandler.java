/*
 * Converts Word list numbering into HTML. The constructor indexes the numbering part once.
 * getParagraphCTLvl is then called for each paragraph in document order to advance per-level
 * counters, and handleNumbering renders the returned LevelEntry as a styled span at the
 * paragraph's start. Levels are looked up as numId, then abstractNumId, then ilvl. Counters are
 * kept per abstractNumId in currentNumMap, so numIds that share one abstract definition continue
 * one sequence, and lvlOverride start values reset it when the numId changes.
 */
package org.apache.poi.convert.xwpf.handler;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.poi.common.usermodel.fonts.FontGroup;
import org.apache.poi.convert.HtmlDocumentFacade;
import org.apache.poi.convert.WordToHtmlUtils;
import org.apache.poi.convert.htmlgen.ConverterHandler;
import org.apache.poi.convert.xwpf.property.RunPropertyFetcher;
import org.apache.poi.convert.xwpf.property.RunPropertyListFetcher;
import org.apache.poi.style.ParagraphStyles;
import org.apache.poi.style.TextRunStyles;
import org.apache.poi.style.TextStyles;
import org.apache.poi.style.UnitValue;
import org.apache.poi.util.ChineseNumber;
import org.apache.poi.util.CollectionUtils;
import org.apache.poi.util.ExtUnits;
import org.apache.poi.util.Roman;
import org.apache.poi.xwpf.usermodel.XWPFAbstractNum;
import org.apache.poi.xwpf.usermodel.XWPFNum;
import org.apache.poi.xwpf.usermodel.XWPFNumbering;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.apache.poi.xwpf.usermodel.XWPFStyles;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.TextNode;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTAbstractNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTDecimalNumber;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLevelSuffix;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNum;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumLvl;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTNumPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPPrBase;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTRPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STLevelSuffix;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STNumberFormat;

class NumberingHandler implements ConverterHandler {
    /**
     * Counters of the abstract definition seen last, keyed by ilvl. This is the same instance
     * stored in currentNumMap, so changes made here persist while another list interrupts. It
     * stays null until the first numbered paragraph.
     */
    private TreeMap<Integer, LevelEntry> levels;

    /**
     * abstractNumId to (ilvl to level definition). An abstract that only links a numbering style
     * shares the very map of the abstract that defines that style.
     */
    private final Map<Integer, Map<Integer, CTLvl>> allAbstractNumMap = new TreeMap<>();
    /**
     * numId to abstractNumId, filled only for nums that reference an abstract definition.
     */
    private final Map<Integer, Integer> numIdMap = new HashMap<>();
    /**
     * numId to its startOverride values, present only for nums with at least one lvlOverride.
     */
    private final Map<Integer, OverrideLevel> overrideMap = new TreeMap<>();
    /**
     * abstractNumId to its level counters; insertion order is kept and entries are never removed
     * except by clear.
     */
    private final Map<Integer, TreeMap<Integer, LevelEntry>> currentNumMap = new LinkedHashMap<>();

    /**
     * -1 before any numbered paragraph, so the first one always selects a counter map and the
     * first numId always applies its overrides.
     */
    private int currentAbstractNumId = -1;
    private int currentNumId = -1;

    private final XWPFNumbering numbering;

    public NumberingHandler(XWPFNumbering numbering) {
        this.numbering = numbering;

        // Tables are built eagerly; with a null numbering they stay empty and every paragraph
        // reads as unnumbered.
        initNumbering();
    }

    /**
     * Decides the separator inside the format string: nothing when the suffix is NOTHING or the
     * format is one of the listed Japanese or Chinese counting formats, otherwise a trailing
     * space. A missing suffix element is not NOTHING, so for decimal lists "%s." becomes "%s. ".
     */
    private String addNumFormatSuffix(CTLvl lvl, String text) {
        CTLevelSuffix suff = lvl.getSuff();
        if (suff != null &&
                suff.getVal() == STLevelSuffix.NOTHING) {
            return text;
        }

        STNumberFormat.Enum val = lvl.getNumFmt().getVal();
        if (val == STNumberFormat.JAPANESE_LEGAL
                || val == STNumberFormat.JAPANESE_COUNTING
                || val == STNumberFormat.JAPANESE_DIGITAL_TEN_THOUSAND
                || val == STNumberFormat.CHINESE_COUNTING
                || val == STNumberFormat.CHINESE_COUNTING_THOUSAND
                || val == STNumberFormat.CHINESE_LEGAL_SIMPLIFIED) {
            return text;
        }

        return text + " ";
    }

    /**
     * Appends the visible gap after the number: four non-breaking spaces for TAB, one for SPACE,
     * nothing for NOTHING or a missing suffix; non-breaking spaces keep HTML from collapsing them.
     */
    private void addSuffix(CTLevelSuffix suffix, Element element) {
        if (suffix == null) {
            return;
        }
        STLevelSuffix.Enum val = suffix.getVal();
        if (val == STLevelSuffix.TAB) {
            element.appendChild(new TextNode("\u00A0\u00A0\u00A0\u00A0"));
        } else if (val == STLevelSuffix.SPACE) {
            element.appendChild(new TextNode("\u00A0"));
        }
    }

    /**
     * Direct paragraph numPr wins, otherwise the first style in getUsedStyleList order that has
     * one. A paragraph with no pPr at all returns null without consulting its style.
     */
    private CTNumPr getCTNumPr(XWPFStyles styles, XWPFParagraph paragraph) {
        CTPPrBase pPr = paragraph.getCTP().getPPr();
        if (pPr == null) {
            return null;
        }
        CTNumPr numPr = pPr.getNumPr();
        if (numPr != null) {
            return numPr;
        }
        String styleID = paragraph.getStyleID();
        if (styleID == null) {
            return null;
        }
        XWPFStyle style = styles.getStyle(styleID);
        if (style == null) {
            return null;
        }

        List<XWPFStyle> styleList = styles.getUsedStyleList(style);
        for (XWPFStyle xwpfStyle : styleList) {
            CTStyle ctStyle = xwpfStyle.getCTStyle();
            CTPPrBase ppr = ctStyle.getPPr();
            if (ppr == null) {
                continue;
            }
            numPr = ppr.getNumPr();
            if (numPr != null) {
                return numPr;
            }
        }
        return null;
    }

    /**
     * Formats start plus offset (the level's index) in the level's number format; unknown formats
     * fall back to decimal. Example: start 1 and index 2 give "3" for decimal and "iii" for
     * lowerRoman.
     */
    private String getLvString(LevelEntry entry, int offset) {
        int number = entry.start;
        STNumberFormat.Enum val = entry.ctLvl.getNumFmt().getVal();

        if (val == STNumberFormat.DECIMAL) {

            return String.valueOf((number + offset));

        } else if (val == STNumberFormat.LOWER_LETTER) {
            // Letters are a char offset from 'a' where start 1 means 'a': start 1, offset 2 gives
            // 97+1+2-1 = 99, which is "c".
            number += 97;
            return String.valueOf((char) (number + offset - 1));

        } else if (val == STNumberFormat.UPPER_LETTER) {
            number += 65;
            return String.valueOf((char) (number + offset - 1));

        } else if (val == STNumberFormat.LOWER_ROMAN) {

            return Roman.toRoman(number + offset).toLowerCase();

        } else if (val == STNumberFormat.UPPER_ROMAN) {

            return Roman.toRoman(number + offset);

        } else if (val == STNumberFormat.JAPANESE_LEGAL
                || val == STNumberFormat.JAPANESE_COUNTING
                || val == STNumberFormat.JAPANESE_DIGITAL_TEN_THOUSAND) {

            return ChineseNumber.toChinese(number + offset);

        } else if (val == STNumberFormat.CHINESE_COUNTING
                || val == STNumberFormat.CHINESE_COUNTING_THOUSAND) {

            return ChineseNumber.toChinese(number + offset);

        } else if (val == STNumberFormat.CHINESE_LEGAL_SIMPLIFIED) {

            return ChineseNumber.toChineseLegal(number + offset);

        } else if (val == STNumberFormat.IDEOGRAPH_TRADITIONAL) {

            return ChineseNumber.toTianGan(number + offset);

        } else if (val == STNumberFormat.IDEOGRAPH_ZODIAC) {

            return ChineseNumber.toDiZhi(number + offset);

        } else if (val == STNumberFormat.DECIMAL_ENCLOSED_CIRCLE_CHINESE
                || val == STNumberFormat.DECIMAL_ENCLOSED_CIRCLE) {
            // Same start-1-based char offset as the letter formats, from a fixed base code point.
            number += 9312;

            char c = (char) (number + offset - 1);
            return String.valueOf(c);

        } else if (val == STNumberFormat.IDEOGRAPH_ENCLOSED_CIRCLE) {

            return String.format("(%s)", ChineseNumber.toChinese(number + offset));

        } else if (val == STNumberFormat.DECIMAL_ENCLOSED_CIRCLE_CHINESE) {

            return String.format("（%d）", number + offset);

        } else {
            return String.valueOf((number + offset));
        }
    }

    /**
     * Builds the String.format arguments, one per '%', filled from the right. The last slot gets
     * this entry's own value, and earlier slots get the current values of its ancestors from
     * levels. Example: "%s.%s. " at ilvl 1, with level 0 at index 0 and level 1 at index 1 (both
     * start 1), yields "1" and "2", giving "1.2. ".
     */
    private Object[] getLvTextArgs(LevelEntry entry, int count) {

        String[] args = new String[count];

        int offset = count - 1;

        for (int ilvl = entry.ilvl; ilvl >= 0 && offset >= 0; ilvl--, offset--) {
            LevelEntry levelEntry = levels.get(ilvl);
            if (levelEntry == null) {
                break;
            }
            args[offset] = getLvString(levelEntry, levelEntry.index);
        }

        // Slots are left over when an ancestor has no counter or placeholders outnumber levels;
        // they repeat this entry's start value formatted with offset 0.
        if (offset >= 0) {
            String lvString = getLvString(entry, 0);
            for (int i = 0; i <= offset; i++) {
                args[i] = lvString;
            }
        }

        return args;
    }

    /**
     * Counts every '%' so the argument array size matches the placeholders produced by
     * getNumLvText.
     */
    private int getLvlArgLen(String text) {
        char[] chars = text.toCharArray();
        int count = 0;
        for (char ch : chars) {
            if (ch == '%') {
                count++;
            }
        }
        return count;
    }

    /**
     * Start for an entry after the lvlOverride of its numId for its ilvl, or the level's own start
     * when none is recorded.
     */
    private int getLvlStart(LevelEntry entry) {
        OverrideLevel overrideLevel = overrideMap.get(entry.numId);
        if (overrideLevel != null) {
            Integer start = overrideLevel.map.get(entry.ilvl);
            if (start != null) {
                return start;
            }
        }
        return entry.start;
    }

    /**
     * Rewrites the level text into a format string: each "%n" becomes "%s", then a "%s" directly
     * after digits is dropped. Example: "%1.%2." becomes "%s.%s.", then addNumFormatSuffix makes
     * it "%s.%s. " and two arguments fill it.
     */
    private String getNumLvText(LevelEntry entry) {
        CTLvl lvl = entry.ctLvl;
        String val = lvl.getLvlText().getVal()
                .replaceAll("(%)([\\d]{1})", "$1s")
                .replaceAll("([\\d]+)(%s)", "$1");

        String text = addNumFormatSuffix(lvl, val);
        return String.format(text, getLvTextArgs(entry, getLvlArgLen(text)));
    }

    /**
     * Builds the lookup tables in three passes. The order matters because the style-link pass
     * needs every level map and style name collected first.
     */
    private void initNumbering() {
        XWPFNumbering numbering = this.numbering;
        if (null == numbering) {
            return;
        }

        Map<Integer, String> styleMap = new TreeMap<>();

        Map<String, Integer> abstractNumStyleMap = new TreeMap<>();
        // Abstracts with levels get an ilvl map, where a missing ilvl counts as 0. Those without
        // levels but with a numStyleLink are set aside for the next pass, and any styleLink name
        // is recorded against its abstractNumId.
        for (XWPFAbstractNum abstractNum : numbering.getAbstractNums()) {
            CTAbstractNum ctAbstractNum = abstractNum.getCTAbstractNum();
            BigInteger abstractNumId = ctAbstractNum.getAbstractNumId();
            if (ctAbstractNum.sizeOfLvlArray() > 0) {
                Map<Integer, CTLvl> lvlMap = new TreeMap<>();
                allAbstractNumMap.put(abstractNumId.intValue(), lvlMap);
                for (CTLvl lvl : ctAbstractNum.getLvlList()) {
                    BigInteger ilvl = lvl.getIlvl();
                    if (ilvl == null) {
                        lvlMap.put(0, lvl);
                    } else {
                        lvlMap.put(ilvl.intValue(), lvl);
                    }
                }
            } else if (ctAbstractNum.isSetNumStyleLink()) {
                styleMap.put(abstractNumId.intValue(), ctAbstractNum.getNumStyleLink().getVal());
            }
            if (ctAbstractNum.isSetStyleLink()) {
                abstractNumStyleMap.put(ctAbstractNum.getStyleLink().getVal(), abstractNumId.intValue());
            }
        }

        // A linked abstract receives the same level map object as the abstract whose styleLink
        // names that style; unmatched links stay absent, so their paragraphs come back unnumbered.
        for (Map.Entry<Integer, String> entry : styleMap.entrySet()) {
            Integer styleId = abstractNumStyleMap.get(entry.getValue());
            if (styleId == null) {
                continue;
            }
            Map<Integer, CTLvl> lvlMap = allAbstractNumMap.get(styleId);
            if (lvlMap == null) {
                continue;
            }
            allAbstractNumMap.put(entry.getKey(), lvlMap);
        }

        // Maps each numId to its abstractNumId, skipping nums without an abstract reference, and
        // records startOverride values per level.
        for (XWPFNum xwpfNum : numbering.getNums()) {
            CTNum ctNum = xwpfNum.getCTNum();
            if (ctNum == null) {
                continue;
            }
            CTDecimalNumber abstractNumBullet = ctNum.getAbstractNumId();
            if (null == abstractNumBullet) {
                continue;
            }

            BigInteger abstractNumIdBI = abstractNumBullet.getVal();
            if (abstractNumIdBI == null) {
                continue;
            }

            int abstractNumId = abstractNumIdBI.intValue();
            int numId = ctNum.getNumId().intValue();
            numIdMap.put(numId, abstractNumId);

            if (ctNum.sizeOfLvlOverrideArray() > 0) {

                OverrideLevel overrideLevel = new OverrideLevel(numId, abstractNumId);
                overrideMap.put(numId, overrideLevel);

                List<CTNumLvl> numLvlList = ctNum.getLvlOverrideList();
                for (CTNumLvl ctNumLvl : numLvlList) {
                    BigInteger ilvlBI = ctNumLvl.getIlvl();
                    if (ilvlBI == null || !ctNumLvl.isSetStartOverride()) {
                        // todo : lvl要覆盖,但是没有 isSetStartOverride
                        continue;
                    }
                    // 覆盖
                    CTDecimalNumber startOverride = ctNumLvl.getStartOverride();
                    if (startOverride == null) {
                        continue;
                    }
                    // Keyed by ilvl, so a later override for the same level replaces an earlier
                    // one.
                    overrideLevel.addLvlStartMap(ilvlBI.intValue(), startOverride.getVal().intValue());
                }
            }
        }
    }

    /**
     * Drops counters deeper than ilvl so moving back up restarts deeper levels. Example: with
     * counters at 0, 1 and 2, a paragraph at ilvl 0 removes 2 and 1, and the next ilvl 1 paragraph
     * starts again from its start value.
     */
    private void removeExceedLvl(TreeMap<Integer, LevelEntry> treeMap, int ilvl) {
        if (treeMap.isEmpty()) {
            return;
        }
        Integer key = treeMap.lastKey();
        if (key.intValue() <= ilvl) {
            return;
        }
        for (int i = key; i > ilvl; i--) {
            treeMap.remove(i);
        }
    }

    /**
     * Adds the suffix gap, then sizes the span only for a negative (hanging) text-indent so the
     * following text lines up. min-width is the left margin minus the hanging amount when the
     * margin is larger, else the hanging amount. Margin 40 with indent -20 gives a width of 20;
     * margin 10 with indent -20 appends the raw float, "20.0px".
     */
    private void setNumberingStyle(HtmlDocumentFacade facade, ParagraphStyles styles,
                                   LevelEntry entry, Element element) {
        addSuffix(entry.ctLvl.getSuff(), element);
        UnitValue textIndent = styles.getTextIndent();
        if (textIndent == null || textIndent.getValue() >= 0) {
            return;
        }

        /**
         * 对于内联的元素，负边距或缩进可以减小文本边框的尺寸。
         * 此效果因浏览器而异，因此最好使用 display 属性将内联元素转换为内联块元素，然后添加文本缩进
         */
        facade.addStyleClass(element, "numbering", "display:inline-block;text-indent:0;");

        float marginIndent = Math.abs(textIndent.getNumberValue());

        StringBuilder styleClass = new StringBuilder();
        float numberValue = styles.getMarginStyles().getLeftNumberValue();

        if (numberValue > marginIndent) {
            styleClass.append("min-width:")
                    .append(ExtUnits.getFormatValue(numberValue - marginIndent))
                    .append("px;");
        }else {
            styleClass.append("min-width:")
                    .append(marginIndent)
                    .append("px;");
        }

        facade.addStyleClass(element, "numbering", styleClass.toString());
    }

    /**
     * Applies a numId's start overrides to the counters of its abstract definition. Each
     * overridden level that already has a counter gets the new start and index 0, so it renders as
     * the override value; levels without a counter are skipped and later take the level's own
     * start.
     */
    private void updateOverrideLevel(int numId) {
        OverrideLevel overrideLevel = overrideMap.get(numId);
        if (overrideLevel == null) {
            return;
        }
        for (Map.Entry<Integer, TreeMap<Integer, LevelEntry>> entry : currentNumMap.entrySet()) {
            if (entry.getKey().intValue() != overrideLevel.abstractNumId) {
                continue;
            }
            for (Map.Entry<Integer, Integer> startEntry : overrideLevel.map.entrySet()) {

                LevelEntry levelEntry = entry.getValue().get(startEntry.getKey());
                if (levelEntry == null) {
                    continue;
                }
                levelEntry.start = startEntry.getValue();

                levelEntry.index = 0;
            }
        }
    }

    /**
     * Empties the tables and counters; afterwards getParagraphCTLvl returns null for every
     * paragraph because allAbstractNumMap is empty.
     */
    public void clear() {
        allAbstractNumMap.clear();
        overrideMap.clear();
        currentNumMap.clear();
        numIdMap.clear();
    }

    /**
     * Resolves a paragraph's numbering and advances its counter, returning null when it is
     * unnumbered or its numId or abstract is unknown; a missing ilvl means level 0. The order is:
     * select the counter map, trim deeper levels, create the entry with index 0 or increment it,
     * then apply overrides on a numId change, so an override resets the very counter this
     * paragraph returns.
     */
    public LevelEntry getParagraphCTLvl(XWPFStyles styles, XWPFParagraph paragraph) {
        if (allAbstractNumMap.isEmpty()) {
            return null;
        }

        CTNumPr ctNumPr = getCTNumPr(styles, paragraph);
        if (ctNumPr == null) {
            return null;
        }

        CTDecimalNumber ctNum = ctNumPr.getNumId();
        if (ctNum == null) {
            return null;
        }

        BigInteger numIdBI = ctNum.getVal();
        if (numIdBI == null) {
            return null;
        }
        int numId = numIdBI.intValue();

        CTDecimalNumber ilvlBullet = ctNumPr.getIlvl();
        int ilvl;
        // numIdBI is reused here to hold the ilvl value; numId was already read from it.
        if (ilvlBullet == null || (numIdBI = ilvlBullet.getVal()) == null) {
            ilvl = 0;
        } else {
            ilvl = numIdBI.intValue();
        }

        Integer abstractNumId = numIdMap.get(numId);
        if (abstractNumId == null) {
            return null;
        }
        Map<Integer, CTLvl> lvlMap = allAbstractNumMap.get(abstractNumId);
        if (CollectionUtils.isNullOrEmpty(lvlMap)) {
            return null;
        }

        CTLvl ctLvl = lvlMap.get(ilvl);

        // 当abstractNumID改变时, 重新计算
        if (currentAbstractNumId != abstractNumId) {
            currentAbstractNumId = abstractNumId;
            // computeIfAbsent keeps earlier counters when a list resumes after another abstract
            // definition, so numbering continues instead of restarting.
            levels = currentNumMap.computeIfAbsent(abstractNumId, val -> new TreeMap<>());
        }

        // 编号长度变了，则删除之前的
        removeExceedLvl(levels, ilvl);

        LevelEntry entry = levels.get(ilvl);
        if (entry == null) {
            entry = new LevelEntry(ctLvl, numId, abstractNumId, ilvl, 0);
            levels.put(ilvl, entry);
        } else {
            entry.index++;
        }

        // Overrides apply only when the numId differs from the previous numbered paragraph's, so
        // consecutive paragraphs with one numId keep counting.
        if (currentNumId != numId) {
            currentNumId = numId;
            updateOverrideLevel(numId);
        }

        return entry;
    }

    public void handleNumbering(XWPFContext context, ParagraphStyles styles,
                                LevelEntry entry, Element element) {
        // A null entry or an empty paragraph gets no span, although getParagraphCTLvl has already
        // advanced the counter.
        if (WordToHtmlUtils.isNull(entry) || element.childNodeSize() <= 0) {
            return;
        }

        HtmlDocumentFacade facade = context.getDocumentFacade();

        String numLvText = getNumLvText(entry);

        Element numbering = facade.createSpan();
        numbering.text(numLvText);

        // The font group is taken from the number text, not from the paragraph text.
        FontGroup fontGroup = FontGroup.getFontGroupFirst(numLvText);
        CTRPr rPr = entry.getCtLvl().getRPr();
        TextStyles textStyles = styles.getTextStyles();

        if (WordToHtmlUtils.isNull(rPr)) {
            facade.addStyleClass(numbering, "s", textStyles.toStyle(fontGroup));
        } else {
            // 合并编号样式
            RunPropertyListFetcher fetcher = textStyles.getFetcher();
            // With level run properties, a new fetcher chain under the same theme gets the level's
            // rPr added ahead of the paragraph's fetchers; without them the paragraph's text style
            // is used unchanged.
            RunPropertyListFetcher fetcher1 = new RunPropertyListFetcher(fetcher.getTheme());
            fetcher1.addFetcher(new RunPropertyFetcher(rPr));
            fetcher1.addFetcher(fetcher.getList());
            TextRunStyles textRunStyles = new TextRunStyles(styles, fetcher1, false);
            facade.addStyleClass(numbering, "s", textRunStyles.toStyle(fontGroup));
        }
        WordToHtmlUtils.insertAfterAbsoluteImage(element, numbering);

        // Runs after insertion, adding the suffix gap inside the span and its width classes.
        setNumberingStyle(facade, styles, entry, numbering);

    }

    /**
     * Counter state for one level of one abstract list; numeric formats render start plus index,
     * so index 0 shows the start value itself.
     */
    public static class LevelEntry {
        private final CTLvl ctLvl;

        /**
         * The num-id field specifies the numbering definition which refers to an abstract multi-level numbering definition
         */
        private final int numId;
        private final int abstractNumId;

        /**
         * 编号级别
         */
        private final int ilvl;

        /**
         * 开始
         */
        private int start;

        /**
         * 同级序号,主要用于重启时,sum(ilvl,ilvl-1...,1)组合成number
         */
        private int index;


        /**
         * start defaults to 1 when the level has no start value.
         */
        public LevelEntry(CTLvl ctLvl, int numId, int abstractNumId, int ilvl, int index) {
            this.ctLvl = ctLvl;
            this.numId = numId;
            this.abstractNumId = abstractNumId;
            this.ilvl = ilvl;
            this.index = index;

            CTDecimalNumber start = ctLvl.getStart();
            if (start == null || start.getVal() == null) {
                this.start = 1;
            } else {
                this.start = start.getVal().intValue();
            }
        }

        public CTLvl getCtLvl() {
            return ctLvl;
        }

        @Override
        public String toString() {
            return "LevelEntry{" +
                    "numId=" + numId +
                    ", abstractNumId=" + abstractNumId +
                    ", ilvl=" + ilvl +
                    ", start=" + start +
                    ", index=" + index +
                    ", ctLvl=" + ctLvl +
                    '}';
        }
    }

    /**
     * Start overrides of one numId keyed by ilvl, together with the abstract definition whose
     * counters they reset.
     */
    public static class OverrideLevel {
        private final Map<Integer, Integer> map;
        private final int numId;
        private final int abstractNumId;

        public OverrideLevel(int numId, int abstractNumId) {
            this.map = new TreeMap<>();
            this.numId = numId;
            this.abstractNumId = abstractNumId;
        }

        public void addLvlStartMap(final int ilvl, final int start) {
            map.put(ilvl, start);
        }

        @Override
        public String toString() {
            return "OverrideLevel{" +
                    "numId=" + numId +
                    ", abstractNumId=" + abstractNumId +
                    ", map=" + map +
                    '}';
        }
    }
}
