/*
 * Chained settings for splitting text into chapters: a scan language, lower and upper chapter
 * sizes, a maximum title length, and a map of section recognizer configs by type. Each setter
 * returns the same object, and toJson serializes the whole object into one string.
 */
package com.vallezo.engine.sdk;

import java.util.HashMap;

public class ChapterScanOption {

    /**
     * Keyed by recognizer type; adding a type that is already present replaces its earlier config,
     * as HashMap.put does.
     */
    private HashMap<String, SectionRecognizerConfig> sectionRecognizerConfigs = new HashMap<>();
    //获取章节扫描语言，默认值为 EN
    private String lang = Lang.EN.value;
    //获取章节扫描最大长度，默认值为100k
    private int chapterMaxSize = 100 * 1024;
    //获取章节扫描最小长度，默认值为1k
    private int chapterMinSize = 1024;
    //获取章节扫描章节名称最大长度，默认值为36
    private int chapterTitleMaxLength = 36;

    public ChapterScanOption addSectionRecognizerConfig(String type, SectionRecognizerConfig config) {
        // Goes through the getter, so after setSectionRecognizerConfigs(null) this throws
        // NullPointerException. Otherwise it writes into whichever map is currently held.
        this.getSectionRecognizerConfigs().put(type, config);
        return this;
    }

    public int getChapterMaxSize() {
        return chapterMaxSize;
    }

    public int getChapterMinSize() {
        return chapterMinSize;
    }

    public int getChapterTitleMaxLength() {
        return chapterTitleMaxLength;
    }

    public String getLang() {
        return lang;
    }

    public HashMap<String, SectionRecognizerConfig> getSectionRecognizerConfigs() {
        return sectionRecognizerConfigs;
    }

    public ChapterScanOption setChapterMaxSize(int chapterMaxSize) {
        this.chapterMaxSize = chapterMaxSize;
        return this;
    }

    public ChapterScanOption setChapterMinSize(int chapterMinSize) {
        this.chapterMinSize = chapterMinSize;
        return this;
    }

    public ChapterScanOption setChapterTitleMaxLength(int chapterTitleMaxLength) {
        this.chapterTitleMaxLength = chapterTitleMaxLength;
        return this;
    }

    public ChapterScanOption setLang(String lang) {
        this.lang = lang;
        return this;
    }

    public ChapterScanOption setSectionRecognizerConfigs(HashMap<String, SectionRecognizerConfig> sectionRecognizerConfigs) {
        // Stores the caller's map by reference, so later addSectionRecognizerConfig calls write
        // into that same map.
        this.sectionRecognizerConfigs = sectionRecognizerConfigs;
        return this;
    }

    public String toJson(){
        return JsonUtils.toJson(this);
    }
}
