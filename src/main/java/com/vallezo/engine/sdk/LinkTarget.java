/*
 * Says where a link leads: its kind, the PinPosition it points to, whether it is displayed, and
 * its text. A new target starts as NOT_LOADED, with no position and display on. It counts as
 * invalid until it has a position that is itself valid. Targets come from JSON or from chained
 * setters.
 */
package com.vallezo.engine.sdk;

import android.util.Log;

import com.alibaba.fastjson2.TypeReference;
import com.alibaba.fastjson2.annotation.JSONField;

import java.util.Collections;
import java.util.List;

/**
 * 定位的位置
 */
public class LinkTarget {
    LinkType linkType = LinkType.NOT_LOADED;
    PinPosition position;

    /**
     * 是否显示
     */
    boolean display = true;

    String text;

    /**
     * Never returns null. A failed parse yields a default target, which looks the same as one
     * parsed from JSON with no fields.
     */
    public static LinkTarget fromJson(String json) {
        final LinkTarget time = JsonUtils.fromJson(json, LinkTarget.class);
        return time == null ? new LinkTarget() : time;
    }

    /**
     * On failure, logs the raw JSON under the PinPosition tag and returns an immutable empty list.
     */
    public static List<LinkTarget> parseList(String json) {
        final List<LinkTarget> list = JsonUtils.fromJson(json, new TypeReference<List<LinkTarget>>() {
        }.getType());
        if (list == null) {
            Log.e(PinPosition.class.getSimpleName(), "parse LinkTarget list failed, json: " + json);
            return Collections.emptyList();
        }
        return list;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public PinPosition getPosition() {
        return position;
    }

    @JSONField(serialize = false, deserialize = false)
    public int getPositionInt() {
        // Uses PinPosition.INVALID_POSITION_INT when there is no position, and is excluded from
        // JSON in both directions.
        return position == null ? PinPosition.INVALID_POSITION_INT : position.getPositionInt();
    }

    public String getText() {
        return text;
    }

    public boolean isDisplay() {
        return display;
    }

    // 是否为无效position
    @JSONField(serialize = false, deserialize = false)
    public boolean isInvalid() {
        return position == null || position.isInvalid();
    }

    public LinkTarget setDisplay(boolean display) {
        this.display = display;
        return this;
    }

    public LinkTarget setLinkType(LinkType linkType) {
        this.linkType = linkType;
        return this;
    }

    public LinkTarget setPosition(PinPosition position) {
        this.position = position;
        return this;
    }

    public LinkTarget setText(String text) {
        this.text = text;
        return this;
    }

    public String toString() {
        return "LinkTarget{" + "linkType=" + linkType + ", position=" + position + ", display=" + display + ", text='" + text + '\'' + '}';
    }
}
