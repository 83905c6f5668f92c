/*
 * Carries a nullable provider name, a user-provider flag and an optional shape type.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class ActivateShapeHandlerEvent(val providerName: String?, val userProvider: Boolean, val shapeType: Int? = null) {

}
