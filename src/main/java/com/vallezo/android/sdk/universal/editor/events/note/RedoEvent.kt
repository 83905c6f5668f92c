/*
 * An empty class holding no data; instances differ from one another only by identity.
 */
package com.vallezo.android.sdk.universal.editor.events.note

class RedoEvent
