/*
 * Display-type option tied to the recent book list's preference key.
 */
package com.vallezo.galaxy.booxreader.settings.data

class RecentBookDisplayTypeOption :
    BookDisplayTypeOption(ReaderConfigConst.RECENT_BOOK_LIST_DISPLAY_TYPE)
