/*
 * Describes the quote-card looks as four sealed families of fixed resource sets, each of which
 * turns a QuoteCardParams into a card view. Each family lists twelve presets in its companion, and
 * QuoteCardStyleType exposes those lists per family. A style's font comes from its family's enum
 * entry, not from the style itself. buildQuoteCardView passes the context, the parent and the
 * params, together with the style, to the matching QuoteCardStyleViewHelper, so the helper can
 * read the resource ids. truncateContent caps the quote text and records whether it was cut.
 */
package com.vallezo.galaxy.booxreader.quotecard.data

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.databinding.BindingAdapter

import com.vallezo.android.sdk.base.extension.limitSubString
import com.vallezo.galaxy.booxreader.R

import kotlin.jvm.JvmStatic

/**
 * thumbRes is the drawable shown as this style's preview, and the binding adapter below sets it as
 * a view background. Simple and Nature reuse their card background for it, while Photo and Vintage
 * pass a separate thumbnail drawable.
 */
sealed class QuoteCardStyle(val thumbRes: Int) {

    /**
     * A plain card made of a background drawable and a text colour resource, where the background
     * also serves as the thumbnail.
     */
    class Simple(val backgroundRes: Int, val textColorRes: Int) : QuoteCardStyle(backgroundRes) {
        companion object {
            /**
             * Twelve presets that pair a background with the text colour of the same number.
             * QuoteCardStyleType.SIMPLE hands out this same list, so adding or reordering entries
             * changes what that family offers.
             */
            val styles = listOf(
                Simple(R.drawable.bg_quote_card_style_simple_01, R.color.quote_card_style_text_color_01),
                Simple(R.drawable.bg_quote_card_style_simple_02, R.color.quote_card_style_text_color_02),
                Simple(R.drawable.bg_quote_card_style_simple_03, R.color.quote_card_style_text_color_03),
                Simple(R.drawable.bg_quote_card_style_simple_04, R.color.quote_card_style_text_color_04),
                Simple(R.drawable.bg_quote_card_style_simple_05, R.color.quote_card_style_text_color_05),
                Simple(R.drawable.bg_quote_card_style_simple_06, R.color.quote_card_style_text_color_06),
                Simple(R.drawable.bg_quote_card_style_simple_07, R.color.quote_card_style_text_color_07),
                Simple(R.drawable.bg_quote_card_style_simple_08, R.color.quote_card_style_text_color_08),
                Simple(R.drawable.bg_quote_card_style_simple_09, R.color.quote_card_style_text_color_09),
                Simple(R.drawable.bg_quote_card_style_simple_10, R.color.quote_card_style_text_color_10),
                Simple(R.drawable.bg_quote_card_style_simple_11, R.color.quote_card_style_text_color_11),
                Simple(R.drawable.bg_quote_card_style_simple_12, R.color.quote_card_style_text_color_12),
            )
        }

        /**
         * Passes this instance so the helper can read backgroundRes and textColorRes.
         */
        override fun buildQuoteCardView(context: Context, parent: ViewGroup, params: QuoteCardParams): View {
            return QuoteCardStyleViewHelper.Simple.buildQuoteCardView(context, parent, this, params)
        }

        /**
         * This is a getter evaluated on each access rather than a stored value, so building the
         * styles lists never touches QuoteCardStyleType, whose entries read these same lists while
         * they are being initialised. Storing the enum value at construction could read an entry
         * that is still null.
         */
        override val styleType: QuoteCardStyleType
            get() = QuoteCardStyleType.SIMPLE
    }

    /**
     * A photo card: bannerBackgroundRes is the card's banner drawable and thumbRes is a separate
     * preview image. This family carries no text colour resource.
     */
    class Photo(val bannerBackgroundRes: Int, thumbRes: Int) : QuoteCardStyle(thumbRes) {
        companion object {
            val styles = listOf(
                Photo(R.drawable.bg_quote_card_style_photo_banner_01, R.drawable.bg_quote_card_style_photo_thumb_01),
                Photo(R.drawable.bg_quote_card_style_photo_banner_02, R.drawable.bg_quote_card_style_photo_thumb_02),
                Photo(R.drawable.bg_quote_card_style_photo_banner_03, R.drawable.bg_quote_card_style_photo_thumb_03),
                Photo(R.drawable.bg_quote_card_style_photo_banner_04, R.drawable.bg_quote_card_style_photo_thumb_04),
                Photo(R.drawable.bg_quote_card_style_photo_banner_05, R.drawable.bg_quote_card_style_photo_thumb_05),
                Photo(R.drawable.bg_quote_card_style_photo_banner_06, R.drawable.bg_quote_card_style_photo_thumb_06),
                Photo(R.drawable.bg_quote_card_style_photo_banner_07, R.drawable.bg_quote_card_style_photo_thumb_07),
                Photo(R.drawable.bg_quote_card_style_photo_banner_08, R.drawable.bg_quote_card_style_photo_thumb_08),
                Photo(R.drawable.bg_quote_card_style_photo_banner_09, R.drawable.bg_quote_card_style_photo_thumb_09),
                Photo(R.drawable.bg_quote_card_style_photo_banner_10, R.drawable.bg_quote_card_style_photo_thumb_10),
                Photo(R.drawable.bg_quote_card_style_photo_banner_11, R.drawable.bg_quote_card_style_photo_thumb_11),
                Photo(R.drawable.bg_quote_card_style_photo_banner_12, R.drawable.bg_quote_card_style_photo_thumb_12),
            )
        }

        override fun buildQuoteCardView(context: Context, parent: ViewGroup, params: QuoteCardParams): View {
            return QuoteCardStyleViewHelper.Photo.buildQuoteCardView(context, parent, this, params)
        }

        override val styleType: QuoteCardStyleType
            get() = QuoteCardStyleType.PHOTO
    }

    /**
     * A vintage card with a background, a text colour and a separate thumbnail, with all three ids
     * in a preset sharing the same number.
     */
    class Vintage(val backgroundRes: Int, val textColorRes: Int, thumbRes: Int) : QuoteCardStyle(thumbRes) {
        companion object {
            val styles = listOf(
                Vintage(R.drawable.bg_quote_card_style_vintage_01, R.color.quote_card_style_text_color_vintage_01, R.drawable.bg_quote_card_style_vintage_thumb_01),
                Vintage(R.drawable.bg_quote_card_style_vintage_02, R.color.quote_card_style_text_color_vintage_02, R.drawable.bg_quote_card_style_vintage_thumb_02),
                Vintage(R.drawable.bg_quote_card_style_vintage_03, R.color.quote_card_style_text_color_vintage_03, R.drawable.bg_quote_card_style_vintage_thumb_03),
                Vintage(R.drawable.bg_quote_card_style_vintage_04, R.color.quote_card_style_text_color_vintage_04, R.drawable.bg_quote_card_style_vintage_thumb_04),
                Vintage(R.drawable.bg_quote_card_style_vintage_05, R.color.quote_card_style_text_color_vintage_05, R.drawable.bg_quote_card_style_vintage_thumb_05),
                Vintage(R.drawable.bg_quote_card_style_vintage_06, R.color.quote_card_style_text_color_vintage_06, R.drawable.bg_quote_card_style_vintage_thumb_06),
                Vintage(R.drawable.bg_quote_card_style_vintage_07, R.color.quote_card_style_text_color_vintage_07, R.drawable.bg_quote_card_style_vintage_thumb_07),
                Vintage(R.drawable.bg_quote_card_style_vintage_08, R.color.quote_card_style_text_color_vintage_08, R.drawable.bg_quote_card_style_vintage_thumb_08),
                Vintage(R.drawable.bg_quote_card_style_vintage_09, R.color.quote_card_style_text_color_vintage_09, R.drawable.bg_quote_card_style_vintage_thumb_09),
                Vintage(R.drawable.bg_quote_card_style_vintage_10, R.color.quote_card_style_text_color_vintage_10, R.drawable.bg_quote_card_style_vintage_thumb_10),
                Vintage(R.drawable.bg_quote_card_style_vintage_11, R.color.quote_card_style_text_color_vintage_11, R.drawable.bg_quote_card_style_vintage_thumb_11),
                Vintage(R.drawable.bg_quote_card_style_vintage_12, R.color.quote_card_style_text_color_vintage_12, R.drawable.bg_quote_card_style_vintage_thumb_12),
            )
        }

        override fun buildQuoteCardView(context: Context, parent: ViewGroup, params: QuoteCardParams): View {
            return QuoteCardStyleViewHelper.Vintage.buildQuoteCardView(context, parent, this, params)
        }

        override val styleType: QuoteCardStyleType
            get() = QuoteCardStyleType.VINTAGE
    }

    /**
     * Reuses the Simple backgrounds and text colours 01 to 12 and adds a vine colour. Because
     * backgroundRes is also used as thumbRes, a Nature preset shows the same preview as the Simple
     * preset with the same number.
     */
    class Nature(val backgroundRes: Int, val textColorRes: Int, val vineColorRes: Int) : QuoteCardStyle(backgroundRes) {
        companion object {
            val styles = listOf(
                Nature(R.drawable.bg_quote_card_style_simple_01, R.color.quote_card_style_text_color_01, R.color.quote_card_style_vine_color_01),
                Nature(R.drawable.bg_quote_card_style_simple_02, R.color.quote_card_style_text_color_02, R.color.quote_card_style_vine_color_02),
                Nature(R.drawable.bg_quote_card_style_simple_03, R.color.quote_card_style_text_color_03, R.color.quote_card_style_vine_color_03),
                Nature(R.drawable.bg_quote_card_style_simple_04, R.color.quote_card_style_text_color_04, R.color.quote_card_style_vine_color_04),
                Nature(R.drawable.bg_quote_card_style_simple_05, R.color.quote_card_style_text_color_05, R.color.quote_card_style_vine_color_05),
                Nature(R.drawable.bg_quote_card_style_simple_06, R.color.quote_card_style_text_color_06, R.color.quote_card_style_vine_color_06),
                Nature(R.drawable.bg_quote_card_style_simple_07, R.color.quote_card_style_text_color_07, R.color.quote_card_style_vine_color_07),
                Nature(R.drawable.bg_quote_card_style_simple_08, R.color.quote_card_style_text_color_08, R.color.quote_card_style_vine_color_08),
                Nature(R.drawable.bg_quote_card_style_simple_09, R.color.quote_card_style_text_color_09, R.color.quote_card_style_vine_color_09),
                Nature(R.drawable.bg_quote_card_style_simple_10, R.color.quote_card_style_text_color_10, R.color.quote_card_style_vine_color_10),
                Nature(R.drawable.bg_quote_card_style_simple_11, R.color.quote_card_style_text_color_11, R.color.quote_card_style_vine_color_11),
                Nature(R.drawable.bg_quote_card_style_simple_12, R.color.quote_card_style_text_color_12, R.color.quote_card_style_vine_color_12),
            )
        }

        override fun buildQuoteCardView(context: Context, parent: ViewGroup, params: QuoteCardParams): View {
            return QuoteCardStyleViewHelper.Nature.buildQuoteCardView(context, parent, this, params)
        }

        override val styleType: QuoteCardStyleType
            get() = QuoteCardStyleType.NATURE
    }

    companion object {

        @BindingAdapter("thumbBackground")
        @JvmStatic
        fun setThumbBackground(view: View, thumbRes: Int) {
            // Passing 0 removes the background instead of setting one.
            view.setBackgroundResource(thumbRes)
        }
    }

    /**
     * Each family builds its card under the given parent; the implementations here only forward to
     * that family's view helper.
     */
    abstract fun buildQuoteCardView(context: Context, parent: ViewGroup, params: QuoteCardParams): View

    abstract val styleType: QuoteCardStyleType

    /**
     * Every style in a family shares the font of its enum entry, so any Vintage preset yields
     * QuoteCardFont.Vintage.
     */
    val font: QuoteCardFont
        get() = styleType.font

    /**
     * The text shown on a card. The constructor never computes isTruncated itself, so callers that
     * build params directly must set it, and only truncateContent derives it.
     */
    class QuoteCardParams(
        val title: String = "",
        val author: String = "",
        val content: String = "",
        val isTruncated: Boolean = false
    ) {
        companion object {
            const val maxContentLength: Int = 400
            /**
             * Returns all-default params: empty title, author and content, marked as not
             * truncated.
             */
            fun empty(): QuoteCardParams = QuoteCardParams()

            /**
             * Detects truncation by comparing lengths rather than assuming the limit applied:
             * isTruncated is true only when limitSubString returns fewer characters than it
             * received. If a 520-character quote comes back with 400 characters, 400 < 520 sets it
             * to true. A 120-character quote that is returned whole leaves it false.
             */
            fun truncateContent(title: String = "", author: String = "", content: String = ""): QuoteCardParams {
                val truncatedContent = content.limitSubString(maxContentLength)
                return QuoteCardParams(title, author, truncatedContent, truncatedContent.length < content.length)
            }
        }
    }
}
