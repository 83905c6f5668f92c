/*
 * Holds a stylesheet's file name, 'style.css' unless another is given, and two text parts: base
 * data and custom rules.
 */
package org.apache.poi.convert;

/**
 * Container for some styles
 */
public class WPStyle {

    private String data;
    private String name;
    private String custom;

    public WPStyle() {
        this.name = "style.css";
    }

    public WPStyle(String name) {
        this.name = name;
    }

    /**
     * Joins data then custom, treating a null part as empty, so the result is never null.
     */
    public String getAllData() {
        StringBuilder complete = new StringBuilder();
        complete.append(data == null ? "" : data);
        complete.append(custom == null ? "" : custom);
        return complete.toString();
    }

    public String getCustom() {
        return custom;
    }

    public String getData() {
        return data;
    }

    public String getName() {
        return name;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setName(String name) {
        this.name = name;
    }
}
