/*
 * Typed ResponeData wrapper whose payload is a ConvertServerBean with language entries.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

import com.vallezo.android.sdk.data.common.data.ResponeData

class ConvertServerConfigResponse : ResponeData<ConvertServerBean>()
