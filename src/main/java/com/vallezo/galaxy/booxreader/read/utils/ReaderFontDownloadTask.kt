/*
 * Holds one font download's current list entry, index, selection flag and subscription;
 * updateReaderFontInfo moves progress and font state onto a replacement entry so a rebuilt list
 * keeps showing the running download.
 */
package com.vallezo.galaxy.booxreader.read.utils

import com.vallezo.galaxy.booxreader.read.data.ReaderFontInfo
import io.reactivex.rxjava3.disposables.Disposable

class ReaderFontDownloadTask(var readerFontInfo: ReaderFontInfo,
                             var position: Int, var selected: Boolean, var disposable: Disposable?) {
    fun updateReaderFontInfo(newReaderFontInfo: ReaderFontInfo, newPosition: Int) {
        newReaderFontInfo.progressInfo = readerFontInfo.progressInfo
        readerFontInfo.fontModel?.let {
            newReaderFontInfo.fontModel?.state = it.state
        }
        readerFontInfo = newReaderFontInfo
        position = newPosition
    }
}
