/*
 * A class with no fields, so an instance conveys meaning only through its type.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class AfterNormalDisplayBoxEvent
