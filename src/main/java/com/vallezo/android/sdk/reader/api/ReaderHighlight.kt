/*
 * Declares an empty interface, so implementers take on no members or behaviour.
 */
package com.vallezo.android.sdk.reader.api

interface ReaderHighlight
