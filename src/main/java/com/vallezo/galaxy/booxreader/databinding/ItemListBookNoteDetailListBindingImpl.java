/*
 * Binds an AnnotationModel and an ObservableBoolean mulSelect to one annotation row. Checkbox
 * visibility follows mulSelect, and its checked state follows the model's selected observable. The
 * annotation info fills the page label, quote, date, colour and note text. Changes only set bits
 * in mDirtyFlags and request a rebind. executeBindings takes and clears the bits under the
 * object's lock, recomputes the values that each set bit covers, and then applies them. Bit 0x8
 * comes from invalidateAll and is in every mask, so a full invalidation refreshes every view.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ItemListBookNoteDetailListBindingImpl extends ItemListBookNoteDetailListBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is reached by id; all seven slots are found by their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final com.vallezo.android.sdk.theme.widgets.TintView mboundView6;

    public ItemListBookNoteDetailListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indices 0 to 6, filled from the root hierarchy.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public ItemListBookNoteDetailListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 observable slots: 0 selected, 1 mulSelect, 2 the model. Slot 0 is the root layout;
        // mind the order, since slot 2 is tvDate and slot 3 is tvContent.
        super(bindingComponent, root, 3
            , (android.widget.CheckBox) bindings[5]
            , (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[1]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
            , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[4]
            );
        this.cbSel.setTag(null);
        this.layoutAnnotationItem.setTag(null);
        this.mboundView6 = (com.vallezo.android.sdk.theme.widgets.TintView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvChapterName.setTag(null);
        this.tvContent.setTag(null);
        this.tvDate.setTag(null);
        this.tvNote.setTag(null);
        setRootTag(root);
        // Starts with only bit 0x8, which every mask includes, so the first pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 7 is the mulSelect id and 13 the viewModel id, matching the ids passed to
        // notifyPropertyChanged; any other id returns false.
        if (7 == variableId) {
            setMulSelect((androidx.databinding.ObservableBoolean) variable);
        }
        else if (13 == variableId) {
            setViewModel((com.vallezo.galaxy.booxreader.common.data.AnnotationModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMulSelect(@Nullable androidx.databinding.ObservableBoolean MulSelect) {
        // The listener moves to the new flag at slot 1; bit 0x2 only reaches the 0xa mask, so a
        // new flag changes checkbox visibility and nothing else.
        updateRegistration(1, MulSelect);
        this.mMulSelect = MulSelect;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.AnnotationModel ViewModel) {
        // Bit 0x4 is in 0xc and 0xd, so a new model refreshes selection state and all note fields
        // but not checkbox visibility.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSelectedChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onMulSelectChange((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onViewModelChange((com.vallezo.galaxy.booxreader.common.data.AnnotationModel) object, fieldId);
        }
        return false;
    }
    public final boolean onSelectedChange(androidx.databinding.ObservableBoolean Selected, int fieldId) {
        // fieldId 0 is the whole-object change sent by ObservableBoolean.set; other ids return
        // false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onMulSelectChange(androidx.databinding.ObservableBoolean MulSelect, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onViewModelChange(com.vallezo.galaxy.booxreader.common.data.AnnotationModel ViewModel, int fieldId) {
        // Only a whole-object notification marks the model; per-property notifications return
        // false.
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
            // Snapshot and clear happen together, so updates that arrive mid-pass set bits for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean mulSelect = mMulSelect;
        // These defaults apply when the model or infoBean is null: colour 0, createdAt 0, null
        // texts and selected false.
        int aViewModelInfoBeanColorInt0 = 0;
        boolean viewModelSelectedBoolean = false;
        java.lang.CharSequence aViewModelStyleQuote = null;
        java.lang.String viewModelInfoBeanNote = null;
        java.lang.String aDTDATE_FORMAT_YYYYMMDD2Format = null;
        boolean bnotEmptyReturnNote = false;
        androidx.databinding.ObservableBoolean viewModelSelected = null;
        long aViewModelInfoBeanCreatedAtLong = 0;
        java.text.SimpleDateFormat aDTDATE_FORMAT_YYYYMMDD2 = null;
        com.vallezo.android.sdk.replicator.note.data.annotation.AnnotationInfoBean viewModelInfoBean = null;
        java.lang.String viewModelInfoBeanPageLabel = null;
        com.vallezo.galaxy.booxreader.common.data.AnnotationModel viewModel = mViewModel;
        boolean mulSelectBoolean = false;

        // The date format is fetched only when the model changed or everything was invalidated,
        // the same cases that re-read createdAt.
        if ((dirtyFlags & 0xcL) != 0) {

                // read DateTimeUtil.INSTANCE.getDATE_FORMAT_YYYYMMDD_2()
                aDTDATE_FORMAT_YYYYMMDD2 = com.vallezo.android.sdk.base.utils.DateTimeUtil.INSTANCE.getDATE_FORMAT_YYYYMMDD_2();
        }
        if ((dirtyFlags & 0xaL) != 0) {

                if (mulSelect != null) {
                    // read mulSelect.get()
                    mulSelectBoolean = mulSelect.get();
                }
        }
        // 0xd covers every bit of 0xc, so the nested model block below runs only inside this one;
        // a selected change alone (0x1) skips it.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.selected
                    viewModelSelected = viewModel.getSelected();
                }
                // Re-registers slot 0 on the current model's selected observable, so a replaced
                // model's flag stops reaching this row.
                updateRegistration(0, viewModelSelected);


                if (viewModelSelected != null) {
                    // read viewModel.selected.get()
                    viewModelSelectedBoolean = viewModelSelected.get();
                }
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoBean
                        viewModelInfoBean = viewModel.getInfoBean();
                        // read viewModel.styleQuote
                        aViewModelStyleQuote = viewModel.getStyleQuote();
                    }


                    // A null infoBean leaves createdAt at 0, colour 0, and the page label and note
                    // null; createdAt 0 is still passed to DateTimeUtil.format.
                    if (viewModelInfoBean != null) {
                        // read viewModel.infoBean.createdAt
                        aViewModelInfoBeanCreatedAtLong = viewModelInfoBean.getCreatedAt();
                        // read viewModel.infoBean.color
                        aViewModelInfoBeanColorInt0 = viewModelInfoBean.getColor();
                        // read viewModel.infoBean.pageLabel
                        viewModelInfoBeanPageLabel = viewModelInfoBean.getPageLabel();
                        // read viewModel.infoBean.note
                        viewModelInfoBeanNote = viewModelInfoBean.getNote();
                    }


                    // read viewModel.infoBean.note.isEmpty() ? false : true
                    bnotEmptyReturnNote = (((viewModelInfoBeanNote) != null) ? (viewModelInfoBeanNote.isEmpty()) : (false)) ? false : true;


                    // read DateTimeUtil.INSTANCE.format(viewModel.infoBean.createdAt, DateTimeUtil.INSTANCE.getDATE_FORMAT_YYYYMMDD_2())
                    aDTDATE_FORMAT_YYYYMMDD2Format = com.vallezo.android.sdk.base.utils.DateTimeUtil.INSTANCE.format(aViewModelInfoBeanCreatedAtLong, aDTDATE_FORMAT_YYYYMMDD2);
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Visible when mulSelect is true; a null mulSelect gives false.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.cbSel, mulSelectBoolean);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // setChecked leaves the box alone when it already has that state.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSel, viewModelSelectedBoolean);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Converters.convertColorToDrawable wraps the int colour in a ColorDrawable; with no
            // infoBean the value is 0, a fully transparent colour.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView6, androidx.databinding.adapters.Converters.convertColorToDrawable(aViewModelInfoBeanColorInt0));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChapterName, viewModelInfoBeanPageLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, aViewModelStyleQuote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, aDTDATE_FORMAT_YYYYMMDD2Format);
            // The visibility flag comes from the note: "abc" gives true and "" gives false, while
            // null also gives true, because only a non-null empty string counts as empty.
            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.tvNote, bnotEmptyReturnNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNote, viewModelInfoBeanNote);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selected
        flag 1 (0x2L): mulSelect
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
