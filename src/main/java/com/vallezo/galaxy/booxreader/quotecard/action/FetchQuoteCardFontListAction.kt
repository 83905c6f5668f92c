/*
 * Loads the quote card style list and sets up the fonts for each style. create moves to
 * KSyncBundle.networkScheduler and gets the list from fetchStyleList. It then calls
 * cleanOutdatedFont on every font, and initStyleFonts hands each known style its "en-US" and
 * "zh-CN" font before the action emits itself. The list comes from the server until one fetch has
 * been synced to the database, and after that the local copy is read.
 */
package com.vallezo.galaxy.booxreader.quotecard.action

import com.vallezo.android.sdk.base.extension.toMap
import com.vallezo.android.sdk.base.rx.RxBaseAction
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.reader.ReaderDBBundle
import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleEntity
import com.vallezo.android.sdk.replicator.KSyncBundle
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.quotecard.data.QuoteCardFont
import com.vallezo.galaxy.booxreader.quotecard.data.cleanOutdatedFont
import com.vallezo.galaxy.booxreader.quotecard.service.QuoteCardServiceExecutor
import com.vallezo.galaxy.booxreader.settings.data.MiscConfig
import io.reactivex.rxjava3.core.Observable

class FetchQuoteCardFontListAction : RxBaseAction<FetchQuoteCardFontListAction>() {

    override fun create(): Observable<FetchQuoteCardFontListAction> {
        return Observable.just(this)
            .observeOn(KSyncBundle.networkScheduler)
            .map { fetchStyleList() }
            .doOnNext(::cleanOutdatedFonts)
            .doOnNext(::initStyleFonts)
            .map { this }
    }

    private fun cleanOutdatedFonts(list: List<QuoteCardStyleEntity>) {
        list.forEach { item ->
            item.fonts.forEach { font -> font.cleanOutdatedFont() }
        }
    }

    private fun initStyleFonts(styleList: List<QuoteCardStyleEntity>) {
        // Maps each style name to its fonts keyed by lang. If a style lacks a language, null is
        // passed to initFontInfo for that font.
        val stylesMap = styleList.toMap(
            { it.style },
            { item ->
                item.fonts.toMap { it.lang }
            }
        )
        // Only these four style names are applied, and any other style in the list is skipped.
        stylesMap["simple"]?.let { QuoteCardFont.Simple.initFontInfo(it["en-US"], it["zh-CN"]) }
        stylesMap["photo"]?.let { QuoteCardFont.Photo.initFontInfo(it["en-US"], it["zh-CN"]) }
        stylesMap["vintage"]?.let { QuoteCardFont.Vintage.initFontInfo(it["en-US"], it["zh-CN"]) }
        stylesMap["nature"]?.let { QuoteCardFont.Nature.initFontInfo(it["en-US"], it["zh-CN"]) }
    }

    private fun loadLocalStyleList(): List<QuoteCardStyleEntity> {
        return ReaderDBBundle.instance.quoteCardFontProvider.loadList()
    }

    private fun fetchStyleList(): List<QuoteCardStyleEntity> {
        if (MiscConfig.quoteCardStyleFetched) {
            return loadLocalStyleList()
        }
        // An exception, an unsuccessful response or a missing payload all show the same failure
        // toast and fall back to the locally stored list. quoteCardStyleFetched stays false, so
        // the next run tries the server again.
        val responseData = try {
            QuoteCardServiceExecutor.loadQuoteCardStyles()
        } catch (e: Exception) {
            ToastUtils.show(R.string.quote_card_load_font_failed_hint)
            return loadLocalStyleList()
        }
        val responsePayload = responseData?.data
        if (responseData?.isSuccessful == true && responsePayload != null) {
            return syncStyleList(responsePayload.items)
        }
        ToastUtils.show(R.string.quote_card_load_font_failed_hint)
        return loadLocalStyleList()
    }

    private fun markStylesFetched() {
        MiscConfig.quoteCardStyleFetched = true
    }

    private fun syncStyleList(styleList: List<QuoteCardStyleEntity>) : List<QuoteCardStyleEntity> {
        ReaderDBBundle.instance.quoteCardFontProvider.syncFontList(styleList)
        // This runs only after syncFontList returns, so if syncing throws, the flag stays false
        // and the error reaches the action's subscriber.
        markStylesFetched()
        return styleList
    }

}
