/*
 * Registers the form converter with content negotiation, for multipart form data unless another
 * content type is passed.
 */
@file:JvmName("FormMultiPartDataConverterKt")

package com.vallezo.android.sdk.transfer.route.converter

import io.ktor.features.ContentNegotiation
import io.ktor.http.ContentType

fun ContentNegotiation.Configuration.formMultiPartData(contentType: ContentType = ContentType.MultiPart.FormData) {
    register(contentType, FormMultiPartDataConverter())
}
