/*
 * Binding targets, each carrying an integer: 1 for phone, 2 for email.
 */
package com.vallezo.galaxy.booxreader.account.data

enum class BindType(val typeValue: Int) {
    BIND_PHONE(1),
    BIND_EMAIL(2)
}
