/*
 * Handles the dictionary and translate actions for selected text. The text processor saved in the
 * reader config is looked up among the installed processors on a computation thread. On the main
 * thread it is launched with the text, or a picker dialog is shown when none is set or found. Both
 * public entry points follow the same path and differ only in their failure messages.
 */
package com.vallezo.galaxy.booxreader.read.utils

import android.app.Activity
import com.vallezo.android.sdk.base.extension.copyToClipboard
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.TextProcessorHelper
import com.vallezo.android.sdk.base.utils.TextProcessorHelper.TextProcessorInfo
import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import com.vallezo.galaxy.booxreader.read.view.dialog.TextProcessorDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Optional

object ReaderTextProcessorHelper {

    /**
     * A processor declaring no intent types gets the text on the clipboard as well; the launch
     * below is still attempted afterwards.
     */
    private fun copyTextIfUnsupported(processorInfo: TextProcessorInfo, text: String) {
        if (processorInfo.supportedIntentTypes.isEmpty()) {
            text.copyToClipboard()
            ToastUtils.show(R.string.option_copy_success)
        }
    }

    private fun findTextProcessor(textProcessorHelper: TextProcessorHelper): Optional<TextProcessorInfo> {
        val activityConfigTextProcessor = ReaderConfigManager.getTextProcessor()
            ?: return Optional.empty()
        // Matches by package name only, so the first installed processor from that package is
        // used.
        val processorInfo = textProcessorHelper.allTextProcessors
            .firstOrNull { it.packageName == activityConfigTextProcessor.packageName }
        if (processorInfo == null) {
            Debug.w(javaClass, "Selected text processor not found, may be uninstall")
            // Clears the saved choice when its app is gone, so later calls fall through to the
            // picker dialog.
            ReaderConfigManager.setTextProcessor(null)
        }
        return Optional.ofNullable(processorInfo)
    }

    private fun observeTextProcessor(textProcessorHelper: TextProcessorHelper): Observable<Optional<TextProcessorInfo>> {
        // The emitted value is unused; the chain only moves the lookup to a background thread and
        // the result back to the main thread, wrapped in Optional because the stream cannot carry
        // null.
        return Observable.just(this)
            .observeOn(Schedulers.computation())
            .map { findTextProcessor(textProcessorHelper) }
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * failedTip is shown as a toast when the dialog reports a failure.
     */
    private fun showProcessorDialog(activity: Activity, text: String, failedTip: Int) {
        TextProcessorDialog().setProcessText(text)
            .setFailedCallback { ToastUtils.show(failedTip) }
            .showNow(activity)
    }

    /**
     * A null activity or empty text stops here with a toast, before any lookup starts.
     */
    fun processDictClick(activity: Activity?, text: String) {
        if (text.isEmpty() || activity == null) {
            ToastUtils.show(R.string.query_dict_fail)
            return
        }

        val textProcessorHelper = TextProcessorHelper(activity)
        observeTextProcessor(textProcessorHelper)
            .doOnNext {
                if (it.isPresent) {
                    copyTextIfUnsupported(it.get(), text)
                    // A launch that returns false gets a toast, and no dialog is offered as a
                    // fallback.
                    val launchFailed = !textProcessorHelper.launchTextProcessor(it.get(), text)
                    if (launchFailed) {
                        ToastUtils.show(R.string.not_fount_dictionary_app_tip)
                    }
                } else {
                    showProcessorDialog(activity, text, R.string.not_fount_dictionary_app_tip)
                }
            }
            .subscribeWithDefault()
    }

    /**
     * Same flow as processDictClick, using the translation failure messages.
     */
    fun processTranslateClick(activity: Activity?, text: String) {
        if (text.isEmpty() || activity == null) {
            ToastUtils.show(R.string.translate_fail)
            return
        }
        val textProcessorHelper = TextProcessorHelper(activity)
        observeTextProcessor(textProcessorHelper)
            .doOnNext {
                if (it.isPresent) {
                    copyTextIfUnsupported(it.get(), text)
                    val launchFailed = !textProcessorHelper.launchTextProcessor(it.get(), text)
                    if (launchFailed) {
                        ToastUtils.show(R.string.not_fount_translation_app_tip)
                    }
                } else {
                    showProcessorDialog(activity, text, R.string.not_fount_translation_app_tip)
                }
            }
            .subscribeWithDefault()
    }
}
