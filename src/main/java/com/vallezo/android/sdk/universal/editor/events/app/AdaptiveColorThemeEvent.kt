/*
 * A stateless signal type; creating one takes no arguments and it holds nothing.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class AdaptiveColorThemeEvent
