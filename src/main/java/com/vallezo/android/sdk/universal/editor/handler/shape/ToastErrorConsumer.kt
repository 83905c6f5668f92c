/*
 * Error handler that shows the add-sticker-failed toast for any throwable; the error itself is
 * neither logged nor inspected.
 */
package com.vallezo.android.sdk.universal.editor.handler.shape

import com.vallezo.android.sdk.base.utils.ToastUtils
import com.vallezo.android.sdk.universal.R

import io.reactivex.rxjava3.functions.Consumer

internal object ToastErrorConsumer: Consumer<Throwable>{

  override fun accept(it: Throwable) {
    ToastUtils.show(R.string.add_sticker_failed)
  }
}
