/*
 * Exception for a failed local backup, carrying error code 303 and a string resource.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.exceprion

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class BackupToLocalException : BaseException(ErrorCode("303", "",R.string.backup_local_failed)) {
}
