/*
 * Pairs a request code with the documents picked for that request.
 */
package com.vallezo.android.sdk.filepicker

data class FilePickerEvent(val requestCode: Int, val documentBeanList: List<DocumentBean>)
