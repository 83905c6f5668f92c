/*
 * Carries one RecyclerView reference, the counterpart of ListenerRecycleVisibleItemEvent's single
 * field.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import androidx.recyclerview.widget.RecyclerView

class UnListenerRecycleVisibleItemEvent(val recyclerView: RecyclerView)
