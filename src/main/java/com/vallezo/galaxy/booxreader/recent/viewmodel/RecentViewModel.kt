/*
 * Backs a recent-books screen by holding the reading list, the adapter that renders it, and the
 * multi-select state. loadRecentBooks runs LoadRecentBooksAction, refills readingBooks and
 * recentBooks from its result, and hands the adapter a new list. The adapter callbacks wired in
 * init lead into the dataModelItem methods. In select mode those methods toggle an item's checked
 * state; otherwise they emit a RecentEvent through recentEvent. selectList and selectCount change
 * together in updateSelect and updateSelectAll, and openSelectMode resets both.
 */
package com.vallezo.galaxy.booxreader.recent.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import com.vallezo.android.sdk.base.extension.subscribeWithDefault
import com.vallezo.android.sdk.reader.db.model.Metadata
import com.vallezo.galaxy.booxreader.bookshelf.action.UpdateMetadataFileExistAction
import com.vallezo.galaxy.booxreader.common.base.BaseViewModel
import com.vallezo.galaxy.booxreader.common.bean.DataModelList
import com.vallezo.galaxy.booxreader.common.bean.MetadataViewModelList
import com.vallezo.galaxy.booxreader.common.data.AppBundle
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType
import com.vallezo.galaxy.booxreader.common.data.DataModel
import com.vallezo.galaxy.booxreader.common.data.DocumentCollectionBundle
import com.vallezo.galaxy.booxreader.common.data.InactiveMutableLiveData
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel
import com.vallezo.galaxy.booxreader.common.extension.setOnItemClick
import com.vallezo.galaxy.booxreader.common.extension.setOnItemLongClick
import com.vallezo.galaxy.booxreader.common.handler.OnyxStatisticsEventHandler
import com.vallezo.galaxy.booxreader.recent.action.LoadRecentBooksAction
import com.vallezo.galaxy.booxreader.recent.event.RecentEvent
import com.vallezo.galaxy.booxreader.recent.ui.adapter.ReaderRecentListAdapter
import com.vallezo.galaxy.booxreader.settings.data.RecentBookDisplayTypeOption
import org.greenrobot.eventbus.EventBus

class RecentViewModel : BaseViewModel() {

    /**
     * Shared collection bundle; the event bus, posted events and readingBooksCount all go through
     * it.
     */
    val bundle: DocumentCollectionBundle = AppBundle.docCollectionBundle

    val adapter: ReaderRecentListAdapter

    /**
     * Holds the processed items shown by the adapter, while readingBooks holds the metadata view
     * models whose indices isHeaderItem and isThisWeekItem use.
     */
    val recentBooks: DataModelList = DataModelList()

    val readingBooks: MetadataViewModelList = MetadataViewModelList()

    /**
     * Checked items in select mode; selectCount follows its size only because updateSelect and
     * updateSelectAll change both together.
     */
    val selectList: MetadataViewModelList = MetadataViewModelList()

    val readingCount: MutableLiveData<Int> = MutableLiveData(0)

    val selectCount: MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Index range into readingBooks, not into the adapter list; null makes isThisWeekItem return
     * false for every item.
     */
    var thisWeekBooksRange: IntRange? = null

    /**
     * Starts from the saved option; bookDisplayType reads it with !!, so storing null here makes
     * the next read throw.
     */
    var displayType: ObservableField<BookDisplayType> = ObservableField(RecentBookDisplayTypeOption().get())

    val bookDisplayType: BookDisplayType
        get() = displayType.get()!!

    val eventBus: EventBus
        get() = bundle.eventBus

    val isMulSelect = ObservableBoolean(false)

    val recentEvent = InactiveMutableLiveData<RecentEvent>()


    /**
     * The adapter gets the display type current at construction, and toggleDisplayType keeps it in
     * step afterwards; a null item reaching the more or open-book callbacks throws at the !!.
     */
    init {
        adapter = ReaderRecentListAdapter(bookDisplayType).apply {
            setHasStableIds(true)
            setOnItemClick(::dataModelItemClick)
            setOnItemLongClick(::dataModelItemLongClick)
            setMoreClickCallback { view, dataModel, position -> dataModelItemMoreClick(view, dataModel!!, position) }
            setOpenBookClickCallback { view, dataModel, position, cover -> dataModelItemOpenBookClick(view, dataModel!!, position, cover) }
        }
    }

    /**
     * Resets data and counters only; isMulSelect and the adapter's submitted list are left as they
     * are.
     */
    fun clear() {
        readingBooks.clear()
        recentBooks.clear()
        selectList.clear()
        readingCount.value = 0
        selectCount.value = 0
        thisWeekBooksRange = null
    }

    /**
     * Leaves selectList and selectCount untouched; openSelectMode clears them on the next entry.
     */
    fun closeSelectMode() {
        isMulSelect.set(false)
        readingBooks.forEach {
            it.clearSelectMode()
        }
    }

    fun updateMetadataFileExist(metadataViewModels: List<MetadataViewModel>) {
        UpdateMetadataFileExistAction(bundle, metadataViewModels).execute()
    }

    /**
     * Items that are not metadata are ignored. In select mode any position toggles the check;
     * outside it, position 0 produces no event here.
     */
    fun dataModelItemClick(view: View, dataModel: DataModel, position: Int) {
        if (dataModel.isMetadataType.not()) {
            return
        }
        val metadataViewModel = dataModel as MetadataViewModel
        if (isMulSelect.get()) {
            metadataViewModel.toggleChecked()
            updateSelect(metadataViewModel)
            return
        }
        if (position == 0) {
            return
        }
        // The event is sent only when checkMetadataExistWithToast returns true, and it carries the
        // cover view the adapter finds for this position.
        if (metadataViewModel.checkMetadataExistWithToast()) {
            val coverView = adapter.findItemCoverViewPosition(position)
            recentEvent.value = RecentEvent(RecentEvent.Event.CLICK_BOOK, metadataViewModel, coverView)
        }
    }

    /**
     * Long press does nothing during select mode.
     */
    fun dataModelItemLongClick(view: View, dataModel: DataModel, position: Int) {
        if (isMulSelect.get()) {
            return
        }
        if (dataModel.isMetadataType) {
            recentEvent.value = RecentEvent(RecentEvent.Event.MANAGER_BOOKS, dataModel as MetadataViewModel)
        }
    }

    fun dataModelItemMoreClick(view: View, dataModel: DataModel, position: Int) {
        if (dataModel.isMetadataType.not()) {
            return
        }
        val metadataViewModel = dataModel as MetadataViewModel
        recentEvent.value = RecentEvent(RecentEvent.Event.MANAGER_SINGLE_BOOK, metadataViewModel)
    }

    /**
     * Same flow as dataModelItemClick but without the position 0 check, and a successful open also
     * reports a statistics event with clickCover.
     */
    fun dataModelItemOpenBookClick(coverView: View?, dataModel: DataModel, position: Int, clickCover: Boolean) {
        if (dataModel.isMetadataType.not()) {
            return
        }
        val metadataViewModel = dataModel as MetadataViewModel
        if (isMulSelect.get()) {
            metadataViewModel.toggleChecked()
            updateSelect(metadataViewModel)
            return
        }
        if (metadataViewModel.checkMetadataExistWithToast()) {
            recentEvent.value = RecentEvent(RecentEvent.Event.CLICK_BOOK, metadataViewModel, coverView)
            OnyxStatisticsEventHandler.recentHeaderReadEvent(clickCover)
        }
    }

    /**
     * The header is the first reading book, compared with ==, so an empty list never matches.
     */
    fun isHeaderItem(metadata: MetadataViewModel): Boolean {
        return metadata == readingBooks.firstOrNull()
    }

    /**
     * Example: with range 1..3, an item at index 2 returns true; an absent item has index -1 and
     * falls outside any range starting at 0 or higher.
     */
    fun isThisWeekItem(metadata: MetadataViewModel): Boolean {
        val thisWeekRange = thisWeekBooksRange ?: return false
        val index = readingBooks.indexOf(metadata)
        return index in thisWeekRange
    }

    /**
     * Runs asynchronously; both lists are cleared and refilled in the callback, then the adapter
     * gets recentBooks wrapped in a new DataModelList, file existence is refreshed and the bundle
     * count is updated.
     */
    fun loadRecentBooks() {
        LoadRecentBooksAction(bundle)
                .build()
                .subscribeWithDefault {
                    recentBooks.clear()
                    readingBooks.clear()
                    readingBooks.addAll(it.readingBooks)
                    readingCount.value = readingBooks.size
                    thisWeekBooksRange = it.thisWeekBooksRange
                    if (it.processedBooks.isNotEmpty()) {
                        recentBooks.addAll(it.processedBooks)
                    }
                    adapter.submitList(DataModelList(recentBooks))
                    updateMetadataFileExist(readingBooks)
                    bundle.readingBooksCount = readingBooks.size
                }
    }

    /**
     * When updateSignature is true, adapter.updateSignature is called instead of a full
     * notifyDataSetChanged.
     */
    fun notifyDataSetChanged(updateSignature: Boolean = false) {
        if (updateSignature) {
            adapter.updateSignature()
        } else {
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Every reading book enters select mode unchecked, and the selection is emptied so selectCount
     * starts from 0.
     */
    fun openSelectMode() {
        isMulSelect.set(true)
        readingBooks.forEach {
            it.selectMode.set(true)
            it.checked.set(false)
        }
        selectList.clear()
        selectCount.value = 0
    }

    fun postEvent(event: Any?) {
        bundle.postEvent(event)
    }

    /**
     * The header check wins: a first item that also lies in the week range is reported only as
     * header, and items matching neither report nothing.
     */
    fun reportItemMoreDeleteEvent(metadata: MetadataViewModel) {
        if (isHeaderItem(metadata)) {
            OnyxStatisticsEventHandler.recentHeaderItemMoreActionEvent("remove")
        } else if (isThisWeekItem(metadata)) {
            OnyxStatisticsEventHandler.recentWeekItemMoreActionEvent("remove")
        }
    }

    fun reportItemMoreDetailEvent(metadata: MetadataViewModel) {
        if (isHeaderItem(metadata)) {
            OnyxStatisticsEventHandler.recentHeaderItemMoreActionEvent("detail")
        } else if (isThisWeekItem(metadata)) {
            OnyxStatisticsEventHandler.recentWeekItemMoreActionEvent("detail")
        }
    }

    /**
     * Refreshes read progress only for the adapter's first item, and only if it is a
     * MetadataViewModel; an empty adapter is a no-op.
     */
    fun startProgressAnimationIfNeed() {
        if (adapter.items.isEmpty()) {
            return
        }
        val first = adapter.items.first()
        if (first is MetadataViewModel) {
            first.updateReadProgress()
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * Any type that is not grid becomes Grid, and Grid becomes Linear; the new type is set on the
     * field and the adapter, saved, and reported.
     */
    fun toggleDisplayType() {
        val type = if (bookDisplayType.isGrid()) {
            BookDisplayType.Linear
        } else {
            BookDisplayType.Grid
        }
        displayType.set(type)
        adapter.displayType = type
        RecentBookDisplayTypeOption().put(type)
        OnyxStatisticsEventHandler.recentDisplayEvent(type)
    }

    /**
     * If the changed book has the same uniqueId as the first reading book, its extra info is
     * copied in and row 0 is refreshed in place. An empty list or a different book triggers a full
     * reload.
     */
    fun updateMetadata(metadata: Metadata) {
        if (readingBooks.isEmpty()) {
            loadRecentBooks()
        } else {
            val firstMetadataViewModel = readingBooks.first()
            val firstMetadata = firstMetadataViewModel.metadata
            if (firstMetadata.uniqueId == metadata.uniqueId) {
                firstMetadata.copyExtraInfo(metadata)
                startProgressAnimationIfNeed()
            } else {
                loadRecentBooks()
            }
        }
    }

    /**
     * Call after the item's checked flag has changed: true adds it and increments the count, false
     * removes it and decrements; a null count stays null.
     */
    fun updateSelect(dataModel: MetadataViewModel) {
        val isChecked = dataModel.checked.get()
        if (isChecked) {
            selectList.add(dataModel)
            selectCount.value = selectCount.value?.plus(1)
        } else {
            selectList.remove(dataModel)
            selectCount.value = selectCount.value?.minus(1)
        }
    }

    /**
     * Only items in dataList change their checked flag. Select all replaces selectList with
     * dataList and sets the count to its size, while deselect empties the selection and sets the
     * count to 0.
     */
    fun updateSelectAll(dataList: List<MetadataViewModel>, selectAll: Boolean) {
        if (selectAll) {
            dataList.forEach {
                it.checked.set(true)
            }
            selectList.clear()
            selectList.addAll(dataList)
            selectCount.value = dataList.size
        } else {
            dataList.forEach {
                it.checked.set(false)
            }
            selectList.clear()
            selectCount.value = 0
        }
    }
}
