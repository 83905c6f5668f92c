package com.vallezo.galaxy.booxreader.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Custom loading view that displays a loading animation
 *
 * This view extends AppCompatImageView and uses a LoadingDrawable to create
 * an animated loading indicator. The animation consists of rotating lines
 * with different colors.
 */
class LoadingView : AppCompatImageView {

    /**
     * Constructor for view inflation from code
     *
     * @param context The context the view is running in
     */
    constructor(context: Context) : this(context, null)

    /**
     * Constructor for view inflation from XML
     *
     * @param context The context the view is running in
     * @param attrs The attributes of the XML tag that is inflating the view
     */
    constructor(
        context: Context, attrs: AttributeSet?
    ) : this(context, attrs, 0)

    /**
     * Constructor for view inflation from XML with default style attribute
     *
     * Sets up the LoadingDrawable as the image drawable for this view.
     *
     * @param context The context the view is running in
     * @param attrs The attributes of the XML tag that is inflating the view
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        // Set the loading drawable as the image for this view
        setImageDrawable(LoadingDrawable())
    }
}
