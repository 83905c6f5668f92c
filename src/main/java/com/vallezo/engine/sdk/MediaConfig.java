/*
 * Holds a media description with setters that return this: type and format strings, an icon path,
 * and a float width and height.
 */
package com.vallezo.engine.sdk;

public class MediaConfig {
    String type; // screen book cover resource
    String format; // EPUB PDF
    String iconPath;

    /**
     * Both default to 0.0f until set.
     */
    float width;
    float height;

    public String getFormat() {
        return format;
    }

    public float getHeight() {
        return height;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getType() {
        return type;
    }

    public float getWidth() {
        return width;
    }

    public MediaConfig setFormat(String format) {
        this.format = format;
        return this;
    }

    public MediaConfig setHeight(float height) {
        this.height = height;
        return this;
    }

    public MediaConfig setIconPath(String iconPath) {
        this.iconPath = iconPath;
        return this;
    }

    public MediaConfig setType(String type) {
        this.type = type;
        return this;
    }

    public MediaConfig setWidth(float width) {
        this.width = width;
        return this;
    }
}
