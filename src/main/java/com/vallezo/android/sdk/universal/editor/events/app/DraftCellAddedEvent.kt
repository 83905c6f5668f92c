/*
 * Fieldless marker class that carries no cell data and uses reference equality.
 */
package com.vallezo.android.sdk.universal.editor.events.app

class DraftCellAddedEvent
