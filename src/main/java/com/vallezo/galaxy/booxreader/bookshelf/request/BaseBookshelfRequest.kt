/*
 * Common abstract base that bookshelf requests extend, handing their work bundle to
 * BaseAppRequest.
 */
package com.vallezo.galaxy.booxreader.bookshelf.request

import com.vallezo.galaxy.booxreader.common.base.BaseAppRequest
import com.vallezo.galaxy.booxreader.common.data.WorkBundle

abstract class BaseBookshelfRequest(bundle: WorkBundle) : BaseAppRequest(bundle)
