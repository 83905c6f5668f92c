/*
 * Optional fields for a file update: new name, added or removed parent.
 */
package com.vallezo.android.sdk.cloudstorage.provider.huaweidrive.bean

data class HuaweiYunUpdateParam(val fileName: String? = null, val addParentFolder: String? = null, val removeParentFolder : String? = null)
