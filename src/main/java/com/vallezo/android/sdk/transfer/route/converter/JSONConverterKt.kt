/*
 * Registers the JSON converter with content negotiation, for application/json unless another
 * content type is passed.
 */
@file:JvmName("JSONConverterKt")

package com.vallezo.android.sdk.transfer.route.converter

import io.ktor.features.ContentNegotiation
import io.ktor.http.ContentType

fun ContentNegotiation.Configuration.json(contentType: ContentType = ContentType.Application.Json) {
    register(contentType, JSONConverter())
}
