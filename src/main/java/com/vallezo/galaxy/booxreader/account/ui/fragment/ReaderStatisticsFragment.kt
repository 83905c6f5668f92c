/*
 * Shows a reading statistics screen with four parts: finished books with a progress bar, today's
 * reading time with an hourly bar chart, this month's reading time with a daily line chart, and
 * the reading-streak and total reading-day counts. onViewCreated runs in a fixed order: it sets
 * the date labels and chart styling, then attaches the LiveData observers, then asks the view
 * model to load. Any value an observer receives therefore lands on a chart that is already
 * configured. Each observer computes a number, puts it into a localized format string through
 * applyFormattedText, which styles substrings it finds by search, and then redraws its chart. The
 * reading-day counts arrive through an Rx stream rather than LiveData, and navigation clicks go
 * through companion functions that take the fragment explicitly.
 */
package com.vallezo.galaxy.booxreader.account.ui.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.vallezo.android.sdk.base.extension.getViewModel
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.DimenUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.android.sdk.reader.statistics.data.ReadTimeDayBean
import com.vallezo.android.sdk.reader.statistics.data.ValidReadingDayInfo
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.account.viewmodel.ReaderStatisticsViewModel
import com.vallezo.galaxy.booxreader.common.base.BaseFragment
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.databinding.FragmentReaderStatisticsBinding
import com.vallezo.galaxy.booxreader.utils.ChartUtils
import com.vallezo.galaxy.booxreader.utils.StatisticsUtils
import io.reactivex.rxjava3.functions.Consumer
import java.util.ArrayList

class ReaderStatisticsFragment : BaseFragment() {

    /**
     * Created on first access, which is setContentView, and then reused; every method below
     * reaches its views through this single instance.
     */
    private val binding: FragmentReaderStatisticsBinding by lazy {
        FragmentReaderStatisticsBinding.inflate(layoutInflater)
    }

    /**
     * Resolved on first use from the fragment's navigation host and then cached; the companion
     * click handlers reach it through the fragment they are passed.
     */
    val navController: NavController by lazy {
        findNavController()
    }

    private val viewModel: ReaderStatisticsViewModel by lazy {
        getViewModel<ReaderStatisticsViewModel>()
    }

    override val fitStatusBar: Boolean = true

    /**
     * Charts are configured before the observers attach and before loading starts, so data
     * delivered on observe or after loading always finds styled charts.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindClickListeners()
        observeViewModel()
        loadData()
    }

    override fun setContentView(inflater: LayoutInflater, root: ViewGroup?): View {
        // Setting the lifecycle owner lets data-binding expressions in the layout follow this
        // fragment; the root becomes the fragment's content view.
        binding.lifecycleOwner = this
        return binding.root
    }

    private fun setupViews() {
        bindDateRanges()
        setupTodayChart()
        setupMonthChart()
    }

    /**
     * Each label uses a fresh Calendar for the current moment: day start and end are formatted as
     * hours and minutes, month start and end as month and day. They are set once per view creation
     * and are not refreshed later.
     */
    private fun bindDateRanges() {
        binding.tvTodayStart.text =
            DateTimeUtil.formatDate(
                DateTimeUtil.getDayBegin(java.util.Calendar.getInstance()),
                DateTimeUtil.DATE_FORMAT_HHMM
            )
        binding.tvTodayEnd.text =
            DateTimeUtil.formatDate(
                DateTimeUtil.getDayEnd(java.util.Calendar.getInstance()),
                DateTimeUtil.DATE_FORMAT_HHMM
            )
        binding.tvMonthStart.text =
            DateTimeUtil.formatDate(
                DateTimeUtil.getMonthBegin(java.util.Calendar.getInstance()),
                DateTimeUtil.DATE_FORMAT_MMDD
            )
        binding.tvMonthEnd.text =
            DateTimeUtil.formatDate(
                DateTimeUtil.getMonthEnd(java.util.Calendar.getInstance()),
                DateTimeUtil.DATE_FORMAT_MMDD
            )
    }

    private fun bindClickListeners() {
        // Each click passes the fragment itself into a companion handler, which navigates through
        // the fragment's cached navController.
        binding.ivBack.click { onBackClick(this, it) }
        binding.toReadingRecordList.click { onReadingRecordsClick(this, it) }
        binding.toTodayStatistics.click { onTodayStatisticsClick(this, it) }
        binding.toMonthStatistics.click { onMonthStatisticsClick(this, it) }
    }

    /**
     * The observers are bound to viewLifecycleOwner, so updates stop when the fragment's view is
     * destroyed.
     */
    private fun observeViewModel() {
        viewModel.bookList.observe(viewLifecycleOwner) {
            onBookListChanged(it)
        }
        viewModel.dailyTimeReadData.observe(viewLifecycleOwner) {
            showTodayReadTime(it)
        }
        viewModel.monthTimeReadData.observe(viewLifecycleOwner) {
            showMonthReadTime(it)
        }
    }

    /**
     * The two view-model loads feed the LiveData observed above, while the valid-reading-day info
     * comes back as a stream that is subscribed here.
     */
    private fun loadData() {
        viewModel.loadReadingBookList()
        viewModel.loadReadTimeStatistics()
        subscribeValidReadingDays()
    }

    private fun onBookListChanged(readingBooks: List<MetadataViewModel>) {
        showFinishedBooks(readingBooks)
    }

    /**
     * 显示已读完的书籍数量和总书籍数量
     * @param readingBooks 阅读书籍列表
     */
    private fun showFinishedBooks(readingBooks: List<MetadataViewModel>) {
        // Example: 10 books with 3 in the finished state give the format arguments (3, 10) and a
        // progress of 3 * 100 / 10 = 30. An empty list gives 0f / 0, which is NaN, and NaN.toInt()
        // is 0, so the bar shows 0.
        val totalCount = readingBooks.size
        // 阅读状态 2 表示已读完
        val finishedCount = readingBooks.count {
            it.metadata.readingStatus == 2
        }
        // The spans are found by searching the formatted text. The finished count gets the large
        // size, the "/total books" tail gets the small size, and the books word is also italic. If
        // the format resource does not contain the tail literally, that span is skipped and a
        // warning is logged.
        applyFormattedText(
            textView = binding.tvFinishedBookFormat,
            formatResId = R.string.finished_books_format,
            formatArgs = arrayOf(finishedCount, totalCount),
            styles = listOf(
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_30),
                    false
                ) to finishedCount.toString(),
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_14),
                    false
                ) to "/$totalCount ${getString(R.string.books)}",
                StyleSpan(Typeface.ITALIC) to getString(R.string.books)
            )
        )
        // 设置进度条
        binding.progressBar.progress = ((finishedCount * 100f) / totalCount).toInt()
    }

    /**
     * 显示今日阅读时长
     * @param dataList 阅读时长数据列表
     */
    private fun showTodayReadTime(dataList: List<ReadTimeDayBean>) {
        // Sums every bean's duration; an empty list gives 0. Because hours is a Float, its size
        // span applies only if the format renders the number exactly as Float.toString does, for
        // example "1.5". Any other rendering leaves the number unstyled and logs a warning.
        val duration: Long = dataList.sumOf { it.duration }
        // 格式化为小时
        val hours = durationToHours(duration)

        // 格式化显示文本
        applyFormattedText(
            textView = binding.tvTodayReadTimeFormat,
            formatResId = R.string.hours_format,
            formatArgs = arrayOf(hours),
            styles = listOf(
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_20),
                    false
                ) to hours.toString(), // 时间数值样式
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_14),
                    false
                ) to getString(R.string.hour_abbreviation), // 单位样式
                StyleSpan(Typeface.ITALIC) to getString(R.string.hour_abbreviation)
            )
        )
        // The same list is then bucketed by hour for the bar chart.
        renderTodayChart(dataList)
    }

    /**
     * 显示月度阅读时长
     * @param dataList 阅读时长数据列表
     */
    private fun showMonthReadTime(dataList: List<ReadTimeDayBean>) {
        // Follows the same flow as today's time, but the list covers the month and feeds the daily
        // line chart.
        val duration: Long = dataList.sumOf { it.duration }
        // 格式化为小时
        val hours = durationToHours(duration)

        // 格式化显示文本
        applyFormattedText(
            textView = binding.tvMonthReadTimeFormat,
            formatResId = R.string.hours_format,
            formatArgs = arrayOf(hours),
            styles = listOf(
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_20),
                    false
                ) to hours.toString(), // 时间数值样式
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_14),
                    false
                ) to getString(R.string.hour_abbreviation), // 单位样式
                StyleSpan(Typeface.ITALIC) to getString(R.string.hour_abbreviation)
            )
        )
        renderMonthChart(dataList)
    }

    /**
     * 订阅有效阅读天数信息
     */
    private fun subscribeValidReadingDays() {
        // Each emitted info object updates both the streak text and the total-days text.
        viewModel.loadValidReadingDaysInfo().subscribeWithDefault(Consumer {
            onValidReadingDayInfoChanged(it)
        })
    }

    /**
     * 处理有效阅读天数更新
     * @param info 阅读天数信息
     */
    private fun onValidReadingDayInfoChanged(info: ValidReadingDayInfo) {
        showContinuousReadingDays(info)
        showValidReadingDays(info)
    }

    /**
     * 显示连续阅读天数
     * @param info 阅读天数信息
     */
    private fun showContinuousReadingDays(info: ValidReadingDayInfo) {
        // The streak is computed by the view model from the info object, while the total below is
        // read directly from validReadingDays. Both use the same format resource and styling.
        val continuousDays = viewModel.calculateContinuousReadingDays(info)
        // 格式化显示文本
        applyFormattedText(
            textView = binding.tvReadingContinued,
            formatResId = R.string.reading_days_format,
            formatArgs = arrayOf(continuousDays),
            styles = listOf(
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_20),
                    false
                ) to continuousDays.toString(), // 时间数值样式
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_14),
                    false
                ) to getString(R.string.days), // 单位样式
                StyleSpan(Typeface.ITALIC) to getString(R.string.days)
            )
        )
    }

    /**
     * 显示有效阅读天数
     * @param info 阅读天数信息
     */
    private fun showValidReadingDays(info: ValidReadingDayInfo) {
        // 格式化显示文本
        val totalDays = info.validReadingDays
        // The number span attaches to the first occurrence of the total's text in the formatted
        // string.
        applyFormattedText(
            textView = binding.tvReadingDays,
            formatResId = R.string.reading_days_format,
            formatArgs = arrayOf(totalDays),
            styles = listOf(
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_20),
                    false
                ) to totalDays.toString(), // 时间数值样式
                AbsoluteSizeSpan(
                    ResManager.getDimens(R.dimen.dp_14),
                    false
                ) to getString(R.string.days), // 单位样式
                StyleSpan(Typeface.ITALIC) to getString(R.string.days)
            )
        )
    }

    // region 图表相关方法

    /**
     * 设置今日阅读时长图表
     */
    private fun setupTodayChart() {
        // createBarChart configures and returns the layout's own bar chart, so this method styles
        // and seeds the same view that renderTodayChart later fills.
        val barChart = createBarChart()

        // 创建X轴数据（24小时）
        val xValues = ArrayList<BarEntry>().apply {
            // Twenty-four placeholder bars of height 1 fill the 0..1 y range set in
            // createBarChart, drawing a full-height track for each hour before any data arrives.
            for (i in 0..23) {
                add(BarEntry(i.toFloat(), 1f))
            }
        }

        // 创建背景柱数据集
        val yValues = BarDataSet(xValues, "").apply {
            color = ResManager.getColor(R.color.black_8)
            setDrawValues(false)
            setDrawIcons(false)
            setHighLightAlpha(0)
            formSize = ResManager.getDimension(R.dimen.dp_1)
        }

        // 设置图表数据
        val data = BarData(yValues).apply {
            // Bar width is in x-axis units, so each bar covers 0.3 of its one-hour slot.
            barWidth = 0.3f
        }

        barChart.data = data
        barChart.invalidate() // 刷新图表
    }

    /**
     * 渲染今日图表
     * @param dataList 阅读时长数据列表
     */
    private fun renderTodayChart(dataList: List<ReadTimeDayBean>) {
        // 设置背景图表
        val backgroundEntries = ArrayList<BarEntry>().apply {
            // The background track is rebuilt here with the theme divider color, because assigning
            // new chart data replaces every dataset, including the setup one.
            for (i in 0..23) {
                add(BarEntry(i.toFloat(), 1f))
            }
        }

        val backgroundDataSet = BarDataSet(backgroundEntries, "").apply {
            color = ThemeUtils.getColorById(R.color.reader_divider_color_08)
            setDrawValues(false)
            setDrawIcons(false)
            setHighLightAlpha(0)
            formSize = ResManager.getDimension(R.dimen.dp_1)
        }

        // 按小时聚合数据
        val hourDurations = LongArray(24) { 0L }

        // Each bean goes into the slot for its local hour of day. HOUR_OF_DAY is always 0..23, so
        // the index stays inside the 24-slot array. Beans in the same hour add up: beans stamped
        // 09:05 and 09:40 both add into slot 9.
        dataList.forEach { bean ->
            val calendar = java.util.Calendar.getInstance().apply {
                time = bean.date
            }
            val hour = calendar.get(java.util.Calendar.HOUR_OF_DAY)
            hourDurations[hour] += bean.duration
        }

        // 创建实际阅读时长数据
        val durationEntries = ArrayList<BarEntry>().apply {
            for (i in 0..23) {
                val duration = hourDurations[i]
                // Hours with no beans keep a total of 0. Each bar's height is whatever
                // formatDurationToMinutes returns for that hour's total.
                val minutes = StatisticsUtils.formatDurationToMinutes(duration)
                add(BarEntry(i.toFloat(), minutes))
            }
        }

        val durationDataSet = BarDataSet(durationEntries, "").apply {
            color = ResManager.getColor(R.color.primary_color_01)
            setDrawValues(false)
            setDrawIcons(false)
            setHighLightAlpha(0)
            formSize = ResManager.getDimension(R.dimen.dp_1)
        }

        // 合并数据并更新图表
        val data = BarData(backgroundDataSet, durationDataSet).apply {
            // Both sets use the same x positions and width and are not grouped, so each hour's
            // duration bar is drawn over its background track, in dataset order, rather than
            // beside it.
            barWidth = 0.3f
        }

        binding.barChartTodayReading.apply {
            this.data = data
            invalidate()
        }
    }

    /**
     * 设置月度阅读时长图表
     */
    private fun setupMonthChart() {
        // Only static styling is applied here; the data, the x maximum and the left-axis maximum
        // are set on each render in renderMonthChart.
        binding.lineChartMonthReading.apply {
            description.isEnabled = false // 隐藏描述
            legend.isEnabled = false // 隐藏图例
            setDoubleTapToZoomEnabled(false)
            setMinOffset(0f) // 最小偏移量
            setTouchEnabled(false) // 禁止触摸事件
            setPinchZoom(false) // 禁止捏合缩放
            isScaleEnabled = false // 禁止缩放
            setDrawGridBackground(false) // 隐藏网格背景

            setExtraTopOffset(ResManager.getDimension(R.dimen.dp_2)) // 顶部额外偏移

            // Y轴设置
            axisLeft.apply {
                // With the minimum at -1, a day with 0 hours is drawn one unit above the chart's
                // bottom edge.
                axisMinimum = -1f // Y轴最小值
                granularity = 2f // Y轴刻度间距
                setDrawLabels(false) // 隐藏Y轴标签
                setDrawAxisLine(false) // 隐藏Y轴线
                setDrawGridLines(false) // 隐藏Y轴网格线
                setDrawZeroLine(false) // 隐藏Y轴零线
            }

            // 隐藏右侧Y轴
            axisRight.isEnabled = false

            // X轴设置
            xAxis.apply {
                setDrawLabels(false) // 隐藏X轴标签
                setDrawAxisLine(false) // 隐藏X轴线
                setDrawGridLines(false) // 隐藏X轴网格线
                granularity = 1f // X轴刻度间距
            }

            // The empty no-data text keeps the chart blank until renderMonthChart supplies data.
            setNoDataText("")
        }
    }

    /**
     * 渲染月度图表
     * @param dataList 阅读时长数据列表
     */
    private fun renderMonthChart(dataList: List<ReadTimeDayBean>) {
        // daysInMonth comes from the current date, not from the beans, and every bean's day of
        // month is clamped to it.
        val calendar = java.util.Calendar.getInstance()
        val daysInMonth = calendar.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)

        // 按日期聚合数据
        val dayDurations = mutableMapOf<Int, Long>()
        // Holds the largest day seen; the solid line runs from day 1 to this day, and the dashed
        // extension starts after it.
        var maxDayAvailable = 0

        dataList.forEach { bean ->
            val beanCalendar = java.util.Calendar.getInstance().apply {
                time = bean.date
            }
            val day = beanCalendar.get(java.util.Calendar.DAY_OF_MONTH)
            val actualDay = day.coerceAtMost(daysInMonth) // 确保不超过当月天数

            if (maxDayAvailable < actualDay) {
                maxDayAvailable = actualDay
            }

            // Beans on the same day accumulate into one total.
            val currentDuration = dayDurations.getOrDefault(actualDay, 0L)
            dayDurations[actualDay] = currentDuration + bean.duration
        }

        // 准备时长数据
        val durationValues = LongArray(maxDayAvailable) { 0L }
        for (i in 0 until maxDayAvailable) {
            // Days inside 1..maxDayAvailable that have no beans get 0. Example: beans on days 3
            // and 5 give values for days 1..5 as [0, 0, d3, 0, d5], plotted at x = 1..5.
            durationValues[i] = dayDurations.getOrDefault(i + 1, 0L) // 天数从1开始
        }

        // 转换为图表数据
        val yVals = ArrayList<Entry>(maxDayAvailable).apply {
            for (i in 0 until maxDayAvailable) {
                add(Entry(i + 1f, durationToHours(durationValues[i])))
            }
        }

        val lineData = ArrayList<ILineDataSet>()

        // 实线部分
        LineDataSet(yVals, "").apply {
            // The solid curve holds every day up to maxDayAvailable; with an empty list it has no
            // entries, and the two sets below are not added.
            mode = LineDataSet.Mode.CUBIC_BEZIER // 贝塞尔曲线模式
            color = ResManager.getColor(R.color.primary_color_01)// 实线颜色
            lineWidth = ResManager.getDimension(R.dimen.dp_0_8)// 线宽
            setDrawCircles(false)// 不绘制点
            setDrawValues(false)// 不绘制值
            lineData.add(this)
        }

        // 最后一个有数据的点（高亮）
        if (maxDayAvailable > 0) {
            // A single-point set marks the last day that has data, drawn as a hollow circle with
            // no line. Its y value is durationValues.last(), which is day maxDayAvailable's total.
            LineDataSet(
                listOf(
                    Entry(
                        maxDayAvailable.toFloat(),
                        durationToHours(durationValues.last())
                    )
                ),
                ""
            ).apply {
                // Both radii take the dp value that DimenUtils.px2DpFloat returns for the pixel
                // dimensions read from resources.
                circleRadius =
                    DimenUtils.px2DpFloat((ResManager.getDimension(R.dimen.dp_4)))// 点半径
                circleHoleRadius =
                    DimenUtils.px2DpFloat(ResManager.getDimension(R.dimen.dp_2))// 空心半径
                lineWidth = 0f// 不绘制线
                circleColor = ResManager.getColor(R.color.primary_color_01)//点颜色
                setDrawCircles(true)// 绘制点
                setDrawValues(false)// 不绘制值
                lineData.add(this)
            }

            // 虚线部分（连接到月底）
            val dottedValues = ArrayList<Entry>().apply {
                // From the day after the last data day to month end, the dashed set repeats the
                // last day's value as a flat line. Example: in a 30-day month with data up to day
                // 20, entries run at x = 21..30. If data reaches the month's last day, the range
                // is empty and no dash is drawn.
                for (i in maxDayAvailable + 1..daysInMonth) {
                    add(Entry(i.toFloat(), durationToHours(durationValues.last())))
                }
            }

            LineDataSet(dottedValues, "").apply {
                color = ResManager.getColor(R.color.chart_dash_line_color)
                enableDashedLine(5f, 5f, 0f)
                setDrawCircles(false)
                setDrawValues(false)
                lineData.add(this)
            }
        }

        // 更新图表数据
        binding.lineChartMonthReading.apply {
            data = LineData(lineData)
            // An x maximum of daysInMonth + 1 leaves one unit after the last day. The y maximum is
            // derived by ChartUtils from the solid entries only; the highlight and dashed sets
            // repeat a solid value, so they never exceed it.
            xAxis.axisMaximum = (daysInMonth + 1).toFloat() // X轴最大值
            axisLeft.axisMaximum = ChartUtils.getChartAXisLeftShowMaxValue(yVals).toFloat()
            invalidate() // 刷新图表
        }
    }

    /**
     * 创建柱状图基础配置
     * @return 配置好的BarChart实例
     */
    private fun createBarChart(): BarChart = binding.barChartTodayReading.apply {
        // Styles the layout's existing bar chart instance and returns it; no new chart is created.
        setTouchEnabled(false) // 禁止触摸事件
        setPinchZoom(false) // 禁止捏合缩放
        isScaleEnabled = false // 禁止缩放
        setDrawGridBackground(false) // 隐藏网格背景
        description.isEnabled = false // 隐藏描述
        legend.isEnabled = false // 隐藏图例
        setDoubleTapToZoomEnabled(false) // 禁止双击缩放
        setMinOffset(0f) // 最小偏移量

        // Y轴设置
        axisLeft.apply {
            setDrawLabels(false) // 隐藏Y轴标签
            setDrawAxisLine(false) // 隐藏Y轴线
            setDrawGridLines(false) // 隐藏Y轴网格线
            setDrawZeroLine(false) // 隐藏Y轴零线
            // The 0..1 y range matches the height-1 background bars, so those bars span the full
            // chart height.
            axisMaximum = 1f // Y轴最大值
            axisMinimum = 0f // Y轴最小值
            granularity = 1f // Y轴刻度间距
        }

        // 隐藏右侧Y轴
        axisRight.isEnabled = false

        // X轴设置
        xAxis.apply {
            setDrawLabels(false) // 隐藏X轴标签
            setDrawAxisLine(false) // 隐藏X轴线
            setDrawGridLines(false) // 隐藏X轴网格线
            // With x limits at -0.5 and 23.5, each hour's bar is centered on its integer x inside
            // a one-unit slot, and the 24 slots fill the width exactly.
            axisMinimum = -0.5f // X轴最小值
            axisMaximum = 23.5f // X轴最大值
            granularity = 1f // X轴刻度间距
            spaceMin = 0.5f // 左侧空白间距
            spaceMax = 0.5f // 右侧空白间距
        }

        // 图表配置
        setDrawBarShadow(false) // 不绘制柱状阴影
        setDrawBorders(false) // 不绘制边框
        setExtraOffsets(0f, 0f, 0f, 0f) // 额外偏移
        // A visible range of 24 units, scrolled to 0, keeps every hour on screen at once.
        setVisibleXRange(0f, 24f) // X轴可见范围
        moveViewToX(0f) // 移动视图到X轴0位置
    }

    // endregion

    // region 辅助方法

    /**
     * 将阅读时长转换为小时（浮点数）
     * @param duration 阅读时长
     * @return 小时数
     */
    private fun durationToHours(duration: Long): Float {
        // The headline hour figures and the month chart's y values both go through this one
        // conversion, so they always agree.
        return StatisticsUtils.formatDurationToHour(duration)
    }

    /**
     * 应用带样式的文本到TextView
     * @param textView 目标TextView
     * @param formatResId 格式字符串资源ID
     * @param formatArgs 格式化参数
     * @param styles 样式列表，每个元素为样式对象到目标字符串的映射
     */
    private fun applyFormattedText(
        textView: TextView,
        @StringRes formatResId: Int,
        formatArgs: Array<out Any>,
        styles: List<Pair<Any, String>>
    ) {

        // 1. 生成已格式化的字符串
        val formattedString = getString(formatResId, *formatArgs)

        // 2. 创建 SpannableString
        val spannable = SpannableString(formattedString)

        // 3. 依次应用每个样式，找到对应样式要显示的字符串
        for ((styleObj, targetStr) in styles) {
            // 查找目标字符串在格式后的字符串中的位置
            val startIndex = formattedString.indexOf(targetStr, 0, false)
            // indexOf is case-sensitive and returns only the first match, so each style attaches
            // to the earliest occurrence. For example, in a formatted text "3/10 books", "3"
            // covers 0..1 and "/10 books" covers 1..10. Overlapping spans, such as size and italic
            // on the same unit word, both apply.
            if (startIndex >= 0) {
                // 找到位置，应用样式（前闭后开区间）
                spannable.setSpan(
                    styleObj,
                    startIndex,
                    startIndex + targetStr.length,
                    0
                )
            } else {
                // 未找到对应的目标字符串，输出警告日志
                Debug.w(
                    ReaderStatisticsFragment::class.java,
                    "applyTextStyles not found target, formattedString: $formattedString, target: $targetStr"
                )
            }
        }
        // This method never assigns the text view's text itself; it passes both the view and the
        // styled text to BuiltInFonts.applyMultiLanguageFontToSpannable.
        BuiltInFonts.applyMultiLanguageFontToSpannable(textView, spannable)
    }

    // endregion

    companion object {
        // region 事件处理

        /**
         * 处理阅读记录点击事件
         */
        private fun onReadingRecordsClick(fragment: ReaderStatisticsFragment, it: View) =
            fragment.run {
                // Each navigation handler navigates first and then records a statistics event
                // under a fixed key.
                navController.navigate(
                ReaderStatisticsFragmentDirections.actionFragmentToReadingRecords()
                )
                OnyxStatisticsEventHandler.mineStatEvent("read_books")
            }

        /**
         * 处理今日统计点击事件
         */
        private fun onTodayStatisticsClick(fragment: ReaderStatisticsFragment, it: View) { fragment.run {
                // Opens the daily statistics screen, then records the event under the key
                // "today_read".
                navController.navigate(
                ReaderStatisticsFragmentDirections.actionFragmentToDailyStatistics()
                )
                OnyxStatisticsEventHandler.mineStatEvent("today_read")
            }
        }

        /**
         * 处理月度统计点击事件
         */
        private fun onMonthStatisticsClick(fragment: ReaderStatisticsFragment, it: View) {
            fragment.run {
                // Opens the monthly statistics screen, then records the event under the key
                // "month_read".
                navController.navigate(
                ReaderStatisticsFragmentDirections.actionFragmentToMonthStatistics()
                )
                OnyxStatisticsEventHandler.mineStatEvent("month_read")
            }
        }

        /**
         * 处理返回点击事件
         */
        private fun onBackClick(fragment: ReaderStatisticsFragment, it: View) {
            // Goes up from this screen using the fragment's cached NavController; no statistics
            // event is recorded for going back.
            fragment.navController.navigateUp()
        }

        // endregion
    }
}
