/*
 * Builds the view for a shareable quote card in one of four visual styles. A sealed base class
 * holds shared helpers that fill the title, author, content, date and watermark TextViews with
 * text, a color and the style's font typeface. Each nested singleton object inflates its own
 * layout binding, calls those helpers with its own colors and size limits, tints decorative
 * images, sets a background and returns the binding root. The root is inflated with attachToParent
 * false, so the caller must add it to a parent itself. The title is filled in only after a layout
 * pass gives the title view a real width, because its text size is fitted to that width.
 */
package com.vallezo.galaxy.booxreader.quotecard.data

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView

import androidx.core.graphics.drawable.DrawableCompat

import com.vallezo.android.sdk.base.lite.utils.ColorUtils
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.databinding.LayoutQuoteCardNatureBinding
import com.vallezo.galaxy.booxreader.databinding.LayoutQuoteCardPhotoBinding
import com.vallezo.galaxy.booxreader.databinding.LayoutQuoteCardSimpleBinding
import com.vallezo.galaxy.booxreader.databinding.LayoutQuoteCardVintageBinding

import java.util.Date

/**
 * The type parameter binds each helper object to one QuoteCardStyle subtype, so buildQuoteCardView
 * can read fields only that subtype has, such as vineColorRes on Nature or bannerBackgroundRes on
 * Photo.
 */
sealed class QuoteCardStyleViewHelper<T : QuoteCardStyle> {
    /**
     * Implementations inflate against parent only for its layout params and return a view that is
     * not yet attached.
     */
    abstract fun buildQuoteCardView(
        context: Context,
        parent: ViewGroup,
        style: T,
        params: QuoteCardStyle.QuoteCardParams
    ): View

    /**
     * Takes the base QuoteCardStyle so every subclass can share it; only style.font.typeface is
     * read from the style.
     */
    fun setupAuthorView(
        authorView: TextView,
        style: QuoteCardStyle,
        title: String,
        textColor: Int
    ) {
        authorView.text = title
        authorView.setTextColor(textColor)
        authorView.typeface = style.font.typeface

    }

    /**
     * The text is a CharSequence rather than a String so spans survive; Nature passes an
     * underlined SpannableString here.
     */
    fun setupContentView(
        contentView: TextView,
        style: QuoteCardStyle,
        title: CharSequence,
        textColor: Int
    ) {
        contentView.text = title
        contentView.setTextColor(textColor)
        contentView.typeface = style.font.typeface

    }

    fun setupDateView(
        dateView: TextView,
        style: QuoteCardStyle,
        textColor: Int
    ) {
        // The date shown is the current time at the moment the card is built, formatted with a
        // pattern from DateTimeUtil.
        dateView.text = DateTimeUtil.DATE_FORMAT_YYYYMMDD_3.format(Date())
        dateView.setTextColor(textColor)
        dateView.typeface = style.font.typeface
    }

    /**
     * Sizes are in pixels. The title text is not set during this call; until the listener below
     * runs, the view keeps whatever text its layout declares.
     */
    fun setupTitleView(
        titleView: TextView,
        style: QuoteCardStyle,
        title: String,
        textColor: Int,
        maxTextSizePx: Int,
        minTextSizePx: Int,
        maxLineCount: Int
    ) {
        titleView.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // A global layout callback can arrive before the view is measured; returning
                    // without removing the listener waits for a later pass with a positive width.
                    // If the width never becomes positive, the title is never filled in.
                    if (titleView.width <= 0) return
                    // The listener is removed before the text and size are changed, so the
                    // relayout those changes cause does not run the fitting again.
                    titleView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val resources = titleView.resources
                    // delta is 1sp converted to pixels with the current density and font scale; at
                    // density 3 and font scale 1 it is 3px.
                    val delta = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        1.0f,
                        resources.displayMetrics
                    )
                    var textSizePx = maxTextSizePx.toFloat()

                    // Shrink the text by 1sp steps until the title fits in maxLineCount lines
                    TextPaint().apply {
                        // The measuring paint uses the same typeface that the view will draw with,
                        // so the measured line breaks match what is shown.
                        typeface = style.font.typeface
                    }.let { textPaint ->
                        while (textSizePx > minTextSizePx) {
                            textPaint.textSize = textSizePx
                            // Wraps at titleView.width, which is the whole view width including
                            // any padding.
                            val staticLayout = StaticLayout.Builder.obtain(
                                title,
                                0,
                                title.length,
                                textPaint,
                                titleView.width
                            ).build()
                            // The first size whose layout fits within maxLineCount lines is kept.
                            if (staticLayout.lineCount <= maxLineCount) break
                            textSizePx -= delta
                        }
                    }


                    titleView.text = title
                    titleView.setTextColor(textColor)
                    titleView.typeface = style.font.typeface
                    // COMPLEX_UNIT_PX is required because textSizePx is already in pixels; passing
                    // it as sp would scale it a second time.
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx)
                }
            }
        )
    }

    /**
     * With withPrefix true, the app name is inserted as the format argument of the
     * quote_card_watermark string; with false, the watermark is just the app name.
     */
    fun setupWatermarkView(
        watermarkView: TextView,
        style: QuoteCardStyle,
        textColor: Int,
        withPrefix: Boolean = true
    ) {
        watermarkView.text =
            if (withPrefix) ResManager.getStringSafely(
                R.string.quote_card_watermark,
                ResManager.getStringSafely(R.string.app_name)
            ) else ResManager.getStringSafely(R.string.app_name)
        watermarkView.setTextColor(textColor)
        watermarkView.typeface = style.font.typeface
    }

    /**
     * Single-line title fitted between 12sp and 10sp and wrapped in 《》 brackets, an author line
     * prefixed with a dash, a watermark without the prefix, and dividers recolored to the text
     * color.
     */
    object Vintage : QuoteCardStyleViewHelper<QuoteCardStyle.Vintage>() {
        override fun buildQuoteCardView(
            context: Context,
            parent: ViewGroup,
            style: QuoteCardStyle.Vintage,
            params: QuoteCardStyle.QuoteCardParams
        ): View {
            val quoteCardBinding =
                LayoutQuoteCardVintageBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                    // One color from the style is used for every text view and both dividers on
                    // this card.
                    val textColor = ResManager.getColor(style.textColorRes)
                    setupTitleView(
                        titleView = tvTitle,
                        style = style,
                        title = "《${params.title}》",
                        textColor = textColor,
                        maxTextSizePx = ResManager.getDimens(R.dimen.sp_12),
                        minTextSizePx = ResManager.getDimens(R.dimen.sp_10),
                        maxLineCount = 1
                    )
                    setupAuthorView(
                        authorView = tvAuthor,
                        style = style,
                        title = "— ${params.author}",
                        textColor = textColor
                    )
                    setupContentView(
                        contentView = tvContent,
                        style = style,
                        title = params.content,
                        textColor = textColor
                    )
                    setupDateView(
                        dateView = tvDate,
                        style = style,
                        textColor = textColor,
                    )
                    setupWatermarkView(
                        watermarkView = tvWatermark,
                        style = style,
                        textColor = textColor,
                        withPrefix = false
                    )
                    // The style background goes on the ivBackground image view rather than on the
                    // root.
                    ivBackground.setBackgroundResource(style.backgroundRes)
                    // SRC_IN keeps the divider image's alpha shape and replaces its color with
                    // textColor.
                    dividerTitle.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
                    dividerBottom.setColorFilter(textColor, PorterDuff.Mode.SRC_IN)
                }

            return quoteCardBinding.root
        }
    }

    /**
     * Single-line title fitted between 12sp and 10sp, an author line prefixed with a slash, fully
     * underlined content, a prefixed watermark, and a vine image whose vine layer is tinted
     * separately from the text color.
     */
    object Nature : QuoteCardStyleViewHelper<QuoteCardStyle.Nature>() {
        override fun buildQuoteCardView(
            context: Context,
            parent: ViewGroup,
            style: QuoteCardStyle.Nature,
            params: QuoteCardStyle.QuoteCardParams
        ): View {
            val quoteCardBinding =
                LayoutQuoteCardNatureBinding.inflate(LayoutInflater.from(context), parent, false).apply {

                    val textColor = ResManager.getColor(style.textColorRes)
                    setupTitleView(
                        titleView = tvTitle,
                        style = style,
                        title = params.title,
                        textColor = textColor,
                        maxTextSizePx = ResManager.getDimens(R.dimen.sp_12),
                        minTextSizePx = ResManager.getDimens(R.dimen.sp_10),
                        maxLineCount = 1
                    )
                    setupAuthorView(
                        authorView = tvAuthor,
                        style = style,
                        title = "/ ${params.author}",
                        textColor = textColor
                    )
                    setupContentView(
                        contentView = tvContent,
                        style = style,
                        title = underlineContent(params),
                        textColor = textColor
                    )
                    setupDateView(
                        dateView = tvDate,
                        style = style,
                        textColor = textColor,
                    )
                    setupWatermarkView(
                        watermarkView = tvWatermark,
                        style = style,
                        textColor = textColor
                    )
                    // The quotation mark and the divider both derive their color from textColor
                    // through ColorUtils.replaceAlphaWithBitwise, with fractions 0.12 and 0.24
                    // respectively.
                    ivQuotation.setColorFilter(
                        ColorUtils.replaceAlphaWithBitwise(
                            textColor,
                            0.12
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    divider.setBackgroundColor(
                        ColorUtils.replaceAlphaWithBitwise(
                            textColor,
                            0.24
                        )
                    )
                    root.setBackgroundResource(style.backgroundRes)
                    // The cast throws a ClassCastException if this drawable resource does not load
                    // as a LayerDrawable.
                    val vineDrawable =
                        ResManager.getDrawable(R.drawable.img_quote_card_style_nature_vine) as LayerDrawable
                    // mutate gives the wrapped vine layer its own state, so setting its tint does
                    // not carry over to other drawables loaded from the same resource.
                    val wrappedVineDrawable = DrawableCompat.wrap(vineDrawable.findDrawableByLayerId(R.id.vine)).mutate()
                    DrawableCompat.setTint(
                        wrappedVineDrawable,
                        ResManager.getColor(style.vineColorRes)
                    )
                    // The wrapper returned by DrawableCompat.wrap may be a different object from
                    // the original layer, so it is put back into the layer list; otherwise the
                    // tint would not be drawn.
                    vineDrawable.setDrawableByLayerId(R.id.vine, wrappedVineDrawable)
                    ivVine.setImageDrawable(vineDrawable)
                }

            return quoteCardBinding.root
        }

        /**
         * Covers the whole content with one UnderlineSpan; for empty content the span is 0 to 0.
         * SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end outside the underline.
         */
        fun underlineContent(
            params: QuoteCardStyle.QuoteCardParams
        ): CharSequence {
            return SpannableString(params.content).apply {
                setSpan(
                    UnderlineSpan(),
                    0,
                    params.content.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    /**
     * Text colors here are fixed and do not come from the style: white for the title and author,
     * black for the content and date. The style supplies only the font and the banner image. The
     * title is fitted between 24sp and 18sp in up to two lines.
     */
    object Photo : QuoteCardStyleViewHelper<QuoteCardStyle.Photo>() {
        override fun buildQuoteCardView(
            context: Context,
            parent: ViewGroup,
            style: QuoteCardStyle.Photo,
            params: QuoteCardStyle.QuoteCardParams
        ): View {
            val quoteCardBinding =
                LayoutQuoteCardPhotoBinding.inflate(
                    LayoutInflater.from(context),
                    parent,
                    false
                ).apply {
                    // White is used only for the title and author; the remaining views below pass
                    // their own colors.
                    val textColor = Color.WHITE

                    setupTitleView(
                        titleView = tvTitle,
                        style = style,
                        title = params.title,
                        textColor = textColor,
                        maxTextSizePx = ResManager.getDimens(R.dimen.sp_24),
                        minTextSizePx = ResManager.getDimens(R.dimen.sp_18),
                        maxLineCount = 2
                    )
                    setupAuthorView(
                        authorView = tvAuthor,
                        style = style,
                        title = params.author,
                        textColor = textColor
                    )
                    setupContentView(
                        contentView = tvContent,
                        style = style,
                        title = params.content,
                        textColor = Color.BLACK
                    )
                    setupDateView(
                        dateView = tvDate,
                        style = style,
                        textColor = Color.BLACK,
                    )
                    // The watermark shows just the app name, in black passed through
                    // replaceAlphaWithBitwise with 0.38.
                    setupWatermarkView(
                        watermarkView = tvWatermark,
                        style = style,
                        textColor = ColorUtils.replaceAlphaWithBitwise(
                            Color.BLACK,
                            0.38
                        ),
                        withPrefix = false
                    )
                    // The one-argument ImageView.setColorFilter uses PorterDuff.Mode.SRC_ATOP,
                    // unlike the SRC_IN filters used on the quotation marks in the Nature and
                    // Simple cards.
                    ivQuotation.setColorFilter(
                        ColorUtils.replaceAlphaWithBitwise(
                            Color.BLACK,
                            0.3
                        )
                    )

                    ivBanner.setImageResource(style.bannerBackgroundRes)
                }

            return quoteCardBinding.root
        }
    }

    /**
     * Title fitted between 24sp and 18sp in up to two lines, a prefixed watermark, and decorations
     * in colors derived from the style's text color.
     */
    object Simple : QuoteCardStyleViewHelper<QuoteCardStyle.Simple>() {
        override fun buildQuoteCardView(
            context: Context,
            parent: ViewGroup,
            style: QuoteCardStyle.Simple,
            params: QuoteCardStyle.QuoteCardParams
        ): View {
            val quoteCardBinding =
                LayoutQuoteCardSimpleBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                    val textColor = ResManager.getColor(style.textColorRes)
                    setupTitleView(
                        titleView = tvTitle,
                        style = style,
                        title = params.title,
                        textColor = textColor,
                        maxTextSizePx = ResManager.getDimens(R.dimen.sp_24),
                        minTextSizePx = ResManager.getDimens(R.dimen.sp_18),
                        maxLineCount = 2
                    )
                    setupAuthorView(
                        authorView = tvAuthor,
                        style = style,
                        title = params.author,
                        textColor = textColor
                    )
                    setupContentView(
                        contentView = tvContent,
                        style = style,
                        title = params.content,
                        textColor = textColor
                    )
                    setupDateView(
                        dateView = tvDate,
                        style = style,
                        textColor = textColor,
                    )
                    // Unlike Vintage and Photo, the watermark keeps the default prefix; its color
                    // is textColor passed through replaceAlphaWithBitwise with 0.5.
                    setupWatermarkView(
                        watermarkView = tvWatermark,
                        style = style,
                        textColor = ColorUtils.replaceAlphaWithBitwise(
                            textColor,
                            0.5
                        )
                    )
                    divider.setBackgroundColor(
                        ColorUtils.replaceAlphaWithBitwise(
                            textColor,
                            0.18
                        )
                    )
                    ivQuotation.setColorFilter(
                        ColorUtils.replaceAlphaWithBitwise(
                            textColor,
                            0.12
                        ),
                        PorterDuff.Mode.SRC_IN
                    )
                    // This card sets its background on the root view, as Nature does, rather than
                    // on an inner image view as Vintage does.
                    root.setBackgroundResource(style.backgroundRes)
                }

            return quoteCardBinding.root
        }
    }
}
