/*
 * Builds the upload-limit error message shown to the user for a cloud note provider.
 */
package com.vallezo.android.sdk.cloudstorage.utils

import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.cloudstorage.R
import com.vallezo.android.sdk.data.config.cloudnote.Provider

object CloudNoteUploadLimitErrorUtils {

    fun getUploadLimitErrorString(provider: Provider): String {
        // The provider's display name, looked up with the app context, fills the format argument
        // of the string resource. The !! throws if ResManager returns null.
        return ResManager.getString(R.string.app_async_fail_accounting_uploadlimit,
            Provider.getNameByProvider(ResManager.getAppContext(), provider))!!
    }
}
