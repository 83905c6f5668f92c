/*
 * Stateless marker class that carries no failure detail or cause.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DocumentOpenFailedEvent
