/*
 * Keeps one recent-book grid cell in step with a MetadataViewModel by recording what changed in a
 * bit mask and updating only the affected views when a rebind runs. setViewModel and the onChange
 * handlers only set bits in dirtyFlags and request a rebind. executeBindings later takes and
 * clears the mask, reads the model and its observables, re-registers listeners on them, and pushes
 * values into the checkbox, overlay, name and progress views. Four observables are watched through
 * local field ids 0 to 3, and dirtyFlags is only read or changed while holding this object's lock.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintFrameLayout;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.common.data.MetadataViewModel;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

 public class ItemGridReaderRecentBookBindingImpl extends ItemGridReaderRecentBookBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that carry no binding expression by id; 5 and 6 are their slots in the bindings
     * array, after slots 0 to 4 for the tagged views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
     static {
         sIncludes = null;
         sViewsWithIds = new android.util.SparseIntArray();
         sViewsWithIds.put(R.id.layout_container, 5);
         sViewsWithIds.put(R.id.iv_thumbnail, 6);
     }

     /**
      * Root constraint layout; the base class has no field for it, so this class keeps its own.
      */
     @NonNull
     public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

     /**
      * Starts with every bit set; the constructor's invalidateAll replaces it with the
      * full-refresh bit 0x10 before any binding runs.
      */
     public long dirtyFlags = -1L;

     public ItemGridReaderRecentBookBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's 7 views into an array, then hands it to the constructor that
        // unpacks it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public ItemGridReaderRecentBookBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0 to 4 are the tagged views (root, checkbox, name, progress, overlay) and slots 5
        // and 6 come from sViewsWithIds; the 4 passed up matches the four observables registered
        // with ids 0 to 3.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
            , (TintFrameLayout) bindings[4]
            , (BookCoverWithThicknessView) bindings[6]
            , (TintConstraintLayout) bindings[5]
            , (TintTextView) bindings[2]
            , (TintTextView) bindings[3]
            );
        // Each tag is cleared once mapBindings has used it to locate the view.
        this.cbSel.setTag(null);
        this.grayOverlay.setTag(null);
        this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Schedules the first full bind; the views show no model data until it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs 0x10, a bit that every view mask in executeBindings
                // includes (0x1f, 0x19, 0x1a, 0x18, 0x1c), so the next pass refreshes every view.
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change was recorded that executeBindings has not yet
            // consumed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Entry point for callers holding only a variable id; any id other than the view model's
        // returns false and changes nothing.
        boolean variableSet = true;
        // 13 is the id of the "viewModel" variable
        if (13 == variableId) {
            setViewModel((MetadataViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MetadataViewModel ViewModel) {
        // Moves the field-3 listener to the new model so its own notifications reach
        // onChangeViewModel. It then sets 0x8, which every view mask includes, so the whole cell
        // is redrawn with the new model.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id given to updateRegistration; a true result lets the
        // base class schedule a rebind, and an unknown id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeChecked((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSelectMode((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeMetadataExist((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModel((MetadataViewModel) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeChecked(androidx.databinding.ObservableBoolean ViewModelChecked, int fieldId) {
        // Only a whole-object change (fieldId 0) sets 0x1, which only the checkbox's checked state
        // reads; any other field id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSelectMode(androidx.databinding.ObservableBoolean ViewModelSelectMode, int fieldId) {
        // Sets 0x2, which only the checkbox visibility step reads.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMetadataExist(androidx.databinding.ObservableBoolean ViewModelMetadataExist, int fieldId) {
        // Sets 0x4, which only the gray overlay step reads.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModel(MetadataViewModel ViewModel, int fieldId) {
        // A whole-model change sets 0x8, the same bit as swapping the model, so all four update
        // groups run again.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and zeroes the mask under the lock, so a change that arrives during this pass
        // sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null model every boolean below stays false except the two negations, which become
        // true, and every string stays null.
        com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadata = null;
        boolean viewModelChecked = false;
        String viewModelName = null;
        java.lang.String viewModelFormatProgress = null;
        boolean viewModelCompleted = false;
        MetadataViewModel viewModel = mViewModel;
        boolean viewModelCompletedNot = false;
        boolean viewModelMetadataExistNot = false;
        boolean viewModelMetadataExistGet = false;
        boolean viewModelSelectModeGet = false;
        java.lang.String progressText = null;
        androidx.databinding.ObservableBoolean viewModelChecked1 = null;
        androidx.databinding.ObservableBoolean viewModelSelectMode = null;
        androidx.databinding.ObservableBoolean viewModelMetadataExist = null;

        // 0x1f covers bits 0 to 4; if none of them is set, no model value needs reading.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is full refresh, model and checked together. The observable is registered again
            // on each pass, so a replaced ObservableBoolean is watched in place of the old one.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.checked
                            viewModelChecked1 = viewModel.getChecked();
                        }
                        updateRegistration(0, viewModelChecked1);


                        if (viewModelChecked1 != null) {
                            // read viewModel.checked.get()
                            viewModelChecked = viewModelChecked1.get();
                        }
            }
            // 0x1a is full refresh, model and selectMode together.
            if ((dirtyFlags & 0x1aL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.selectMode
                            viewModelSelectMode = viewModel.getSelectMode();
                        }
                        updateRegistration(1, viewModelSelectMode);


                        if (viewModelSelectMode != null) {
                            // read viewModel.selectMode.get()
                            viewModelSelectModeGet = viewModelSelectMode.get();
                        }
            }
            // 0x18 is full refresh and model; metadata and name come from plain getters without
            // listeners, so they refresh only on these two bits.
            if ((dirtyFlags & 0x18L) != 0) {


                        if (viewModel != null) {
                            // read viewModel.metadata
                            viewModelMetadata = viewModel.getMetadata();
                            // read viewModel.name
                            viewModelName = viewModel.getName();
                        }


                        if (viewModelMetadata != null) {
                            // read viewModel.metadata.completed
                            viewModelCompleted = viewModelMetadata.isCompleted();
                        }
                // Picks the progress branch: 0x40 when completed, 0x20 otherwise. For example,
                // completed=false sets 0x20, so formatProgress is read below.
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelCompleted) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                        // read !viewModel.metadata.completed
                        viewModelCompletedNot = !viewModelCompleted;
            }
            // 0x1c is full refresh, model and metadataExist; the overlay receives the negation,
            // which is true when metadata does not exist.
            if ((dirtyFlags & 0x1cL) != 0) {


                        if (viewModel != null) {
                            // read viewModel.metadataExist
                            viewModelMetadataExist = viewModel.getMetadataExist();
                        }
                        updateRegistration(2, viewModelMetadataExist);


                        if (viewModelMetadataExist != null) {
                            // read viewModel.metadataExist.get()
                            viewModelMetadataExistGet = viewModelMetadataExist.get();
                        }


                        // read !viewModel.metadataExist.get()
                        viewModelMetadataExistNot = !viewModelMetadataExistGet;
            }
        }
        // formatProgress is read only for an incomplete book, since the completed branch would not
        // use it.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.formatProgress
                    viewModelFormatProgress = viewModel.getFormatProgress();
                }
        }
        // A completed book shows the read_complete string; otherwise the formatted progress is
        // shown, which is null when there is no model.
        if ((dirtyFlags & 0x18L) != 0) {

                // read viewModel.metadata.completed
                progressText = viewModelCompleted ? 
                    tvProgress.getResources().getString(R.string.read_complete)
                    : viewModelFormatProgress;
        }
        // Each view update runs only when its own mask matched, so toggling checked reaches
        // setChecked alone.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrInvisible(this.cbSel, viewModelSelectModeGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbSel, viewModelChecked);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            com.vallezo.android.sdk.extension.BindingAdapterUtils.setViewVisibleOrGone(this.grayOverlay, viewModelMetadataExistNot);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelName);
            // The progress view is disabled once the book is completed.
            this.tvProgress.setEnabled(viewModelCompletedNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, progressText);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.checked
        flag 1 (0x2L): viewModel.selectMode
        flag 2 (0x4L): viewModel.metadataExist
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): invalidateAll
        flag 5 (0x20L): !viewModel.metadata.completed
        flag 6 (0x40L): viewModel.metadata.completed
    flag mapping end*/
}
