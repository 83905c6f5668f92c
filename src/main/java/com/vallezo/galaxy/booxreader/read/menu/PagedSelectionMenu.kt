/*
 * Floating menu shown over a text or annotation selection. It has a primary row of actions and,
 * for annotations only, two secondary rows for type and color, each inside a horizontal scroll
 * view with prev/next page arrows. updateTextSelection and updateAnnotationSelection load menu
 * types into the adapters and record the selection rect. The adapters hand item views back through
 * onMenuUpdated to populateMenu, which fills the matching container and calls placeMenu to
 * position the menu. Clicks go to SelectionMenuHandlerManager, and annotation type/color picks are
 * also saved to ReaderConfigManager.
 */
package com.vallezo.galaxy.booxreader.read.menu

import android.content.Context
import android.content.res.Configuration
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.vallezo.android.sdk.base.extension.isRTL
import com.vallezo.android.sdk.base.extension.isVisible
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.Debug
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.data.ElementType
import com.vallezo.android.sdk.geometry.extension.limit
import com.vallezo.android.sdk.note.common.shape.Shape
import com.vallezo.android.sdk.theme.utils.ThemeUtils
import com.vallezo.android.sdk.theme.widgets.TintImageView
import com.vallezo.android.sdk.universal.editor.EditorBundle
import com.vallezo.android.sdk.universal.editor.events.note.AnnotationSelectionInfo
import com.vallezo.android.sdk.universal.editor.events.note.TextSelectionInfo
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.extension.fadeInAnimation
import com.vallezo.galaxy.booxreader.common.extension.fadeOutAnimation
import com.vallezo.galaxy.booxreader.databinding.LayoutSelectionMenuPagedBinding
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import com.vallezo.galaxy.booxreader.read.manager.ReaderConfigManager
import kotlin.math.max

/**
 * 划线菜单
 */
class PagedSelectionMenu : LinearLayout {

    /**
     * Values of arrowDirection: TOP means the arrow is on top and the menu sits below the
     * selection; BOTTOM means the menu sits above it.
     */
    companion object {
        const val TOP = 1
        const val BOTTOM = 2
    }

    /**
     * Inflates into this view with attachToRoot true. The first access happens in init through
     * clearSubMenus, so all bound children exist once construction ends.
     */
    private val bindingLazy = lazy {
        LayoutSelectionMenuPagedBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val menuContainerLazy = lazy { binding.menuContainer }
    private val handlerLazy = lazy { SelectionMenuHandlerManager() }

    private val primaryMenuAdapterLazy = lazy { PrimarySelectionMenuAdapter(context) }
    private val secondaryLeftMenuAdapterLazy = lazy { SecondarySelectionMenuAdapter(context) }
    private val secondaryRightMenuAdapterLazy = lazy { SecondarySelectionMenuAdapter(context) }

    private val secondaryLeftMenuAdapter: SecondarySelectionMenuAdapter
        get() = secondaryLeftMenuAdapterLazy.value
    private val secondaryRightMenuAdapter: SecondarySelectionMenuAdapter
        get() = secondaryRightMenuAdapterLazy.value

    private var elementType: ElementType? = null
    /**
     * Last note offset passed to updateLocation; it is added to both the selection and limit rects
     * before placement.
     */
    internal var offsetX: Float = 0F
    internal var offsetY: Float = 0F
    private var shapes: List<Shape> = emptyList()
    /**
     * Anchor for placement. populateMenu skips placeMenu while this is empty. The selection update
     * methods set it without placing the menu.
     */
    internal var selectionRect: RectF = RectF()
    /**
     * Bounds the menu rect is clamped into by placeMenu.
     */
    internal var limitRect: RectF = RectF()
    /**
     * Reset to BOTTOM at the start of every placeMenu, and flipped to TOP only when the menu must
     * go below the selection.
     */
    var arrowDirection = BOTTOM
        private set
    private val isRtlLazy = lazy { context.isRTL() }
    /**
     * Refreshed in onConfigurationChanged; onMeasure uses it to pin the view to the right screen
     * edge in RTL.
     */
    private var screenWidth: Int = ResManager.getScreenWidth(context).toInt()

    internal val binding get() = bindingLazy.value
    internal val handler get() = handlerLazy.value
    internal val menuContainer get() = menuContainerLazy.value
    internal val primaryMenuAdapter: PrimarySelectionMenuAdapter
        get() = primaryMenuAdapterLazy.value

    /**
     * Primary content width plus a 16dp margin on each side. With sub rows visible, the result is
     * the wider of that and both secondary rows side by side sharing one margin. E.g. with a
     * margin of 32: primary 300 gives 332; left 150 plus right 200 gives 382, so 382 is returned.
     */
    val menuWidth: Int
        get() {
            val margin: Int = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_16) * 2
            val primary = primaryMenuAdapter.contentWidth + margin
            if (!isSubMenuVisible) {
                return primary
            }
            return max(
                primary,
                secondaryLeftMenuAdapter.contentWidth
                        + margin
                        + secondaryRightMenuAdapter.contentWidth
            )
        }

    /**
     * Primary content height alone, or the larger of it and the left secondary row height plus
     * 32dp when sub rows show. placeMenu computes its own height instead of using this one.
     */
    val menuHeight: Int
        get() {
            val primary = primaryMenuAdapter.contentHeight
            if (!isSubMenuVisible) {
                return primary
            }
            return max(
                primary,
                secondaryLeftMenuAdapter.contentHeight + ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_32)
            )
        }

    /**
     * Content rect at the current x/y. The top moves down past the arrow and padding when the
     * arrow is on top, and up by the same amount when it is at the bottom.
     */
    val visibleContentRectF: RectF
        get() {
            val arrowHeight = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_1)
            val drawablePadding = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_6)
            val contentTop = if (arrowDirection == TOP) {
                y + arrowHeight + drawablePadding
            } else {
                y - arrowHeight - drawablePadding
            }
            return RectF(x, contentTop, x + menuWidth, contentTop + menuHeight)
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Order matters: initLayout inflates the binding and hides the sub rows, setupCallbacks wires
     * the adapters before any setMenus, and setupScrollArrows reads each adapter's itemHeight.
     */
    init {
        initLayout()
        setupCallbacks()
        setupScrollArrows()
    }

    /**
     * Each arrow is sized to 12dp + 8dp + 16dp wide and as tall as its row's items. Arrows scroll
     * their row by one page on click. Their visibility is recomputed on every scroll change of
     * their row.
     */
    private fun setupScrollArrows() {
        val arrowHeight = ResManager.getDimens(R.dimen.dp_16)
        val padding = ResManager.getDimens(R.dimen.dp_8)
        val marginLeft = ResManager.getDimens(R.dimen.dp_12)

        val arrowWidth = marginLeft + padding + arrowHeight
        val configures = listOf(
            Triple(binding.primaryMenuScroll, binding.primaryMenuScrollPrev, binding.primaryMenuScrollNext),
            Triple(binding.subLeftMenuScroll, binding.subLeftMenuScrollPrev, binding.subLeftMenuScrollNext),
            Triple(binding.subRightMenuScroll, binding.subRightMenuScrollPrev, binding.subRightMenuScrollNext)
        )

        for ((scroll, prevView, nextView) in configures) {
            // Matches the scroll view by identity to pick the adapter whose item height sizes the
            // arrows.
            val menuHeight = when (scroll) {
                binding.primaryMenuScroll -> primaryMenuAdapter.itemHeight
                binding.subLeftMenuScroll -> secondaryLeftMenuAdapter.itemHeight
                else -> secondaryRightMenuAdapter.itemHeight
            }
            styleArrowView(marginLeft, padding, arrowWidth, prevView, true, menuHeight, scroll.layoutDirection)
            styleArrowView(marginLeft, padding, arrowWidth, nextView, false, menuHeight, scroll.layoutDirection)

            prevView.setOnClickListener { smoothScrollPage(scroll, false) }
            nextView.setOnClickListener { smoothScrollPage(scroll, true) }
            scroll.setOnScrollChangeListener { _, _, _, _, _ ->
                updateScrollArrows(scroll, prevView, nextView)
            }
        }
    }

    /**
     * The 12dp margin goes on the outer side (start for prev, end for next) and 8dp toward the
     * items. In RTL, start and end are mirrored, so the two drawables are swapped.
     */
    private fun styleArrowView(
        marginLeft: Int,
        padding: Int,
        arrowWidth: Int,
        view: TintImageView,
        isPrev: Boolean,
        itemHeight: Int,
        layoutDirection: Int,
    ) {
        if (isPrev) {
            view.setPaddingRelative(marginLeft, 0, padding, 0)
        } else {
            view.setPaddingRelative(padding, 0, marginLeft, 0)
        }
        val imageRes = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            if (isPrev) R.drawable.ic_menu_arrow_next else R.drawable.ic_menu_arrow_prev
        } else {
            if (isPrev) R.drawable.ic_menu_arrow_prev else R.drawable.ic_menu_arrow_next
        }
        view.setImageResource(imageRes)
        view.layoutParams = view.layoutParams.apply {
            width = arrowWidth
            height = itemHeight
        }
    }

    /**
     * Returns a row to its starting edge. That is offset 0 in LTR, and in RTL the child width
     * minus the viewport width, e.g. 600 − 400 = 200. Expects the scroll view to have a child at
     * index 0.
     */
    private fun resetScrollPosition(
        scroll: HorizontalScrollView,
        menu: PagedSelectionMenu,
        prevArrow: TintImageView,
        nextArrow: TintImageView
    ) {
        val targetScroll = if (scroll.layoutDirection == LAYOUT_DIRECTION_RTL) {
            scroll.getChildAt(0).width - scroll.width
        } else {
            0
        }
        scroll.scrollTo(targetScroll, 0)
        menu.updateScrollArrows(scroll, prevArrow, nextArrow)
    }

    /**
     * Shifts the arrow from the menu's center toward the selection center, clamped to stay 34dp
     * inside each menu edge. E.g. x=100, width 400, padding 34, selection center 600: the clamp
     * range is [134, 466], giving 466 − 300 = 166.
     */
    private fun setArrowLocation(menuViewWidth: Int) {
        val rectFCenterX = selectionRect.centerX()
        val menuViewHalfWidth = menuViewWidth / 2
        val padding = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_34)
        val marginAdjustFunc = { targetX: Float ->
            targetX.coerceIn(this.x + padding.toFloat(), this.x + menuViewWidth - padding.toFloat())
        }

        val mX = marginAdjustFunc(rectFCenterX) - (this.x + menuViewHalfWidth)

        if (arrowDirection == TOP) {
            binding.topArrowView.translationX = mX
        } else {
            binding.bottomArrowView.translationX = mX
        }
    }

    /**
     * Empties and hides both secondary rows. Because the left frame becomes GONE, isSubMenuVisible
     * turns false and menuWidth/menuHeight fall back to the primary row.
     */
    fun clearSubMenus() {
        binding.subRightMenuContainer.removeAllViews()
        binding.subLeftMenuContainer.removeAllViews()
        binding.subLeftMenuScroll.scrollTo(0, 0)
        binding.subRightMenuScroll.scrollTo(0, 0)
        binding.flSubRightMenu.visibility = View.GONE
        binding.flSubLeftMenu.visibility = View.GONE
    }

    /**
     * Primary clicks go to handleMenuClick and secondary clicks to handleSubMenuClick. Each
     * adapter's rebuilt views go to its own container.
     */
    fun setupCallbacks() {
        // 功能点击回调
        handler.menuView = this

        primaryMenuAdapter.callback =
            object : SelectionMenuCallback {
                override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
                    this@PagedSelectionMenu.handleMenuClick(menu, itemView, menuContainer)
                }

                override fun onMenuUpdated(menuViews: List<View>) {
                    this@PagedSelectionMenu.populateMenu(menuViews, menuContainer)
                }
            }
        secondaryLeftMenuAdapter.callback =
            object : SelectionMenuCallback {
                override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
                    this@PagedSelectionMenu.handleSubMenuClick(menu, itemView)
                }

                override fun onMenuUpdated(menuViews: List<View>) {
                    this@PagedSelectionMenu.populateMenu(menuViews, binding.subLeftMenuContainer)
                }
            }
        secondaryRightMenuAdapter.callback = object : SelectionMenuCallback {
            override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
                this@PagedSelectionMenu.handleSubMenuClick(menu, itemView)
            }

            override fun onMenuUpdated(menuViews: List<View>) {
                this@PagedSelectionMenu.populateMenu(menuViews, binding.subRightMenuContainer)
            }
        }
    }

    /**
     * Only the left frame is checked; showSubMenuContainers and clearSubMenus always toggle both
     * frames together.
     */
    private val isSubMenuVisible: Boolean
        get() = binding.flSubLeftMenu.isVisible

    /**
     * When already hidden it only logs. Otherwise it passes clearing the sub rows and making the
     * view invisible to fadeOutAnimation.
     */
    fun hide() {
        if (!isOpen) {
            Debug.d(PagedSelectionMenu::class.java, "is hide")
        } else {
            fadeOutAnimation {
                clearSubMenus()
                setViewVisibleOrInvisible(false)
            }
        }
    }

    val isOpen: Boolean
        get() = this.isVisible

    /**
     * The click is forwarded first; the choice is saved only for non-root annotation type or color
     * entries.
     */
    fun handleMenuClick(menu: SelectionMenuType, itemView: View, menuRoot: ViewGroup) {
        handler.onMenuClick(menu, itemView)
        persistAnnotationChoice(menu)
    }

    /**
     * Screen width can change with rotation, and onMeasure depends on it.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        screenWidth = ResManager.getScreenWidth(context).toInt()
    }

    /**
     * Adapters and handler are released before the view is detached.
     */
    override fun onDetachedFromWindow() {
        primaryMenuAdapter.release()
        secondaryLeftMenuAdapter.release()
        secondaryRightMenuAdapter.release()
        handler.release()
        super.onDetachedFromWindow()
    }

    /**
     * In RTL, after measuring, left is moved so the right edge meets the screen edge, then x is
     * restored so nothing moves on screen. E.g. screen 1000, width 400: left becomes 600. An old
     * left of 100 with translation 50 gives x=150, so translationX becomes −450.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (isRtl()) {
            if (left != screenWidth - measuredWidth) {
                // RTL: pin the layout to the screen's right edge while keeping the current visual x
                val oldLeft = left + translationX
                left = screenWidth - measuredWidth
                x = oldLeft
            }
        }
    }

    private fun isRtl(): Boolean = isRtlLazy.value

    /**
     * After a saved choice, the other row's selected item supplies the partner. A type click pairs
     * with the selected color, and a color click pairs with the selected type. Both rows are
     * rebuilt from that pair. The method returns early if no item is selected.
     */
    fun handleSubMenuClick(menu: SelectionMenuType, itemView: View) {
        handler.onMenuClick(menu, itemView)

        val persisted = persistAnnotationChoice(menu)
        if (!persisted) {
            return
        }
        val isAnnotationMenuType = SelectionMenuType.isAnnotationMenuType(menu)
        if (isAnnotationMenuType) {
            val selectColor = secondaryRightMenuAdapter.menus.firstOrNull { it.selected } ?: return
            updateSubMenus(menu, selectColor)
        } else {
            if (SelectionMenuType.isAnnotationMenuColor(menu)) {
                val selectType = secondaryLeftMenuAdapter.menus.firstOrNull { it.selected } ?: return
                updateSubMenus(selectType, menu)
            }
        }
    }

    /**
     * Replaces the container's children, then finds that container's scroll row by id.
     */
    fun populateMenu(menuViews: List<View>, menuRoot: ViewGroup) {
        menuRoot.removeAllViews()
        menuViews.forEach {
            menuRoot.addView(it)
        }

        val targetScroll = when (menuRoot.id) {
            R.id.menuContainer -> Triple(binding.primaryMenuScroll, binding.primaryMenuScrollPrev, binding.primaryMenuScrollNext)
            R.id.sub_left_menu_container -> Triple(binding.subLeftMenuScroll, binding.subLeftMenuScrollPrev, binding.subLeftMenuScrollNext)
            R.id.sub_right_menu_container -> Triple(binding.subRightMenuScroll, binding.subRightMenuScrollPrev, binding.subRightMenuScrollNext)
            else -> null
        }
        // Posted so the reset runs after layout, when child and viewport widths are known.
        targetScroll?.let { (scroll, prev, next) ->
            scroll.post { resetScrollPosition(scroll, this, prev, next) }
        }

        // Placement happens only once a selection rect is known and there is something to show.
        if (!selectionRect.isEmpty && menuViews.isNotEmpty()) {
            placeMenu(selectionRect, limitRect)
        }
    }

    fun updateAllScrollArrows() {
        updateScrollArrows(binding.primaryMenuScroll, binding.primaryMenuScrollPrev, binding.primaryMenuScrollNext)
        updateScrollArrows(binding.subLeftMenuScroll, binding.subLeftMenuScrollPrev, binding.subLeftMenuScrollNext)
        updateScrollArrows(binding.subRightMenuScroll, binding.subRightMenuScrollPrev, binding.subRightMenuScrollNext)
    }

    /**
     * The menu goes above the selection by default. Its height is the primary content plus one
     * secondary item row and 12dp when sub rows show. E.g. selection top 500, height 120, arrow
     * 12: menuYTop 380 stays inside the limit, so menuTop is 392. With selection top 50 and bottom
     * 90, menuYTop is −70; 90+120 fits below, so the arrow is TOP and menuTop is 78.
     */
    fun placeMenu(selectionRect: RectF, limitRect: RectF) {
        this.selectionRect = selectionRect
        this.limitRect = limitRect
        arrowDirection = BOTTOM
        val arrowHeight = ResManager.getDimens(com.vallezo.android.sdk.device.R.dimen.dp_12)
        val menuWidth = this.menuWidth
        var menuHeight = primaryMenuAdapter.contentHeight
        if (isSubMenuVisible) {
            val margin = ResManager.getDimens(R.dimen.dp_12)
            menuHeight += secondaryLeftMenuAdapter.itemHeight + margin
        }
        var menuX = selectionRect.centerX() - menuWidth / 2.0F
        // Above the selection by default; below it (arrow on top) only when there is
        // no room above and the menu fits below.
        val menuYTop = selectionRect.top - menuHeight
        val beyondTopBound = menuYTop < limitRect.top || menuYTop > selectionRect.top
        var menuTop: Float
        if (beyondTopBound && (selectionRect.bottom + menuHeight) < limitRect.bottom) {
            arrowDirection = TOP
            menuTop = selectionRect.bottom - arrowHeight
        } else {
            menuTop = menuYTop + arrowHeight
        }
        val menuRectF = RectF(menuX, menuTop, menuX + menuWidth, menuTop + menuHeight)
        // When limit reports an adjustment, the clamped left/top are used so the menu stays inside
        // limitRect.
        if (menuRectF.limit(limitRect)) {
            menuX = menuRectF.left
            menuTop = menuRectF.top
        }
        x = menuX
        y = menuTop
        // The drawable must be switched before setArrowLocation, which moves the arrow chosen by
        // arrowDirection.
        updateArrowDrawable()
        setArrowLocation(menuWidth)
    }

    fun setEditorBundle(editorBundle: EditorBundle) {
        handler.editorBundle = editorBundle
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        handler.fragmentManager = fragmentManager
    }

    /**
     * The 32dp of side padding is removed, floored at 0, and the result caps every adapter and
     * scroll viewport. Arrows are refreshed after the next layout.
     */
    fun setMaxMenuWidth(maxMenuWidth: Int) {
        val horizontalPadding = ResManager.getDimens(R.dimen.dp_16) * 2
        val maxContentWidth = (maxMenuWidth - horizontalPadding).coerceAtLeast(0)
        primaryMenuAdapter.setMaxWidth(maxContentWidth)
        secondaryLeftMenuAdapter.setMaxWidth(maxContentWidth)
        secondaryRightMenuAdapter.setMaxWidth(maxContentWidth)
        binding.primaryMenuScroll.viewportMaxWidthPx = maxContentWidth
        binding.subLeftMenuScroll.viewportMaxWidthPx = maxContentWidth
        binding.subRightMenuScroll.viewportMaxWidthPx = maxContentWidth
        binding.root.post { updateAllScrollArrows() }
    }

    /**
     * Cancels any running view animation first so a fade-out in progress does not continue against
     * the fade-in.
     */
    fun show() {
        animate().cancel()
        fadeInAnimation()
    }

    /**
     * Scrolls by one viewport width, and does nothing before layout when the width is 0. In RTL,
     * forward means toward lower scroll x, so the sign flips.
     */
    fun smoothScrollPage(scrollView: HorizontalScrollView, forward: Boolean) {
        val pageWidth = scrollView.width
        if (pageWidth <= 0) return
        val delta = if (forward) pageWidth else -pageWidth
        scrollView.smoothScrollBy(if (scrollView.layoutDirection == LAYOUT_DIRECTION_RTL) -delta else delta, 0)
    }

    /**
     * Only the arrow for the current direction keeps an image. The top one is rotated 180° and
     * nudged down 7dp; the bottom one is nudged up 7dp.
     */
    fun updateArrowDrawable() {
        val arrowDrawable = ThemeUtils.getThemeDrawable(R.drawable.icon_menu_arrow)
        val offsetX = ResManager.getDimension(com.vallezo.android.sdk.device.R.dimen.dp_7)

        when (arrowDirection) {
            TOP -> {
                binding.bottomArrowView.setImageBitmap(null)
                binding.topArrowView.setImageDrawable(arrowDrawable)
                binding.topArrowView.bringToFront()
                binding.topArrowView.rotation = 180F
                binding.topArrowView.translationY = offsetX
            }

            BOTTOM -> {
                binding.topArrowView.setImageBitmap(null)
                binding.bottomArrowView.setImageDrawable(arrowDrawable)
                binding.bottomArrowView.bringToFront()
                binding.bottomArrowView.rotation = 0F
                binding.bottomArrowView.translationY = -offsetX
            }
        }
    }

    /**
     * Switches the handler to annotation mode and sets the primary height to item height + 32dp +
     * 14dp. The sub rows are shown, then filled with type and color menus built from info. The
     * render rect is stored for later placement.
     */
    fun updateAnnotationSelection(info: AnnotationSelectionInfo) {
        handler.activeProvider("annotation_selection")
        handler.updateAnnotationSelection(info)
        primaryMenuAdapter.showDivider = false
        secondaryLeftMenuAdapter.checkSameRelateMenu = false
        secondaryRightMenuAdapter.checkSameRelateMenu = false
        primaryMenuAdapter.apply {
            val padding = ResManager.getDimens(R.dimen.dp_32) + ResManager.getDimens(R.dimen.dp_14)
            contentHeight = primaryMenuAdapter.itemHeight + padding
            setMenus(SelectionMenuType.annotationSelectionMenuTypes)
        }
        showSubMenuContainers()
        secondaryLeftMenuAdapter.setMenus(SelectionMenuType.getAnnotationTypeSubMenus(info))
        secondaryRightMenuAdapter.setMenus(SelectionMenuType.getAnnotationColorSubMenus(info))
        this.selectionRect = info.getRenderRectF()
    }

    /**
     * noteOffset needs at least two entries (x, y). Both rects are shifted in place, so the
     * caller's RectF objects change too.
     */
    fun updateLocation(selectionRect: RectF, limitRect: RectF, noteOffset: List<Float>) {
        offsetX = noteOffset[0]
        offsetY = noteOffset[1]
        selectionRect.offset(offsetX, offsetY)
        limitRect.offset(offsetX, offsetY)
        placeMenu(selectionRect, limitRect)
    }

    /**
     * A selection without rectangles is ignored. Otherwise the menu is anchored to the first
     * rectangle, and the sub rows are left as they are.
     */
    fun updateTextSelection(info: TextSelectionInfo) {
        if (info.selection.rectangles().isEmpty()) {
            return
        }
        handler.activeProvider("text_selection")
        handler.updateTextSelection(info)
        primaryMenuAdapter.apply {
            showDivider = false
            val padding = ResManager.getDimens(R.dimen.dp_32) + ResManager.getDimens(R.dimen.dp_14)
            contentHeight = primaryMenuAdapter.itemHeight + padding
            setMenus(SelectionMenuType.textSelectionMenuTypes)
        }
        this.selectionRect = info.selection.rectangles().first()
    }

    /**
     * clearSubMenus here is also the first binding access, so it triggers inflation.
     */
    private fun initLayout() {
        this.orientation = HORIZONTAL
        this.gravity = Gravity.CENTER
        clearSubMenus()
    }

    /**
     * Rebuilds both secondary rows for one type/color pair.
     */
    fun updateSubMenus(selectType: SelectionMenuType, selectColor: SelectionMenuType) {
        val subMenus = SelectionMenuType.getAnnotationTypeSubMenus(selectType, selectColor)
        val subListColorMenus =
            SelectionMenuType.getAnnotationColorSubMenus(selectType, selectColor)
        secondaryLeftMenuAdapter.setMenus(subMenus)
        secondaryRightMenuAdapter.setMenus(subListColorMenus)
    }

    private fun showSubMenuContainers() {
        binding.flSubRightMenu.visibility = View.VISIBLE
        binding.flSubLeftMenu.visibility = View.VISIBLE
    }

    /**
     * Returns false for non-annotation or root entries. relateMenu is read as an index into
     * SelectionMenuType.entries to find the partner entry, so it must be a valid ordinal. A type
     * click saves itself and its related color; a color click saves its related type and itself.
     */
    private fun persistAnnotationChoice(menuType: SelectionMenuType): Boolean {
        if (!SelectionMenuType.isAnnotationMenuTypeOrColor(menuType) || SelectionMenuType.isRootMenuType(menuType)) {
            return false
        }
        val relateTarget = SelectionMenuType.entries[menuType.relateMenu]
        if (SelectionMenuType.isAnnotationMenuType(menuType)) {
            ReaderConfigManager.setSaveAnnotationType(menuType)
            ReaderConfigManager.setSaveAnnotationColor(relateTarget)
        } else {
            ReaderConfigManager.setSaveAnnotationType(relateTarget)
            ReaderConfigManager.setSaveAnnotationColor(menuType)
        }
        return true
    }

    /**
     * canScrollHorizontally(−1) means moving left. In RTL the start side is on the right, so prev
     * maps to +1.
     */
    fun updateScrollArrows(
        scroll: HorizontalScrollView,
        prevArrow: View,
        nextArrow: View
    ) {
        val prevDirection = if (scroll.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else -1
        val nextDirection = if (scroll.layoutDirection == View.LAYOUT_DIRECTION_RTL) -1 else 1
        val canScrollPrev = scroll.canScrollHorizontally(prevDirection)
        val canScrollNext = scroll.canScrollHorizontally(nextDirection)
        if (!canScrollPrev && !canScrollNext) {
            prevArrow.visibility = View.GONE
            nextArrow.visibility = View.GONE
            return
        }
        // A row at its start shows only next, a row at its end shows only prev, and a row scrolled
        // between both edges shows neither.
        prevArrow.visibility = if (canScrollNext) View.GONE else View.VISIBLE
        nextArrow.visibility = if (canScrollPrev) View.GONE else View.VISIBLE
    }
}
