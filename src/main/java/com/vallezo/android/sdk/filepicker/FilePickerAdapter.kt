/*
 * Displays DocumentBean rows in a RecyclerView and sends row taps to a single callback.
 * ListAdapter diffs submitted lists with FilePickerDiffCallback, onCreateViewHolder inflates a row
 * into a FilePickerHolder, and onBindViewHolder fills it from the bean and reads the check state
 * from PickerManager at bind time.
 */
package com.vallezo.android.sdk.filepicker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.vallezo.android.sdk.base.utils.DateTimeUtil
import com.vallezo.android.sdk.base.utils.FileUtils
import com.vallezo.android.sdk.base.utils.ResManager
import com.vallezo.android.sdk.imagepicker.R
import java.io.File
import java.util.Locale

class FilePickerAdapter : ListAdapter<DocumentBean, FilePickerAdapter.FilePickerHolder>(FilePickerDiffCallback()) {

    /**
     * Set through setCallBack; while it is null, taps do nothing.
     */
    private var callback: ((DocumentBean) -> Unit)? = null

    override fun onBindViewHolder(holder: FilePickerHolder, position: Int) {
        val documentBean = getItem(position)
        holder.checkView.setVisibility(if (PickerManager.getMultiEnable()) View.VISIBLE else View.GONE)
        // A file already listed in existingFilePaths shows as checked and is disabled on the next
        // line, so it cannot be picked again. Other rows follow PickerManager's selection.
        holder.checkView.isChecked = PickerManager.isSelected(documentBean)
                || PickerManager.existingFilePaths.contains(documentBean.fileAbsolutePath)
        holder.checkView.isEnabled = !PickerManager.existingFilePaths.contains(documentBean.fileAbsolutePath)
        holder.tvTitle.text = FileUtils.getFileBaseName(documentBean.name)
        // Takes the text after the last dot and upper-cases it: "a.b.pdf" gives "PDF".
        holder.tvFormat.text = File(documentBean.name).extension.uppercase(Locale.ROOT)
        // time is a string. A numeric value is multiplied by the time_milliseconds integer
        // resource and then formatted; anything else, such as "yesterday", is shown unchanged.
        holder.tvTime.text = documentBean.time.toLongOrNull()?.let {
            DateTimeUtil.format(it * ResManager.getInteger(R.integer.time_milliseconds), DateTimeUtil.DATE_FORMAT_YYYYMMDD_3)
        } ?: documentBean.time
        holder.tvSize.text = FileUtils.getFileSize(documentBean.size)
        // The icon is set only when the bean has a type with a non-null drawable.
        documentBean.documentType?.drawableRes?.let {
            holder.ivFileIcon.setImageResource(it)
        }
        // The whole row is the click target; no listener is attached to the checkbox here.
        holder.itemView.setOnClickListener { it ->
            dispatchItemClick(documentBean, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilePickerHolder {
        return FilePickerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_file_pciker, parent, false))
    }

    private fun dispatchItemClick(bean: DocumentBean, view: View) {
        callback?.apply {
            this.invoke(bean)
        }
    }

    fun setCallBack(callback: ((DocumentBean) -> Unit)?) {
        this.callback = callback
    }

    /**
     * Two rows are the same file when their paths match, and unchanged when the beans are equal.
     * Selection kept in PickerManager is not part of this comparison.
     */
    class FilePickerDiffCallback : DiffUtil.ItemCallback<DocumentBean>() {
        override fun areItemsTheSame(oldItem: DocumentBean, newItem: DocumentBean): Boolean {
            return (oldItem.path == newItem.path)
        }

        override fun areContentsTheSame(oldItem: DocumentBean, newItem: DocumentBean): Boolean {
            return oldItem == newItem
        }
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only sets values.
     */
    class FilePickerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tvTitle: TextView = itemView.findViewById(R.id.tv_file_name)
        val tvFormat: TextView = itemView.findViewById(R.id.tv_format)
        val tvSize: TextView = itemView.findViewById(R.id.tv_size)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val checkView: CheckBox = itemView.findViewById(R.id.file_check)
        var ivFileIcon: ImageView = itemView.findViewById(R.id.iv_file_icon)
    }
}
