/*
 * Adapts one progress callback to SeekBar.OnSeekBarChangeListener, calling it only for changes
 * flagged as from the user and ignoring touch start and stop.
 */
package com.vallezo.galaxy.booxreader.read.view

import android.widget.SeekBar

open class ReaderSeekBarChangeListener(onProgressChanged: (progress: Int) -> Unit) :
    SeekBar.OnSeekBarChangeListener {
    val callback: (progress: Int) -> Unit = onProgressChanged
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            callback(progress)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
    }
}
