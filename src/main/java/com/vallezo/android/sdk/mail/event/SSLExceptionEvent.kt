/*
 * An empty event class with no fields and no behaviour.
 */
package com.vallezo.android.sdk.mail.event

class SSLExceptionEvent {
}
