/*
 * A stateless marker class that takes no constructor arguments and exposes no properties.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class BeforeOpenDocumentEvent
