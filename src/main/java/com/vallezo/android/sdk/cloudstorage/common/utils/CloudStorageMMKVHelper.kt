/*
 * Stores and reads cloud-provider settings and credentials in a key-value store, using MMKVUtils
 * for strings and JSONUtils to turn objects into JSON and back. init passes a Context to
 * MMKVUtils.init, and the other methods read and write through MMKVUtils. OneNote tokens live as
 * one JSON blob under a single key, and WebDAV accounts get one key per provider name.
 * Certificates come from MMKVCertificate under a fixed key instead.
 */
package com.vallezo.android.sdk.cloudstorage.common.utils

import android.content.Context
import com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean.OneDriveTokenResponse
import com.vallezo.android.sdk.data.common.data.ProviderCertificate
import com.vallezo.android.sdk.data.config.cloudnote.ConfigConstant
import com.vallezo.android.sdk.data.model.v2.WebDAVAuthAccount
import com.vallezo.android.sdk.data.utils.JSONUtils
import com.vallezo.android.sdk.data.utils.MMKVCertificate
import com.vallezo.android.sdk.data.utils.MMKVUtils

object CloudStorageMMKVHelper {
    private const val baiduYunAccessTokenKey:String  = "BAIDU_YUN_ACCESS_TOKEN_KEY"
    private const val baiduYunUserInfoKey = "BAIDU_YUN_USER_INFO_KEY"
    private const val oneDriveTokenInfoKey = "ONE_DRIVE_TOKEN_INFO_KEY"
    private const val dropboxCredentialKey = "DROPBOX_CREDENTIAL_KEY"
    private const val oneNoteTokenInfoKey = "ONE_NOTE_TOKEN_INFO_KEY"
    private const val googleDriveClientKey = "GOOGLE_DRIVE_CLIENT_KEY"
    /**
     * Prefix for per-provider keys, so provider "myDav" is stored under "WebDAV_account_myDav".
     */
    private const val webDavAccountPrefix = "WebDAV_account_"

    fun init(context: Context) {
        MMKVUtils.init(context)
    }

    fun getGoogleDriveClientInfo(): String? {
       // When no value has been saved, the built-in ConfigConstant.GOOGLE_DRIVE_CLIENT_INFO is
       // returned instead.
       return MMKVUtils.getString(googleDriveClientKey, ConfigConstant.GOOGLE_DRIVE_CLIENT_INFO)
    }

    fun saveGoogleDriveClientInfo(clientInfo:String){
        MMKVUtils.putString(googleDriveClientKey,clientInfo)
    }

    fun getOneNoteRefreshToken(): String? {
        // Returns null when no token response can be parsed. Otherwise it returns whatever
        // refreshToken the stored response holds.
        val tokenResponse = getOneNoteTokenResponse() ?: return null
        return tokenResponse.refreshToken
    }

    fun getOneNoteTokenResponse(): OneDriveTokenResponse? {
        // A missing entry is read as "". The result then depends on what JSONUtils.parseObject
        // returns for that string.
        val tokenInfoString = MMKVUtils.getString(oneNoteTokenInfoKey, "")
        return JSONUtils.parseObject(tokenInfoString, OneDriveTokenResponse::class.java)
    }

    /**
     * Null clears the stored token by writing "". The same happens when toJson yields null, so a
     * later read finds no token.
     */
    fun setOneNoteTokenResponse(tokenResponse: OneDriveTokenResponse?){
        if(tokenResponse == null){
            MMKVUtils.putString(oneNoteTokenInfoKey,"")
        } else {
            MMKVUtils.putString(oneNoteTokenInfoKey,JSONUtils.toJson(tokenResponse) ?: "")
        }
    }

    fun getOneNoteAccessToken(): String? {
        val tokenResponse = getOneNoteTokenResponse() ?: return null
        return tokenResponse.accessToken
    }



    /**
     * Uses a fixed key and MMKVCertificate rather than MMKVUtils.
     */
    fun getProviderCertificates(): ProviderCertificate? {
        val key = "provider_certificates_key";
        return MMKVCertificate.getProviderCertificates(key)
    }

    /**
     * Any earlier account saved under the same provider name is overwritten. If toJson returns
     * null, the !! throws NullPointerException and nothing is stored.
     */
    fun saveWebDAVAuthAccount(providerName: String, account: WebDAVAuthAccount){
        MMKVUtils.putString(webDavAccountPrefix + providerName, JSONUtils.toJson(account)!!)
    }

    /**
     * Reads the same prefixed key that saveWebDAVAuthAccount writes. An unknown provider name
     * reads "" and is handed to the parser.
     */
    fun getWebDAVAuthAccount(providerName: String): WebDAVAuthAccount? {
        val data = MMKVUtils.getString(webDavAccountPrefix + providerName, "")
        return JSONUtils.parseObject(data, WebDAVAuthAccount::class.java)
    }
}
