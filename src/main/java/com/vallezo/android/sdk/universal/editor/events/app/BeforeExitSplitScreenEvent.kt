/*
 * Carries nothing; each instance equals only itself, as equals is not overridden.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class BeforeExitSplitScreenEvent
