/*
 * Describes one text cell laid out on screen: its bounding rectangle, the displayed and original
 * text, where it sits in the book, per-character flags and font data. Cells are filled through
 * chained setters, each of which returns the same cell, and are read back through plain getters.
 * toString dumps every field for logging. The only derived value is getTextLength, which measures
 * the original text rather than the displayed one.
 */
package com.vallezo.engine.sdk;

import android.graphics.RectF;

/**
 *  显示在screen上各个词组
 */
public class CellOfScreen {

    /**
     * Screen-space bounds held by reference as passed to setRect, so changing that RectF
     * afterwards also changes this cell.
     */
    private RectF rect;
    /**
     * Text as displayed; it is stored separately from originWord, and getTextLength ignores it.
     */
    private String word;
    /**
     * Source text of the cell; getTextLength needs it to be non-null.
     */
    private String originWord;

    /**
     * Language tag kept as a plain string; no format is checked here.
     */
    private String lang;
    private WritingMode writingMode;
    //cell 在文章中位置
    private PinPosition position;
    //cell 在文中偏移
    private int textOffset;
    //cell 所在线编号
    private int lineNumber;
    //cell 所在段编号
    private int paraNumber;
    //是否为半词,即断词左侧
    private boolean halfWord;
    //是否为空格
    private boolean whiteSpace;
    //是否为标点符号
    private boolean punctuation;
    // 是否是CJK文字
    private boolean cjk;
    // 是否是ruby字符串
    private boolean rt;
    // 是否是双向文字
    private boolean bidi;
    //是否是首字母
    private boolean firstLetter;
    //如果是文字,字体信息
    private FontEntry fontEntry;

    //region ================= get ================
    public FontEntry getFontEntry() {
        // Returns the stored FontEntry reference itself, or null if setFontEntry was never called.
        return fontEntry;
    }

    public String getLang() {
        return lang;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    public String getOriginWord() {
        return originWord;
    }

    public int getParaNumber() {
        return paraNumber;
    }

    /**
     * Returns the stored PinPosition object, not a copy, so changes made through it affect this
     * cell.
     */
    public PinPosition getPosition() {
        return position;
    }

    public RectF getRect() {
        return rect;
    }

    /**
     * Counts the UTF-16 chars of originWord, not of word: an originWord of "cafe" gives 4 whatever
     * word holds. Calling it before setOriginWord throws NullPointerException.
     */
    public int getTextLength(){
        return originWord.length();
    }

    public int getTextOffset() {
        return textOffset;
    }

    public String getWord() {
        return word;
    }

    public WritingMode getWritingMode() {
        return writingMode;
    }

    public boolean isBidi() {
        return bidi;
    }

    public boolean isCjk() {
        return cjk;
    }

    public boolean isFirstLetter() {
        return firstLetter;
    }

    public boolean isHalfWord() {
        return halfWord;
    }

    public boolean isPunctuation() {
        return punctuation;
    }

    public boolean isRt() {
        return rt;
    }

    public boolean isWhiteSpace() {
        return whiteSpace;
    }
    //endregion

    //region =============== set ================
    public CellOfScreen setBidi(boolean bidi) {
        // Each setter returns this, so a cell can be built in one expression such as new
        // CellOfScreen().setWord(w).setRect(r).setLineNumber(3). No setter checks its argument.
        this.bidi = bidi;
        return this;
    }

    public CellOfScreen setCjk(boolean cjk) {
        this.cjk = cjk;
        return this;
    }

    public CellOfScreen setFirstLetter(boolean firstLetter) {
        this.firstLetter = firstLetter;
        return this;
    }

    public CellOfScreen setFontEntry(FontEntry fontEntry) {
        this.fontEntry = fontEntry;
        return this;
    }

    public CellOfScreen setHalfWord(boolean halfWord) {
        this.halfWord = halfWord;
        return this;
    }

    public CellOfScreen setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public CellOfScreen setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
        return this;
    }

    public CellOfScreen setOriginWord(String originWord) {
        this.originWord = originWord;
        return this;
    }

    public CellOfScreen setParaNumber(int paraNumber) {
        this.paraNumber = paraNumber;
        return this;
    }

    public CellOfScreen setPosition(PinPosition position) {
        this.position = position;
        return this;
    }

    public CellOfScreen setPunctuation(boolean punctuation) {
        this.punctuation = punctuation;
        return this;
    }

    public CellOfScreen setRect(RectF rect) {
        this.rect = rect;
        return this;
    }

    public CellOfScreen setRt(boolean rt) {
        this.rt = rt;
        return this;
    }

    public CellOfScreen setTextOffset(int textOffset) {
        this.textOffset = textOffset;
        return this;
    }

    public CellOfScreen setWhiteSpace(boolean whiteSpace) {
        this.whiteSpace = whiteSpace;
        return this;
    }

    public CellOfScreen setWord(String word) {
        this.word = word;
        return this;
    }

    public CellOfScreen setWritingMode(WritingMode writingMode) {
        this.writingMode = writingMode;
        return this;
    }
    //endregion

    @Override
    public String toString() {
        // Concatenates every field and implicitly calls toString on rect, position and fontEntry;
        // null references print as "null" instead of throwing.
        return "CellOfScreen{" +
                "rect=" + rect +
                ", word='" + word + '\'' +
                ", originWord='" + originWord + '\'' +
                ", lang='" + lang + '\'' +
                ", writingMode=" + writingMode +
                ", position=" + position +
                ", textOffset=" + textOffset +
                ", lineNumber=" + lineNumber +
                ", paraNumber=" + paraNumber +
                ", halfWord=" + halfWord +
                ", whiteSpace=" + whiteSpace +
                ", punctuation=" + punctuation +
                ", cjk=" + cjk +
                ", rt=" + rt +
                ", bidi=" + bidi +
                ", firstLetter=" + firstLetter +
                ", fontEntry=" + fontEntry +
                '}';
    }
}
