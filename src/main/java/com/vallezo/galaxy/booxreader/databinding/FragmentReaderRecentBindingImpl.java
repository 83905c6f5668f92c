/*
 * Binds the recent-reading screen's views to a RecentViewModel through three observable slots: the
 * view model itself (2), its displayType ObservableField (0) and its readingCount LiveData (1).
 * Each change notification sets one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later takes and clears those bits under the lock and updates only the views whose inputs are
 * marked. Bit 0x8, set by invalidateAll, refreshes everything, including the title text, which no
 * other path writes. Until setViewModel is called, the pass sees a null model and shows the
 * zero-count state with the grid icon.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.vallezo.android.sdk.extension.BindingAdapterUtils;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.BookDisplayType;
import com.vallezo.galaxy.booxreader.common.data.BuiltInFonts;
import com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel;

public class FragmentReaderRecentBindingImpl extends FragmentReaderRecentBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are found by id, and each id maps to its
        // slot in the bindings array. The five tagged views take slots 0–4, so these take 5–7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.top_container, 5);
        sViewsWithIds.put(R.id.iv_search, 6);
        sViewsWithIds.put(R.id.view_line, 7);
    }
    /**
     * Bits of pending work: 0x1 displayType changed, 0x2 readingCount changed, 0x4 view model
     * replaced or notified, 0x8 full refresh. This object's lock guards the field, and the
     * constructor's invalidateAll replaces the initial -1 with 0x8.
     */
    public long mDirtyFlags = -1L;
    public FragmentReaderRecentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the layout once and fills an eight-slot array with one entry per
        // tagged or id-listed view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public FragmentReaderRecentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots (0 displayType, 1 readingCount, 2 view model).
        // Each cast relies on the layout placing that widget type at that slot.
        super(bindingComponent, root, 3
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[6]
            , (com.vallezo.android.sdk.theme.widgets.TintLinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (com.vallezo.android.sdk.theme.widgets.TintRecycleView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintView) bindings[7]
            );
        // Clearing the tags removes the markers mapBindings used to locate these views.
        this.ivDisplayType.setTag(null);
        this.layoutController.setTag(null);
        this.layoutEmptyContainer.setTag(null);
        this.recyclerBooks.setTag(null);
        this.tvTitle.setTag(null);
        // Records this binding on the root so it can be looked up from that view later;
        // invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, because the full-refresh bit is part of the
                // masks 0xd and 0xe and is checked alone for the title, so it already covers any
                // narrower pending bits.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id of the viewModel variable
        if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel ViewModel) {
        // Moves slot 2 to the new model and drops the listener on the previous one, so only the
        // current model's notifications mark this binding dirty.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 belongs to both 0xd and 0xe, so the next pass re-reads displayType and
            // readingCount from the new model. The title is not rewritten, because it needs 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification by the slot it was registered under. Returning true makes the base
        // class schedule a rebind; an unknown slot returns false and causes none.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDisplayType((androidx.databinding.ObservableField<com.vallezo.galaxy.booxreader.common.data.BookDisplayType>) object, fieldId);
            case 1 :
                return onChangeViewModelReadingCount((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelDisplayType(androidx.databinding.ObservableField<com.vallezo.galaxy.booxreader.common.data.BookDisplayType> ViewModelDisplayType, int fieldId) {
        // Only field id 0, the whole-object notification, marks the display type dirty; any other
        // id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelReadingCount(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelReadingCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.recent.viewmodel.RecentViewModel ViewModel, int fieldId) {
        // As with the other slots, only field id 0 marks bit 0x4, which sends both the icon and
        // the count through the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a notification that arrives
            // during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecentViewModel viewModel = mViewModel;
        boolean viewModelReadingCountEmpty = false;
        // A title resource is picked only on a full refresh. Otherwise the value stays 0 and the
        // title view is left alone below.
        int viewModelTitleViewIntReading = (dirtyFlags & 0x8L) != 0 ? R.string.reading : 0;
        boolean viewModelReadingCountPositive;
        Drawable viewModelDisplayTypeDrawable;

        // 0xf covers all four input bits. When none is set, the derived values keep their defaults
        // and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is displayType, view model and full refresh together. For example, a
            // readingCount-only change (0x2) skips this block and leaves the icon as it is.
            if ((dirtyFlags & 0xdL) != 0) {
                ObservableField<BookDisplayType> viewModelDisplayType = null;
                BookDisplayType viewModelDisplayTypeGet = null;
                boolean viewModelDisplayTypeIsGrid = false;
                if (viewModel != null) {
                    // read viewModel.displayType
                    viewModelDisplayType = viewModel.getDisplayType();
                }
                // Registering slot 0 again on every pass follows a replaced ObservableField, and
                // passing null stops listening to the old one.
                updateRegistration(0, viewModelDisplayType);

                if (viewModelDisplayType != null) {
                    // read viewModel.displayType.get()
                    viewModelDisplayTypeGet = viewModelDisplayType.get();
                }
                // A missing model, a missing field and a null value all count as not grid, which
                // selects ic_display_grid.
                if (viewModelDisplayTypeGet != null) {
                    // read viewModel.displayType.get().isGrid()
                    viewModelDisplayTypeIsGrid = viewModelDisplayTypeGet.isGrid();
                }
                dirtyFlags |= viewModelDisplayTypeIsGrid ? 0x20L : 0x10L;

                // the icon shows the mode that a tap switches to
                viewModelDisplayTypeDrawable = AppCompatResources.getDrawable(ivDisplayType.getContext(),
                        viewModelDisplayTypeIsGrid ? R.drawable.ic_display_linear : R.drawable.ic_display_grid);
            } else {
                viewModelDisplayTypeDrawable = null;
            }
            // 0xe is readingCount, view model and full refresh together.
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData<Integer> viewModelReadingCount = null;
                if (viewModel != null) {
                    // read viewModel.readingCount
                    viewModelReadingCount = viewModel.getReadingCount();
                }
                // Slot 1 follows the current LiveData, so its later value changes reach
                // onChangeViewModelReadingCount.
                updateLiveDataRegistration(1, viewModelReadingCount);

                // read safeUnbox(viewModel.readingCount.getValue())
                int readingCount = ViewDataBinding.safeUnbox(viewModelReadingCount != null
                        ? viewModelReadingCount.getValue() : null);
                // safeUnbox turns a null into 0, so a missing model or an unset count gives
                // empty=true and positive=false. A count of 3 gives false and true, and a negative
                // count gives false to both.
                viewModelReadingCountEmpty = readingCount == 0;
                viewModelReadingCountPositive = readingCount > 0;
            } else {
                viewModelReadingCountPositive = false;
            }
        } else {
            viewModelReadingCountPositive = false;
            viewModelDisplayTypeDrawable = null;
        }
        // The icon is applied only when its inputs were marked, so the null drawable from the
        // skipped branch never reaches the view.
        if ((dirtyFlags & 0xdL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.ivDisplayType, viewModelDisplayTypeDrawable);
        }
        // The empty container and the list receive opposite flags, except for a negative count,
        // where both receive false.
        if ((dirtyFlags & 0xeL) != 0) {
            BindingAdapterUtils.setViewVisibleOrGone(this.layoutEmptyContainer, viewModelReadingCountEmpty);
            BindingAdapterUtils.setViewVisibleOrGone(this.recyclerBooks, viewModelReadingCountPositive);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            BuiltInFonts.setMultiLanguageTextRes(this.tvTitle, viewModelTitleViewIntReading);
        }
    }
}
