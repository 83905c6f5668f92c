/*
 * Signals that a third-party cloud token has expired. It is a CloudNoteException with code 401 and
 * a localized tip naming the provider's title.
 */
package com.vallezo.android.sdk.cloudstorage.common.exception

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.data.common.exception.CloudNoteException
import com.vallezo.android.sdk.data.config.cloudnote.Provider

class TokenExpiredException(val provider: Provider) : CloudNoteException(
    401,
    ResManager.getString(R.string.third_party_cloud_token_invalid_tip,provider.title)) {
}
