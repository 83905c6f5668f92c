/*
 * Keeps one lazily built `ReaderEditConfigInfo`, so the editor config loads on first use only.
 */
package com.vallezo.galaxy.booxreader.settings.data

object ReaderConfigManager {
    val editConfigInfo: ReaderEditConfigInfo by lazy { ReaderEditConfigInfo() }
}
