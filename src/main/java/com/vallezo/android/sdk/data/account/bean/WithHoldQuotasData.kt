package com.vallezo.android.sdk.data.account.bean

import com.vallezo.android.sdk.base.extension.isNotBlank
import com.vallezo.android.sdk.data.utils.EncryptUtils

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

class WithHoldQuotasData {
    var category = ""
    var subCategory = ""
    var quota = 0
    var itemId: String? = null
    var timestamp: Long = 0
    var hash = ""

    /**
     * Keys are written in alphabetical order and the hash is left out. A blank itemId drops its
     * pair entirely, e.g. "category=a&quota=3&subCategory=b&timestamp=1000". Values are not
     * escaped.
     */
    fun toDataString(): String {
        var content = ""
        content += ("category" + "=" + category + "&")
        if (isNotBlank(itemId)) {
            content +=("itemId" + "=" + itemId + "&")
        }
        content+=("quota" + "=" + quota + "&");
        content+=("subCategory" + "=" + subCategory + "&")
        content+=("timestamp" + "=" + timestamp)
        return content
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun updateHash(secret: String): WithHoldQuotasData {
        timestamp = System.currentTimeMillis()
        // The timestamp is set just before hashing, so the hash always covers the fresh timestamp.
        // Changing any field after this call leaves the hash stale.
        hash = EncryptUtils.encrypt(toDataString(), secret, "HmacSHA256");
        return this
    }
}
