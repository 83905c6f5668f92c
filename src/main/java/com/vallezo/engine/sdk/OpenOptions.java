/*
 * Holds the settings for opening a book: the path is required through the constructor, and every
 * other field stays null or false until one of the chaining setters, which all return this,
 * assigns it. toJson() turns the options into the JSON string passed to native open, and the DRM
 * callback is kept out of that JSON and fetched with getDrmCallback instead.
 */
package com.vallezo.engine.sdk;

import com.alibaba.fastjson2.annotation.JSONField;

public class OpenOptions {
    private String path;
    private String certificate;
    private String charsetName;
    private String password;
    private String random;
    private String deviceId;
    /**
     * fastjson2 skips this field both when writing and when reading JSON, so a live callback
     * object never ends up in the serialized options.
     */
    @JSONField(deserialize = false,serialize = false)
    private DrmSDK drmCallback;
    private ChapterScanOption chapterScanOption;
    /**
     * Defaults to false; its getter is named isDictLookup() and its setter setDictLookup().
     */
    private boolean isDictLookup = false;

    /**
     * Only the path is set here; the other options stay at their defaults until a setter assigns
     * them.
     */
    public OpenOptions(String path) {
        this.path = path;
    }

    public String getCertificate() {
        return certificate;
    }

    public ChapterScanOption getChapterScanOption() {
        return chapterScanOption;
    }

    public String getCharsetName() {
        return charsetName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isDictLookup() {
        return isDictLookup;
    }

    public DrmSDK getDrmCallback() {
        return drmCallback;
    }

    public String getPassword() {
        return password;
    }

    public String getPath() {
        return path;
    }

    public String getRandom() {
        return random;
    }

    public OpenOptions setCertificate(String certificate) {
        this.certificate = certificate;
        return this;
    }

    public OpenOptions setChapterScanOption(ChapterScanOption chapterScanOption) {
        this.chapterScanOption = chapterScanOption;
        return this;
    }

    public OpenOptions setCharsetName(String charsetName) {
        this.charsetName = charsetName;
        return this;
    }

    public OpenOptions setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public OpenOptions setDictLookup(boolean dictLookup) {
        isDictLookup = dictLookup;
        return this;
    }

    public OpenOptions setDrmCallback(DrmSDK drmCallback) {
        this.drmCallback = drmCallback;
        return this;
    }

    public OpenOptions setPassword(String password) {
        this.password = password;
        return this;
    }

    public OpenOptions setPath(String path) {
        this.path = path;
        return this;
    }

    public OpenOptions setRandom(String random) {
        this.random = random;
        return this;
    }

    /**
     * Delegates to JsonUtils.toJson on the whole object, so any option set through the setters
     * before this call appears in the result.
     */
    public String toJson() {
        return JsonUtils.toJson(this);
    }
}
