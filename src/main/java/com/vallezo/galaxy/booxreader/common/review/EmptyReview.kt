/*
 * Fallback review using the interface defaults: unsupported, and each request fails.
 */
package com.vallezo.galaxy.booxreader.common.review

class EmptyReview : IReview
