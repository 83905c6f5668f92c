/*
 * Holds a book's descriptive fields. Most are single strings; authors, subjects and series are
 * lists. They are filled from JSON or by chained setters. fromJson never gives null and falls back
 * to an empty Metadata when parsing fails. Parsing asks for String fields to start as empty. List
 * fields are not set by that option, so they stay null when absent. getSeriesJson writes the
 * series list back to JSON and writes an empty array when no list is set.
 */
package com.vallezo.engine.sdk;

import java.util.Collections;
import java.util.List;

public class Metadata
{
    private List<String> authors; // 创作人，允许多个作者
    private String contributor; // 参与者
    private String coverage; // 地点主题
    private String date; // 日期
    private String description; // 描述
    private String format;
    private String identifier;
    private String isbn; // ISBN 号
    private String language;
    private String publisher; // 出版商
    private String relation; // 关联
    private List<Series> series; // 系列，可能存在多个
    /**
     * One series the book belongs to. The index is a String, not a number, so it is kept exactly
     * as given and never parsed as a number.
     */
    public static class Series{
        String index;
        String name;

        public String getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public Series setIndex(String index) {
            this.index = index;
            return this;
        }

        public Series setName(String name) {
            this.name = name;
            return this;
        }
    }
    private String rights; // 版权
    private String source; // 来源
    private List<String> subjects; // 主题标签集合
    private String subtitle; // 副标题
    private String title;
    private String type;

    private String coverMetaID;

    /**
     * A failed parse returns a new Metadata from Metadata::new, with every field null, rather than
     * null.
     */
    public static Metadata fromJson(String json) {
        return JsonUtils.fromJson(json, Metadata.class, Metadata::new);
    }

    public List<String> getAuthors() {
        return authors;
    }

    public String getContributor() {
        return contributor;
    }

    public String getCoverage() {
        return coverage;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public String getFormat() {
        return format;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getIsbn() {
        return isbn;
    }

    public String getLanguage() {
        return language;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getRelation() {
        return relation;
    }


    public List<Series> getSeries() {
        return series;
    }
    /**
     * Swaps a null list for an empty one, so the result is an empty JSON array rather than the
     * JSON for null. Because toJson enables WriteNullStringAsEmpty, a series whose name is null is
     * written with an empty name. If serialization fails, toJson returns an empty string.
     */
    public String getSeriesJson(){
        if(series == null){
            return JsonUtils.toJson(Collections.emptyList());
        }
        return JsonUtils.toJson(series);
    }

    public String getRights() {
        return rights;
    }

    public String getSource() {
        return source;
    }

    public List<String> getSubjects() {
        return subjects;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Metadata setAuthors(List<String> authors) {
        this.authors = authors;
        return this;
    }

    public Metadata setContributor(String contributor) {
        this.contributor = contributor;
        return this;
    }

    public Metadata setCoverage(String coverage) {
        this.coverage = coverage;
        return this;
    }

    public Metadata setDate(String date) {
        this.date = date;
        return this;
    }

    public Metadata setDescription(String description) {
        this.description = description;
        return this;
    }

    public Metadata setFormat(String format) {
        this.format = format;
        return this;
    }

    public Metadata setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public Metadata setIsbn(String isbn) {
        this.isbn = isbn;
        return this;
    }

    public Metadata setLanguage(String language) {
        this.language = language;
        return this;
    }

    public Metadata setPublisher(String publisher) {
        this.publisher = publisher;
        return this;
    }

    public Metadata setRelation(String relation) {
        this.relation = relation;
        return this;
    }

    public Metadata setSeries(List<Series> series) {
        this.series = series;
        return this;
    }

    public Metadata setRights(String rights) {
        this.rights = rights;
        return this;
    }

    public Metadata setSource(String source) {
        this.source = source;
        return this;
    }

    public Metadata setSubjects(List<String> subjects) {
        this.subjects = subjects;
        return this;
    }

    public Metadata setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public Metadata setTitle(String title) {
        this.title = title;
        return this;
    }

    public Metadata setType(String type) {
        this.type = type;
        return this;
    }

    public String getCoverMetaID() {
        return coverMetaID;
    }

    public Metadata setCoverMetaID(String coverMetaID) {
        this.coverMetaID = coverMetaID;
        return this;
    }
}
