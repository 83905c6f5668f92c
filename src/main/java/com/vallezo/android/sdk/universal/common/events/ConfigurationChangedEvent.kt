/*
 * Holds one Configuration, fixed at construction, for whoever receives it.
 */
package com.vallezo.android.sdk.universal.common.events

import android.content.res.Configuration

class ConfigurationChangedEvent(val configuration: Configuration) {
}
