/*
 * Server entry with name, lang and region; ossConfig is nullable but has no default.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.common.oss.OssConfigInfo

data class ConvertServerLanguageBean(
        var name:String = "",
        var lang:String = "",
        var region:String ="",
        var ossConfig: OssConfigInfo?
)
