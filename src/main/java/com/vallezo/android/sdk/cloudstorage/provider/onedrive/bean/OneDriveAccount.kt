/*
 * Serializable holder for a OneDrive account's profile fields, all of them nullable.
 */
package com.vallezo.android.sdk.cloudstorage.provider.onedrive.bean

import java.io.Serializable

class OneDriveAccount : Serializable {

    var id: String? = null
    var displayName: String? = null
    var mail: String? = null
    var mobilePhone: String? = null
    var userPrincipalName: String? = null

    /**
     * Prints each field in single quotes, and a null field shows as the text null, e.g.
     * OneDriveAccount{id='null', ...}.
     */
    override fun toString(): String {
        return "OneDriveAccount{" +
                "id='" + id + '\''.toString() +
                ", displayName='" + displayName + '\''.toString() +
                ", mail='" + mail + '\''.toString() +
                ", mobilePhone='" + mobilePhone + '\''.toString() +
                ", userPrincipalName='" + userPrincipalName + '\''.toString() +
                '}'.toString()
    }
}
