/*
 * Carries one position record to be converted to V32, tagged as an annotation, bookmark, reader
 * note or new word, along with its source version. Callers fill the old XPaths, either as integer
 * lists or as strings, and any legacy integer positions through chained setters. start, end,
 * pageStart, text and success are plain fields that no logic here ties to those inputs. parseList
 * turns a JSON array back into these objects; on failure it logs the input and returns an empty
 * list.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.TypeReference;
import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CompatiblePosition {

    public enum PositionType{
        ANNOTATION,
        BOOKMARK,
        READER_NOTE,
        NEW_WORDS
    }

    public enum PositionVersion{
        V2_TO_V31_TO_V32,//指明从v2,v31转换到V32
        V31_TO_V32,//指明从v31转换到V32
        V2_TO_V32//指明从v2转换到V32
    }

    /**
     * Until set, the type is ANNOTATION and the version is V31_TO_V32.
     */
    private PositionType positionType = PositionType.ANNOTATION;
    private PositionVersion positionVersion = PositionVersion.V31_TO_V32;
    private PinPosition start;
    private PinPosition end;
    private PinPosition pageStart;
    private String text;
    private List<Integer> startXpathV2;
    private List<Integer> endXpathV2;
    /**
     * The only list created up front, so addV2Position works on a new object. The two XPath lists
     * stay null until a setter fills them.
     */
    private List<Integer> v2PositionList = new ArrayList<>(3);
    private boolean success;

    public CompatiblePosition setEndXpathV2(List<Integer> endXpathV2) {
        this.endXpathV2 = endXpathV2;
        return this;
    }

    public CompatiblePosition setStartXpathV2(List<Integer> startXpathV2) {
        this.startXpathV2 = startXpathV2;
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public CompatiblePosition setEndXpathV2(String endXpathV2) {
        // The string is converted once through Utils.toIntXpath, and only the integer form is
        // kept; the original string is not stored.
        this.endXpathV2 = Utils.toIntXpath(endXpathV2);
        return this;
    }

    @JSONField(deserialize = false, serialize = false)
    public CompatiblePosition setStartXpathV2(String startXpathV2) {
        this.startXpathV2 = Utils.toIntXpath(startXpathV2);
        return this;
    }

    public static List<CompatiblePosition> parseList(String json){
        // TypeReference keeps the element type, so each array entry is parsed as a
        // CompatiblePosition. A null result is logged with the input and replaced by an immutable
        // empty list.
        List<CompatiblePosition> data = JsonUtils.fromJson(json, new TypeReference<List<CompatiblePosition>>(){}.getType());
        if (data == null) {
            Log.e(CompatiblePosition.class.getSimpleName(), "parse CompatiblePosition list failed, json: " + json);
            return Collections.emptyList();
        }
        return data;
    }

    public CompatiblePosition addV2Position(int position){
        // Appends in call order. After setV2PositionList(null), this throws NullPointerException.
        v2PositionList.add(position);
        return this;
    }

    public PinPosition getEnd() {
        return end;
    }

    public List<Integer> getEndXpathV2() {
        return endXpathV2;
    }

    public PinPosition getPageStart() {
        return pageStart;
    }

    public PositionType getPositionType() {
        return positionType;
    }

    public PositionVersion getPositionVersion() {
        return positionVersion;
    }

    public PinPosition getStart() {
        return start;
    }

    public List<Integer> getStartXpathV2() {
        return startXpathV2;
    }

    public String getText() {
        return text;
    }

    public List<Integer> getV2PositionList() {
        // Returns the live list, so changes made through it affect this object.
        return v2PositionList;
    }

    public boolean isSuccess() {
        return success;
    }

    public CompatiblePosition setEnd(PinPosition end) {
        this.end = end;
        return this;
    }

    public CompatiblePosition setPageStart(PinPosition pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public CompatiblePosition setPositionType(PositionType positionType) {
        this.positionType = positionType;
        return this;
    }

    public CompatiblePosition setPositionVersion(PositionVersion positionVersion) {
        this.positionVersion = positionVersion;
        return this;
    }

    public CompatiblePosition setStart(PinPosition start) {
        this.start = start;
        return this;
    }

    public CompatiblePosition setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public CompatiblePosition setText(String text) {
        this.text = text;
        return this;
    }

    public CompatiblePosition setV2PositionList(List<Integer> v2PositionList) {
        this.v2PositionList = v2PositionList;
        return this;
    }
}
