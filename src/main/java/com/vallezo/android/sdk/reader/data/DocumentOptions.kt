/*
 * Wraps the attributes repo as typed per-document settings, each kept under a fixed string key.
 * Enum settings are saved as their constant names and parsed back, with a fallback to NONE when
 * the key is absent or the name is unknown. documentOptions reads the stored values and gathers
 * them into one ReaderDocumentOptions, turning the numeric code page into a charset name along the
 * way.
 */
package com.vallezo.android.sdk.reader.data

import com.vallezo.android.sdk.base.extension.runCatching
import com.vallezo.android.sdk.base.utils.CharsetUtils
import com.vallezo.android.sdk.base.utils.LocaleUtils
import com.vallezo.android.sdk.reader.api.ReaderChineseConvertType
import com.vallezo.android.sdk.reader.api.ReaderDocumentOptions
import com.vallezo.android.sdk.reader.db.data.MetaExtraAttributesRepo

class DocumentOptions(var repo: MetaExtraAttributesRepo) {


    fun getCodePage(): Int {
        // Passes the locale's default code page as the fallback, so an unset value can differ by
        // device locale until setCodePage stores one.
        return repo.getInt(CODE_PAGE_TAG, LocaleUtils.getLocaleDefaultCodePage())
    }

    fun setCodePage(codePage: Int) {
        repo.putInt(CODE_PAGE_TAG, codePage)
    }

    fun hasPassword() : Boolean {
        // Whitespace-only passwords count as none here, as does the empty string that setPassword
        // stores for null.
        return getPassword().isNotBlank()
    }

    fun getPassword(): String {
        return repo.getString(PASSWORD_TAG)
    }

    fun setPassword(password: String?) {
        // Null is stored as an empty string and the key stays present; clearPassword is the way to
        // remove the key.
        repo.putString(PASSWORD_TAG, password ?: "")
    }

    fun clearPassword() {
        repo.remove(PASSWORD_TAG)
    }

    fun getZipPassword(): String {
        return repo.getString(ZIP_PASSWORD_TAG)
    }

    fun setZipPassword(zipPassword: String?) {
        repo.putString(ZIP_PASSWORD_TAG, zipPassword ?: "")
    }

    fun getCoverType(): CoverType {
        // NOTE: CoverType has no NULL value, so we need to check if the key is exist first
        return if (repo.contains(COVER_TYPE_TAG)) {
            val value: String? = repo.getString(COVER_TYPE_TAG)
            // Unknown names fall back to NONE
            if (value == null) {
                CoverType.NONE
            } else {
                // enumValueOf throws IllegalArgumentException for a name with no matching
                // constant. runCatching captures that exception so getOrDefault can return NONE
                // instead of failing the read.
                value.runCatching { enumValueOf<CoverType>(this) }.getOrDefault(CoverType.NONE)
            }
        } else {
            CoverType.NONE
        }
    }

    fun setCoverType(coverType: CoverType) {
        // Stored by constant name, so renaming a CoverType constant makes values saved under the
        // old name read back as NONE.
        repo.putString(COVER_TYPE_TAG, coverType.name)
    }

    /**
     * This checks for the key, not the content, so it is true even after setDocumentLanguage(null)
     * stored an empty string.
     */
    fun hasDocumentLanguage() = repo.contains(DOCUMENT_LANGUAGE_TAG)

    fun getDocumentLanguage(): String {
        return repo.getString(DOCUMENT_LANGUAGE_TAG)
    }

    fun setDocumentMetadata(has: Boolean) {
        repo.putBoolean(DOCUMENT_METADATA_TAG, has)
    }

    /**
     * Reads false when the flag was never set.
     */
    fun hasDocumentMetadata() = repo.getBoolean(DOCUMENT_METADATA_TAG, false)

    fun setDocumentLanguage(language: String?) {
        repo.putString(DOCUMENT_LANGUAGE_TAG, language ?: "")
    }

    fun setChineseConvertType(convertType: ReaderChineseConvertType) {
        // Stored by constant name, which getChineseConvertType matches back with enumValueOf.
        repo.put(CHINESE_CONVERT_TYPE_TAG, convertType.name)
    }

    fun hasChineseConvertType(): Boolean {
        return repo.contains(CHINESE_CONVERT_TYPE_TAG)
    }

    fun getChineseConvertType(): ReaderChineseConvertType {
        // An absent key returns NONE before any string is read.
        return if (!repo.contains(CHINESE_CONVERT_TYPE_TAG)) {
            ReaderChineseConvertType.NONE
        } else {
            val value: String? = repo.getString(CHINESE_CONVERT_TYPE_TAG)
            // Unknown names fall back to NONE
            if (value == null) {
                ReaderChineseConvertType.NONE
            } else {
                value.runCatching { enumValueOf<ReaderChineseConvertType>(this) }
                        .getOrDefault(ReaderChineseConvertType.NONE)
            }
        }
    }

    fun isCustomFormEnabled() : Boolean {
        return repo.getBoolean(CUSTOM_FORM_ENABLED_TAG, false)
    }

    fun setCustomFormEnabled(enabled: Boolean) {
        repo.putBoolean(CUSTOM_FORM_ENABLED_TAG, enabled)
    }

    fun documentOptions(): ReaderDocumentOptions {
        // Every call reads each setting fresh from the repo, so changes made through the setters
        // show up in the next result.
        return ReaderDocumentOptions(
                documentPassword = getPassword(),
                archivePassword = getZipPassword(),
                charsetName = CharsetUtils.getCharsetNameByCodePage(getCodePage()),
                chineseConvertType = getChineseConvertType(),
                customFormEnabled = isCustomFormEnabled(),
        )
    }

    companion object {
        const val CODE_PAGE_TAG = "code_page"
        const val COVER_TYPE_TAG = "cover_type"
        const val DOCUMENT_LANGUAGE_TAG = "document_language"
        const val DOCUMENT_METADATA_TAG = "document_metadata"
        const val PASSWORD_TAG = "ps"
        const val ZIP_PASSWORD_TAG = "zip_pass"
        const val CUSTOM_FORM_ENABLED_TAG = "custom_form_enabled"
        const val CHINESE_CONVERT_TYPE_TAG = "chinese_convert_type"
    }
}
