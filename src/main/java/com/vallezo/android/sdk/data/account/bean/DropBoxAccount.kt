/*
 * Plain holder for a Dropbox account's display name, email and id.
 */
package com.vallezo.android.sdk.data.account.bean

class DropBoxAccount {
    var displayName: String? = null
    var email: String? = null
    var id: String? = null
}
