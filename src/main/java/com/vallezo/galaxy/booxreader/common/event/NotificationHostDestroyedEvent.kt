/*
 * Singleton object with no state; its type alone is the signal.
 */
package com.vallezo.galaxy.booxreader.common.event

object NotificationHostDestroyedEvent
