/*
 * Keeps shared SimpleDateFormat instances and helpers that format and parse times, find calendar
 * bounds and convert durations. Bound methods either clone a caller's Calendar or build a new one
 * from a Date in the default time zone. They then move it to the first or last millisecond of a
 * day, week, month or year through the private startOfDay and endOfDay extensions. getWeekEnd is
 * built on getWeekBegin, and the Date-taking month helpers go through the Calendar versions. Both
 * duration formatters end in formatSeconds, which chooses between mm:ss and HH:mm:ss.
 */
package com.vallezo.android.sdk.base.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.ceil

/**
 * Shared date formats, day/week/month/year bounds and duration conversions. All bounds are in
 * the default time zone.
 */
object DateTimeUtil {

    @JvmField val DATE_FORMAT_YYYYMMDD_HHMMSS = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_HH_MM_SS = SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_HH_MM = SimpleDateFormat("yyyy-MM-dd_HH-mm", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_HHMMSS_3 = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_HHMMSS_FOR_FILE_NAME = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    @JvmField val DATE_FORMAT_FILE_NAME = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
    @JvmField val DATE_FORMAT_YMDHMS = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
    val DATE_FORMAT_YYYYMMDD_2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_3 = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
    @JvmField val DATE_FORMAT_YYYYMMDD_HHMM_2 = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    @JvmField val DATE_FORMAT_HHMM = SimpleDateFormat("HH:mm", Locale.getDefault())
    @JvmField val DATE_FORMAT_MMDD = SimpleDateFormat("MM/dd", Locale.getDefault())
    @JvmField val DATE_FORMAT_MMDD_HHMMSS_SSS = SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.getDefault())
    /**
     * Locale.US keeps the digits ASCII whatever the device locale is, and the XXX field writes and
     * reads either Z or an offset such as +08:00.
     */
    @JvmField val DATE_FORMAT_RFC3339 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
    /**
     * The quoted 'Z' is literal text and not a zone, so the formatter's zone is set to UTC to make
     * the printed time really be UTC.
     */
    @JvmField val DATE_FORMAT_YYYYMMDD_T_HHMMSS_Z = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    private const val TIME_24_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * Builds a new instance on each call, so the caller owns it and may change its time zone
     * freely.
     */
    @JvmStatic
    fun getSimpleDateFormat(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())

    @JvmStatic
    @JvmOverloads
    fun formatDate(date: Date?, format: SimpleDateFormat = DATE_FORMAT_YYYYMMDD_HHMMSS): String =
        if (date == null) "" else format.format(date)

    @JvmStatic
    fun format(millis: Long, format: SimpleDateFormat): String = format.format(Date(millis))

    /** Parses text in the format, read in the given time zone; 0 when it does not parse. */
    @JvmStatic
    fun parse(text: String, format: SimpleDateFormat, timeZone: String): Long = try {
        // The clone takes the time zone change, so the shared formatter passed in keeps its own
        // zone for other callers.
        val copy = format.clone() as SimpleDateFormat
        copy.timeZone = TimeZone.getTimeZone(timeZone)
        // A ParseException from bad text lands in the catch below, so the caller gets 0, the same
        // value as the epoch itself.
        copy.parse(text)?.time ?: 0L
    } catch (e: Exception) {
        0L
    }

    /** An RFC 3339 time ("2024-01-02T03:04:05Z", with or without fraction or offset) in ms; 0 when absent or invalid. */
    @JvmStatic
    fun rfcTimeToLong(text: String?): Long {
        if (text.isNullOrBlank()) return 0L
        // The fractional form is tried first; "2024-01-02T03:04:05Z" fails it for lack of ".SSS"
        // and then matches the second form.
        val patterns = arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")
        for (pattern in patterns) {
            try {
                // A fresh formatter is made on each attempt, and a parse failure throws into the
                // catch so the loop moves on.
                return SimpleDateFormat(pattern, Locale.US).parse(text.trim())!!.time
            } catch (e: Exception) {
                // try the next form
            }
        }
        return 0L
    }

    @JvmStatic
    fun millisOfNow(): Long = System.currentTimeMillis()

    @JvmStatic
    @JvmOverloads
    fun getCurrentTime(pattern: String = TIME_24_FORMAT): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date())

    val currentTime: String
        @JvmName("currentTimeValue") get() = getCurrentTime()

    /** Now as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun getCurrentTime24Format(): String = getCurrentTime(TIME_24_FORMAT)

    /**
     * Renamed for the same reason: the default getter name would clash with
     * getCurrentTime24Format().
     */
    val currentTime24Format: String
        @JvmName("currentTime24FormatValue") get() = getCurrentTime24Format()

    @JvmStatic
    fun getDateTime(date: Date?): Long = date?.time ?: 0L

    @JvmStatic
    fun safelyGetTime(date: Date?): Long = date?.time ?: 0L

    // ---- bounds

    private fun calendarOf(date: Date): Calendar = Calendar.getInstance().apply { time = date }

    /**
     * apply changes the receiver in place and returns it, so callers clone first whenever the
     * Calendar belongs to someone else.
     */
    private fun Calendar.startOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }

    private fun Calendar.endOfDay(): Calendar = apply {
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 999)
    }

    /**
     * Cloning leaves the caller's calendar unchanged.
     */
    @JvmStatic
    fun getDayBegin(calendar: Calendar): Date = (calendar.clone() as Calendar).startOfDay().time

    @JvmStatic
    fun getDayBegin(date: Date): Date = getDayBegin(calendarOf(date))

    @JvmStatic
    fun getDayEnd(calendar: Calendar): Date = (calendar.clone() as Calendar).endOfDay().time

    @JvmStatic
    fun getDayEnd(date: Date): Date = getDayEnd(calendarOf(date))

    /** The first day of the week (per the locale) at 00:00. */
    @JvmStatic
    fun getWeekBegin(date: Date): Date = calendarOf(date).apply {
        // Counts the days back to the week start, e.g. a Wednesday (4) with Sunday (1) first gives
        // (4-1+7)%7 = 3, and a Sunday (1) with Monday (2) first gives (1-2+7)%7 = 6.
        val offset = (get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7
        add(Calendar.DAY_OF_MONTH, -offset)
    }.startOfDay().time

    @JvmStatic
    fun getWeekEnd(date: Date): Date = calendarOf(getWeekBegin(date)).apply {
        // Six days after the week's first day, then moved to 23:59:59.999, is the last millisecond
        // of its seventh day.
        add(Calendar.DAY_OF_MONTH, 6)
    }.endOfDay().time

    @JvmStatic
    fun getMonthBegin(calendar: Calendar): Date = (calendar.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, 1)
    }.startOfDay().time

    /**
     * getActualMaximum follows the real month, e.g. 29 for February 2024 and 30 for April.
     */
    @JvmStatic
    fun getMonthEnd(calendar: Calendar): Date = (calendar.clone() as Calendar).apply {
        set(Calendar.DAY_OF_MONTH, getActualMaximum(Calendar.DAY_OF_MONTH))
    }.endOfDay().time

    @JvmStatic
    fun monthStart(date: Date): Date = getMonthBegin(calendarOf(date))

    @JvmStatic
    fun monthEnd(date: Date): Date = getMonthEnd(calendarOf(date))

    @JvmStatic
    fun getYearBegin(date: Date): Date = calendarOf(date).apply {
        set(Calendar.DAY_OF_YEAR, 1)
    }.startOfDay().time

    /**
     * getActualMaximum gives 366 in a leap year and 365 otherwise.
     */
    @JvmStatic
    fun getYearEnd(date: Date): Date = calendarOf(date).apply {
        set(Calendar.DAY_OF_YEAR, getActualMaximum(Calendar.DAY_OF_YEAR))
    }.endOfDay().time

    // ---- durations

    @JvmStatic
    fun hourToMs(hours: Long): Long = TimeUnit.HOURS.toMillis(hours)

    @JvmStatic
    fun minuteToMs(minutes: Long): Long = TimeUnit.MINUTES.toMillis(minutes)

    /**
     * The Long literal widens before multiplying, so a large Int hour count cannot overflow in Int
     * arithmetic.
     */
    @JvmStatic
    fun hourToSecond(hours: Int): Long = hours * 3600L

    @JvmStatic
    fun minuteToSecond(minutes: Int): Long = minutes * 60L

    /**
     * Integer division drops part minutes: 119 s gives 1.
     */
    @JvmStatic
    fun secondToMinute(seconds: Long): Long = seconds / 60

    @JvmStatic
    fun msToSecFloat(ms: Long): Float = ms / 1000f

    /** "mm:ss", or "HH:mm:ss" from an hour on or when [alwaysShowHour]; seconds cut down. */
    @JvmStatic
    fun formatDurationSecondExact(durationMs: Long, alwaysShowHour: Boolean): String =
        formatSeconds(durationMs / 1000, alwaysShowHour)

    /** Like formatDurationSecondExact with any part second counted as a whole one. */
    @JvmStatic
    fun formatDurationSecondRoundUp(durationMs: Long): String =
        formatSeconds(ceil(durationMs / 1000.0).toLong(), false)

    /**
     * Splits whole seconds into fields, e.g. 3725 gives h=1, m=2, s=5, which prints as "01:02:05";
     * 125 gives "02:05" unless the hour is forced.
     */
    private fun formatSeconds(totalSeconds: Long, alwaysShowHour: Boolean): String {
        // Negative durations are clamped to zero, so they print as "00:00".
        val seconds = totalSeconds.coerceAtLeast(0)
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0 || alwaysShowHour) String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.US, "%02d:%02d", m, s)
    }
}
