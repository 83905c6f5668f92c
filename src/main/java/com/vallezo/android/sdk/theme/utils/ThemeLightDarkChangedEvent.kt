/*
 * Declares an empty class with no fields or members.
 */
package com.vallezo.android.sdk.theme.utils

class ThemeLightDarkChangedEvent
