/*
 * Exception for an already existing backup record, carrying error code 302 and a string resource.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.exceprion

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

class BackupRecordExistException : BaseException(ErrorCode("302", "", R.string.backup_record_exist)) {
}
