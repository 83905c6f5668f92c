package com.vallezo.android.sdk.data.config.cloudnote;

import android.content.Context;

import androidx.annotation.NonNull;

import com.vallezo.android.sdk.data.common.data.ProviderCertificate;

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

    /** The icon shown beside this provider in the cloud storage list. */
    public int getDrawable() { return com.vallezo.android.sdk.data.R.drawable.ic_cloud_storage; }

    /** The local folder of this provider's files: NetDisk/<title>. */
    @NonNull
    public String getProviderRootPath() {
        return new File(SupportAppName.INSTANCE.getNETDISK_PATH(), title).getAbsolutePath();
    }

    /** Makes the local root folder when it is not there yet. */
    public void ensureCreateRootPath() {
        new File(getProviderRootPath()).mkdirs();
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

    /** The value the "provider" field of a stored record holds (records are stored as JSON, enums by name). */
    @NonNull
    public String getTypeValue() {
        return name();
    }

    /** The name to show for the provider. */
    @NonNull
    public static String getNameByProvider(Context context, Provider provider) {
        return (provider == null ? UNKNOWN : provider).resourceName;
    }

    /** Providers that page by a server cursor: an empty cursor is the last page. */
    public boolean isPageCursorProvider() {
        return this == ALI_YUN || this == HUAWEI_YUN || this == ONE_DRIVE || this == GOOGLE_DRIVE || this == DROP_BOX;
    }

    /** The certificate used while the server has sent none for this provider: its name, no keys. */
    @NonNull
    public ProviderCertificate.Certificate createDefaultCertificate() {
        return new ProviderCertificate.Certificate(name());
    }
}
