/*
 * Describes one link on a page: its rectangle, href, anchor, protocol and text, the xpath and node
 * position that locate its a-tag, and the target it resolves to once loaded. Fields annotated
 * serialize = false are left out when the link is written to JSON. Lists are read from JSON
 * through parseList. setLinkPosition then gives each link a position built from a chapter position
 * plus that link's own xpath and node position. Setters return this, so calls can be chained.
 */
package com.vallezo.engine.sdk;

import android.graphics.RectF;

import com.alibaba.fastjson2.TypeReference;
import com.alibaba.fastjson2.annotation.JSONField;
import com.vallezo.engine.sdk.data.TextDecoration;

import java.util.Collections;
import java.util.List;

public class LinkInfo {
    /**
     * 链接在页面中的位置
     */
    @JSONField(serialize = false)
    private RectF rect;

    /**
     * 链接值
     */
    private String href;
    private String anchor;

    /**
     * 图片资源链接的专属
     */
    private String basePath;

    /**
     * 链接的文本
     */
    @JSONField(serialize = false)
    private String text;

    /**
     * 链接的协议
     */
    private Protocol protocol = Protocol.UNKNOWN;

    /**
     * text dom 中的a标签节点xpath，用于定位
     */
    @JSONField(serialize = false)
    private String xpath;

    @JSONField(serialize = false)
    private WritingMode writingMode;

    /**
     * 还没加载的时候，为空
     */
    private LinkTarget target;

    private TextDecoration textDecoration;

    @JSONField(serialize = false)
    private PinPosition position;

    /**
     * Together with xpath, copied into the link's PinPosition by setLinkPosition.
     */
    @JSONField(serialize = false)
    private int nodePosition;


    public LinkInfo setProtocol(Protocol protocol) {
        this.protocol = protocol;
        return this;
    }

    /**
     * Lets the protocol be set from a number; JsonUtils writes enum values as their ordinals.
     */
    public LinkInfo setProtocol(int index) {
        this.protocol = Protocol.valueOf(index);
        return this;
    }


    /**
     * Never returns null. A failed or null parse gives Collections.emptyList(), which is
     * immutable, so callers must not add to the result. The anonymous TypeReference subclass keeps
     * the List<LinkInfo> element type for the parser.
     */
    public static List<LinkInfo> parseList(String json) {
        final List<LinkInfo> list = JsonUtils.fromJson(json, new TypeReference<List<LinkInfo>>() {
        }.getType());
        return list == null ? Collections.emptyList() : list;
    }

    /**
     * Does nothing if either argument is null. copyChapterPosition is called again for each link,
     * and the result gets that link's xpath and node position before it is stored on the link.
     */
    public static void setLinkPosition(List<LinkInfo> linkInfos, PinPosition position) {
        if (linkInfos == null || position == null) {
            return;
        }
        for (LinkInfo linkInfo : linkInfos) {
            final PinPosition chapterPosition = position.copyChapterPosition();
            chapterPosition.setXpath(linkInfo.getXpath());
            chapterPosition.setNodePosition(linkInfo.getNodePosition());
            linkInfo.setPosition(chapterPosition);
        }
    }

    public String getAnchor() {
        return anchor;
    }

    public String getBasePath() {
        return basePath;
    }

    public String getHref() {
        return href;
    }

    public int getNodePosition() {
        return nodePosition;
    }

    public PinPosition getPosition() {
        return position;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public RectF getRect() {
        return rect;
    }

    public LinkTarget getTarget() {
        return target;
    }

    public String getText() {
        return text;
    }

    public TextDecoration getTextDecoration() {
        return textDecoration;
    }

    public WritingMode getWritingMode() {
        return writingMode;
    }

    public String getXpath() {
        return xpath;
    }

    // 是否为无效链接
    @JSONField(serialize = false, deserialize = false)
    public boolean isInvalidTarget() {
        // A link with no target yet counts as invalid, just like one whose target has a missing or
        // invalid position. The annotation keeps this out of JSON in both directions.
        return target == null || target.isInvalid();
    }

    public LinkInfo setAnchor(String anchor) {
        this.anchor = anchor;
        return this;
    }

    public LinkInfo setBasePath(String basePath) {
        this.basePath = basePath;
        return this;
    }

    public LinkInfo setHref(String href) {
        this.href = href;
        return this;
    }

    public LinkInfo setNodePosition(int nodePosition) {
        this.nodePosition = nodePosition;
        return this;
    }

    public LinkInfo setPosition(PinPosition position) {
        this.position = position;
        return this;
    }

    public LinkInfo setRect(RectF rect) {
        this.rect = rect;
        return this;
    }

    public LinkInfo setTarget(LinkTarget target) {
        this.target = target;
        return this;
    }

    public LinkInfo setText(String text) {
        this.text = text;
        return this;
    }

    public LinkInfo setTextDecoration(TextDecoration textDecoration) {
        this.textDecoration = textDecoration;
        return this;
    }

    public LinkInfo setWritingMode(WritingMode writingMode) {
        this.writingMode = writingMode;
        return this;
    }

    public LinkInfo setXpath(String xpath) {
        this.xpath = xpath;
        return this;
    }

    @Override
    public String toString() {
        return "LinkInfo{" +
                "rect=" + rect +
                ", href='" + href + '\'' +
                ", anchor='" + anchor + '\'' +
                ", basePath='" + basePath + '\'' +
                ", text='" + text + '\'' +
                ", xpath='" + xpath + '\'' +
                ", writingMode=" + writingMode +
                ", target=" + target +
                ", position=" + position +
                ", nodePosition=" + nodePosition +
                '}';
    }
}
