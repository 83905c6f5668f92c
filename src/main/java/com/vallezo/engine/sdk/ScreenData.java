/*
 * Carries one screen of layout results, a page range plus text runs, images and links, parsed from
 * JSON. fromJson never returns null: input that fails to parse yields an empty instance. When a
 * page range is present, its start is passed to each item type's position setter. List getters
 * replace a null list with an immutable empty one, so callers can iterate without null checks but
 * cannot add items.
 */
package com.vallezo.engine.sdk;

import java.util.Collections;
import java.util.List;

public class ScreenData {
    private PageRange pageRange;
    private List<TextRun> textRunList;
    private List<ImageInfo> imageList;
    private List<LinkInfo> linkList;

    public static ScreenData fromJson(String json) {
        ScreenData data = JsonUtils.fromJson(json, ScreenData.class);
        if (data == null) {
            data = new ScreenData();
        }
        // Without a page range the lists are returned exactly as parsed, with no position setting.
        PageRange pageRange = data.pageRange;
        if (pageRange == null) {
            return data;
        }

        // All three setters receive the same pageRange.start, in this order; their effect is
        // defined in the item classes.
        TextRun.setTextRunPosition(data.textRunList, pageRange.start);
        ImageInfo.setImagePosition(data.imageList, pageRange.start);
        LinkInfo.setLinkPosition(data.linkList, pageRange.start);

        return data;
    }

    /**
     * The stored field itself is replaced by the empty list, so later reads and toString see it
     * too.
     */
    public List<ImageInfo> getImageList() {
        if (imageList == null) {
            imageList = Collections.emptyList();
        }
        return imageList;
    }

    public List<LinkInfo> getLinkList() {
        if (linkList == null) {
            linkList = Collections.emptyList();
        }
        return linkList;
    }

    public PageRange getPageRange() {
        return pageRange;
    }

    public List<TextRun> getTextRunList() {
        if (textRunList == null) {
            textRunList = Collections.emptyList();
        }
        return textRunList;
    }

    public ScreenData setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
        return this;
    }

    public ScreenData setLinkList(List<LinkInfo> linkList) {
        this.linkList = linkList;
        return this;
    }

    public ScreenData setPageRange(PageRange pageRange) {
        this.pageRange = pageRange;
        return this;
    }

    public ScreenData setTextRunList(List<TextRun> textRunList) {
        this.textRunList = textRunList;
        return this;
    }

    @Override
    public String toString() {
        return "ScreenData{" +
                "pageRange=" + pageRange +
                ", textRunList=" + textRunList +
                ", imageList=" + imageList +
                ", linkList=" + linkList +
                '}';
    }
}
