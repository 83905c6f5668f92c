/*
 * Records a reading location as a chapter (id, play-order index, start and end positions) plus a
 * node position, a text offset inside that node and an integer xpath, and derives chapter-relative
 * and absolute integer positions from them. Instances start empty or from a Chapter, are filled
 * through chained setters, duplicated with the copy methods, and read from or written to JSON
 * through JsonUtils. The fastjson2 annotations keep derived getters out of JSON. Every derived
 * position returns INVALID_POSITION_INT while isInvalid holds, and compare orders by chapter index
 * first, then by position inside the chapter.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.TypeReference;
import com.alibaba.fastjson2.annotation.JSONField;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PinPosition {
    /**
     * Value returned by the derived position getters when isInvalid is true.
     */
    static public int INVALID_POSITION_INT = -1;
    /**
     * Ten-digit zero-padded integers with US symbols, so digits stay ASCII on any device locale;
     * 42 becomes "0000000042".
     */
    static public DecimalFormat format = new DecimalFormat("0000000000", DecimalFormatSymbols.getInstance(Locale.US));
    String chapterID;
    int chapterIndex;
    int chapterStartPosition;
    int chapterEndPosition;
    int nodePosition;
    /**
     * When deserializing, the JSON key textEndOffset is also accepted for this field.
     */
    @JSONField(alternateNames = "textEndOffset")
    int textOffset;
    List<Integer> xpath;

    public PinPosition() {
    }

    /**
     * A null chapter leaves every field at its default, so chapterEndPosition is 0 and the
     * instance counts as invalid.
     */
    public PinPosition(Chapter chapter) {
        if (chapter != null) {
            chapterID = chapter.getChapterId();
            chapterIndex = chapter.getPlayOrder();
            chapterStartPosition = chapter.getStartPos();
            chapterEndPosition = chapter.getEndPos();
        }
    }

    /**
     * Overwrites every field of this instance from the argument; the xpath goes through
     * Utils.copyXpath rather than sharing the reference directly.
     */
    public void copy(PinPosition position) {
        copyChapterPosition(position);
        nodePosition = position.nodePosition;
        textOffset = position.textOffset;
        xpath = Utils.copyXpath(position.xpath);
    }

    /**
     * Excluded from JSON binding so this String overload is not treated as the xpath property; the
     * string is converted by Utils.toIntXpath.
     */
    @JSONField(serialize = false, deserialize = false)
    public PinPosition setXpath(String xpath) {
        this.xpath = Utils.toIntXpath(xpath);
        return this;
    }

    public PinPosition setXpath(List<Integer> xpath) {
        this.xpath = xpath;
        return this;
    }

    public void copyChapterPosition(PinPosition position) {
        chapterID = position.chapterID;
        chapterIndex = position.chapterIndex;
        chapterStartPosition = position.chapterStartPosition;
        chapterEndPosition = position.chapterEndPosition;
    }

    public PinPosition copy() {
        PinPosition position = new PinPosition();
        position.copy(this);
        return position;
    }

    public PinPosition copyChapterPosition() {
        PinPosition position = new PinPosition();
        position.copyChapterPosition(this);
        return position;
    }

    public static PinPosition fromJson(String json) {
        return JsonUtils.fromJson(json, PinPosition.class, PinPosition::new);
    }

    /**
     * A null parse result is logged with the input and replaced by an immutable empty list, so
     * callers never get null.
     */
    public static List<PinPosition> parseList(String json) {
        List<PinPosition> list = JsonUtils.fromJson(json, new TypeReference<List<PinPosition>>() {
        }.getType());
        if (list == null) {
            Log.e(PinPosition.class.getSimpleName(), "parse Position list failed, json: " + json);
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * Only the sign matters. Across chapters indices decide: index 3 against 5 gives -2. In the
     * same chapter chapter-relative positions decide: 120 against 80 gives 40.
     */
    public int compare(PinPosition position) {
        int i1;
        int i2;
        if (chapterIndex == position.getChapterIndex()) {
            i1 = getDocumentPositionInt();
            i2 = position.getDocumentPositionInt();
        } else {
            i1 = chapterIndex;
            i2 = position.getChapterIndex();
        }
        return i1 - i2;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PinPosition position = (PinPosition) o;
        return chapterIndex == position.chapterIndex && chapterStartPosition == position.chapterStartPosition && chapterEndPosition == position.chapterEndPosition && nodePosition == position.nodePosition && textOffset == position.textOffset && Objects.equals(chapterID, position.chapterID) && Objects.equals(xpath, position.xpath);
    }

    public int getChapterEndPosition() {
        return chapterEndPosition;
    }

    public String getChapterID() {
        return chapterID;
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getChapterLength() {
        return chapterEndPosition - chapterStartPosition;
    }

    public int getChapterStartPosition() {
        return chapterStartPosition;
    }

    /**
     * Position relative to the chapter start, clamped to the chapter length; with start 1000, end
     * 1500, node 480 and offset 30 it returns min(510, 500) = 500.
     */
    @JSONField(serialize = false, deserialize = false)
    public int getDocumentPositionInt() {
        if (isInvalid()) {
            return INVALID_POSITION_INT;
        }
        return Math.min(nodePosition + textOffset, chapterEndPosition - chapterStartPosition);
    }

    public int getNodePosition() {
        return nodePosition;
    }

    /**
     * Absolute position clamped to the chapter end; the same example gives min(1510, 1500) = 1500.
     */
    @JSONField(deserialize = false, serialize = false)
    public int getPositionInt() {
        if (isInvalid()) {
            return INVALID_POSITION_INT;
        }
        return Math.min(chapterStartPosition + nodePosition + textOffset, chapterEndPosition);
    }

    /**
     * Unlike getPositionInt this drops the text offset and is not clamped; the same example gives
     * 1480.
     */
    @JSONField(serialize = false, deserialize = false)
    public int getPositionIntWithoutOffset() {
        if (isInvalid()) {
            return INVALID_POSITION_INT;
        }
        return chapterStartPosition + nodePosition;
    }

    public int getTextOffset() {
        return textOffset;
    }

    public List<Integer> getXpath() {
        return this.xpath;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getXpathString() {
        return Utils.toXpathString(xpath);
    }

    /**
     * Uses the same seven fields as equals, so equal positions hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(chapterID, chapterIndex, chapterStartPosition, chapterEndPosition, nodePosition, textOffset, xpath);
    }

    /**
     * True once node position plus offset reaches the chapter length; with length 500, 510 counts
     * as the end. A zero or negative chapter end never counts.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterEnd() {
        return chapterEndPosition > 0 && (nodePosition + textOffset >= getChapterLength());
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterStart() {
        // Looks only at node position and offset, not at chapter validity.
        return nodePosition == 0 && textOffset == 0;
    }

    /**
     * A default-constructed instance is invalid because its chapter end is 0.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isInvalid() {
        return chapterIndex < 0 || chapterEndPosition <= 0;
    }

    public PinPosition setChapterEndPosition(int chapterEndPosition) {
        this.chapterEndPosition = chapterEndPosition;
        return this;
    }

    public PinPosition setChapterID(String chapterID) {
        this.chapterID = chapterID;
        return this;
    }

    public PinPosition setChapterIndex(int chapterIndex) {
        this.chapterIndex = chapterIndex;
        return this;
    }

    public PinPosition setChapterStartPosition(int chapterStartPosition) {
        this.chapterStartPosition = chapterStartPosition;
        return this;
    }

    public PinPosition setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
        return this;
    }

    public PinPosition setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        return this;
    }

    /**
     * Writes the fields in a fixed key order with every number zero-padded by format, so two equal
     * positions give identical strings. A null xpath is written as an empty array.
     */
    public String toCompareJson() {
        return "{\"chapterIndex\":" + format.format(chapterIndex) +
                ",\"nodePosition\":" + format.format(nodePosition) +
                ",\"textOffset\":" + format.format(textOffset) +
                ",\"chapterStartPosition\":" + format.format(chapterStartPosition) +
                ",\"chapterEndPosition\":" + format.format(chapterEndPosition) +
                ",\"chapterID\":\"" + chapterID + "\"" +
                ",\"xpath\":" + JsonUtils.toJson(xpath == null ? Collections.emptyList() : xpath) +
                "}";
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        return "Position{" +
                "chapterID='" + chapterID + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", chapterStartPosition=" + chapterStartPosition +
                ", chapterEndPosition=" + chapterEndPosition +
                ", nodePosition=" + nodePosition +
                ", textOffset=" + textOffset +
                ", xpath=" + xpath +
                '}';
    }
}
