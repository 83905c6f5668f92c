/*
 * Shows a full-width, bottom-anchored, undimmed dialog that lists the model's menu items, marks
 * the currently selected one and reports a newly picked item. The init block builds the adapter,
 * sizes and fills the list, and wires the close icon and title before setContentView; onCreate
 * then adjusts the window. Tapping a row calls callBack only for a different item, then dismisses.
 * The close icon runs an exit animation and calls hideCallBack before dismissing.
 */
package com.vallezo.galaxy.booxreader.read.view.dialog

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.BaseQuickAdapter
import com.vallezo.android.sdk.base.extension.setLayoutHeight
import com.vallezo.android.sdk.base.extension.setViewVisibleOrInvisible
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.extension.click
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.extension.dismissWithFadeAndSlideAnimation
import com.vallezo.galaxy.booxreader.common.extension.hideNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.DialogReaderSelectMenuBinding
import com.vallezo.galaxy.booxreader.databinding.ItemReaderSelectMenuBinding
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuItem
import com.vallezo.galaxy.booxreader.read.data.ReaderMoreSettingMenuModel

class DialogMoreSettingMenuList(
    act: Context,
    val model: ReaderMoreSettingMenuModel,
    val hideCallBack: () -> Unit,
    val callBack: (ReaderMoreSettingMenuItem) -> Unit
) : BaseDialog(act, R.style.ReaderFullDialogStyle) {
    override val displayInNotch: Boolean = true

    private val binding by lazy { DialogReaderSelectMenuBinding.inflate(LayoutInflater.from(act)) }

    init {
        val adapter = DialogMoreSettingAdapter(model)
        // Re-picking the already selected item dismisses without calling callBack, so the caller
        // only hears about real changes.
        adapter.setOnItemClick { _, item, _ ->
            if (item != model.selectedMenu) {
                callBack.invoke(item)
            }
            dismiss()
        }
        // The list height is fixed to the item count times one row dimension, so 5 items give a
        // height of five dp_56 units.
        binding.rvList.setLayoutHeight(model.list.size * ResManager.getDimens(R.dimen.dp_56))
        binding.rvList.adapter = adapter
        binding.rvList.layoutManager = LinearLayoutManager(act)
        binding.ivClose.click {
            // hideCallBack and dismiss run inside the animation's completion block, so the view
            // stays on screen until the exit animation ends; item taps skip hideCallBack.
            binding.root.dismissWithFadeAndSlideAnimation {
                hideCallBack.invoke()
                dismiss()
            }
        }
        binding.tvTitle.text = model.title
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window can be null, in which case no window styling is applied.
        val window = window ?: return
        // A zero dim amount leaves the content behind the dialog undarkened.
        window.setDimAmount(0f)

        window.hideNavigationBar()
        val windowAttributes = window.attributes
        windowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT
        windowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT
        windowAttributes.gravity = Gravity.BOTTOM
        // The modified attributes are assigned back so the window applies the new size and
        // gravity.
        window.attributes = windowAttributes
    }

    /**
     * Binds each item against model.selectedMenu, so the adapter and dialog share one notion of
     * which entry is current.
     */
    class DialogMoreSettingAdapter(val model: ReaderMoreSettingMenuModel) :
        BaseQuickAdapter<ReaderMoreSettingMenuItem, ViewHolder>() {
        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }

        init {
            // The list is submitted once, when the adapter is constructed.
            submitList(model.list)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, item: ReaderMoreSettingMenuItem?) {
            item ?: return
            // One equality check drives both the check icon and the title's selected state,
            // keeping them in step.
            val selected = (item == model.selectedMenu)
            holder.binding.ivSelected.setViewVisibleOrInvisible(selected)
            holder.binding.tvName.setText(item.title)
            holder.binding.tvName.isSelected = selected
        }
    }

    /**
     * Inflates the row with the parent for layout params but without attaching it, since
     * RecyclerView attaches rows itself.
     */
    class ViewHolder(
        parent: ViewGroup,
        val binding: ItemReaderSelectMenuBinding = ItemReaderSelectMenuBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)
}
