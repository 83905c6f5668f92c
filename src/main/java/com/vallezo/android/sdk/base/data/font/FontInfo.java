package com.vallezo.android.sdk.base.data.font;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One font file as the font pickers and text renderers see it: id, family name, display name,
 * file path (and variant paths) and type.
 */
public class FontInfo {
    private String id;
    private String name;
    private String fontName;
    private String fontTypeName;
    private String filePath;
    private FontType fontType;
    private List<String> fontPathList = new ArrayList<>();

    public FontInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The family name; the file's base name when none was set. */
    public String getName() {
        return name != null ? name : getFileBaseName();
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name shown to users; the family name when none was set. */
    public String getFontName() {
        return fontName != null ? fontName : getName();
    }

    public void setFontName(String fontName) {
        this.fontName = fontName;
    }

    /** The style name inside the family ("Regular", "Bold" ...). */
    public String getFontTypeName() {
        return fontTypeName;
    }

    public void setFontTypeName(String fontTypeName) {
        this.fontTypeName = fontTypeName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public FontType getFontType() {
        return fontType;
    }

    public void setFontType(FontType fontType) {
        this.fontType = fontType;
    }

    public List<String> getFontPathList() {
        return fontPathList;
    }

    public void setFontPathList(List<String> fontPathList) {
        this.fontPathList = fontPathList;
    }

    /** The font file's name without extension; "" without a path. */
    public String getFileBaseName() {
        if (filePath == null) {
            return "";
        }
        String fileName = new File(filePath).getName();
        int dot = fileName.lastIndexOf('.');
        return dot > 0 ? fileName.substring(0, dot) : fileName;
    }

    @Override
    public String toString() {
        return "FontInfo{name=" + getName() + ", filePath=" + filePath + ", fontType=" + fontType + "}";
    }
}
