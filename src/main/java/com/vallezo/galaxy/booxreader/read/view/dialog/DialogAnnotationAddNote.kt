/*
 * Full-screen dialog for writing a note on a text selection, also letting the user change the
 * highlight's type and colour. Two submenu adapters, one for type choices on the left and one for
 * colour choices on the right, feed their item views into the two containers; choosing an entry
 * updates the AnnotationInfoBean and rebuilds both submenus from the current type and colour pair.
 * Done writes the note into that same bean and passes it to the callback, while every way out
 * slides the panel down and dismisses only once the animation ends.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat

import com.blankj.utilcode.util.KeyboardUtils
import com.vallezo.android.sdk.base.extension.isApiLevelAbove
import com.vallezo.android.sdk.base.extension.postSelfDelayed
import com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean
import com.vallezo.galaxy.booxreader.common.base.FullScreenDialogFragment
import com.vallezo.galaxy.booxreader.common.extension.applyImeInsets
import com.vallezo.galaxy.booxreader.databinding.DialogAnnotationAddNoteBinding
import com.vallezo.galaxy.booxreader.read.data.SelectionMenuType
import com.vallezo.galaxy.booxreader.read.menu.SecondarySelectionMenuAdapter
import com.vallezo.galaxy.booxreader.read.menu.SelectionMenuCallback

class DialogAnnotationAddNote(
    private val act: Context,
    private val selectionText: String,
    private val annotationInfoBean: AnnotationInfoBean,
    private val callback: (AnnotationInfoBean) -> Unit,
) : FullScreenDialogFragment() {

    companion object {
        /**
         * Delay before showing the keyboard on resume, so the edit field is laid out and attached
         * first.
         */
        private const val RESUME_FOCUS_DELAY_MS = 150L
        private const val HIDE_ANIMATION_DURATION_MS = 250L
    }
    private val secondaryLeftMenuAdapter: SecondarySelectionMenuAdapter
        by lazy {
            SecondarySelectionMenuAdapter(act)
        }

    private val secondaryRightMenuAdapter: SecondarySelectionMenuAdapter
        by lazy {
            SecondarySelectionMenuAdapter(act)
        }

    private val binding: DialogAnnotationAddNoteBinding by lazy {
        DialogAnnotationAddNoteBinding.inflate(LayoutInflater.from(act))
    }


    /**
     * Both adapters have edge backgrounds and same-menu checks switched off before their menus are
     * first set at the end of setupMenuCallbacks.
     */
    private fun setupViews() {
        secondaryLeftMenuAdapter.updateEdgeBG = false
        secondaryRightMenuAdapter.updateEdgeBG = false
        secondaryLeftMenuAdapter.checkSameRelateMenu = false
        secondaryRightMenuAdapter.checkSameRelateMenu = false
        binding.vAnnotationColor.setBackgroundColor(annotationInfoBean.color)
        binding.tvAnnotationText.text = selectionText
        binding.editAnnotationNote.setText(annotationInfoBean.note)
        // Puts the cursor after the existing note so typing appends to it.
        binding.editAnnotationNote.setSelection(annotationInfoBean.note.length)

        binding.root.setOnClickListener(this::onRootClick)
        binding.ivBack.setOnClickListener(this::onBackClick)
        binding.tvDone.setOnClickListener(this::onDoneClick)
        setupMenuCallbacks()
        binding.root.applyImeInsets(binding.clContainer)
    }

    private fun onRootClick(view: View) {
        hideWithAnimation()
    }

    private fun onBackClick(view: View) {
        hideWithAnimation()
    }

    private fun onDoneClick(view: View) {
        saveNote()
    }

    /**
     * Each adapter hands its rebuilt item views to its own container; clicks from either side go
     * through onMenuSelected.
     */
    private fun setupMenuCallbacks() {
        secondaryLeftMenuAdapter.callback = object : SelectionMenuCallback {
            override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
                onMenuSelected(menu)
            }

            override fun onMenuUpdated(menuViews: List<View>) {
                updateSubMenuViews(menuViews, binding.subLeftMenuContainer)
            }
        }
        secondaryRightMenuAdapter.callback = object : SelectionMenuCallback {
            override fun onMenuClick(menu: SelectionMenuType, itemView: View) {
                onMenuSelected(menu)
            }

            override fun onMenuUpdated(menuViews: List<View>) {
                updateSubMenuViews(menuViews, binding.subRightMenuContainer)
            }
        }
        // Yields a pair: the colour menu first, the type menu second, both derived from the stored
        // style and colour.
        val selectionStyleAndColor = SelectionMenuType.getSelectionAnnotationInfo(
            annotationInfoBean.style,
            annotationInfoBean.color
        )
        applyMenus(selectionStyleAndColor.second, selectionStyleAndColor.first)
    }

    /**
     * The bean is updated first; then the other side's currently selected entry is paired with the
     * new choice to rebuild both submenus. If that side has nothing selected, the submenus keep
     * their old state.
     */
    private fun onMenuSelected(menu: SelectionMenuType) {
        updateAnnotationStyle(menu)
        when {
            // A type choice keeps the colour selected in the right adapter, e.g. picking a new
            // type while a colour is selected calls applyMenus with the new type and that colour.
            SelectionMenuType.isAnnotationMenuType(menu) -> {
                val previewResType = secondaryRightMenuAdapter.menus.firstOrNull {
                    it.selected
                } ?: return
                applyMenus(menu, previewResType)
            }

            SelectionMenuType.isAnnotationMenuColor(menu) -> {
                val previewResType = secondaryLeftMenuAdapter.menus.firstOrNull {
                    it.selected
                } ?: return
                applyMenus(previewResType, menu)
            }

            else -> Unit
        }
    }

    private fun updateSubMenuViews(menuViews: List<View>, menuRoot: ViewGroup) {
        // Clearing first keeps views from a previous menu set from piling up in the container.
        menuRoot.removeAllViews()
        menuViews.forEach { view ->
            menuRoot.addView(view)
        }
    }

    override fun initDialogWindow(dialog: Dialog) {
        super.initDialogWindow(dialog)
        // On newer versions the window does not resize for the keyboard, leaving the insets
        // handling set up in setupViews to move the container; older versions let the window
        // resize.
        if (isApiLevelAbove(Build.VERSION_CODES.R)) {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        } else {
            dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }


    override fun onResume() {
        super.onResume()
        binding.editAnnotationNote.postSelfDelayed({
            KeyboardUtils.showSoftInput(it)
        }, RESUME_FOCUS_DELAY_MS)
    }

    private fun saveNote() {
        // A null editor text is saved as an empty note.
        val note = binding.editAnnotationNote.text?.toString().orEmpty()
        // Mutates the bean passed in and hands the same instance back through the callback.
        annotationInfoBean.note = note
        callback(annotationInfoBean)
        hideWithAnimation()
    }

    override fun setContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Runs setupViews against the lazily inflated binding before the root is returned as the
        // dialog content.
        setupViews()
        return binding.root
    }

    fun show(act: Context) {
        // With any other kind of Context the dialog is never shown.
        if (act is AppCompatActivity) {
            show(act.supportFragmentManager, "DialogAnnotationAddNote")
        }
    }

    private fun applyMenus(
        annotationTypeMenu: SelectionMenuType,
        annotationColorMenu: SelectionMenuType
    ) {
        // The left submenus list type choices and the right list colour choices, each built from
        // the same type and colour pair so both sides reflect one combination.
        val subLeftMenus = SelectionMenuType.getAnnotationTypeSubMenus(
            annotationTypeMenu,
            annotationColorMenu
        )
        val subRightMenus = SelectionMenuType.getAnnotationColorSubMenus(
            annotationTypeMenu,
            annotationColorMenu
        )
        this.secondaryLeftMenuAdapter.setMenus(subLeftMenus)
        this.secondaryRightMenuAdapter.setMenus(subRightMenus)
    }

    private fun updateAnnotationStyle(prevMenu: SelectionMenuType) {
        // Any menu that is not a type menu is treated as a colour: its colour goes to both the
        // swatch view and the bean.
        if (SelectionMenuType.isAnnotationMenuType(prevMenu)) {
            annotationInfoBean.style = SelectionMenuType.convertAnnotationType(prevMenu)
        } else {
            binding.vAnnotationColor.setBackgroundColor(prevMenu.annotationColor)
            annotationInfoBean.color = prevMenu.annotationColor
        }
    }

    private fun hideWithAnimation() {
        // Skips the animation and dismiss when the fragment is no longer attached, e.g. after a
        // second tap on back while already closing.
        if (!isAdded) {
            return
        }
        // Clears the root's insets listener before the keyboard is hidden, so the keyboard going
        // away no longer moves the container while it slides.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, null)
        KeyboardUtils.hideSoftInput(binding.editAnnotationNote)
        // Moves the container down by its own height over 250 ms and dismisses only when the slide
        // ends.
        binding.clContainer.animate()
            .translationY(binding.clContainer.height.toFloat())
            .setDuration(HIDE_ANIMATION_DURATION_MS)
            .withEndAction { dismiss() }
            .start()
    }
}
