/*
 * Response body holding the list of quote-card style entities returned by the styles endpoint.
 */
package com.vallezo.galaxy.booxreader.quotecard.service

import com.vallezo.android.sdk.reader.db.model.QuoteCardStyleEntity

data class QuoteCardStylesPayload(val items: List<QuoteCardStyleEntity>)
