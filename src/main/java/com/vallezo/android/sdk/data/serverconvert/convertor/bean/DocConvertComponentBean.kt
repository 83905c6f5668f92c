/*
 * One stored object to convert, with its key, name, format, platform, bucket and region; every
 * field defaults to an empty string.
 */
package com.vallezo.android.sdk.data.serverconvert.convertor.bean

data class DocConvertComponentBean(var objectKey :String = "",
                                   var filename :String = "",
                                   var format :String = "",
                                   var platform :String = "",
                                   var bucket :String = "",
                                   var region :String = "")
