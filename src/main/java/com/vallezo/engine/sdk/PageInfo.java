/*
 * Bundles a PageRange with per-page display state: navigation flags, page number and total,
 * margins and spacing. Position queries such as compare, contains, the chapter and position
 * getters and the first- and last-page checks all delegate to the wrapped range. Equality and
 * hashing cover every field, and one equals variant can skip pageNumber. Only the range is written
 * to JSON, because annotations exclude the rest. copy duplicates the state into this object's own
 * PageRange rather than sharing the source's.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Objects;

public class PageInfo {
    /**
     * This is the only field without serialize = false, so it is the only state toJson writes;
     * fromJson on such JSON leaves every other field at false, 0 or 0f.
     */
    PageRange pageRange;
    @JSONField(serialize = false)
    boolean canPrevScreen;
    @JSONField(serialize = false)
    boolean canNextScreen;
    @JSONField(serialize = false)
    boolean canPrevChapter;
    @JSONField(serialize = false)
    boolean canNextChapter;
    @JSONField(serialize = false)
    int pageNumber;
    @JSONField(serialize = false)
    int totalPage;
    @JSONField(serialize = false)
    float marginLeft;
    @JSONField(serialize = false)
    float marginTop;
    @JSONField(serialize = false)
    float marginRight;
    @JSONField(serialize = false)
    float marginBottom;
    @JSONField(serialize = false)
    float paragraphSpacing;
    @JSONField(serialize = false)
    float lineHeight;
    @JSONField(serialize = false)
    float letterSpacing;

    /**
     * Creates an empty PageRange so copy(PageInfo) and the delegating getters have a range to work
     * on.
     */
    public PageInfo() {
        pageRange = new PageRange();
    }

    /**
     * Writes into the existing pageRange through PageRange.copy, which passes isDeep = false, so
     * this instance keeps its own PageRange object; a null pageRange here throws a
     * NullPointerException.
     */
    public void copy(PageInfo pageInfo) {
        this.pageRange.copy(pageInfo.pageRange);
        this.canPrevScreen = pageInfo.canPrevScreen;
        this.canNextScreen = pageInfo.canNextScreen;
        this.canPrevChapter = pageInfo.canPrevChapter;
        this.canNextChapter = pageInfo.canNextChapter;
        this.pageNumber = pageInfo.pageNumber;
        this.totalPage = pageInfo.totalPage;
        this.marginLeft = pageInfo.marginLeft;
        this.marginTop = pageInfo.marginTop;
        this.marginRight = pageInfo.marginRight;
        this.marginBottom = pageInfo.marginBottom;
        this.paragraphSpacing = pageInfo.paragraphSpacing;
        this.lineHeight = pageInfo.lineHeight;
        this.letterSpacing = pageInfo.letterSpacing;
    }

    @Override
    public boolean equals(Object o) {
        return equals(o, false);
    }

    /**
     * Compares every field, checking pageNumber last and skipping it when ignorePageNumber is
     * true, so two pages with the same range and layout that differ only in number match.
     * Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f.
     */
    public boolean equals(Object obj, boolean ignorePageNumber) {
        if (this == obj) return true;
        // Uses getClass() rather than instanceof, so an instance of a subclass never equals a
        // plain PageInfo.
        if (obj == null || getClass() != obj.getClass()) return false;
        PageInfo pageInfo = (PageInfo) obj;
        if (!Objects.equals(pageRange, pageInfo.pageRange) || canPrevScreen != pageInfo.canPrevScreen || canNextScreen != pageInfo.canNextScreen || canPrevChapter != pageInfo.canPrevChapter || canNextChapter != pageInfo.canNextChapter || totalPage != pageInfo.totalPage || Float.compare(pageInfo.marginLeft, marginLeft) != 0 || Float.compare(pageInfo.marginTop, marginTop) != 0 || Float.compare(pageInfo.marginRight, marginRight) != 0 || Float.compare(pageInfo.marginBottom, marginBottom) != 0 || Float.compare(pageInfo.paragraphSpacing, paragraphSpacing) != 0 || Float.compare(pageInfo.lineHeight, lineHeight) != 0 || Float.compare(pageInfo.letterSpacing, letterSpacing) != 0)
            return false;
        return ignorePageNumber || pageNumber == pageInfo.pageNumber;
    }

    public PageInfo(Chapter chapter) {
        pageRange = new PageRange(chapter);
    }

    /**
     * Stores the given range by reference, so later changes to it show through this PageInfo, and
     * copy(PageInfo) on this object writes into it.
     */
    public PageInfo(PageRange pageRange) {
        this.pageRange = pageRange;
    }

    /**
     * The new PageInfo gets a fresh PageRange from its constructor before being filled, so the
     * result does not share its range object with this one.
     */
    public PageInfo copy() {
        PageInfo pageInfo = new PageInfo();
        pageInfo.copy(this);
        return pageInfo;
    }

    public static PageInfo fromJson(String json) {
        return JsonUtils.fromJson(json, PageInfo.class);
    }

    /**
     * The sign follows PageRange.compare: positive when the target lies before the range, 0
     * inside, negative after.
     */
    public int compare(PinPosition pinPosition) {
        return pageRange.compare(pinPosition);
    }

    public boolean contains(PinPosition pinPosition) {
        return pageRange.contains(pinPosition);
    }

    /**
     * hashCode always includes pageNumber, so objects equal under this test can still hash
     * differently.
     */
    public boolean equalsIgnorePageNum(Object o) {
        return equals(o, true);
    }

    /**
     * Derived getters are excluded in both directions so they do not add JSON properties beside
     * pageRange.
     */
    @JSONField(serialize = false, deserialize = false)
    public String getEndChapterID() {
        return pageRange.getEndChapterID();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndChapterIndex() {
        return pageRange.getEndChapterIndex();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndChapterLength() {
        return pageRange.getEndChapterLength();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getEndPositionInt() {
        return pageRange.getEndPositionInt();
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public float getLineHeight() {
        return lineHeight;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public PageRange getPageRange() {
        return pageRange;
    }

    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    @JSONField(serialize = false, deserialize = false)
    public String getStartChapterID() {
        return pageRange.getStartChapterID();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartChapterIndex() {
        return pageRange.getStartChapterIndex();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartChapterLength() {
        return pageRange.getStartChapterLength();
    }

    @JSONField(serialize = false, deserialize = false)
    public int getStartPositionInt() {
        return pageRange.getStartPositionInt();
    }

    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Hashes the same fields that equals(Object) compares, pageNumber included, which keeps the
     * equals/hashCode contract for the default equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pageRange, canPrevScreen, canNextScreen, canPrevChapter, canNextChapter, pageNumber, totalPage, marginLeft, marginTop, marginRight, marginBottom, paragraphSpacing, lineHeight, letterSpacing);
    }

    public boolean isCanNextChapter() {
        return canNextChapter;
    }

    public boolean isCanNextScreen() {
        return canNextScreen;
    }

    public boolean isCanPrevChapter() {
        return canPrevChapter;
    }

    public boolean isCanPrevScreen() {
        return canPrevScreen;
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterFirstPage() {
        return pageRange.isChapterFirstPage();
    }

    @JSONField(serialize = false, deserialize = false)
    public boolean isChapterLastPage() {
        return pageRange.isChapterLastPage();
    }

    public void setCanNextChapter(boolean canNextChapter) {
        this.canNextChapter = canNextChapter;
    }

    public void setCanNextScreen(boolean canNextScreen) {
        this.canNextScreen = canNextScreen;
    }

    public void setCanPrevChapter(boolean canPrevChapter) {
        this.canPrevChapter = canPrevChapter;
    }

    public void setCanPrevScreen(boolean canPrevScreen) {
        this.canPrevScreen = canPrevScreen;
    }

    public void setLetterSpacing(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * Unlike the other setters this one returns this; it stores the range by reference without
     * copying it.
     */
    public PageInfo setPageRange(PageRange pageRange) {
        this.pageRange = pageRange;
        return this;
    }

    public void setParagraphSpacing(float paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public String toJson() {
        return JsonUtils.toJson(this);
    }

    @Override
    public String toString() {
        // The newline after pageRange sets the range, whose own toString spans several lines,
        // apart from the flat fields.
        return "PageInfo{" +
                "pageRange=" + pageRange +
                ", \ncanPrevScreen=" + canPrevScreen +
                ", canNextScreen=" + canNextScreen +
                ", canPrevChapter=" + canPrevChapter +
                ", canNextChapter=" + canNextChapter +
                ", pageNumber=" + pageNumber +
                ", totalPage=" + totalPage +
                ", marginLeft=" + marginLeft +
                ", marginTop=" + marginTop +
                ", marginRight=" + marginRight +
                ", marginBottom=" + marginBottom +
                ", paragraphSpacing=" + paragraphSpacing +
                ", lineHeight=" + lineHeight +
                ", letterSpacing=" + letterSpacing +
                '}';
    }
}
