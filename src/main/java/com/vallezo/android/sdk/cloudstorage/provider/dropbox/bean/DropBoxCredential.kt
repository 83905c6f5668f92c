/*
 * Holds Dropbox OAuth tokens and app keys in a Serializable form and converts them to and from the
 * SDK's DbxCredential. isValid is true only for a non-null credential whose access token is not
 * blank.
 */
package com.vallezo.android.sdk.cloudstorage.provider.dropbox.bean

import com.dropbox.core.oauth.DbxCredential
import java.io.Serializable

class DropBoxCredential : Serializable {

    var accessToken: String? = null

    var refreshToken: String? = null

    // Dropbox OAuth app key
    var appKey: String? = null

    // Dropbox OAuth app secret
    var appSecret: String? = null

    var expiresAt: Long? = null

    constructor()

    constructor(accessToken: String) {
        this.accessToken = accessToken
    }

    /**
     * Passes fields by position to the SDK constructor, so expiresAt sits second, between the
     * access and refresh tokens.
     */
    fun toDbxCredential(): DbxCredential {
        return DbxCredential(accessToken, expiresAt, refreshToken, appKey, appSecret)
    }

    companion object {
        fun isValid(credential: DropBoxCredential?): Boolean {
            credential?.accessToken?.let {
                return !it.isBlank()
            }
            return false
        }

        /**
         * Copies every field, so a later toDbxCredential call rebuilds the same values.
         */
        fun toDropBoxCredential(credential: DbxCredential): DropBoxCredential {
            return DropBoxCredential(credential.accessToken).also {
                it.refreshToken = credential.refreshToken
                it.appKey = credential.appKey
                it.appSecret = credential.appSecret
                it.expiresAt = credential.expiresAt
            }
        }
    }
}
