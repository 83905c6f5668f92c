package com.vallezo.android.sdk.data.config

/**
 * The raw config doc_convert_config: which conversion server to use.
 */
class DocConvertConfig {
    var convertServerName: String? = null
}
