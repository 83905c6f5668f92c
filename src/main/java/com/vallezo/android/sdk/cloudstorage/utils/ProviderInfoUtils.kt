/*
 * Builds the storage paths and names for a provider account.
 */
package com.vallezo.android.sdk.cloudstorage.utils

object ProviderInfoUtils {

    fun getProviderInfo(uid: String, providerName: String): ProviderInfo {
        val baseDir = "drive/" + providerName
        // The key is baseDir, then "/", then uid, so uid u1 with provider p gives baseDir drive/p,
        // dbName p and key drive/p/u1.
        val key = "drive/" + providerName + "/" + uid
        return ProviderInfo(uid, baseDir, providerName, key)
    }

}
