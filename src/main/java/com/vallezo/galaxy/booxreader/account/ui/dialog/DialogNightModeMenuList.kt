/*
 * Shows a bottom-anchored list of night-mode options and marks the one that is currently selected.
 * The dialog's ReaderMenuListModel supplies the options and the selection. The same model is
 * passed to the inner adapter, which binds each row against it. Every tap closes the dialog, but
 * the callback runs only when the tapped option differs from the current selection.
 */
package com.vallezo.galaxy.booxreader.account.ui.dialog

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
import com.vallezo.galaxy.booxreader.R
import com.vallezo.galaxy.booxreader.common.base.BaseDialog
import com.vallezo.galaxy.booxreader.common.extension.applyDialogNavigationBar
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.databinding.DialogReaderAppSelectMenuBinding
import com.vallezo.galaxy.booxreader.databinding.ItemAppReaderSelectMenuBinding
import com.vallezo.galaxy.booxreader.read.data.NightModeMenuType
import com.vallezo.galaxy.booxreader.read.data.ReaderMenuListModel

class DialogNightModeMenuList(act: Context, val callBack: (NightModeMenuType) -> Unit) : BaseDialog(act, R.style.DialogTheme) {

    /**
     * The model is created once for each dialog instance. Its list sets both the rows and the list
     * height, and its selectedMenu decides which row shows the check mark.
     */
    val model = ReaderMenuListModel.create()

    override val displayInNotch: Boolean = true

    private val binding by lazy { DialogReaderAppSelectMenuBinding.inflate(LayoutInflater.from(act)) }

    init {
        val adapter = DialogMoreSettingAdapter(model)
        // Tapping the option that is already selected simply closes the dialog without calling the
        // callback.
        adapter.setOnItemClick() { _, item, _ ->
            if (item != model.selectedMenu) {
                callBack.invoke(item)
            }
            dismiss()
        }
        // The list height is the number of options times dp_56. For example, three options give 3
        // × dp_56.
        binding.rvList.setLayoutHeight(model.list.size * ResManager.getDimens(R.dimen.dp_56))
        binding.rvList.apply {
            this.adapter = adapter
            this.layoutManager = LinearLayoutManager(act)
        }
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(true)
        val window = window ?: return
        val lp: WindowManager.LayoutParams = window.getAttributes()
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.gravity = Gravity.BOTTOM
        window.attributes = lp
        applyDialogNavigationBar(binding.root)
    }

    /**
     * The adapter submits the model's list when it is constructed. It reads selectedMenu on every
     * bind, so the same instance must be shared with the dialog.
     */
    inner class DialogMoreSettingAdapter(val model: ReaderMenuListModel) : BaseQuickAdapter<NightModeMenuType, ViewHolder>() {

        init {
            submitList(model.list)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, item: NightModeMenuType?) {
            // A null item leaves the row unbound.
            item ?: return
            val isSelected = item == model.selectedMenu
            // Unselected rows hide the check icon as invisible rather than gone, so the icon's
            // space is kept. The text's selected state mirrors the same flag so that it can be
            // styled.
            holder.binding.ivSelected.setViewVisibleOrInvisible(isSelected)
            holder.binding.tvName.setText(item.title)
            holder.binding.tvName.isSelected = isSelected
        }


        override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }
    }

    /**
     * The row is inflated against the parent without attaching, because RecyclerView attaches the
     * view itself.
     */
    inner class ViewHolder(parent: ViewGroup, val binding: ItemAppReaderSelectMenuBinding = ItemAppReaderSelectMenuBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
}
