package com.vallezo.galaxy.booxreader.cloudstorage.exceprion

import com.vallezo.android.sdk.data.common.data.ErrorCode
import com.vallezo.android.sdk.data.common.exception.BaseException
import com.vallezo.galaxy.booxreader.R

/**
 *   描述: 备份的文件已经存在于云端
 */
class CloudFileExistException : BaseException(ErrorCode("301", "",R.string.cloud_file_exist)) {
}
