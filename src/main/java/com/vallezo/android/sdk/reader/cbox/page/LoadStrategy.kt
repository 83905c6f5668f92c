package com.vallezo.android.sdk.reader.cbox.page

sealed class LoadStrategy() {
    /**
     * Load page ranges of a specific chapter.
     *
     * @property minVisibleCount The minimum number of visible page ranges.
     */
    data class ChapterBased (
        val minVisibleCount: Int = 30,
    ) : LoadStrategy()

    /**
     * Load sample page ranges based on the pin position.
     *
     * @property previousOffset The number of page ranges before the pin position.
     * @property remainingOffset The number of page ranges after the pin position.
     */
    data class PageBased (
        val previousOffset: Int,
        val remainingOffset: Int,
    ) : LoadStrategy() {
        /**
         * Total page ranges asked for around the pin. For example, 5 before and 10 after gives 15.
         */
        fun offsetSize() = this.previousOffset + this.remainingOffset
    }
}
