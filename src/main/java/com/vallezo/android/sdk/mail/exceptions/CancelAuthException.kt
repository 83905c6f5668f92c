/*
 * Exception subclass that is only ever built with no message and no cause.
 */
package com.vallezo.android.sdk.mail.exceptions

class CancelAuthException: Exception() {
}
