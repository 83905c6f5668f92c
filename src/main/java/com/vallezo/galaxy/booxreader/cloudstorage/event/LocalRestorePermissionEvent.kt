/*
 * Event with no fields; its type alone is the signal.
 */
package com.vallezo.galaxy.booxreader.cloudstorage.event

class LocalRestorePermissionEvent
