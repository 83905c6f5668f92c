/*
 * Request body for a conversion: the components to convert and the target format.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class DocConvertBean(var components: List<DocConvertComponentBean>, var target: String)
