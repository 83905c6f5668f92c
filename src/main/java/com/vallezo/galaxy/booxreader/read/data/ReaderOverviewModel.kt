/*
 * Holds overview page models and the current index, starting at 0.
 */
package com.vallezo.galaxy.booxreader.read.data

class ReaderOverviewModel(
    val currentIndex : Int = 0,
    val list: MutableList<ReaderOverviewPageModel> = mutableListOf()
) {
}
