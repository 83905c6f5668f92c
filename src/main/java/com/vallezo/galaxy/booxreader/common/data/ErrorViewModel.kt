/*
 * Pairs a title, empty by default, with the error it describes.
 */
package com.vallezo.galaxy.booxreader.common.data

import com.vallezo.galaxy.booxreader.common.base.BaseViewModel

class ErrorViewModel(
    var title: String = "",
    var throwable: Throwable
): BaseViewModel()
