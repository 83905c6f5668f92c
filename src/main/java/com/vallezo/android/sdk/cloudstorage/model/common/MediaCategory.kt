/*
 * Lists the media categories, each paired with a numeric id, along with a thumbnail-support check
 * and a lookup by name or name prefix.
 */
package com.vallezo.android.sdk.cloudstorage.model.common

import org.apache.commons.lang3.StringUtils

enum class MediaCategory(val id: Int) {
    Unknown(99),
    Document(0),
    Image(1),
    Audio(2),
    Video(3),
    Download(4),
    Bluetooth(5),
    Push(6),
    APK(7),
    Zip(8),
    Shortcut(9),
    Font(10),
    WifiTransfer(11),
    Music(12),
    Note(13),
    Torrent(14),
    SDCARD(15),
    Recent(16),
    All(17);

    fun supportLoadThumbnail(): Boolean {
        return if (this==Image || this==Document || this==Push || this==WifiTransfer)
            true
        else false
    }

    companion object {
        fun safeValueOf(name:String?): MediaCategory? {
            for (st in values()) {
                // Case-insensitive prefix match in declaration order: "d" returns Document before
                // Download; a null name matches nothing.
                if (StringUtils.startsWithIgnoreCase(st.name, name))
                    return st
            }
           return null
        }
    }
}
