/*
 * Shows the reader's reading time in three charts: an hourly bar chart for today, a smoothed line
 * chart for the current week and a scatter chart for the current month. onViewCreated styles all
 * three charts through ChartConfigurator, wires the back button, subscribes to three LiveData
 * streams on the view model and then asks the view model to load. Each handler sums
 * ReadTimeDayBean durations into a LongArray indexed by hour or by day offset, turns the sums into
 * minutes with StatisticsUtils, sizes the left axis with ChartUtils, then assigns the chart data
 * and invalidates.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.content.Context
import android.graphics.DashPathEffect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.charts.ScatterChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.data.ScatterData
import com.github.mikephil.charting.data.ScatterDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.ReaderDailyStatisticsViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderDailyStatisticsBinding
import com.vallezo.galaxy.booxreader.ui.view.CommonChartMarkerView
import com.vallezo.galaxy.booxreader.ui.view.CustomScatterRenderer
import com.vallezo.galaxy.booxreader.ui.view.MonthScatterChartMarkerView
import com.vallezo.galaxy.booxreader.utils.ChartUtils
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Calendar

class ReaderDailyStatisticsFragment : BaseFragment() {

    companion object {
        private const val DAYS_IN_WEEK = 7
        /**
         * Hour indices 4, 12 (HOURS_IN_HALF_DAY) and 20 are the only x positions on the today
         * chart that show a label.
         */
        private const val HOUR_LABEL_STEP = 4
        private const val LATE_HOUR_LABEL = 20
        private const val HOURS_IN_HALF_DAY = 12
        /**
         * Each hour takes one x unit, so a bar covers 0.3 of its slot.
         */
        private const val BAR_WIDTH = 0.3f
    }

    override val fitStatusBar = true

    /**
     * Inflated on first access, which happens in setContentView, and kept for the life of this
     * fragment object.
     */
    private val binding: FragmentReaderDailyStatisticsBinding by lazy {
        FragmentReaderDailyStatisticsBinding.inflate(layoutInflater)
    }

    private val navController by lazy { findNavController() }

    private val viewModel by lazy { getViewModel<ReaderDailyStatisticsViewModel>() }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Ties data binding in the layout to this fragment's lifecycle, so LiveData bound in the
        // layout updates only while it is active.
        binding.lifecycleOwner = this@ReaderDailyStatisticsFragment
        return binding.root
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        initCharts()
        setupClickListeners()
        observeViewModel()
        // Runs last, after the observers in observeViewModel are registered.
        loadData()
    }

    private fun initCharts() {
        initTodayBarChartView()
        initWeekChartView()
        initMonthChartView()
    }

    private fun initWeekChartView() {
        binding.weekChartView.apply {
            // with(ChartConfigurator) brings the private extension functions into scope, and
            // this@apply makes the chart their receiver.
            with(ChartConfigurator) { this@apply.applyCommonSettings(requireContext()) }
            setMarker(CommonChartMarkerView(requireContext(), R.layout.layout_marker_view_line_chart))
            invalidate()
        }
    }

    private fun initMonthChartView() {
        binding.monthChartView.apply {
            with(ChartConfigurator) { this@apply.applyCommonSettings(requireContext()) }
            renderer = CustomScatterRenderer(this, animator, viewPortHandler)
            invalidate()
        }
    }

    private fun initTodayBarChartView() {
        binding.todayChartView.apply {
            with(ChartConfigurator) { this@apply.applyCommonSettings(requireContext()) }
            // getActualMaximum(HOUR_OF_DAY) gives 23, so getHourLabels builds 24 labels, "00:00"
            // through "23:00", counted from the start of today as returned by
            // DateTimeUtil.getDayBegin.
            val xAxisLabels = getHourLabels(Calendar.getInstance().getActualMaximum(Calendar.HOUR_OF_DAY), DateTimeUtil.getDayBegin(Calendar.getInstance().time).time,"HH:mm")
            xAxis.apply {
                // Starts the axis just left of hour 0 so the first bar is not flush against the
                // edge.
                axisMinimum = -0.1f
                setLabelCount(xAxisLabels.size)
                // Only a few hours of the day get a label
                valueFormatter = object : ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        // The value is truncated to an index, for example 12.0 becomes 12 and
                        // shows "12:00".
                        val index = value.toInt()
                        return when (index) {
                            HOUR_LABEL_STEP, HOURS_IN_HALF_DAY, LATE_HOUR_LABEL -> xAxisLabels[index]
                            else -> ""
                        }
                    }
                }
            }
            marker = CommonChartMarkerView(requireContext(), R.layout.layout_marker_view_bar_chart)
            invalidate()
        }
    }

    /**
     * Builds one label per day from the start time. For example, days = 3 starting on March 30
     * with "M.d" gives "3.30", "3.31", "4.1".
     */
    private fun getDateLabels(days: Int, startTimeInMillis: Long ,format: String): List<String> {
        val formatter = DateTimeFormatter.ofPattern(format)
        val dateTime = startTimeInMillis.toLocalDateTime()
        return List(days) { offset ->
            return@List dateTime.plusDays(offset.toLong()).format(formatter)
        }
    }

    private fun getHourLabels(hours: Int, startTimeInMillis: Long,format: String): List<String> {
        val formatter = DateTimeFormatter.ofPattern(format)
        val dateTime = startTimeInMillis.toLocalDateTime()
        // hours is the last hour index (23), not a count, so hours + 1 labels cover every hour of
        // the day.
        return List(hours + 1) { offset ->
            return@List dateTime.plusHours(offset.toLong()).format(formatter)
        }
    }

    /**
     * Converts epoch milliseconds in the device's default zone, the same zone the Calendar-based
     * bucketing in the handlers uses.
     */
    private fun Long.toLocalDateTime(): LocalDateTime =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDateTime()


    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so the observers are removed when the view is destroyed and
        // added again with a new view.
        viewModel.dailyTimeReadData.observe(viewLifecycleOwner, ::handleDayTimeReadData)
        viewModel.weekTimeReadData.observe(viewLifecycleOwner, ::handleWeekTimeReadData)
        viewModel.monthTimeReadData.observe(viewLifecycleOwner, ::handleMonthTimeReadData)
    }

    private fun handleMonthTimeReadData(dataList: List<ReadTimeDayBean>) {
        // The number of days in the current month, for example 30 in April. It sets the array
        // size, the label count and the x range.
        val daysInMonth = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH)
        val monthStartMs = DateTimeUtil.monthStart(Calendar.getInstance().time).time
        val aggregatedDailyDurations = LongArray(daysInMonth) { 0L }.apply {
            dataList.forEach { item ->
                val dayIndex = ((Calendar.getInstance().apply {
                    time = item.date
                }.timeInMillis - monthStartMs) / 24 / 60 / 60 / 1000).toInt()
                this[dayIndex] += item.duration
            }
        }
        val dataEntries = ArrayList<Entry>().apply {
            aggregatedDailyDurations.forEachIndexed { index, duration ->
                if (duration != 0L) {
                    add(
                        Entry(
                            index.toFloat(),
                            StatisticsUtils.formatDurationToMinutes(duration)
                        )
                    )
                }
            }
        };
        // The left axis maximum is computed from the entries, so it changes with each data update.
        val yAxisLeftMaxValue = ChartUtils.getChartAXisLeftShowMaxValue(dataEntries);
        val dataSet = ScatterDataSet(dataEntries, "").apply {
            color = ResManager.getColor(R.color.primary_color_01)
            setDrawValues(false)
            setDrawIcons(false)
            setDrawValues(false)
            setDrawHighlightIndicators(false)
            setScatterShape(ScatterChart.ScatterShape.CIRCLE)
            scatterShapeSize = ResManager.getDimension(R.dimen.dp_5)
            formSize = ResManager.getDimension(R.dimen.dp_1)
        }
        binding.monthChartView.run {
            with(ChartConfigurator) { axisLeft.applyCommonAxisLeftSettings(yAxisLeftMaxValue) }
            xAxis.apply {
                val labels = getDateLabels(daysInMonth, monthStartMs,"M.d")
                // Label only the first, middle and last day of the month
                valueFormatter = object :
                        ValueFormatter() {
                    override fun getFormattedValue(value: Float): String {
                        val index = value.toInt()
                        return when (index) {
                            // For a 30-day month this labels indices 0, 14 and 29, which gives
                            // "4.1", "4.15" and "4.30" in April.
                            0, daysInMonth / 2 - 1, daysInMonth - 1 -> labels[index]
                            else -> ""
                        }
                    }
                }
                setLabelCount(labels.size)
                // With the minimum at -0.5 and the maximum one past the last index, the first and
                // last dots are padded on both sides.
                axisMaximum = daysInMonth.toFloat()
                axisMinimum = -0.5f
            }
            // The marker gets its own "MM/dd" labels, separate from the "M.d" axis labels, indexed
            // by the same day offset.
            val descriptionLabels = getDateLabels(daysInMonth, monthStartMs,"MM/dd")
            marker = MonthScatterChartMarkerView(requireContext(), descriptionLabels)
            data = ScatterData(dataSet)
            invalidate()
        }
    }

    private fun handleWeekTimeReadData(dataList: List<ReadTimeDayBean>) {
        // Seven for a Gregorian calendar. The week starts at the time DateTimeUtil.getWeekBegin
        // returns for now.
        val daysInWeek = Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_WEEK)
        val weekStartMs = DateTimeUtil.getWeekBegin(Calendar.getInstance().time).time
        val aggregatedDailyDurations = LongArray(daysInWeek) { 0L }
            .apply {
                dataList.forEach { item ->
                    val dayIndex = ((Calendar.getInstance().apply {
                        time = item.date
                    }.timeInMillis - weekStartMs) / 24 / 60 / 60 / 1000).toInt()
                    this[dayIndex] += item.duration
                }
            }
        val entries = ArrayList<Entry>(daysInWeek)
            .apply {
                // Unlike the month chart, every day gets an entry, including zero, so the line
                // runs across the whole week.
                aggregatedDailyDurations.forEachIndexed { index, duration ->
                    val durationMinutes = StatisticsUtils.formatDurationToMinutes(duration)
                    add(Entry(index.toFloat(), durationMinutes))
                }
            }

        val yAxisLeftMaxValue = ChartUtils.getChartAXisLeftShowMaxValue(entries)
        val dataSet = LineDataSet(entries, "").apply {
            // Draws a smooth curve through the daily points, not straight segments.
            mode = LineDataSet.Mode.HORIZONTAL_BEZIER

            color =ResManager.getColor(R.color.primary_color_01)
            setDrawValues(false)
            setDrawIcons(false)
            setDrawCircleHole(false)
            setDrawCircles(false)

            // 设置填充选项
            setDrawFilled(true)

            // 设置高亮选项
            setDrawHorizontalHighlightIndicator(false)
            // The vertical highlight is drawn dashed, 10 on and 10 off. The horizontal highlight
            // above is turned off.
            enableDashedHighlightLine(10f, 10f, 0f)


            // 设置填充渐变颜色
            fillDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(ResManager.getColor(R.color.primary_color_01_10), ResManager.getColor(android.R.color.transparent))
            )
            // The highlight line uses the same colour as the curve, and the line width and
            // highlight width come from dimension resources.
            highLightColor =ResManager.getColor(R.color.primary_color_01)
            lineWidth = ResManager.getDimension(R.dimen.dp_0_8)
            highlightLineWidth = ResManager.getDimension(R.dimen.dp_0_5)
            formSize = ResManager.getDimension(R.dimen.dp_1)
        }
        binding.weekChartView.run {
            with(ChartConfigurator) { axisLeft.applyCommonAxisLeftSettings(yAxisLeftMaxValue) }
            xAxis.apply {
                val labels = getDateLabels(daysInWeek, weekStartMs,"M.d")
                axisMinimum = -0.1f
                setLabelCount(labels.size)

                // Maps each whole x value to labels[index], so every day of the week gets a label,
                // for example "6.3".
                valueFormatter = IndexAxisValueFormatter(labels)
            }
            data = LineData(dataSet)
            invalidate()
        }
    }

    private fun handleDayTimeReadData(dataList: List<ReadTimeDayBean>) {
        val hoursInDay = Calendar.getInstance().getActualMaximum(Calendar.HOUR_OF_DAY)
        // The maximum hour is 23, so one more slot is needed to hold hour 23
        val hourlyDurations = LongArray(hoursInDay + 1) { 0L }.apply {
            // Only the hour of item.date picks the slot, from 0 to 23 in the default zone. Items
            // in the same hour add together.
            dataList.forEach { item ->
                val hourIndex = Calendar.getInstance().apply {
                    time = item.date
                }.get(Calendar.HOUR_OF_DAY)
                this[hourIndex] += item.duration
            }
        };

        val dataEntries = ArrayList<BarEntry>(hoursInDay)
            .apply {
                // All 24 hours become bars, so hours with no reading appear as zero-height bars.
                hourlyDurations.forEachIndexed { index, duration ->
                    add(BarEntry(index.toFloat(), StatisticsUtils.formatDurationToMinutes(duration)))
                }
            }
        val yAxisLeftMaxValue = ChartUtils.getChartAXisLeftShowMaxValue(dataEntries);
        val dataSet = BarDataSet(dataEntries, "").apply {
            setDrawValues(false)
            setDrawIcons(false)
            color =ResManager.getColor(R.color.primary_color_01)
            highLightAlpha = 0 // 隐藏高亮
            formSize = ResManager.getDimension(R.dimen.dp_1)
        };
        binding.todayChartView.run {
            with(ChartConfigurator) { axisLeft.applyCommonAxisLeftSettings(yAxisLeftMaxValue) }
            val barData = BarData(dataSet).apply {
                // Set on BarData, not on the data set, so it applies to every bar in this chart.
                barWidth = BAR_WIDTH
            }
            data = barData
            invalidate()
        }
    }


    private fun loadData() {
        viewModel.loadReadTimeStatistics();
    }

    private fun setupClickListeners() {
        // The click extension from the SDK passes the view to onBackClicked.
        binding.ivBack.click { view -> onBackClicked(view) }
    }

    private fun onBackClicked(view: View) {
        // Pops this destination and returns to the previous screen in the navigation graph.
        navController.navigateUp()
    }


    /**
     * A stateless holder of chart extension functions. applyCommonSettings runs once per chart
     * during initialization, and applyCommonAxisLeftSettings runs on every data update because the
     * axis maximum depends on the data.
     */
    private object ChartConfigurator {
        fun YAxis.applyCommonAxisLeftSettings(maxDurationValue: Int) {
            // Replaces the upper bound on each call. The lower bound stays at 0 from
            // applyCommonSettings.
            axisMaximum = maxDurationValue.toFloat()
            // Only the maximum and half of it get a label
            valueFormatter = object : ValueFormatter() {
                override fun getFormattedValue(value: Float): String {
                    val durationFormatValue = StatisticsUtils.getDurationFormatValue(value)
                    // setLabelCount(7, true) spreads seven labels evenly from 0 to the maximum, so
                    // max / 2 is the fourth position and the maximum is the seventh. A label is
                    // shown only when the value, after StatisticsUtils.getDurationFormatValue,
                    // equals one of those two.
                    return if (durationFormatValue == axisMaximum || durationFormatValue == axisMaximum / 2) {
                        StatisticsUtils.getDurationFormatString(value)
                    } else {
                        ""
                    }
                }
            }
        }

        fun BarLineChartBase<*>.applyCommonSettings(
            context: Context
        ) {
            // Turns off pinch and drag scaling, and the double-tap setting below turns off
            // double-tap zoom as well.
            setScaleEnabled(false)

            description.isEnabled = false
            // Description and legend are hidden. Each data set is built with an empty label, so a
            // legend would have nothing to name.
            legend.isEnabled = false
            // 禁用双击缩放
            isDoubleTapToZoomEnabled = false

            extraTopOffset = ResManager.getDimension(R.dimen.dp_13)
            extraBottomOffset = ResManager.getDimension(R.dimen.dp_2)
            with(axisLeft) {
                setDrawAxisLine(false)
                setDrawZeroLine(false)
                setDrawLabels(true)
                setDrawGridLines(true)
                setGridDashedLine(DashPathEffect(floatArrayOf(10f, 5f), 0f))
                // The forced count makes the labels fall at exact sixths of the range, which the
                // left-axis formatter depends on to find max / 2.
                setLabelCount(7,true)
                // Durations start from zero, so bar heights and line fills begin at the baseline.
                axisMinimum = 0f
                // Labels are drawn inside the plot area and shifted by the small x and y offsets,
                // which leaves no separate left margin for them.
                setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART)
                xOffset = ResManager.getDimension(R.dimen.dp_1)
                yOffset = -ResManager.getDimension(R.dimen.dp_2)
                // textSize takes a scaled-size value, so the pixel dimension is converted back
                // with px2sp before being applied.
                textSize = DimenUtils.px2sp(context, ResManager.getDimension(R.dimen.sp_8).toFloat())
                textColor = ResManager.getColor(R.color.black_30)
            }
            // Only the left axis carries duration labels.
            axisRight.isEnabled = false
            with(xAxis) {
                setDrawLabels(true)
                setDrawAxisLine(false)
                setDrawGridLines(false)
                // A step of 1 keeps x labels on whole indices, which the index-based formatters
                // need.
                granularity = 1f
                textSize = DimenUtils.px2sp(context, ResManager.getDimension(R.dimen.sp_12).toFloat())
                textColor = ResManager.getColor(R.color.text_color_02)
                // A default minimum. The today and week charts set the same value again, and the
                // month chart replaces it with -0.5.
                axisMinimum = -0.1f
                position = XAxis.XAxisPosition.BOTTOM
                yOffset = ResManager.getDimension(R.dimen.dp_6)
            }
        }
    }
}
