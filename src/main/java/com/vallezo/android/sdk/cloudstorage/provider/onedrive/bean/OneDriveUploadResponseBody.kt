/*
 * Holds an upload session reply: the target URL, its expiry time and the ranges still expected.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import java.util.Date

class OneDriveUploadResponseBody {
    var uploadUrl: String? = null
    var expirationDateTime: Date?= null
    var nextExpectedRanges: MutableList<String>? = null
}
