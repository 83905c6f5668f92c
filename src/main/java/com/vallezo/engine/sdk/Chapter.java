/*
 * Describes one chapter of a book: its identity, source file location, navigation order, sizes,
 * purchase and readiness flags, and a half-open position range. Chapters come either from the
 * 18-argument constructor, which the second addChapter also calls, or from the no-argument
 * constructor plus setters. The static helpers work on plain List<Chapter>: they append, find a
 * chapter by id with a linear scan, or parse JSON. When parsing fails, parseIdList and parseList
 * log the error and return an empty list instead of null. ChapterList wraps the same records in a
 * DataList.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.TypeReference;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Chapter {

    private String chapterId;
    private String chapterName;
    private String charsetName;
    private String fileName;
    private String basePath;
    private String href;
    private int playOrder;
    /**
     * With the no-argument constructor both sibling ids start at Integer.MAX_VALUE, not 0. The
     * full constructor overwrites them with whatever values it is given.
     */
    private int prevSiblingID = Integer.MAX_VALUE;
    private int nextSiblingId = Integer.MAX_VALUE;
    private int uncompressedSize;
    private int allChapterSizeInBytes;
    private int startPos;
    private int endPos;

    private boolean firstChapter;
    private boolean lastChapter;
    private boolean linear;

    /**
     * Unlike the other boolean fields, which default to false, buy and chapterReady start as true.
     * A chapter made by the no-argument constructor counts as bought and ready until a setter
     * changes that.
     */
    private boolean buy = true;
    private boolean chapterReady = true;

    public Chapter() {
    }

    /**
     * Appends the chapter as is, with no check for null or for a duplicate id.
     */
    public static void addChapter(List<Chapter> list, Chapter chapter){
        list.add(chapter);
    }

    public static void addChapter(List<Chapter> list, String chapterId, String chapterName, String charsetName,
                                  String fileName, String basePath, String href, int playOrder,
                                  int prevSiblingID, int nextSiblingId, int uncompressedSize,
                                  int allChapterSizeInBytes, int startPos, int endPos,
                                  boolean firstChapter, boolean lastChapter, boolean linear,
                                  boolean buy, boolean chapterReady){
        // Arguments pass to the full constructor by position, so both signatures must keep the
        // same order. Swapping two ints such as startPos and endPos would still compile but would
        // corrupt the chapter.
        list.add(new Chapter(chapterId, chapterName, charsetName, fileName, basePath, href, playOrder,
                prevSiblingID, nextSiblingId, uncompressedSize, allChapterSizeInBytes, startPos, endPos,
                firstChapter, lastChapter, linear, buy, chapterReady));
    }

    public Chapter(String chapterId, String chapterName, String charsetName, String fileName,
                   String basePath, String href, int playOrder, int prevSiblingID,
                   int nextSiblingId, int uncompressedSize, int allChapterSizeInBytes,
                   int startPos, int endPos, boolean firstChapter, boolean lastChapter, boolean linear,
                   boolean buy, boolean chapterReady) {
        this.chapterId = chapterId;
        this.chapterName = chapterName;
        this.charsetName = charsetName;
        this.fileName = fileName;
        this.basePath = basePath;
        this.href = href;
        this.playOrder = playOrder;
        this.prevSiblingID = prevSiblingID;
        this.nextSiblingId = nextSiblingId;
        this.uncompressedSize = uncompressedSize;
        this.allChapterSizeInBytes = allChapterSizeInBytes;
        this.startPos = startPos;
        this.endPos = endPos;
        this.firstChapter = firstChapter;
        this.lastChapter = lastChapter;
        this.linear = linear;
        this.buy = buy;
        this.chapterReady = chapterReady;
    }

    public static Chapter getChapter(List<Chapter> list, String id){
        // Linear scan that returns the first chapter whose id matches, so when ids repeat the
        // later chapters are never found. Because it uses Objects.equals, a null id matches a
        // chapter whose chapterId is null.
        for (Chapter chapter : list) {
            if (Objects.equals(chapter.chapterId, id)){
                return chapter;
            }
        }
        // Returns null, not an exception, when nothing matches; an empty list always ends here.
        return null;
    }

    public static List<String> parseIdList(String json) {
        // The anonymous TypeReference subclass keeps the generic List<String> type at runtime, so
        // the elements are parsed as strings.
        List<String> data = JsonUtils.fromJson(json, new TypeReference<List<String>>(){}.getType());
        if (data == null) {
            Log.e(Chapter.class.getSimpleName(), "parse chapter id list failed, json: " + json);
            // On failure the whole input is logged and Collections.emptyList() is returned. That
            // list is immutable, so a caller must copy it before adding to it.
            return Collections.emptyList();
        }
        return data;
    }

    public static List<Chapter> parseList(String json) {
        // Same fallback as parseIdList: a null parse result is logged and becomes an immutable
        // empty list.
        List<Chapter> data = JsonUtils.fromJson(json, new TypeReference<List<Chapter>>(){}.getType());
        if (data == null) {
            Log.e(Chapter.class.getSimpleName(), "parse chapter list failed, json: " + json);
            return Collections.emptyList();
        }
        return data;
    }

    public boolean contains(int pos){
        // Half-open range [startPos, endPos). With startPos 100 and endPos 200, contains(100) and
        // contains(199) are true and contains(200) is false, so two adjacent chapters sharing 200
        // as a boundary never both claim it. If endPos <= startPos, no position is contained.
        return startPos <= pos && endPos > pos;
    }

    public int getAllChapterSizeInBytes() {
        return allChapterSizeInBytes;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public int getEndPos() {
        return endPos;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHref() {
        return href;
    }

    public int getNextSiblingId() {
        return nextSiblingId;
    }

    public int getPlayOrder() {
        return playOrder;
    }

    public int getPrevSiblingID() {
        return prevSiblingID;
    }

    public int getStartPos() {
        return startPos;
    }

    public int getUncompressedSize() {
        return uncompressedSize;
    }

    public boolean isBuy() {
        return buy;
    }

    public boolean isChapterReady() {
        return chapterReady;
    }

    public boolean isFirstChapter() {
        return firstChapter;
    }

    public boolean isLastChapter() {
        return lastChapter;
    }

    public boolean isLinear() {
        return linear;
    }

    public void setAllChapterSizeInBytes(int allChapterSizeInBytes) {
        this.allChapterSizeInBytes = allChapterSizeInBytes;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setBuy(boolean buy) {
        this.buy = buy;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterReady(boolean chapterReady) {
        this.chapterReady = chapterReady;
    }

    public void setCharsetName(String charsetName) {
        this.charsetName = charsetName;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFirstChapter(boolean firstChapter) {
        this.firstChapter = firstChapter;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setLastChapter(boolean lastChapter) {
        this.lastChapter = lastChapter;
    }

    public void setLinear(boolean linear) {
        this.linear = linear;
    }

    public void setNextSiblingId(int nextSiblingId) {
        this.nextSiblingId = nextSiblingId;
    }

    public void setPlayOrder(int playOrder) {
        this.playOrder = playOrder;
    }

    public void setPrevSiblingID(int prevSiblingID) {
        this.prevSiblingID = prevSiblingID;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public void setUncompressedSize(int uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so an empty value prints as '' and can be told
        // apart from a null one.
        return "Chapter{" +
                "chapterId='" + chapterId + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", charsetName='" + charsetName + '\'' +
                ", fileName='" + fileName + '\'' +
                ", basePath='" + basePath + '\'' +
                ", href='" + href + '\'' +
                ", playOrder=" + playOrder +
                ", prevSiblingID=" + prevSiblingID +
                ", nextSiblingId=" + nextSiblingId +
                ", uncompressedSize=" + uncompressedSize +
                ", allChapterSizeInBytes=" + allChapterSizeInBytes +
                ", startPos=" + startPos +
                ", endPos=" + endPos +
                ", firstChapter=" + firstChapter +
                ", lastChapter=" + lastChapter +
                ", linear=" + linear +
                ", buy=" + buy +
                ", chapterReady=" + chapterReady +
                '}';
    }

    /**
     * Typed DataList of chapters with a list and a total. Whatever JsonUtils returns is passed
     * through as is, without the empty-list fallback that parseList applies.
     */
    public static class ChapterList extends DataList<Chapter> {
        public static ChapterList fromJson(String json){
            return JsonUtils.fromJson(json, ChapterList.class, ChapterList::new);
        }
    }
}
