/*
 * Object with no data; its type alone serves as the marker.
 */
package com.vallezo.android.sdk.data.account.event

object PurchaseUpdateEvent
