package com.vallezo.android.sdk.data.config.cloudnote;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * The cloud storage providers. Each has a title (its stable name, used as a key), a name to show,
 * and a local root folder under the NetDisk folder where its files are kept.
 */
public enum Provider {
    ONYX_NOTE("onyx_note", "Onyx Cloud"),
    BAIDU_YUN("baiduyun", "Baidu Netdisk"),
    ALI_YUN("aliyun", "Aliyun Drive"),
    HUAWEI_YUN("huaweiyun", "Huawei Drive"),
    ONE_DRIVE("onedrive", "OneDrive"),
    GOOGLE_DRIVE("googledrive", "Google Drive"),
    DROP_BOX("dropbox", "Dropbox"),
    EVER_NOTE("evernote", "Evernote"),
    YNOTE("ynote", "Youdao Note"),
    NUT_STORE("nutstore", "Nutstore"),
    WEBDAV("webdav", "WebDAV"),
    UNKNOWN("unknown", "Unknown");

    private final String title;
    private final String resourceName;

    Provider(String title, String resourceName) {
        this.title = title;
        this.resourceName = resourceName;
    }

    @NonNull
    public String getTitle() { return title; }

    @NonNull
    public String getResourceName() { return resourceName; }

    /** The local folder of this provider's files: NetDisk/<title>. */
    @NonNull
    public String getProviderRootPath() {
        return new File(SupportAppName.INSTANCE.getNETDISK_PATH(), title).getAbsolutePath();
    }

    /** The provider with this title (or enum name); UNKNOWN when none has it. */
    @NonNull
    public static Provider providerByName(String name) {
        for (Provider provider : values()) {
            if (provider.title.equalsIgnoreCase(name) || provider.name().equalsIgnoreCase(name)) {
                return provider;
            }
        }
        return UNKNOWN;
    }

    @NonNull
    public static String getNameByProvider(Provider provider) {
        return (provider == null ? UNKNOWN : provider).title;
    }

    /** WebDAV servers, Nutstore among them. */
    public static boolean isWebDav(Provider provider) {
        return provider == WEBDAV || provider == NUT_STORE;
    }

    /** The provider whose local root folder holds this path; UNKNOWN when none does. */
    @NonNull
    public static Provider getProviderFromPath(String path) {
        if (path == null) {
            return UNKNOWN;
        }
        for (Provider provider : values()) {
            String root = provider.getProviderRootPath();
            if (path.equals(root) || path.startsWith(root + File.separator)) {
                return provider;
            }
        }
        return UNKNOWN;
    }
}
