/*
 * Declares no fields or methods, so instances carry nothing beyond their type.
 */
package com.vallezo.android.sdk.data.serverconvert.bean

class DocConvertCancelEvent {

}
