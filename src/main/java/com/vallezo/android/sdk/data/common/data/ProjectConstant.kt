/*
 * Holds the process-wide current project, which starts as STAR_NOTE. It can switch that project to
 * BOOXR_READER, rewriting cloud URL paths, reader file extensions and config to match.
 */
package com.vallezo.android.sdk.data.common.data

import com.vallezo.android.sdk.base.utils.FileExtensionUtils
import com.vallezo.android.sdk.data.account.OnyxCloudUrlPathConfig
import com.vallezo.android.sdk.data.config.cloudnote.ConfigConstant

object ProjectConstant {

    var project: Project = Project.STAR_NOTE

    /**
     * Call this before any code that reads these paths; this method has no counterpart that
     * restores the earlier values.
     */
    fun initBooxReader() {
        project = Project.BOOXR_READER
        OnyxCloudUrlPathConfig.loadUserInfo = "users/me"
        OnyxCloudUrlPathConfig.fetchQuotas = "quotas"
        OnyxCloudUrlPathConfig.withholdQuotas = "quotas"
        OnyxCloudUrlPathConfig.fetchQuotasSecret = "quotas/secret"
        OnyxCloudUrlPathConfig.fetchQuotasUsageDetail = "quotas/usageDetails"
        FileExtensionUtils.readerSupportFormatExtension = FileExtensionUtils.documentFormatExtension
        ConfigConstant.initBooxReader()
    }

    /**
     * Both getters read the current project, so their results change after initBooxReader runs.
     */
    fun projectApiV2(): String {
        return project.apiV2
    }
    fun projectIdentity(): String {
        return project.identity
    }
}
