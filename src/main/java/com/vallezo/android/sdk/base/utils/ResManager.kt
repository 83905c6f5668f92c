/*
 * Holds the application context stored by init and an optional activity context, and answers
 * resource and screen queries through them. String, dimension and value lookups go through
 * appContext, which throws IllegalStateException until init has run. Colors, drawables and screen
 * metrics prefer the installed activity when there is one, and fall back to appContext. Screen
 * sizes come in two kinds: the content size from display metrics, and the real size from the
 * window manager, which includes system bars. The "Safely" getters log or swallow failures and
 * return "" or 0 instead of throwing.
 */
package com.vallezo.android.sdk.base.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Surface
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.vallezo.android.sdk.base.data.Size
import java.io.InputStream
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Reads the app's resources and screen metrics from the context given to [init]. An activity
 * installed with [installUiContext] is preferred for window metrics while it lives.
 */
@SuppressLint("StaticFieldLeak")
object ResManager {

    private var context: Context? = null

    /** The activity currently in front, if one installed itself. */
    var uiContext: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        // The application context outlives activities, so storing it in this static field does not
        // hold on to one; a later init replaces it.
        this.context = context.applicationContext ?: context
    }

    /**
     * Named appContextValue on the JVM so the property getter does not clash with getAppContext();
     * resourcesValue, screenContentSizeValue and rotationValue exist for the same reason.
     */
    val appContext: Context
        @JvmName("appContextValue") get() = context ?: throw IllegalStateException("ResManager.init not called")

    @JvmStatic
    fun getAppContext(): Context = appContext

    @JvmStatic
    fun getContext(): Context = appContext

    /**
     * Until uninstallUiContext runs, colors, drawables and screen metrics are read through this
     * context, and the static field keeps it referenced.
     */
    fun installUiContext(context: Context) {
        uiContext = context
    }

    /**
     * Clears the field whatever context is installed, even one other than the caller's.
     */
    fun uninstallUiContext() {
        uiContext = null
    }

    val resources: Resources
        @JvmName("resourcesValue") get() = appContext.resources

    @JvmStatic
    fun getResources(): Resources = resources

    val configuration: Configuration
        get() = resources.configuration

    private val displayMetrics: DisplayMetrics
        get() = resources.displayMetrics

    val density: Float
        get() = displayMetrics.density

    val scaledTouchSlop: Int
        get() = ViewConfiguration.get(appContext).scaledTouchSlop

    // ---- strings

    @JvmStatic
    fun getString(resId: Int): String = appContext.getString(resId)

    /**
     * Throws when the id is missing or the arguments do not fit the format, unlike
     * getStringSafely.
     */
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = appContext.getString(resId, *args)

    /** The string, formatted with args when given; "" when the id is missing or formatting fails. */
    @JvmStatic
    fun getStringSafely(resId: Int, vararg args: Any?): String = try {
        // Without arguments the text is not run through String.format, so a literal '%' in the
        // resource does not break it.
        if (args.isEmpty()) appContext.getString(resId) else appContext.getString(resId, *args)
    } catch (e: Exception) {
        Debug.w(javaClass, e)
        ""
    }

    /** The string resource of that name; "" when there is none. */
    @JvmStatic
    fun getStringSafely(resName: String?): String =
        getIdentifier(resName, "string").let { if (it == 0) "" else getStringSafely(it) }

    @JvmStatic
    fun getStringArray(resId: Int): Array<String> = resources.getStringArray(resId)

    /** The entry name of a resource id, e.g. "app_name". */
    @JvmStatic
    fun getResourceName(resId: Int): String = resources.getResourceEntryName(resId)

    /** The id of the app resource of that name and type; 0 when there is none. */
    @JvmStatic
    fun getIdentifier(name: String?, type: String): Int =
        if (name.isNullOrEmpty()) 0 else resources.getIdentifier(name, type, appContext.packageName)

    @JvmStatic
    fun getRawIdentifier(name: String?): Int = getIdentifier(name, "raw")

    @JvmStatic
    fun getDrawableResId(name: String?): Int = getIdentifier(name, "drawable")

    /**
     * The caller must close the stream; a missing id throws Resources.NotFoundException.
     */
    @JvmStatic
    fun openRawResource(resId: Int): InputStream = resources.openRawResource(resId)

    /**
     * The string formatted with the pairs' texts, each text made clickable to run its action.
     */
    @JvmStatic
    fun getClickableString(resId: Int, vararg clickables: Pair<String, () -> Unit>): CharSequence {
        // Labels fill the format arguments in order: "Read %1$s and %2$s" with ("terms", a) and
        // ("privacy", b) gives "Read terms and privacy".
        val text = getStringSafely(resId, *clickables.map { it.first }.toTypedArray())
        val spannable = SpannableString(text)
        for ((label, action) in clickables) {
            if (label.isEmpty()) continue
            // Every occurrence of a label gets a span, so a label that also appears in the fixed
            // text becomes clickable there too.
            var start = text.indexOf(label)
            while (start >= 0) {
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        action()
                    }
                }, start, start + label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The search resumes after the match, so occurrences never overlap: "aa" in "aaaa"
                // is marked at 0..2 and 2..4.
                start = text.indexOf(label, start + label.length)
            }
        }
        // The spans respond to taps only in a TextView that has a movement method such as
        // LinkMovementMethod.
        return spannable
    }

    // ---- values

    /** A dimension in whole pixels. */
    @JvmStatic
    fun getDimens(resId: Int): Int = resources.getDimensionPixelSize(resId)

    /** Like getDimens, 0 when the id is missing. */
    @JvmStatic
    fun getDimensSafely(resId: Int): Int = try {
        // Only a missing id is caught; any other failure still propagates.
        getDimens(resId)
    } catch (e: Resources.NotFoundException) {
        0
    }

    @JvmStatic
    fun getDimension(resId: Int): Float = resources.getDimension(resId)

    @JvmStatic
    fun getDimensionPixelSize(resId: Int): Int = resources.getDimensionPixelSize(resId)

    /** A float, fraction, dimension or integer resource as a float. */
    @JvmStatic
    fun getFloat(resId: Int): Float {
        val value = TypedValue()
        // Passing true resolves references, so an alias resource yields the value it points at.
        resources.getValue(resId, value, true)
        return when (value.type) {
            TypedValue.TYPE_FLOAT -> value.float
            // A base and pbase of 1 give the plain ratio: both "50%" and "50%p" become 0.5.
            TypedValue.TYPE_FRACTION -> value.getFraction(1f, 1f)
            // Converted to pixels: 10dp at density 2 becomes 20.
            TypedValue.TYPE_DIMENSION -> value.getDimension(displayMetrics)
            else -> value.data.toFloat()
        }
    }

    @JvmStatic
    fun getFloatValue(resId: Int): Float = getFloat(resId)

    @JvmStatic
    fun getInteger(resId: Int): Int = resources.getInteger(resId)

    /**
     * Read as an integer resource, so the value stays within Int range.
     */
    @JvmStatic
    fun getLong(resId: Int): Long = resources.getInteger(resId).toLong()

    /**
     * Theme-dependent colors resolve against the installed activity's theme when there is one.
     */
    @JvmStatic
    fun getColor(resId: Int): Int = ContextCompat.getColor(uiContext ?: appContext, resId)

    @JvmStatic
    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(uiContext ?: appContext, resId)

    // ---- screen

    private fun metricsContext(context: Context?): Context = context ?: uiContext ?: appContext

    /** Width of the app's display area in pixels. */
    @JvmStatic
    @JvmOverloads
    fun getScreenWidth(context: Context? = null): Float =
        metricsContext(context).resources.displayMetrics.widthPixels.toFloat()

    @JvmStatic
    @JvmOverloads
    fun getScreenHeight(context: Context? = null): Float =
        metricsContext(context).resources.displayMetrics.heightPixels.toFloat()

    /** The full display size, system bars included. */
    @JvmStatic
    fun getScreenRealSize(): Size = getRealSize(metricsContext(null))

    @Suppress("DEPRECATION")
    private fun getRealSize(context: Context): Size {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            // On API 30 and later the largest window bounds replace the deprecated
            // Display.getRealSize.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bounds = wm.maximumWindowMetrics.bounds
                return Size(bounds.width(), bounds.height())
            }
            val point = Point()
            wm.defaultDisplay.getRealSize(point)
            return Size(point.x, point.y)
        }
        // Without a window manager this is only the content size, so system bars are not counted.
        val metrics = context.resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    @JvmOverloads
    fun getRealScreenWidth(context: Context? = null): Int = getRealSize(metricsContext(context)).width

    /** The display area the app may draw in. */
    @JvmStatic
    fun getScreenContentSize(): Size {
        // This can be smaller than getScreenRealSize by the system bars.
        val metrics = metricsContext(null).resources.displayMetrics
        return Size(metrics.widthPixels, metrics.heightPixels)
    }

    val screenContentSize: Size
        @JvmName("screenContentSizeValue") get() = getScreenContentSize()

    @JvmStatic
    fun getScreenSize(): Size = getScreenContentSize()

    val screenRectF: RectF
        get() = getScreenSize().toRectF()

    /**
     * For a 1080 x 2400 area this is 2,592,000 pixels.
     */
    val screenArea: Int
        get() = getScreenSize().let { it.width * it.height }

    /**
     * This is the same in both orientations: 1080 x 2340 and 2340 x 1080 both give 1080.
     */
    val shorterScreenSize: Int
        get() = getScreenSize().let { min(it.width, it.height) }

    val longerScreenSize: Int
        get() = getScreenSize().let { max(it.width, it.height) }

    @JvmStatic
    fun getShorterRealScreenSize(): Int = getScreenRealSize().let { min(it.width, it.height) }

    @JvmStatic
    fun getLongerRealScreenSize(): Int = getScreenRealSize().let { max(it.width, it.height) }

    /** Window height in the current orientation. */
    @JvmStatic
    fun getWindowDefaultHeight(): Int = getScreenSize().height

    /** Diagonal of the display in inches. */
    @JvmStatic
    fun getScreenInchSize(): Double {
        // Dpi comes from appContext while the size comes from the installed activity when there is
        // one.
        val metrics = displayMetrics
        val size = getScreenRealSize()
        val w = size.width / metrics.xdpi.toDouble()
        val h = size.height / metrics.ydpi.toDouble()
        // 1080 px at 400 xdpi is 2.7 in and 2400 px at 400 ydpi is 6.0 in, so the diagonal is
        // sqrt(7.29 + 36), about 6.58.
        return sqrt(w * w + h * h)
    }

    /**
     * This reads the configuration's orientation, not the display rotation, so it reflects the
     * window's resources.
     */
    @JvmStatic
    @JvmOverloads
    fun isLandscapeWindows(context: Context? = null): Boolean =
        metricsContext(context).resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /** The display rotation, one of Surface.ROTATION_*. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getRotation(): Int {
        // The window manager answers for any context; Context.display throws for one without a display.
        val context = metricsContext(null)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        // ROTATION_0 is answered when no window manager or display is available.
        return wm?.defaultDisplay?.rotation ?: Surface.ROTATION_0
    }

    val rotation: Int
        @JvmName("rotationValue") get() = getRotation()

    /**
     * For the four Surface rotations, exactly one of this and isPortraitRotation holds:
     * ROTATION_90 and ROTATION_270 are landscape.
     */
    @JvmStatic
    fun isLandscapeRotation(rotation: Int): Boolean =
        rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270

    @JvmStatic
    fun isPortraitRotation(rotation: Int): Boolean =
        rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180
}
