/*
 * Carries one RecyclerView reference; UnListenerRecycleVisibleItemEvent carries the same type for
 * the reverse action.
 */
package com.vallezo.galaxy.booxreader.bookshelf.event

import androidx.recyclerview.widget.RecyclerView

class ListenerRecycleVisibleItemEvent(val recyclerView: RecyclerView)
