/*
 * Stateless class with no properties; its type alone distinguishes it.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DumpDisplayInfoEvent
