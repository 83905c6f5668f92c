/*
 * Marker class with no fields, so instances carry no data and compare by identity.
 */
package com.vallezo.android.sdk.reader.pagination

class StopPagingEvent
