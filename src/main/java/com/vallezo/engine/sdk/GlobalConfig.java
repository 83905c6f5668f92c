/*
 * Collects engine-wide settings: resource and cache paths, language, font directories, media
 * configs and default font lists keyed by style, all written out by toJson. Setters and add
 * methods return this for chaining. Default fonts are stored under the style number written as a
 * string, so the STYLE_BOLD list lives under the key "1". isSetResourcePath and isSetDefaultFonts
 * report whether the two values GlobalInitializer requires are present and are kept out of JSON.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlobalConfig {
    public static final int STYLE_NORMAL = 0x00000000;

    
    public static final int STYLE_BOLD = 0x00000001;

    
    public static final int STYLE_ITALIC = 0x00000002;

    
    /**
     * Equals STYLE_BOLD | STYLE_ITALIC, that is 1 | 2 = 3.
     */
    public static final int STYLE_BOLD_ITALIC = 0x00000003;

    public static final int STYLE_ALL = 4;

    private String resourcePath;

    private String language;

    private String cachePath;

    /**
     * Keys are style numbers as decimal strings; each value is the ordered font list for that
     * style.
     */
    private Map<String, List<String>> defaultFonts = new HashMap<>();

    private List<String> fontDirs = new ArrayList<>();

    private List<MediaConfig> mediaConfigs = new ArrayList<>();


    public GlobalConfig addDefaultFont(int style, List<String> fonts){
        // computeIfAbsent creates the list on first use so repeated calls append: adding ["a"]
        // then ["b"] for style 1 leaves "1" mapped to [a, b].
        defaultFonts.computeIfAbsent("" + style, (k)->new ArrayList<>()).addAll(fonts);
        return this;
    }

    public GlobalConfig addDefaultFont(int style, String font){
        defaultFonts.computeIfAbsent("" + style, (k)->new ArrayList<>()).add(font);
        return this;
    }

    public GlobalConfig addFontDir(String path){
        fontDirs.add(path);
        return this;
    }

    public GlobalConfig addMediaConfig(MediaConfig mediaConfig){
        Utils.safelyAdd(mediaConfigs, mediaConfig);
        return this;
    }

    public String getCachePath() {
        return cachePath;
    }

    public Map<String, List<String>> getDefaultFonts() {
        return defaultFonts;
    }

    public List<String> getFontDirs() {
        return fontDirs;
    }

    public String getLanguage() {
        return language;
    }

    public List<MediaConfig> getMediaConfigs() {
        return mediaConfigs;
    }

    public String getResourcePath() {
        return resourcePath;
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isSetDefaultFonts(){
        // Also checks for null because setDefaultFonts can replace the map with null.
        return defaultFonts != null && !defaultFonts.isEmpty();
    }

    @JSONField(deserialize = false, serialize = false)
    public boolean isSetResourcePath(){
        // An empty path counts as unset, just like null.
        return resourcePath != null && !resourcePath.isEmpty();
    }

    public GlobalConfig setCachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    public GlobalConfig setDefaultFont(int style, List<String> fonts){
        // Replaces any list already stored for the style, unlike addDefaultFont, which appends.
        defaultFonts.put("" + style, fonts);
        return this;
    }

    public GlobalConfig setDefaultFonts(Map<String, List<String>> defaultFonts) {
        this.defaultFonts = defaultFonts;
        return this;
    }

    public GlobalConfig setFontDirs(List<String> fontDirs) {
        this.fontDirs = fontDirs;
        return this;
    }

    public GlobalConfig setLanguage(String language) {
        this.language = language;
        return this;
    }


    public GlobalConfig setMediaConfigs(List<MediaConfig> mediaConfigs) {
        this.mediaConfigs = mediaConfigs;
        return this;
    }

    public GlobalConfig setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
        return this;
    }

    public String toJson(){
        return JsonUtils.toJson(this);
    }
}
