/*
 * Holds a serializable list of named certificates, looked up by case-insensitive name with an
 * optional fallback.
 */
package com.vallezo.android.sdk.data.common.data

import java.io.Serializable

class ProviderCertificate: Serializable {
    var certificates: MutableList<Certificate> = mutableListOf()

    fun find(name: String): Certificate? {
        return certificates.firstOrNull { name.equals(it.name, true) }
    }

    fun find(name: String, defaultValue: Certificate): Certificate {
        return find(name) ?: defaultValue
    }

    fun addCertificate(certificate: Certificate) {
        // Certificate does not override equals, so contains compares references, and two distinct
        // objects with the same name are both added.
        if (certificates.contains(certificate)) return
        certificates.add(certificate)
    }

    companion object {
        /**
         * A certificate set counts as valid when it holds at least one certificate.
         */
        fun isValid(certificate: ProviderCertificate): Boolean {
            return certificate.certificates.isNotEmpty()
        }
    }

    class Certificate(val name: String) : Serializable {
        var clientID: String? = null
        var secret: String? = null
        var key: String? = null
        var extraInfo: String? = null
    }

}
