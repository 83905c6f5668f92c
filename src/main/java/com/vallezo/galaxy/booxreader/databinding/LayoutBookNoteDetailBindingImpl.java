/*
 * Implements the note-detail binding. It maps the layout's views into slots, watches the
 * AnnotationBookModel and the metadata model it returns, and writes the cover, book name and
 * author when either changes. setViewModel and the change callbacks set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the object lock and
 * pushes the values to the views. The two reading-duration views are only located here and are
 * never written.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.vallezo.galaxy.booxreader.R;

public class LayoutBookNoteDetailBindingImpl extends LayoutBookNoteDetailBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    // Views with no binding expression are found by id rather than by tag: the reading-duration
    // icon goes to slot 4 and its text to slot 5.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_reading_duration, 4);
    sViewsWithIds.put(R.id.tv_reading_duration, 5);
  }

  @NonNull
  public final com.vallezo.android.sdk.theme.widgets.TintConstraintLayout rootLayout;

  public LayoutBookNoteDetailBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots are mapped: 0 is the root layout, 1 the thumbnail, 2 the name, 3 the author, and 4
    // and 5 the two id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public LayoutBookNoteDetailBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observable slots are declared: slot 0 for the metadata model and slot 1 for the view
    // model itself.
    super(bindingComponent, root, 2
        , (com.vallezo.android.sdk.theme.widgets.TintImageView) bindings[4]
        , (com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView) bindings[1]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[3]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[2]
        , (com.vallezo.android.sdk.theme.widgets.TintTextView) bindings[5]
        );
    // The tags that mapBindings used to locate the bound views are cleared once the views are held
    // in fields.
    this.ivThumbnail.setTag(null);
    this.rootLayout = (com.vallezo.android.sdk.theme.widgets.TintConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.tvAuthor.setTag(null);
    this.tvName.setTag(null);
    setRootTag(root);
    // Schedules a first pass so the views are filled even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // The value 0x4 lies inside the 0x7 mask that executeBindings checks, so the next pass
        // updates every bound view.
        mDirtyFlags = 0x4L;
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
      // Any other id falls to the else branch and returns false, telling the caller this layout
      // has no such variable.
      setViewModel((com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel ViewModel) {
    // Moves the slot 1 listener from the old model to the new one, so later changes to the new
    // model mark this binding dirty.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // 13 is the viewModel variable id, the same id that setVariable accepts.
    notifyPropertyChanged(13);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Routes a change by slot number to the handler that sets that slot's dirty bit. Any unknown
    // slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelMetadataModel((com.vallezo.galaxy.booxreader.common.data.MetadataViewModel) object, fieldId);
      case 1 :
        return onChangeViewModel((com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeViewModelMetadataModel(com.vallezo.galaxy.booxreader.common.data.MetadataViewModel ViewModelMetadataModel, int fieldId) {
    // field id 0 stands for a change of the whole object
    if (fieldId == 0) {
      synchronized(this) {
        // Bit 0x1 marks the metadata model as changed. Property ids other than 0 set no bit and
        // return false.
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  public final boolean onChangeViewModel(com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and zeroed in one locked step. A change that arrives while the views
    // are being written therefore sets fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelMetadataModelName = null;
    com.vallezo.android.sdk.reader.db.model.Metadata viewModelMetadataModelMetadata = null;
    com.vallezo.galaxy.booxreader.common.data.MetadataViewModel viewModelMetadataModel = null;
    java.lang.String viewModelMetadataModelMetadataAuthors = null;
    com.vallezo.galaxy.booxreader.common.data.AnnotationBookModel viewModel = mViewModel;

    if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves the metadata model, name and authors null. The cover
                // adapter and both text setters are then called with null rather than skipped.
                if (viewModel != null) {
                    // read viewModel.metadataModel
                    viewModelMetadataModel = viewModel.getMetadataModel();
                }
                // Re-registering slot 0 on every pass moves the listener to whichever metadata
                // model the view model now returns, or drops it when that model is null.
                updateRegistration(0, viewModelMetadataModel);


                if (viewModelMetadataModel != null) {
                    // read viewModel.metadataModel.name
                    viewModelMetadataModelName = viewModelMetadataModel.getName();
                    // read viewModel.metadataModel.metadata
                    viewModelMetadataModelMetadata = viewModelMetadataModel.getMetadata();
                }

                if (viewModelMetadataModelMetadata != null) {
                    // read viewModel.metadataModel.metadata.authors
                    viewModelMetadataModelMetadataAuthors = viewModelMetadataModelMetadata.getAuthors();
                }
    }
    // Any one of the three bits rewrites all three views. For example, a metadata change (0x1)
    // also resets the name and author text.
    if ((dirtyFlags & 0x7L) != 0) {

          com.vallezo.galaxy.booxreader.common.data.MetadataViewModel.setBookCoverWithThickness(this.ivThumbnail, viewModelMetadataModel);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAuthor, viewModelMetadataModelMetadataAuthors);
          androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelMetadataModelName);
    }
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.metadataModel
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
    flag mapping end*/
}
