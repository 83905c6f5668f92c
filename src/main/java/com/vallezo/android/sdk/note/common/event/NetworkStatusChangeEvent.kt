/*
 * Event telling whether the network is connected after a change.
 */
package com.vallezo.android.sdk.note.common.event

class NetworkStatusChangeEvent(val connected: Boolean)
