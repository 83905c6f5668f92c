/*
 * Keeps the OPDS directory views in step with the feed model. It shows the feed's cover, title,
 * authors and description in four views. Setting the feed model, or any property change on it, ORs
 * a bit into dirtyFlags under the object lock and asks for a rebind. executeBindings later takes
 * and clears those bits in one locked step, and it writes to views only when the feed bit or the
 * "all" bit is present. The view model is stored but never registered or read, so no view depends
 * on it here. The constructor fills the base class's view fields from the slot array that
 * mapBindings builds.
 */
package com.vallezo.galaxy.booxreader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.vallezo.android.sdk.mail.model.Feed;
import com.vallezo.android.sdk.theme.widgets.TintConstraintLayout;
import com.vallezo.android.sdk.theme.widgets.TintImageView;
import com.vallezo.android.sdk.theme.widgets.TintLinearLayout;
import com.vallezo.android.sdk.theme.widgets.TintRecycleView;
import com.vallezo.android.sdk.theme.widgets.TintTextInputLayoutView;
import com.vallezo.android.sdk.theme.widgets.TintTextView;
import com.vallezo.android.sdk.theme.widgets.TintView;
import com.vallezo.android.sdk.ui.MaxLengthInputTextEdit;
import com.vallezo.galaxy.booxreader.R;
import com.vallezo.galaxy.booxreader.bookshelf.data.OPDSItemViewModel;
import com.vallezo.galaxy.booxreader.bookshelf.viewModel.OPDSDirectoryViewModel;
import com.vallezo.galaxy.booxreader.common.extension.BindingAdapterUtils;
import com.vallezo.galaxy.booxreader.ui.view.BookCoverWithThicknessView;

public class FragmentOpdsDirectoryBindingImpl extends FragmentOpdsDirectoryBinding {

  /**
   * Null because the layout pulls in no other binding layouts.
   */
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps view ids to slots 5 through 22 of the bindings array. Slots 0 to 4 are absent from this
   * map, and the constructor reads them directly and clears their tags.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layoutController, 5);
    sViewsWithIds.put(R.id.ivPrev, 6);
    sViewsWithIds.put(R.id.ivNext, 7);
    sViewsWithIds.put(R.id.ivSearch, 8);
    sViewsWithIds.put(R.id.ivClose, 9);
    sViewsWithIds.put(R.id.layoutSearchController, 10);
    sViewsWithIds.put(R.id.layoutEditText, 11);
    sViewsWithIds.put(R.id.editText, 12);
    sViewsWithIds.put(R.id.tvCancel, 13);
    sViewsWithIds.put(R.id.tvTitle, 14);
    sViewsWithIds.put(R.id.recycler, 15);
    sViewsWithIds.put(R.id.layoutFileFeed, 16);
    sViewsWithIds.put(R.id.layoutDownloadState, 17);
    sViewsWithIds.put(R.id.progressBar, 18);
    sViewsWithIds.put(R.id.tvDownload, 19);
    sViewsWithIds.put(R.id.tvFileFeedDesc, 20);
    sViewsWithIds.put(R.id.line, 21);
    sViewsWithIds.put(R.id.layoutEmptyContainer, 22);
  }

  // views
  @NonNull
  public final TintLinearLayout layoutRoot;

  /**
   * Slot 4. It holds the feed description, which executeBindings writes.
   */
  @NonNull
  public final TintTextView tvFileFeedSummary;

  /**
   * Local field 0 is the view model and 1 is the feed model, matching the id used in
   * updateRegistration. A true result means a rebind is needed.
   */
  @Override
  public boolean onFieldChange(int mLocalFieldId, Object object, int what) {
    switch (mLocalFieldId) {
      case 0 :
        return onViewModelChange((OPDSDirectoryViewModel) object, what);
      case 1 :
        return onFeedModelChange((OPDSItemViewModel) object, what);
    }
    return false;
  }

  /**
   * Only fieldId 0, which stands for every property, marks bit 0x1. Any specific property id
   * returns false and causes no rebind.
   */
  public final boolean onViewModelChange(OPDSDirectoryViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // any property changed
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Same rule for the feed model: only fieldId 0 sets bit 0x2 and returns true.
   */
  public final boolean onFeedModelChange(OPDSItemViewModel FeedModel, int fieldId) {
    switch (fieldId) {
      // any property changed
      case 0: {
        synchronized(this) {
                dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  public FragmentOpdsDirectoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 23 slots cover indices 0 through 22, from the root view up to layoutEmptyContainer.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  public FragmentOpdsDirectoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 local fields are the view model and the feed model. Each cast picks a slot, for
    // example editText from slot 12, ivFileFeedCover from 1, tvFileFeedTitle from 2 and
    // tvFileFeedAuthor from 3.
    super(bindingComponent, root, 2
        , (MaxLengthInputTextEdit) bindings[12]
        , (TintImageView) bindings[9]
        , (BookCoverWithThicknessView) bindings[1]
        , (TintImageView) bindings[7]
        , (TintImageView) bindings[6]
        , (TintImageView) bindings[8]
        , (TintConstraintLayout) bindings[5]
        , (TintConstraintLayout) bindings[17]
        , (TintTextInputLayoutView) bindings[11]
        , (TintLinearLayout) bindings[22]
        , (TintConstraintLayout) bindings[16]
        , (TintConstraintLayout) bindings[10]
        , (TintView) bindings[21]
        , (ProgressBar) bindings[18]
        , (TintRecycleView) bindings[15]
        , (TintTextView) bindings[13]
        , (TintTextView) bindings[19]
        , (TintTextView) bindings[3]
        , (TintTextView) bindings[20]
        , (TintTextView) bindings[2]
        , (TintTextView) bindings[14]
        );
    // Clears the tags of the views read from slots 0 to 4. Slots 1 to 4 are the views
    // executeBindings later writes to.
    this.ivFileFeedCover.setTag(null);
    this.layoutRoot = (TintLinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.tvFileFeedSummary = (TintTextView) bindings[4];
    this.tvFileFeedSummary.setTag(null);
    this.tvFileFeedAuthor.setTag(null);
    this.tvFileFeedTitle.setTag(null);
    // Stores this binding on the root view so that a later bind on the same view can find it.
    setRootTag(root);
    // Sets the "all" bit so the first executeBindings fills the feed views, writing nulls if no
    // model is set yet.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR, so other pending bits are replaced by 0x4. That bit
        // alone already passes the 0x6 test in executeBindings.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // True while any bit is set. dirtyFlags starts as all ones, so a new instance reports
        // pending work until a rebind clears it.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Any id other than the two below returns false, so a caller can tell the variable is not part
    // of this layout.
    boolean variableSet = true;
    // 13: viewModel, 3: feedModel
    if (13 == variableId) {
      setViewModel((OPDSDirectoryViewModel) variable);
    }
    else if (3 == variableId) {
      setFeedModel((OPDSItemViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable OPDSDirectoryViewModel ViewModel) {
    // Only stores the reference: there is no registration, no dirty bit and no rebind request.
    this.mViewModel = ViewModel;
  }
  @Override
  public void setFeedModel(@Nullable OPDSItemViewModel feedModel) {
    // Moves the change listener from the previous model to this one under local id 1. Passing null
    // only removes the old registration.
    updateRegistration(1, feedModel);
    this.mFeedModel = feedModel;
    synchronized(this) {
      // Marks the feed bit so executeBindings refreshes the feed views even if the new model
      // equals the old one.
      dirtyFlags |= 0x2L;
    }
    // Id 3 is feedModel, the same id setVariable accepts, so observers of this binding learn that
    // the model was replaced.
    notifyPropertyChanged(3);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset inside one lock. A change that arrives while views are being
    // written sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    String feedSummary = null;
    String feedAuthors = null;
    Feed feedFeed = null;
    String feedTitle = null;
    OPDSItemViewModel feedModel = mFeedModel;

    // 0x6 is the feed bit 0x2 plus the all bit 0x4. For example, invalidateAll leaves 0x4 and 0x4
    // & 0x6 = 4, so this block runs; a view model change alone leaves 0x1 and 0x1 & 0x6 = 0, so it
    // is skipped.
    if ((dirtyFlags & 0x6L) != 0) {



        // A null model, or a model whose feed is null, leaves every value null. The views below
        // are then cleared rather than left stale.
        if (feedModel != null) {
          // read feedModel.feed
          feedFeed = feedModel.getFeed();
        }


        if (feedFeed != null) {
          // read feed.description
          feedSummary = feedFeed.getDescription();
          // read feed.title
          feedTitle = feedFeed.getTitle();
          // read feed.authors
          feedAuthors = feedFeed.getAuthors();
        }
    }
    // Same mask as above, so the values read there are written here.
    if ((dirtyFlags & 0x6L) != 0) {

      // The cover loader receives the feed itself, which can be null.
      BindingAdapterUtils.loadFeedCover(this.ivFileFeedCover, feedFeed);
      TextViewBindingAdapter.setText(this.tvFileFeedSummary, feedSummary);
      TextViewBindingAdapter.setText(this.tvFileFeedAuthor, feedAuthors);
      TextViewBindingAdapter.setText(this.tvFileFeedTitle, feedTitle);
    }
  }
  // dirty flag
  public  long dirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): feedModel
      flag 2 (0x4L): all
    flag mapping end*/
}
