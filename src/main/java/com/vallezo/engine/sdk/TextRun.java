/*
 * Describes a run of text that shares one XPath, node position, language, color, font size, font
 * entry and direction, together with the screen cells it covers. parseList builds runs from JSON
 * and pushes each run's font entry down to its cells. setTextRunPosition then gives every cell a
 * position made from a base chapter position plus the run's XPath and node position. It also
 * copies the run's direction, language and font entry onto each cell.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.TypeReference;

import java.util.Collections;
import java.util.List;

public class TextRun {
    private String xpath;
    private String lang;
    private int nodePosition;
    private int textColor;
    private float fontSize;
    private FontEntry fontEntry;
    private boolean bidi;

    /**
     * Each parsed run must carry a non-null list, because both static methods loop over it without
     * a null check.
     */
    private List<CellOfScreen> cellOfScreenList;

    public static List<TextRun> parseList(String json) {
        List<TextRun> list = JsonUtils.fromJson(json, new TypeReference<List<TextRun>>(){}.getType());
        // A null result from JsonUtils becomes an immutable empty list, and the font loop is
        // skipped.
        if (list == null) {
            return Collections.emptyList();
        }
        for (TextRun textRun : list) {
            List<CellOfScreen> cellOfScreens = textRun.getCellOfScreenList();
            for (CellOfScreen cellOfScreen: cellOfScreens) {
                cellOfScreen.setFontEntry(textRun.getFontEntry());
            }
        }
        return list;
    }

    public static void setTextRunPosition(List<TextRun> list, PinPosition position) {
        if (list != null && position != null) {
            for (TextRun textRun : list) {
                List<CellOfScreen> cellOfScreens = textRun.getCellOfScreenList();
                for (CellOfScreen cellOfScreen: cellOfScreens) {
                    // Built per cell: the chapter part comes from position, the XPath and node
                    // position from the run, and the text offset from the cell, so cells in one
                    // run differ only by offset; for two runs of 3 and 2 cells, 5 positions are
                    // set.
                    PinPosition cellPosition = position.copyChapterPosition();
                    cellPosition.setXpath(textRun.getXpath());
                    cellPosition.setNodePosition(textRun.getNodePosition());
                    cellPosition.setTextOffset(cellOfScreen.getTextOffset());
                    cellOfScreen.setPosition(cellPosition);
                    // Direction, language and font are copied from the run on every call, so
                    // calling this after parseList also refreshes each cell's font entry.
                    cellOfScreen.setBidi(textRun.isBidi());
                    cellOfScreen.setLang(textRun.getLang());
                    cellOfScreen.setFontEntry(textRun.getFontEntry());
                }
            }
        }
    }

    public List<CellOfScreen> getCellOfScreenList() {
        return cellOfScreenList;
    }

    public FontEntry getFontEntry() {
        return fontEntry;
    }

    public float getFontSize() {
        return fontSize;
    }

    public String getLang() {
        return lang;
    }

    public int getNodePosition() {
        return nodePosition;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getXpath() {
        return xpath;
    }

    public boolean isBidi() {
        return bidi;
    }

    public TextRun setBidi(boolean bidi) {
        this.bidi = bidi;
        return this;
    }

    public TextRun setCellOfScreenList(List<CellOfScreen> cellOfScreenList) {
        this.cellOfScreenList = cellOfScreenList;
        return this;
    }

    public TextRun setFontEntry(FontEntry fontEntry) {
        this.fontEntry = fontEntry;
        return this;
    }

    public TextRun setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public TextRun setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public TextRun setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
        return this;
    }

    public TextRun setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public TextRun setXpath(String xpath) {
        this.xpath = xpath;
        return this;
    }

    @Override
    public String toString() {
        return "TextRun{" +
            "xpath='" + xpath + '\'' +
            ", lang='" + lang + '\'' +
            ", nodePosition=" + nodePosition +
            ", textColor=" + textColor +
            ", fontSize=" + fontSize +
            ", fontEntry=" + fontEntry +
            ", bidi=" + bidi +
            ", cellOfScreenList=" + cellOfScreenList +
            '}';
    }
}
