/*
 * Describes one image entry: its rect, base and full URLs, xpath and node position, format,
 * foot-note and alignment strings, a type defaulting to NORMAL, and flags for background images
 * and links. Entries come from JSON through fromJson or parseList. setImagePosition then gives
 * each entry a PinPosition built from a chapter position plus the entry's own xpath and node
 * position. Setters return this for chaining, and the audio and video checks are derived from type
 * and kept out of JSON.
 */
package com.vallezo.engine.sdk;

import android.graphics.RectF;

import com.alibaba.fastjson2.TypeReference;
import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Collections;
import java.util.List;

public class ImageInfo {

    
    private RectF rect;
    
    private String baseUrl;
    
    private String url;

    private String xpath;
    
    private String format;

    private String footNote;

    private String textAlign;
    
    /**
     * NORMAL until set; the int overload of setType also yields NORMAL for an unknown ordinal.
     */
    private ImageInfoType type = ImageInfoType.NORMAL;
    
    /**
     * Null until setPosition or setImagePosition assigns one.
     */
    private PinPosition position;

    private int nodePosition;
    
    private boolean backgroundImage;

    private boolean link;

    public ImageInfo setType(ImageInfoType type){
        this.type = type;
        return this;
    }
    /**
     * Ordinal 2 gives AUDIO; any value outside 0..2 gives NORMAL.
     */
    public ImageInfo setType(int ordinal){
        this.type = ImageInfoType.valueOf(ordinal);
        return this;
    }

    public static ImageInfo fromJson(String json) {
        return JsonUtils.fromJson(json, ImageInfo.class);
    }

    /**
     * Returns an immutable empty list when parsing yields null, so callers can iterate without a
     * null check but must not add to the result.
     */
    public static List<ImageInfo> parseList(String json) {
        List<ImageInfo> list = JsonUtils.fromJson(json, new TypeReference<List<ImageInfo>>() {
        }.getType());
        if (list == null) {
            return Collections.emptyList();
        }
        return list;
    }

    /**
     * Does nothing when either argument is null. Each image gets the result of its own
     * copyChapterPosition call, and only then are that copy's xpath and node position overwritten
     * with the image's values.
     */
    public static void setImagePosition(List<ImageInfo> imageInfos, PinPosition chapterPosition) {
        if (imageInfos == null || chapterPosition == null) return;
        for (ImageInfo imageInfo : imageInfos) {
            PinPosition position = chapterPosition.copyChapterPosition();
            position.setXpath(imageInfo.getXpath());
            position.setNodePosition(imageInfo.getNodePosition());
            imageInfo.setPosition(position);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getFootNote() {
        return footNote;
    }

    public String getFormat() {
        return format;
    }

    public int getNodePosition() {
        return nodePosition;
    }

    public PinPosition getPosition() {
        return position;
    }

    public RectF getRect() {
        return rect;
    }

    public String getTextAlign() {
        return textAlign;
    }

    public ImageInfoType getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getXpath() {
        return xpath;
    }

    /**
     * Derived from type only and excluded from JSON, so it is neither written nor read as a field.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isAudioType() {
        return type == ImageInfoType.AUDIO;
    }

    public boolean isBackgroundImage() {
        return backgroundImage;
    }

    public boolean isLink() {
        return link;
    }

    /**
     * Same derivation and JSON exclusion as isAudioType, for VIDEO.
     */
    @JSONField(serialize = false, deserialize = false)
    public boolean isVideoType(){
        return type == ImageInfoType.VIDEO;
    }

    public ImageInfo setBackgroundImage(boolean backgroundImage) {
        this.backgroundImage = backgroundImage;
        return this;
    }

    public ImageInfo setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public ImageInfo setFootNote(String footNote) {
        this.footNote = footNote;
        return this;
    }

    public ImageInfo setFormat(String format) {
        this.format = format;
        return this;
    }

    public ImageInfo setLink(boolean link) {
        this.link = link;
        return this;
    }

    public ImageInfo setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
        return this;
    }

    public ImageInfo setPosition(PinPosition positon) {
        this.position = positon;
        return this;
    }

    public ImageInfo setRect(RectF rect) {
        this.rect = rect;
        return this;
    }

    public ImageInfo setTextAlign(String textAlign) {
        this.textAlign = textAlign;
        return this;
    }

    public ImageInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageInfo setXpath(String xpath) {
        this.xpath = xpath;
        return this;
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "rect=" + rect +
                ", baseUrl='" + baseUrl + '\'' +
                ", url='" + url + '\'' +
                ", xpath='" + xpath + '\'' +
                ", format='" + format + '\'' +
                ", footNote='" + footNote + '\'' +
                ", textAlign='" + textAlign + '\'' +
                ", type='" + type + '\'' +
                ", position=" + position +
                ", nodePosition=" + nodePosition +
                ", backgroundImage=" + backgroundImage +
                ", link=" + link +
                '}';

    }
}
