/*
 * Event listing the ids of pages that were unloaded.
 */
package com.vallezo.android.sdk.note.common.event

class PageUnloadedEvent(val pageIdList: List<String>)
